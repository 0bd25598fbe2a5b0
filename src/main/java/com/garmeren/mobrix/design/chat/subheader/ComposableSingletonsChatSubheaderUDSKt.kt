/*
 * Stores the chat subheader example as reusable composable lambdas. One renders the example on its
 * own, and the other passes that same lambda as the content of a Surface.
 */
package com.garmeren.mobrix.design.chat.subheader

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object ComposableSingletonsChatSubheaderUDSKt {
  /**
   * The surface variant below uses this lambda, so both entries draw the same example.
   */
  internal val chatSubHeaderExample: @Composable () -> Unit = {
    ChatSubHeaderUDSExample()
  }

  // Shows the example on the theme's baseline surface colour
  internal val chatSubHeaderExampleOnSurface: @Composable () -> Unit = {
    Surface(
        color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
        content = chatSubHeaderExample
    )
  }
}
