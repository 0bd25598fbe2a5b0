package com.garmeren.mobrix.chatinfobip.api

/**
 * A [BrarotroChatEventsListener] that ignores every event; override only the ones needed.
 */
open class DefaultBrarotroChatEventsListener : BrarotroChatEventsListener {
    override fun onPageStarted(url: String?) {}

    override fun onPageFinished(url: String?) {}

    override fun onWidgetViewChanged(view: BrarotroLivechatWidgetView) {}

    override fun onRawMessageReceived(message: String?) {}

    override fun onSent(result: Result<Unit>) {}

    override fun onThreadsReceived(result: Result<BrarotroLivechatWidgetThreads>) {}

    override fun onActiveThreadReceived(result: Result<BrarotroLivechatWidgetThread?>) {}

    override fun onThreadCreated(result: Result<ThreadInfo>) {}

    override fun onMessageSent(result: Any) {}

    override fun onContextualDataSent(result: Result<String>) {}

    override fun onThreadListShown(result: Result<Unit>) {}

    override fun onThreadShown(result: Result<BrarotroLivechatWidgetThread>) {}

    override fun onControlsVisibilityChanged(visible: Boolean) {}

    override fun onAttachmentPreviewOpened(url: String?, type: String?, caption: String?) {}

    override fun onLoadingFinished(result: Result<Boolean>) {}

    override fun onLanguageChanged(result: Result<String>) {}

    override fun onThemeChanged(result: Result<String?>) {}

    override fun onConnectionPaused(result: Result<Unit>) {}

    override fun onConnectionResumed(result: Result<Unit>) {}

    override fun onDraftSent(result: Any) {}
}
