/*
 * Pairs a content Alignment with the matching TextAlign, so content and its text sit on the same
 * side: centered, or vertically centered at the end.
 */
package com.garmeren.mobrix.design.charts.barchart

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign

enum class EmptyStateAlignment(val contentAlignment: Alignment, val textAlign: TextAlign) {
    Center(contentAlignment = Alignment.Center, textAlign = TextAlign.Center),
    End(contentAlignment = Alignment.CenterEnd, textAlign = TextAlign.End)
}
