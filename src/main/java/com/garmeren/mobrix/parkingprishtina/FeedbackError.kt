/*
 * Renders a danger-coloured feedback icon with an optional title id, defaulting to the
 * retry-with-errors icon, by passing the theme's solid and surface danger colours to
 * FeedbackIconUDS.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.informational.FeedbackIconUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

@Composable
fun FeedbackError(modifier: Modifier = Modifier, title: Int? = null, icon: Int = UdsIcon.RetryWithErrors.asset) =
    FeedbackIconUDS(
        title,
        icon,
        UnifiedDesignSystemTheme.colors.solidDanger,
        UnifiedDesignSystemTheme.colors.surfaceDanger,
        modifier,
    )
