/*
 * Callback the chat fragment invokes when its back action fires.
 */
package com.garmeren.mobrix.chatinfobip.ui

internal fun interface ChatFragmentBackButtonClickListener {
    fun onChatFragmentBackClicked()
}
