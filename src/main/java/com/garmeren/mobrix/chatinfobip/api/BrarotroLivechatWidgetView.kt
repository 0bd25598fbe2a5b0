package com.garmeren.mobrix.chatinfobip.api

/**
 * Enum representing the current view/state of the Livechat widget.
 */
enum class BrarotroLivechatWidgetView {
    /**
     * Reported through onWidgetViewChanged to show which screen the widget is on.
     */
    LOADING,
    THREAD_LIST,
    LOADING_THREAD,
    THREAD,
    CLOSED_THREAD,
    SINGLE_MODE_THREAD
}
