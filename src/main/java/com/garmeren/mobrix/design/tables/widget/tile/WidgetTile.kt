/*
 * Describes a tile as an optional header, an optional click handler and composable content. The
 * hidden overloads keep the older two-argument construction and copy signatures compiled for
 * existing callers.
 */
package com.garmeren.mobrix.design.tables.widget.tile

import androidx.compose.runtime.Composable

data class WidgetTile(
    val widgetTileHeader: WidgetTileHeader? = null,
    val onClick: (() -> Unit)? = null,
    val content: @Composable () -> Unit
) {
    /**
     * Hidden from source but still compiled, so older binaries still link to it. It always passes
     * a null onClick.
     */
    @Deprecated("Use the primary constructor that supports onClick.", level = DeprecationLevel.HIDDEN)
    constructor(
        widgetTileHeader: WidgetTileHeader? = null,
        content: @Composable () -> Unit
    ) : this(widgetTileHeader, null, content)

    // Keeps the current onClick when copying through the older signature
    @Deprecated("Use the primary copy that includes onClick.", level = DeprecationLevel.HIDDEN)
    fun copy(
        widgetTileHeader: WidgetTileHeader? = this.widgetTileHeader,
        content: @Composable () -> Unit = this.content
    ): WidgetTile = WidgetTile(widgetTileHeader, onClick, content)
}
