/*
 * Groups the network client, headers and socket client a conversation orchestrator needs, along
 * with socket ping and pong settings.
 */
package com.garmeren.mobrix.virtualassistant

import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.WebSocketClient

data class ConversationOrchestratorDependencies(
  val networkClient: NetworkClient,
  val headers: Map<String, String>,
  val socketClient: WebSocketClient,
  val wssPingPeriod: Int = 10,
  val wssPongTimeout: Int = 10,
  val npsEnabled: Boolean = true
)
