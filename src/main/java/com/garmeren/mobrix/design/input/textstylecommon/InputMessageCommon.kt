/*
 * Builds the helper messages shown under an input field as a closed set of two variants. Callers
 * call content() to get a composable lambda, then invoke it with a test tag, which is applied only
 * to the message Text. Each variant lays out an icon, a small spacer and caption2 text in a
 * top-aligned Row, reading colors and spacing from UnifiedDesignSystemTheme when composed.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.annotation.DrawableRes
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Because the interface is sealed, every message is one of the two data classes below, so a when
 * over it needs no else branch.
 */
sealed interface InputMessageCommon {
    /**
     * Returns a lambda instead of being composable itself, so a message can be created outside
     * composition and drawn later.
     */
    fun content(): @Composable (testTag: String) -> Unit

    /**
     * The neutral variant, where the icon, its description and its tint are all optional.
     */
    data class InfoMessage(
        val message: String,
        @DrawableRes val icon: Int? = null,
        val contentDescription: String? = null,
        val tint: Color? = null,
    ) : InputMessageCommon {
        override fun content(): @Composable (testTag: String) -> Unit = { testTag ->
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // With a null icon, neither the icon nor the spacer is drawn, so the text starts
                // flush at the left edge.
                icon?.let { icon ->
                    // Icon size follows the user's font scale.
                    val density = LocalDensity.current
                    // Width and height scale separately: at fontScale 1.5 the box is 21 by 30 dp.
                    // The tint falls back to tintSecondary when none is given.
                    Icon(
                        painter = painterResource(icon),
                        contentDescription = contentDescription,
                        tint = tint ?: UnifiedDesignSystemTheme.colors.tintSecondary,
                        modifier = Modifier.size(
                            14.dp * density.fontScale,
                            20.dp * density.fontScale
                        )
                    )
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                }
                // Color.Unspecified makes Text take its color from the caption2 style or, if that
                // is also unspecified, from the surrounding content color.
                Text(
                    text = message,
                    modifier = Modifier.testTag(testTag),
                    color = Color.Unspecified,
                    style = UnifiedDesignSystemTheme.typography.caption2
                )
            }
        }
    }

    /**
     * The error variant always shows the same warning icon, and only the icon's description can be
     * set.
     */
    data class ErrorMessage(
        val message: String,
        val iconContentDescription: String?
    ) : InputMessageCommon {
        override fun content(): @Composable (testTag: String) -> Unit = { testTag ->
            // Icon size follows the user's font scale.
            val density = LocalDensity.current
            Row(
                modifier = Modifier,
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top,
            ) {
                // The icon and the text below both use solidDanger, so the whole row reads as an
                // error.
                Icon(
                    painter = painterResource(R.drawable.ui_ic_warning_filled),
                    contentDescription = iconContentDescription,
                    tint = UnifiedDesignSystemTheme.colors.solidDanger,
                    modifier = Modifier.size(
                        14.dp * density.fontScale,
                        20.dp * density.fontScale
                    )
                )
                Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                Text(
                    text = message,
                    modifier = Modifier.testTag(testTag),
                    color = UnifiedDesignSystemTheme.colors.solidDanger,
                    style = UnifiedDesignSystemTheme.typography.caption2
                )
            }
        }
    }
}
