/*
 * Marks a widget's place in a vertical stack by whether its top and bottom edges join a neighbor;
 * Full joins neither side.
 */
package com.garmeren.mobrix.design.tables.widget

enum class WidgetPartUDS(
    internal val topAttachedToOther: Boolean,
    internal val bottomAttachedToOther: Boolean,
) {
    Top(topAttachedToOther = false, bottomAttachedToOther = true),
    Middle(topAttachedToOther = true, bottomAttachedToOther = true),
    Bottom(topAttachedToOther = true, bottomAttachedToOther = false),
    Full(topAttachedToOther = false, bottomAttachedToOther = false),
}
