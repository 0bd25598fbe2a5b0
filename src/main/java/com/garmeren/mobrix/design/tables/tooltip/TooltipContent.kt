/*
 * Groups a tooltip's required tip content with optional slot and media, plus appearance and
 * pointer position, which default to Default and TOP_CENTER.
 */
package com.garmeren.mobrix.design.tables.tooltip

import androidx.compose.ui.graphics.painter.Painter

data class TooltipContent(
    val tipContent: TipContent,
    val leftSlot: TooltipUDSLeft? = null,
    val media: Painter? = null,
    val mediaContentDescription: String? = null,
    val appearance: TooltipAppearance = TooltipAppearance.Default,
    val pointerPosition: PointerPosition = PointerPosition.TOP_CENTER,
)
