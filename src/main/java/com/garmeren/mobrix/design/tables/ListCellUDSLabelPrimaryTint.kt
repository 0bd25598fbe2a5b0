package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// Label colour provider returning the theme's primary tint.
private val ListCellUDSLabelPrimaryTint: @Composable () -> Color = { UnifiedDesignSystemTheme.colors.tintPrimary }
