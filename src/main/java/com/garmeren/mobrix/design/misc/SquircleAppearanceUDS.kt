/*
 * Defines the contract a squircle component queries for its dimensions, colors and text style,
 * keyed by size tier or style. Every accessor is composable and returns a State, so it can only be
 * called during composition.
 */
package com.garmeren.mobrix.design.misc

import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp

/**
 * DefaultSquircleAppearanceUDS implements this contract from constructor values.
 */
interface SquircleAppearanceUDS {

    @Composable
    fun padding(size: SquircleSize): State<Dp>

    @Composable
    fun radius(size: SquircleSize): State<Dp>

    @Composable
    fun size(size: SquircleSize): State<Dp>

    @Composable
    fun backgroundColor(uds: SquircleStyleUDS): State<Color>

    @Composable
    fun contentColor(uds: SquircleStyleUDS): State<Color>

    @Composable
    fun textStyle(size: SquircleSize): State<TextStyle>

    /**
     * The only accessor whose value may be null.
     */
    @Composable
    fun borderColor(): State<Color?>
}
