/*
 * Holds one composable lambda that draws the four pill examples top to bottom inside a Surface
 * tinted with the theme's baseline surface color. The lambda is stored as a JVM field on a
 * singleton object, so every reference reads the same instance.
 */
package com.garmeren.mobrix.design.pill

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object ComposableSingletonsPillUDS {
  @JvmField
  val pillUdsExamples: @Composable () -> Unit = @Composable {
    Surface(
      color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    ) {
      Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
      ) {
        PillUDSLabelExample()

        // The same theme spacing goes between each pair of examples, so three spacers separate
        // four items and none follows the last.
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

        PillUDSLongLabelExample()

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

        PillUDSCountdownExample()

        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))

        PillUDSIconExample()
      }
    }
  }
}
