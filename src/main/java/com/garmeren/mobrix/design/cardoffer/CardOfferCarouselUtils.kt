package com.garmeren.mobrix.design.cardoffer

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.pager.ItemAlignment

import kotlin.ranges.coerceAtLeast

/**
 * Helper function used to calculate the size of the carousel items.
 */
internal fun calculateCarouselItemWidth(
    screenWidth: Dp,
    previewSize: Dp,
    pagerPadding: Dp,
    pageSpacing: Dp,
    isEdgeItem: Boolean,
    alignment: ItemAlignment
): Dp {
    // Width taken by previews, padding and spacing that is not available to the item itself
    val itemWidth = if (isEdgeItem) {
        when (alignment) {
            ItemAlignment.Center -> previewSize + pagerPadding + pageSpacing
            ItemAlignment.StartEnd -> (previewSize * 2) + pagerPadding + (pageSpacing * 1.5f)
        }
    } else {
        when (alignment) {
            ItemAlignment.Center -> previewSize + pagerPadding + pageSpacing
            ItemAlignment.StartEnd -> (previewSize + pagerPadding) * 2
        }
    }

    // Clamped at 0.dp so a narrow screen never yields a negative width. E.g. 360dp screen, 24dp
    // preview, 16dp padding, 8dp spacing, StartEnd edge item: 360 − 76 = 284dp.
    return (screenWidth - itemWidth).coerceAtLeast(0.dp)
}
