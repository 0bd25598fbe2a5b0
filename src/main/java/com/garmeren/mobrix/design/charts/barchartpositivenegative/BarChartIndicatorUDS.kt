/*
 * Draws a horizontal progress bar on a Compose Canvas: first a full-width track in the background
 * colour, then a line from the start edge to the progress fraction in the main colour. Both passes
 * go through drawLinearIndicator, which turns start and end fractions into pixel x positions,
 * mirrors them for right-to-left layouts, and draws one line whose stroke width equals the canvas
 * height. With isRounded, the clip rounds only the end corners.
 */
package com.garmeren.mobrix.design.charts.barchartpositivenegative

import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

private val DefaultIndicatorHeight = 6.dp

/**
 * Progress is passed on without clamping as the end fraction, so 0.25 on a 200 px wide canvas ends
 * the line at x = 50 in left-to-right layout.
 */
@Composable
fun BarChartIndicatorUDS(
    modifier: Modifier = Modifier,
    progress: Float,
    color: Color,
    backgroundColor: Color = UnifiedDesignSystemTheme.colors.surfaceElevation,
    height: Dp = DefaultIndicatorHeight,
    isRounded: Boolean = true
) = Canvas(
    modifier = modifier
        .clip(getCornerShape(isRounded))
        .progressSemantics(progress)
        .height(height)
        .focusable(),
    onDraw = {
        drawLinearIndicatorBackground(backgroundColor, size.height, isRounded)
        drawLinearIndicator(
            0f,
            progress,
            color,
            size.height,
            isRounded
        )
    }
)

/**
 * Track and progress share this path, so they line up and use the same cap style.
 */
private fun DrawScope.drawLinearIndicator(
    startFraction: Float,
    endFraction: Float,
    color: Color,
    strokeWidth: Float,
    isRounded: Boolean
) {
    val width = size.width
    val height = size.height
    // Start drawing from the vertical center of the stroke
    val yOffset = height / 2

    val isLtr = layoutDirection == LayoutDirection.Ltr
    // In right-to-left layout the fractions are mirrored: start 0, end 0.25 and width 200 give
    // barStart 150 and barEnd 200, so the bar grows from the right edge.
    val barStart = (if (isLtr) startFraction else 1f - endFraction) * width
    val barEnd = (if (isLtr) endFraction else 1f - startFraction) * width

    // Progress line
    drawLine(
        color,
        start = Offset(barStart, yOffset),
        end = Offset(barEnd, yOffset),
        strokeWidth = strokeWidth,
        cap = if (isRounded) StrokeCap.Round else Stroke.DefaultCap
    )
}

/**
 * Spanning 0 to 1 makes the track cover the whole width behind the progress line.
 */
private fun DrawScope.drawLinearIndicatorBackground(
    color: Color,
    strokeHeight: Float,
    isRounded: Boolean
) = drawLinearIndicator(0f, 1f, color, strokeHeight, isRounded)

/**
 * Only the end corners are rounded, 6 dp each; the non-rounded case uses square corners on all
 * sides.
 */
private fun getCornerShape(isRoundedCap: Boolean): RoundedCornerShape {
    return if (isRoundedCap) RoundedCornerShape(
        topStart = 0.dp,
        topEnd = 6.dp,
        bottomEnd = 6.dp,
        bottomStart = 0.dp
    ) else RoundedCornerShape(0.dp)
}

/**
 * Shows a nearly empty bar and a nearly full bar, one above the other.
 */
@Preview
@Composable
fun BarChartIndicatorUDSPreview() = UnifiedDesignSystemTheme {
    Column {
        BarChartIndicatorUDS(
            progress = 0.1f,
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
        )
        BarChartIndicatorUDS(
            progress = 0.9f,
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
        )
    }
}
