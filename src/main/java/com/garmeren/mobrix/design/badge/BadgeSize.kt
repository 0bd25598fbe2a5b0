/*
 * Defines five badge sizes, XSmall through XLarge. Each gives its minimum size, icon size and text
 * style as composable lambdas, so the UnifiedDesignSystemTheme values are read only when invoked
 * during composition. XSmall and Small leave the icon size unspecified and fall back to the
 * default text style.
 */
package com.garmeren.mobrix.design.badge

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public enum class BadgeSize(
    val minSize: @Composable () -> Dp,
    val iconSize: @Composable () -> Dp,
    val textStyle: @Composable () -> TextStyle
) {
    XSmall(
        minSize = { UnifiedDesignSystemTheme.spaces.padding_1_0 },
        iconSize = { Dp.Unspecified },
        textStyle = { TextStyle.Default }
    ),
    Small(
        minSize = { UnifiedDesignSystemTheme.spaces.padding_1_5 },
        iconSize = { Dp.Unspecified },
        textStyle = { TextStyle.Default }
    ),
    Medium(
        minSize = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_1_25 },
        textStyle = { UnifiedDesignSystemTheme.typography.bottomTab }
    ),
    Large(
        minSize = { UnifiedDesignSystemTheme.spaces.padding_3 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
        textStyle = { UnifiedDesignSystemTheme.typography.numericSmall }
    ),
    XLarge(
        minSize = { UnifiedDesignSystemTheme.spaces.padding_4 },
        iconSize = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
        textStyle = { UnifiedDesignSystemTheme.typography.numericSmall }
    );

    /**
     * Only Large and XLarge get a logo size, equal to their own minSize spacing; every other size
     * yields Dp.Unspecified. The getter builds a new lambda on each read.
     */
    val logoSize: @Composable () -> Dp
        get() = when (this) {
            Large -> {
                { UnifiedDesignSystemTheme.spaces.padding_3 }
            }
            XLarge -> {
                { UnifiedDesignSystemTheme.spaces.padding_4 }
            }
            else -> {
                { Dp.Unspecified }
            }
        }
}
