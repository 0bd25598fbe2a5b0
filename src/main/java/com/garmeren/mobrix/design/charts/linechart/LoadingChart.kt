/*
 * Shows an endlessly looping Lottie loading animation in place of the line chart, tinted with the
 * theme's secondary tint color. The deprecated entry point only forwards its modifier to
 * LineChartLottie. LineChartLottie loads the raw animation resource, drives its progress and draws
 * it filling a centered column.
 */
package com.garmeren.mobrix.design.charts.linechart

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.toArgb
import com.airbnb.lottie.LottieProperty
import com.airbnb.lottie.SimpleColorFilter
import com.airbnb.lottie.compose.LottieAnimation
import com.airbnb.lottie.compose.LottieCancellationBehavior
import com.airbnb.lottie.compose.LottieClipSpec
import com.airbnb.lottie.compose.LottieCompositionSpec
import com.airbnb.lottie.compose.LottieConstants
import com.airbnb.lottie.compose.animateLottieCompositionAsState
import com.airbnb.lottie.compose.rememberLottieComposition
import com.airbnb.lottie.compose.rememberLottieDynamicProperties
import com.airbnb.lottie.compose.rememberLottieDynamicProperty
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import StringLookup.StringLookup

@Deprecated(
    message = "Use line chart with loading state",
    replaceWith = ReplaceWith("ChartLineUDS(lineChartUDSState, modifier, testTags)"),
)
@Composable
internal fun LineChartsUDSLoadingAnimation(
    modifier: Modifier = Modifier,
) {
    // Passes the modifier through unchanged, so the caller's default Modifier reaches the column
    // as is.
    LineChartLottie(modifier)
}

@Composable
internal fun LineChartLottie(
    modifier: Modifier,
) {
    // defaultMinSize keeps the column at least MIN_CHART_SIZE wide and tall when the caller's
    // modifier sets no size, while larger incoming constraints still apply.
    Column(modifier = modifier.defaultMinSize(MIN_CHART_SIZE, MIN_CHART_SIZE),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally) {
        // The delegated composition is null until the raw resource has loaded, so nothing is drawn
        // until then.
        val composition by rememberLottieComposition(LottieCompositionSpec.RawRes(R.raw.line_chart_loading))
        // A max of null leaves the clip open to the last frame, so every loop plays frames 0 to
        // the end. On cancellation the running loop finishes before stopping, so the animation
        // does not cut off mid-frame.
        val progress by animateLottieCompositionAsState(
            composition,
            isPlaying = true,
            clipSpec = LottieClipSpec.Frame(min = 0, max = null),
            iterations = LottieConstants.IterateForever,
            cancellationBehavior = LottieCancellationBehavior.OnIterationFinish,
        )

        // The color filter recolors the layers matched by the looked-up key path with
        // tintSecondary, so the animation follows the theme's colors.
        LottieAnimation(composition = composition,
            progress = { progress },
            modifier = Modifier.fillMaxSize(),
            dynamicProperties = rememberLottieDynamicProperties(
                rememberLottieDynamicProperty(property = LottieProperty.COLOR_FILTER,
                    value = SimpleColorFilter(UnifiedDesignSystemTheme.colors.tintSecondary.toArgb()),
                    keyPath = arrayOf(StringLookup.lookup(52664)))),)
    }
}
