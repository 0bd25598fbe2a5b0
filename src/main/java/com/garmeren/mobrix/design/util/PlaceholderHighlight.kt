/*
 * Defines a placeholder highlight as an infinitely repeating float animation, plus an alpha and
 * brush derived from its progress.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Brush

interface PlaceholderHighlight {
    val animationSpec: InfiniteRepeatableSpec<Float>

    fun alpha(progress: Float): Float

    fun brush(progress: Float, size: Size): Brush

    companion object
}
