// STAND-IN (outside code): missing chat SDK view, written from its callers (IbViewChatBinding and ib_view_chat). The WebView the livechat widget page is shown in.
package org.brarotro.mobile.messaging.chat.core.widget

import android.content.Context
import android.util.AttributeSet
import android.webkit.WebView

/** The livechat widget's WebView. */
class LivechatWidgetWebView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
) : WebView(context, attrs)
