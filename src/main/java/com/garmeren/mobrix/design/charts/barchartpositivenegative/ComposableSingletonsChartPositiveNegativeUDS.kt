/*
 * Holds composable lambdas that render ChartPositiveNegativeUDSExample on a Surface colored with
 * the theme's surfaceBaseline, with chartSurface passing chartExample as that Surface's content.
 */
package com.garmeren.mobrix.design.charts.barchartpositivenegative

import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

internal object ComposableSingletonsChartPositiveNegativeUDS {
  internal val chartExample: @Composable () -> Unit = @Composable {
    ChartPositiveNegativeUDSExample()

  }

  internal val chartSurface: @Composable () -> Unit = @Composable {
    Surface(color = UnifiedDesignSystemTheme.colors.surfaceBaseline, content = ComposableSingletonsChartPositiveNegativeUDS.chartExample)

  }

}
