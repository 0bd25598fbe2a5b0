/*
 * Defines the two spinner sizes, each pairing a diameter, a stroke width and an icon scale from
 * private constants.
 */
package com.garmeren.mobrix.design.loader

import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

public sealed class SpinnerSize(public val value: Dp, public val strokeWidth: Dp, public val iconScale: Float) {
    public data object Small : SpinnerSize(Companion.smallSize, Companion.strokeWidth, smallIconScale)

    public data object Big : SpinnerSize(Companion.bigSize, Companion.strokeWidth, bigIconScale)

    /**
     * Small gives 20 dp at icon scale 0.5, and Big gives 40 dp at scale 1; both use a 3 dp stroke.
     */
    private companion object {
        const val smallIconScale = 0.5f
        const val bigIconScale = 1f

        val smallSize: Dp = 20.dp
        val bigSize: Dp = 40.dp
        val strokeWidth: Dp = 3.dp
    }
}
