package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// Text color for a RichTextComponentStyle: the theme's tint action color.
internal val richTextTintActionColor: @Composable () -> Color = {
  UnifiedDesignSystemTheme.colors.tintAction
}
