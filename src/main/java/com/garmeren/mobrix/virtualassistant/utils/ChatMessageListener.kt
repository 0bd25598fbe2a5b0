package com.garmeren.mobrix.virtualassistant.utils

import com.garmeren.mobrix.virtualassistant.remote.domain.AgentMessage

/**
 * Defines the callback listener for real-time chat communication events.
 * It provides connection lifecycle tracking and message receipt notifications.
 */
fun interface ChatMessageListener {
  /**
   * Called upon receiving a new message from the agent.
   */
  fun onMessageReceived(message: AgentMessage)

  /**
   * Called when the connection is closed
   */
  fun onClosed(code: Int){}
}
