package com.garmeren.mobrix.design.charts.barchartcomposition.models

import androidx.compose.ui.text.style.TextAlign

/**
 * Bottom label alignment mode.
 *
 * @property textAlign Text alignment as mapped to Compose TextAlign value.
 */
enum class BottomLabelAlignment(val textAlign: TextAlign) {
    /**
     * Default alignment used by BottomLabel.
     */
    Center(TextAlign.Center),
    /**
     * Absolute left, unlike Start, so right-to-left layouts don't mirror it.
     */
    Left(TextAlign.Left),
}
