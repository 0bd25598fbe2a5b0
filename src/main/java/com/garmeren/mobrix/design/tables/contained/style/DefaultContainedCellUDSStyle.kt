/*
 * Supplies fixed design tokens to a contained table cell: optional leading and trailing icon slots
 * built from drawable resource ids, plus colors and text styles returned as Compose State. Each
 * text-style getter merges a base style with one color, so the single-line and primary styles
 * share primaryTextColor. The icon-slot getters are plain functions returning composable lambdas,
 * while the color and style getters must run inside composition.
 */
package com.garmeren.mobrix.design.tables.contained.style

import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.State
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextStyle

/**
 * The default implementation of [ContainedCellUDSStyle] that accepts specific design tokens.
 */
class DefaultContainedCellUDSStyle(
    private val defaultLeadingRes: Int?,
    private val defaultTrailingRes: Int?,
    private val backgroundColor: Color,
    private val borderColor: Color,
    private val leadingColor: Color,
    private val trailingColor: Color,
    private val primaryTextColor: Color,
    private val secondaryFirstTextColor: Color,
    private val secondarySecondTextColor: Color,
    private val singleLineTextStyle: TextStyle,
    private val primaryTextStyle: TextStyle,
    private val secondaryTextStyle: TextStyle,
) : ContainedCellUDSStyle {

    override fun defaultLeading(): (@Composable () -> Unit)? {
        // Yields null when no resource id was given, so the cell gets no leading slot rather than
        // an empty icon; the painter is resolved only when the lambda is composed.
        return defaultLeadingRes?.let {
            {
                // A null contentDescription marks the icon as decorative for accessibility
                // services.
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = leadingColor,
                )
            }
        }
    }

    override fun defaultTrailing(): (@Composable () -> Unit)? {
        // Mirrors defaultLeading but tints with trailingColor.
        return defaultTrailingRes?.let {
            {
                Icon(
                    painter = painterResource(it),
                    contentDescription = null,
                    tint = trailingColor,
                )
            }
        }
    }

    @Composable
    override fun backgroundColor(): State<Color> {
        // rememberUpdatedState keeps one State across recompositions and refreshes its value if a
        // style with a different color replaces this one.
        return rememberUpdatedState(backgroundColor)
    }

    @Composable
    override fun borderColor(): State<Color> {
        return rememberUpdatedState(borderColor)
    }

    @Composable
    override fun leadingColor(): State<Color> {
        return rememberUpdatedState(leadingColor)
    }

    @Composable
    override fun trailingColor(): State<Color> {
        return rememberUpdatedState(trailingColor)
    }

    @Composable
    override fun singleLineTextStyle(): State<TextStyle> {
        // copy overrides only the color, keeping the base style's font size, weight and other
        // settings.
        return rememberUpdatedState(singleLineTextStyle.copy(color = primaryTextColor))
    }

    @Composable
    override fun primaryTextStyle(): State<TextStyle> {
        return rememberUpdatedState(primaryTextStyle.copy(color = primaryTextColor))
    }

    @Composable
    override fun secondaryFirstTextStyle(): State<TextStyle> {
        // Both secondary getters start from secondaryTextStyle and differ only in color.
        return rememberUpdatedState(secondaryTextStyle.copy(color = secondaryFirstTextColor))
    }

    @Composable
    override fun secondarySecondTextStyle(): State<TextStyle> {
        return rememberUpdatedState(secondaryTextStyle.copy(color = secondarySecondTextColor))
    }
}
