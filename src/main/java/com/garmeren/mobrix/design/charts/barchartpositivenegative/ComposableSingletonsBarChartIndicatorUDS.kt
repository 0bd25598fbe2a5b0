/*
 * Holds composable lambdas that show BarChartIndicatorUDS in both layout directions:
 * indicatorSurface places indicatorColumn on a surfaceBaseline-colored Surface, and
 * indicatorColumn stacks a success indicator above dangerIndicatorRtl. The danger indicator is
 * right-to-left only because of the provider wrapping it, not on its own.
 */
package com.garmeren.mobrix.design.charts.barchartpositivenegative

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.unit.LayoutDirection

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object ComposableSingletonsBarChartIndicatorUDS {
  // Danger indicator, laid out right-to-left
  internal val dangerIndicatorRtl: @Composable () -> Unit = @Composable {
    // Uses the same 0.8f value and 10%-alpha surfaceElevation color as the success indicator, so
    // the two differ only in color and direction.
    BarChartIndicatorUDS(
        Modifier.fillMaxWidth(),
        0.8f,
        UnifiedDesignSystemTheme.colors.solidDanger,
        UnifiedDesignSystemTheme.colors.surfaceElevation.copy(alpha = 0.1f))

  }

  internal val indicatorColumn: @Composable () -> Unit = @Composable {
    // padding_2_0 is both the outer padding and the gap between the two indicators.
    Column(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0), verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0), horizontalAlignment = Alignment.Start) {
      BarChartIndicatorUDS(
        Modifier.fillMaxWidth(),
        0.8f,
        UnifiedDesignSystemTheme.colors.solidSuccess,
        UnifiedDesignSystemTheme.colors.surfaceElevation.copy(alpha = 0.1f))

      // Without this provider, dangerIndicatorRtl would follow the inherited direction and render
      // unmirrored, like the indicator above.
      CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl,
          content = ComposableSingletonsBarChartIndicatorUDS.dangerIndicatorRtl)

    }

  }

  internal val indicatorSurface: @Composable () -> Unit = @Composable {
    Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = ComposableSingletonsBarChartIndicatorUDS.indicatorColumn)

  }

}
