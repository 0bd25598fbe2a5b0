package org.brarotro.mobile.messaging.chat.core

/**
 * Interface describing external actions emitted by the in-app-chat web-view, when communicating with the mobile application.
 */
internal interface InAppChatWebViewManager {
    /**
     * Called when the in-app-chat web-view page starts the load.
     */
    fun onPageStarted(url: String?)

    /**
     * Called when the in-app-chat web-view page finishes the load.
     */
    fun onPageFinished(url: String?)

    /**
     * Called when the in-app-chat JavaScript API produces an error in the in-app-chat web-view.
     */
    fun onWidgetApiError(method: InAppChatWidgetApiMethod, errorPayload: String?)

    /**
     * Called when the in-app-chat JavaScript API emits a result of successfully executed API method.
     */
    fun onWidgetApiSuccess(method: InAppChatWidgetApiMethod, successPayload: String?)

    /**
     * Called when the view of the in-app-chat web-view gets changed.
     */
    fun onWidgetViewChanged(widgetView: InAppChatWidgetView?)

    /**
     * Called when the in-app-chat web-view desires to open an attachment preview screen.
     */
    fun openAttachmentPreview(url: String?, type: String?, caption: String?)

    /**
     * Called when the in-app-chat web-view desires to change the parent widget controls visibility (typically Close and Minimize).
     */
    fun setControlsVisibility(isVisible: Boolean)

    /**
     * Called when the in-app-chat web-view emits the raw message to be processed by the native SDK.
     */
    fun onWidgetRawMessageReceived(message: String?)
}
