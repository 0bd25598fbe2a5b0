/*
 * Lists the reasons VambWebSocketClient gives its listener when it stops retrying, each with
 * readable message text.
 */
package com.garmeren.mobrix.virtualassistant.voice.remote.websocket

enum class VambSocketFailureReason(val message: String) {
    RETRY_COUNT_REACHED("Retry count reached"),
    RETRY_KEEP_TRYING_TIME_EXCEEDED("Retry keep trying time exceeded"),
    SURRENDER_COUNT_REACHED("Surrender count reached")
}
