package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// Label colour provider returning the theme's secondary tint.
private val ListCellUDSLabelSecondaryTint: @Composable () -> Color = { UnifiedDesignSystemTheme.colors.tintSecondary }
