package com.garmeren.mobrix.design.text

import androidx.compose.ui.Alignment
import androidx.compose.ui.text.style.TextAlign

/**
 * Horizontal alignment of a headline group: where its column places the parts and how their text is aligned.
 */
enum class HeadlineGroupAlignment(
    val horizontalAlignment: Alignment.Horizontal,
    val textAlign: TextAlign,
) {
    Start(Alignment.Start, TextAlign.Start),
    Center(Alignment.CenterHorizontally, TextAlign.Center),
    End(Alignment.End, TextAlign.End),
}
