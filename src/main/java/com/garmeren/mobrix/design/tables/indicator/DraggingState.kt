/*
 * Drag states for the indicator; every state except None sets showLetterIndicator to true.
 */
package com.garmeren.mobrix.design.tables.indicator

internal enum class DraggingState(val showLetterIndicator: Boolean) {
    None(showLetterIndicator = false),
    Dragging(showLetterIndicator = true),
    AfterDragging(showLetterIndicator = true),
    AfterDragging2(showLetterIndicator = true)
}
