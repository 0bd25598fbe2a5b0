/*
 * Keeps composable preview lambdas as shared single instances, where each surface lambda draws
 * preview content on the theme's baseline surface color and both pairs render the same content
 * preview.
 */
package com.garmeren.mobrix.design.input.text

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object ComposableSingletonsTextInputContainedUDS {
  internal val preview =
    @Composable {
      TextInputContainedUDSContentPreview()
    }
  internal val surfaceWithPreview =
    @Composable {
      // The existing preview lambda is handed over as content instead of a new one, so every
      // render reuses that instance.
      Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = preview)
    }
  internal val secondPreview =
    @Composable {
      TextInputContainedUDSContentPreview()
    }
  internal val secondSurfaceWithPreview =
    @Composable {
      Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = secondPreview)
    }
}
