/*
 * Bridges Compose text styles to Android drawing: getTypeface turns a TextStyle's font into a
 * platform Typeface through the composition's font resolver, and textSize exposes the style's font
 * size as a plain float.
 */
package com.garmeren.mobrix.design.charts.util

import android.graphics.Typeface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.platform.LocalFontFamilyResolver
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.font.FontStyle
import androidx.compose.ui.text.font.FontSynthesis
import androidx.compose.ui.text.font.FontWeight

/**
 * Returns the typeface for the given text style.
 */
@Composable
internal fun getTypeface(style: TextStyle): Typeface {
    val fontFamilyResolver = LocalFontFamilyResolver.current
    // Resolution is remembered per style and resolver, so it reruns only when either changes.
    val typefaceState = remember(style, fontFamilyResolver) {
        val fontFamily = style.fontFamily
        // Unset attributes fall back to normal weight, normal style and full synthesis.
        val fontWeight = style.fontWeight ?: FontWeight.Normal
        val fontStyle = style.fontStyle ?: FontStyle.Normal
        val fontSynthesis = style.fontSynthesis ?: FontSynthesis.All
        fontFamilyResolver.resolve(fontFamily, fontWeight, fontStyle, fontSynthesis)
    }
    return typefaceState.value as Typeface
}

/**
 * Returns the unit's bare number with no conversion, so 14.sp yields 14f, not pixels.
 */
internal val TextStyle.textSize
    @ReadOnlyComposable
    @Composable get() = fontSize.value
