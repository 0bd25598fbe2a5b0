// STAND-IN (outside code): missing SDK class, written from its callers (com.garmeren.mobrix.chatinfobip and the chat SDK files). The chat widget server is not reached: threads and messages are kept on the device.
package org.brarotro.mobile.messaging.chat.view

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.webkit.WebView

/** Shows a chat attachment (by URL) in a web view, with its caption as title. */
class InAppChatAttachmentPreviewActivity : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val url = intent.getStringExtra(EXTRA_URL)
        title = intent.getStringExtra(EXTRA_CAPTION) ?: ""
        val webView = WebView(this)
        setContentView(webView)
        if (url.isNullOrEmpty()) finish() else webView.loadUrl(url)
    }

    companion object {
        private const val EXTRA_URL = "attachment_url"
        private const val EXTRA_TYPE = "attachment_type"
        private const val EXTRA_CAPTION = "attachment_caption"

        @JvmStatic
        fun startIntent(context: Context, url: String?, type: String?, caption: String?): Intent =
            Intent(context, InAppChatAttachmentPreviewActivity::class.java)
                .putExtra(EXTRA_URL, url)
                .putExtra(EXTRA_TYPE, type)
                .putExtra(EXTRA_CAPTION, caption)
    }
}
