/*
 * Defines avatar size presets, each pairing an avatar size, an icon size and a text style. All
 * three are composable lambdas, so theme values are read from UnifiedDesignSystemTheme only when
 * invoked during composition.
 */
package com.garmeren.mobrix.design.avatar

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public enum class AvatarSize(
    val size: @Composable () -> Dp,
    val iconSize: @Composable () -> Dp,
    val textStyle: @Composable () -> TextStyle,
) {
    XSmall(
        size = { UnifiedDesignSystemTheme.spaces.padding_4 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
        textStyle = { UnifiedDesignSystemTheme.typography.caption1 }
    ),

    Small(
        size = { UnifiedDesignSystemTheme.spaces.padding_5_5 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_3 },
        textStyle = { UnifiedDesignSystemTheme.typography.body1 }
    ),

    /**
     * Uses a numeric rather than body typography style, as Large and XLarge do.
     */
    MediumSmall(
        size = { UnifiedDesignSystemTheme.spaces.padding_8 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_3_5 },
        textStyle = { UnifiedDesignSystemTheme.typography.numericMedium }
    ),

    /**
     * Large is the last preset sized from theme spacing, while XLarge below fixes its size at
     * 100.dp.
     */
    Large(
        size = { UnifiedDesignSystemTheme.spaces.padding_10_5 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_5 },
        textStyle = { UnifiedDesignSystemTheme.typography.numericXLarge }
    ),

    /**
     * Dimensions 100dp
     */
    XLarge(
        size = { 100.dp },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_5_5 },
        textStyle = { UnifiedDesignSystemTheme.typography.numericXXL }
    )
}
