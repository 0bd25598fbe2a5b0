/*
 * Maps a color to a background modifier, so it can be passed as a color-to-Modifier function.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.background
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

internal object ScaffoldFooterBackground : (Color) -> Modifier {

    override fun invoke(backgroundColor: Color): Modifier {
        return Modifier.background(backgroundColor)
    }
}
