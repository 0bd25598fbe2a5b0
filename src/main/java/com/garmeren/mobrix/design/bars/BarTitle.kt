/*
 * Models a bar title as plain text, annotated text or an image, as a sealed hierarchy so callers
 * can match every case. Each variant answers color the same way: its own optional color if set,
 * otherwise the ColorMode's default, read during composition.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.TextStyle

sealed class BarTitle {

    /**
     * textStyle stays null when this is built directly; textAppBarTitle always fills it in.
     */
    data class TextBarTitle(
        val text: String,
        val textColor: Color? = null,
        val textStyle: TextStyle? = null
    ) : BarTitle() {
        @Composable
        override fun color(mode: ColorMode): Color = textColor ?: mode.defaultColor()
    }

    data class TextBarTitleAnnotated(
        val annotatedString: AnnotatedString,
        val textColor: Color? = null
    ) : BarTitle() {
        @Composable
        override fun color(mode: ColorMode): Color = textColor ?: mode.defaultColor()
    }

    /**
     * For an image, the tint plays the role that text color plays in color().
     */
    data class IconBarTitle(
        val image: Int,
        val contentDescription: String? = null,
        val tintColor: Color? = null
    ) : BarTitle() {
        @Composable
        override fun color(mode: ColorMode): Color = tintColor ?: mode.defaultColor()
    }

    // Explicit color of the title, or the mode's default color when none is set.
    @Composable
    internal abstract fun color(mode: ColorMode): Color
}
