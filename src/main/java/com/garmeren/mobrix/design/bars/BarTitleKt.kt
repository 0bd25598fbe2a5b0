/*
 * Composable builders for bar titles. The text builder gets its string from the Localizer and
 * defaults the style to the theme's subtitle typography, which can only be read during
 * composition. The icon builder passes its arguments through unchanged.
 */
@file:JvmName("BarTitleKt")

package com.garmeren.mobrix.design.bars

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

@Composable
fun textAppBarTitle(
    localizer: Localizer,
    style: TextStyle = UnifiedDesignSystemTheme.typography.subtitle,
    color: Color? = null
) = BarTitle.TextBarTitle(
    text = localizer.getString(),
    textColor = color,
    textStyle = style
)

@Composable
fun iconAppBarTitle(
    image: Int,
    contentDescription: String? = null,
    tintColor: Color? = null
) = BarTitle.IconBarTitle(
    image = image,
    contentDescription = contentDescription,
    tintColor = tintColor
)
