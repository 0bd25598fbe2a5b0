package com.garmeren.mobrix.chatinfobip.api

/**
 * LivechatEventsAdapter forwards widget events here. Most results arrive as Any, so implementers
 * must cast them.
 */
interface BrarotroChatEventsListener {
    fun onPageStarted(url: String)
    fun onPageFinished(url: String)
    fun onWidgetViewChanged(view: BrarotroLivechatWidgetView)
    fun onRawMessageReceived(message: String)
    fun onSent(result: Any)
    fun onThreadsReceived(result: Any)
    fun onActiveThreadReceived(result: Any)
    fun onThreadCreated(result: Any)
    fun onMessageSent(result: Any)
    fun onContextualDataSent(result: Any)
    fun onThreadListShown(result: Any)
    fun onThreadShown(result: Any)
    fun onControlsVisibilityChanged(visible: Boolean)
    fun onAttachmentPreviewOpened(url: String, type: String, caption: String)
    fun onLoadingFinished(result: Any)
    fun onLanguageChanged(result: Any)
    fun onThemeChanged(result: Any)
    fun onConnectionPaused(result: Any)
    fun onConnectionResumed(result: Any)
    fun onDraftSent(result: Any)
}
