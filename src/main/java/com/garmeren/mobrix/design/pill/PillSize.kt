/*
 * Gives each pill size its own vertical and horizontal padding, read from theme spacing tokens
 * during composition so the values follow the active theme. Padding grows with size: Small has no
 * vertical padding, and each larger size uses the next size's horizontal token as its vertical
 * one.
 */
package com.garmeren.mobrix.design.pill

import androidx.compose.runtime.Composable
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

enum class PillSize {
  Small {
    @Composable
    override fun defaultVerticalPadding() = 0.dp
    @Composable
    override fun defaultHorizontalPadding() = UnifiedDesignSystemTheme.spaces.padding_0_5
  },
  Medium {
    @Composable
    override fun defaultVerticalPadding() = UnifiedDesignSystemTheme.spaces.padding_0_5
    @Composable
    override fun defaultHorizontalPadding() = UnifiedDesignSystemTheme.spaces.padding_1_0
  },
  Large {
    @Composable
    override fun defaultVerticalPadding() = UnifiedDesignSystemTheme.spaces.padding_1_0
    @Composable
    override fun defaultHorizontalPadding() = UnifiedDesignSystemTheme.spaces.padding_1_5
  };

  @Composable
  abstract fun defaultVerticalPadding(): Dp
  @Composable
  abstract fun defaultHorizontalPadding(): Dp

  companion object {
    /**
     * The default is Medium, which means padding_0_5 vertically and padding_1_0 horizontally.
     */
    val default: PillSize = Medium
  }
}
