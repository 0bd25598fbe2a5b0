/*
 * Maps each icon button size to its padding, icon size and corner radius. Each value is a
 * composable lambda, so it is read from the UnifiedDesignSystemTheme spaces during composition,
 * not when the enum is created. shape() turns an IconButtonShape into a Compose Shape and uses
 * roundedCornerSize only for rounded corners.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.shape.CircleShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Variation in size
 * @param padding Size of the padding
 * @param iconSize Size of the icon
 * @param roundedCornerSize Size of the rounded corner, needed for the case [IconButtonShape.RoundedCorners]
 */
enum class IconButtonSize(
    val padding: @Composable () -> Dp,
    val iconSize: @Composable () -> Dp,
    val roundedCornerSize: @Composable () -> Dp,
) {
    Small(
        padding = { UnifiedDesignSystemTheme.spaces.padding_1_0 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
        roundedCornerSize = { UnifiedDesignSystemTheme.spaces.padding_1_0 },
    ),
    Medium(
        padding = { UnifiedDesignSystemTheme.spaces.padding_1_5 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
        roundedCornerSize = { UnifiedDesignSystemTheme.spaces.padding_1_0 },
    ),
    /**
     * Large and ExtraLarge use a fixed 14.dp padding instead of a theme space, and the two differ
     * only in icon size.
     */
    Large(
        padding = { 14.dp },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_2_5 },
        roundedCornerSize = { UnifiedDesignSystemTheme.spaces.padding_1_5 },
    ),
    ExtraLarge(
        padding = { 14.dp },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_3_5 },
        roundedCornerSize = { UnifiedDesignSystemTheme.spaces.padding_1_5 },
    ),
    ;

    /**
     * Must be composable because it invokes the roundedCornerSize lambda, which reads the theme.
     */
    @Composable
    fun shape(shape: IconButtonShape): Shape =
        when (shape) {
            // Circle ignores roundedCornerSize, so every size gives the same CircleShape.
            IconButtonShape.Circle -> CircleShape
            // For example, Large and ExtraLarge both give RoundedCornerShape(padding_1_5).
            IconButtonShape.RoundedCorners -> RoundedCornerShape(roundedCornerSize())
        }
}
