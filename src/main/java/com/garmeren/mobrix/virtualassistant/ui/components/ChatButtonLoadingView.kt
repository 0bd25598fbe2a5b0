/*
 * Draws a loading placeholder for two chat buttons: a top-aligned row of two shimmering rounded
 * boxes, each 24.dp tall, with caller-chosen widths. The preview wraps one instance in the design
 * system theme.
 */
package com.garmeren.mobrix.virtualassistant.ui.components

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.shimmer

// --- Chat Buttons ---
// Shimmering placeholders for two chat buttons while they load.
@Composable
fun ChatButtonLoadingView(
    topMargin: Dp,
    firstButtonWidth: Dp,
    secondButtonWidth: Dp
) {
    // Because topMargin is padding on the row, it shifts both placeholders down together.
    Row(
        modifier = Modifier
            .padding(top = topMargin),
        verticalAlignment = Alignment.Top
    ) {
        // This box's 12.dp end padding is the only gap between the two placeholders.
        Box(
            modifier = Modifier
                .padding(end = 12.dp)
                .size(width = firstButtonWidth, 24.dp)
                .shimmer(
                    visible = true,
                    shape = RoundedCornerShape(16.dp)
                )
        )
        Box(
            modifier = Modifier
                .size(width = secondButtonWidth, 24.dp)
                .shimmer(
                    visible = true,
                    shape = RoundedCornerShape(16.dp)
                )
        )
    }
}

/**
 * With the sample widths the row spans 100 + 12 + 80 = 192.dp.
 */
@Composable
fun ChatButtonLoadingViewPreview() {
    UnifiedDesignSystemTheme {
        ChatButtonLoadingView(
            topMargin = 16.dp,
            firstButtonWidth = 100.dp,
            secondButtonWidth = 80.dp
        )
    }
}
