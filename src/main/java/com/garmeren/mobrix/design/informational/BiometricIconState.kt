/*
 * Lists biometric icon states; Warning and Success carry a badge pairing a drawable with a
 * composable lambda, so its tint comes from the active theme only when drawn, while Default has no
 * badge.
 */
package com.garmeren.mobrix.design.informational

import androidx.annotation.DrawableRes
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class BiometricIconState(val badge: Badge?) {
    Default(null),
    Warning(Badge(R.drawable.ui_ic_warning_badge, { UnifiedDesignSystemTheme.colors.solidWarning })),
    Success(Badge(R.drawable.ui_ic_success_badge, { UnifiedDesignSystemTheme.colors.solidSuccess })),

    ;

    data class Badge(
        @DrawableRes val icon: Int,
        val badgeColor: @Composable () -> Color,
    )
}
