/*
 * Implements TopAppbar as a singleton whose content lambda composes nothing and whose background
 * color is null.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

object NullTopBar : TopAppbar {
    override fun content(): @Composable () -> Unit = {}

    @Composable
    override fun backgroundColor(): Color? = null
}
