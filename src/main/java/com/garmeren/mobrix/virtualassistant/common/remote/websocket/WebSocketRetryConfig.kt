package com.garmeren.mobrix.virtualassistant.common.remote.websocket

/**
 * Configuration how often the WebSocket client shall try to reconnect to the server.
 */
public data class WebSocketRetryConfig(
    val retryCount: Int = 5,
    val retryDelayMs: Long = 1000,
    val retryBackoffPercent: Int = 10,
    val retryKeepTryingMs: Long = 5000,
    val retrySurrenderCount: Int = 10
)
