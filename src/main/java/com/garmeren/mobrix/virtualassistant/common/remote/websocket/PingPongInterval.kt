package com.garmeren.mobrix.virtualassistant.common.remote.websocket

/**
 * Interval how often a Ping (Client -> Server) and expected Pong (Server -> Client) shall happen.
 */
public data class PingPongInterval(
    val pingPeriod: Int = 10,
    val pongTimeout: Int = 10
)
