/*
 * Supplies the footer color as a composable function, using StickySurface's default color with
 * false.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.bars.StickySurface

internal object ScaffoldFooterCustomColor : @Composable () -> Color {

    @Composable
    override fun invoke(): Color {
        return StickySurface.default().color(false)
    }
}
