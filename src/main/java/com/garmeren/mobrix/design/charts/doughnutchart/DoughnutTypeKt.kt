/*
 * Supplies the dimmed colour for placeholder segments: the theme's infographic00300 colour at 40%
 * alpha, read during composition.
 */
@file:JvmName("DoughnutTypeKt")

package com.garmeren.mobrix.design.charts.doughnutchart

import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
@ReadOnlyComposable
internal fun getColorUnselectedColor() = UnifiedDesignSystemTheme.colors.infographic.infographic00300
    .copy(alpha = 0.4f)
