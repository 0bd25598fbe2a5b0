package com.garmeren.mobrix.design.informational.alert.style

import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.AlignmentLine
import androidx.compose.ui.layout.FirstBaseline
import androidx.compose.ui.layout.layout
import androidx.compose.ui.unit.Dp

import ypncmcas.t

public fun Modifier.firstBaselineToTop(
    firstBaselineToTop: Dp,
): Modifier = layout { measurable, constraints ->
    // Measure the composable
    val placeable = measurable.measure(constraints)

    // Check the composable has a first baseline
    check(placeable[FirstBaseline] != AlignmentLine.Unspecified) { t.a(60946) }
    val firstBaseline = placeable[FirstBaseline]

    // Height of the composable with padding - first baseline
    val placeableY = firstBaselineToTop.roundToPx() - firstBaseline
    // Example: a 24px target with the baseline at 18px gives an offset of 6 and a height of
    // placeable.height + 6. A baseline below the target makes the offset negative and shrinks the
    // box.
    val height = placeable.height + placeableY
    layout(placeable.width, height) {
        // Where the composable gets placed
        placeable.placeRelative(0, placeableY)
    }
}
