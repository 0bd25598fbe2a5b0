package com.garmeren.mobrix.design.charts.doughnutchart

import androidx.compose.ui.geometry.Rect
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Outline
import androidx.compose.ui.graphics.Path
import androidx.compose.ui.graphics.PathFillType
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Density
import androidx.compose.ui.unit.LayoutDirection

/**
 * Doughnut chart is drawn by subtracting smaller [Shape] (circle) from the bigger [Shape].
 *
 * This component ensures that smaller [Shape] is centered in the larger.
 *
 * [holeRadiusRatio] defines the radius of interior Shape, this is measured by the ratio of total radius.
 * */
class DoughnutShape(private val holeRadiusRatio: Float = .82F) : Shape {
    override fun createOutline(
        size: Size,
        layoutDirection: LayoutDirection,
        density: Density
    ): Outline {
        val path = Path()

        path.addOval(Rect(0F, 0F, size.width, size.height))

        // For a 100x100 size at ratio .82, holeRadius is 82 and is used as the hole's full width.
        // diff is 9, so the hole spans 9 to 91.
        val holeRadius = size.minDimension * holeRadiusRatio
        // total outer radius - hole radius
        val diff = (size.minDimension - holeRadius) / 2

        val holeRight = diff + holeRadius

        path.addOval(
            Rect(
                diff + (size.width - size.minDimension) / 2,
                diff + (size.height - size.minDimension) / 2,
                holeRight + (size.width - size.minDimension) / 2,
                holeRight + (size.height - size.minDimension) / 2
            )
        )

        // Even-odd fill leaves the area where both ovals overlap unpainted, which cuts out the
        // hole. The default non-zero rule would paint the hole as well.
        path.fillType = PathFillType.EvenOdd

        return Outline.Generic(path)
    }
}
