package com.garmeren.mobrix.design.carousel

import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.ColorPainter
import androidx.compose.ui.graphics.painter.Painter

/**
 * Placeholder art for the carousel previews: one solid colour each.
 */
internal object ImagePainters {
    val Image: Painter = ColorPainter(Color(0xFF8FA3B8))
    val Empty: Painter = ColorPainter(Color(0xFFE1E6EB))
}
