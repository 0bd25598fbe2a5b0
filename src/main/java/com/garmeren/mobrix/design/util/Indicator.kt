package com.garmeren.mobrix.design.util

import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.graphics.Color

/**
* Creates a line indicator under composables.
*
* @param lineWidth the width of the line (dp)
* @param color the color of the line
*/
fun Modifier.drawIndicatorLine(
	lineWidth: Float, color: Color
): Modifier = drawBehind {
	// lineWidth is in dp, so it is scaled to pixels. A stroke is centred on its line, so raising
	// it half a width keeps it inside the bottom edge. For example, 2dp at density 3 is 6px, drawn
	// at height minus 3.
	val strokeWidthPx = lineWidth * density
	val verticalOffset = size.height - strokeWidthPx / 2
	drawLine(
		color = color,
		start = Offset(0f, verticalOffset),
		end = Offset(size.width, verticalOffset),
		strokeWidth = strokeWidthPx
	)
}
