/*
 * Bundles caller-supplied functions: a suspending conversation id provider plus message-sent and
 * handover callbacks.
 */
package com.garmeren.mobrix.virtualassistant

data class BrarotroDependencies(
    val getBrarotroConversationId: suspend () -> String,
    val onMessageSent: (String) -> Unit,
    val onHumanHandover: () -> Unit,
)
