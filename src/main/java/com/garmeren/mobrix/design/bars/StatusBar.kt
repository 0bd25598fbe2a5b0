/*
 * Carries status bar icon darkness and a background color, transparent unless given.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.ui.graphics.Color

data class StatusBar(val darkIcons: Boolean, val color: Color = Color.Transparent)
