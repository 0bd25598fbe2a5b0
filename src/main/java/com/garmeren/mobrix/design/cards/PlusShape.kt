/*
 * Compose Shape whose outline is a plus sign: one vertical and one horizontal rounded bar, each
 * spanning the full size and crossing at its center.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.ui.geometry.CornerRadius
import androidx.compose.ui.geometry.RoundRect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * cornerRadius is a raw pixel value used for both x and y of every bar corner, not scaled by
 * density.
 */
internal class PlusShape(private val cornerRadius: Float = 6f) : Shape {
    override fun createOutline(size: Size, layoutDirection: LayoutDirection, density: Density): Outline.Generic {
        val plusShape = Path()

        // Half of each bar's thickness, so bars are a third of the shorter side thick; for example
        // 90×60 gives s = 10 and bars 20 thick.
        val s = (size.minDimension / 3) / 2
        plusShape.addRoundRect(
            roundRect = RoundRect(
                left = size.width / 2 - s,
                top = 0f,
                right = size.width / 2 + s,
                bottom = size.height,
                cornerRadius = CornerRadius(cornerRadius)
            )
        )
        plusShape.addRoundRect(
            roundRect = RoundRect(
                left = 0f,
                top = size.height / 2 - s,
                right = size.width,
                bottom = size.height / 2 + s,
                cornerRadius = CornerRadius(cornerRadius)
            )
        )

        return Outline.Generic(plusShape)
    }
}
