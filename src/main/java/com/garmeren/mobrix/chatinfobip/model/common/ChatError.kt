package com.garmeren.mobrix.chatinfobip.model.common

/**
 * Error of a chat SDK call: the SDK's error code and message.
 */
data class ChatError(val code: String?, val message: String?)
