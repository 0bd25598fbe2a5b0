package com.garmeren.mobrix.design.text

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

// Text color for a RichTextComponentStyle: the theme's tint action on accent color.
internal val richTextTintActionOnAccentColor: @Composable () -> Color = {
  UnifiedDesignSystemTheme.colors.tintActionOnAccent
}
