package com.garmeren.mobrix.chatinfobip.api

/**
 * Enum representing possible statuses of a livechat widget thread.
 */
enum class BrarotroLivechatWidgetThreadStatus {
    /**
     * Mirrors the SDK statuses that BrarotroLivechatWidgetThread.from maps one to one.
     */
    OPEN,
    SOLVED,
    CLOSED
}
