package com.garmeren.mobrix.virtualassistant.ui

/**
 * Data class representing a widget item with message ID and widget key.
 *
 * @property messageId The ID of the message containing this widget
 * @property widgetKey The key identifying the widget
 */
data class WidgetItem(val messageId: String, val widgetKey: String)
