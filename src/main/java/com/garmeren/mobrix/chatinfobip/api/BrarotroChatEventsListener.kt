/*
 * Declares the callbacks a chat UI implements to hear about widget page loading, view changes and
 * raw messages, and the outcome of thread, message, theme, language and connection operations.
 */
package com.garmeren.mobrix.chatinfobip.api

/**
 * LivechatEventsAdapter forwards widget events here, each result as a Kotlin Result.
 */
interface BrarotroChatEventsListener {
    fun onPageStarted(url: String?)
    fun onPageFinished(url: String?)
    fun onWidgetViewChanged(view: BrarotroLivechatWidgetView)
    fun onRawMessageReceived(message: String?)
    fun onSent(result: Result<Unit>)
    fun onThreadsReceived(result: Result<BrarotroLivechatWidgetThreads>)
    fun onActiveThreadReceived(result: Result<BrarotroLivechatWidgetThread?>)
    fun onThreadCreated(result: Result<ThreadInfo>)
    /**
     * Unlike most callbacks here, this takes Any instead of a Result, so implementers must check
     * the runtime type themselves.
     */
    fun onMessageSent(result: Any)
    fun onContextualDataSent(result: Result<String>)
    fun onThreadListShown(result: Result<Unit>)
    fun onThreadShown(result: Result<BrarotroLivechatWidgetThread>)
    fun onControlsVisibilityChanged(visible: Boolean)
    fun onAttachmentPreviewOpened(url: String?, type: String?, caption: String?)
    fun onLoadingFinished(result: Result<Boolean>)
    fun onLanguageChanged(result: Result<String>)
    fun onThemeChanged(result: Result<String?>)
    fun onConnectionPaused(result: Result<Unit>)
    fun onConnectionResumed(result: Result<Unit>)
    /**
     * Also takes Any rather than a Result, like onMessageSent.
     */
    fun onDraftSent(result: Any)
}
