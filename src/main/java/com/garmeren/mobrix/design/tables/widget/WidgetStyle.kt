/*
 * Pairs each widget style with an elevation and three paddings; the paddings are composable
 * lambdas, so theme spacing is read only when they are called during composition.
 */
package com.garmeren.mobrix.design.tables.widget

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class WidgetStyle(
    internal val elevation: Dp,
    internal val horizontalPadding: @Composable () -> Dp = { 0.dp },
    internal val verticalPadding: @Composable () -> Dp = { 0.dp },
    internal val bottomPadding: @Composable () -> Dp = { 0.dp },
) {
    // Card lifts by 1.dp and pads its sides and top and bottom; Default stays flat and pads only
    // below.
    Card(
        elevation = 1.dp,
        horizontalPadding = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
        verticalPadding = { UnifiedDesignSystemTheme.spaces.padding_1_0 }
    ),
    Default(
        elevation = 0.dp,
        bottomPadding = { UnifiedDesignSystemTheme.spaces.padding_1_0 }
    )
}
