/*
 * Contract for top bars: an optional composable background color, composable content, and optional
 * icon darkness, defaulting to null.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

interface TopAppbar {
    @Composable
    fun backgroundColor(): Color?

    fun content(): @Composable () -> Unit

    fun isDarkIcons(): Boolean? = null
}
