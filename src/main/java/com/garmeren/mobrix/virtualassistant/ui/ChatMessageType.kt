/*
 * Two-valued enum that marks a chat message as incoming or outgoing.
 */
package com.garmeren.mobrix.virtualassistant.ui

enum class ChatMessageType {
    IncomingMessage,
    OutgoingMessage
}
