/*
 * Pairs each overline style option with a composable lambda that reads its TextStyle from the
 * theme typography, so the lookup can only run during composition.
 */
package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.text.TextStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

sealed class HeadlineGroupOverlineTextStyle(val typographyStyle: @Composable () -> TextStyle) {

    data object Body2Medium : HeadlineGroupOverlineTextStyle({
        UnifiedDesignSystemTheme.typography.body2Medium
    })

    data object Overline1 : HeadlineGroupOverlineTextStyle({
        UnifiedDesignSystemTheme.typography.overline1
    })
}
