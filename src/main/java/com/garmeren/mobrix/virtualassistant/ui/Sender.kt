package com.garmeren.mobrix.virtualassistant.ui

import com.garmeren.mobrix.virtualassistant.remote.domain.SenderType

/**
 * Who wrote a chat message, with the name and avatar to show for it.
 */
data class Sender(
    val name: String? = null,
    val avatarUrl: String? = null,
    val senderType: SenderType,
)
