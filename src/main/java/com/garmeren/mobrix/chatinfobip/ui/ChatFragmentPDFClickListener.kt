/*
 * Callback that receives a PDF's url, type and caption when it is opened from chat.
 */
package com.garmeren.mobrix.chatinfobip.ui

internal fun interface ChatFragmentPDFClickListener {
    fun onPDFClicked(url: String, type: String, caption: String)
}
