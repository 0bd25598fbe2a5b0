/*
 * Wraps arbitrary content in a pull-to-refresh container that slides the content down as the user
 * pulls and shows a refresh indicator above it. The shared PullToRefreshState carries the pull
 * fraction: the pullToRefresh modifier on the content box updates it, and both the content offset
 * and the indicator read it. The caller owns isRefreshing and must reset it after onRefresh
 * finishes. The indicator is a Rive animation when animations are enabled, otherwise the stock
 * Material indicator in theme colours.
 */
package com.garmeren.mobrix.design.pulltorefresh

import android.content.res.Configuration

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.offset
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.pulltorefresh.PullToRefreshDefaults
import androidx.compose.material3.pulltorefresh.PullToRefreshState
import androidx.compose.material3.pulltorefresh.pullToRefresh
import androidx.compose.material3.pulltorefresh.pullToRefreshIndicator
import androidx.compose.material3.pulltorefresh.rememberPullToRefreshState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp

import app.rive.runtime.kotlin.core.Loop

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.animation.ComposableRiveAnimationView
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import StringLookup.StringLookup

/**
 * The caller must flip isRefreshing to true and back to false, because this composable never
 * changes it itself. Tags default to a fresh PullToRefreshBoxUDSTestTags for the container,
 * content and indicator boxes.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun PullToRefreshBoxUDS(
    isRefreshing: Boolean,
    modifier: Modifier = Modifier,
    state: PullToRefreshState = rememberPullToRefreshState(),
    isAnimations: Boolean = LocalAnimations.current,
    hapticFeedbackEnabled: Boolean = true,
    positionalThreshold: Dp = PullToRefreshDefaults.PositionalThreshold,
    tags: PullToRefreshBoxUDSTestTags = PullToRefreshBoxUDSTestTags(),
    onRefresh: () -> Unit,
    content: @Composable () -> Unit,
) {
    // Read here in composition so the Rive setup below can pass it to the animation as a boolean
    // input.
    val isDarkTheme = UnifiedDesignSystemTheme.colors.isDark
    // Converts the Dp threshold with the current density so the offset below works in pixels.
    val thresholdPx =
        with(LocalDensity.current) { positionalThreshold.toPx() }
    // Offset in pixels that tracks the pull. With an 80dp threshold at density 2, thresholdPx is
    // 160, so a fraction of 0.5 gives 80px. The remembered derivation is keyed on the state and
    // thresholdPx, so it is recreated when either changes.
    val distance by remember(state, thresholdPx) { derivedStateOf { thresholdPx * state.distanceFraction } }
    val hapticFeedback = LocalHapticFeedback.current
    // Keyed on isRefreshing, so the effect restarts on every change but vibrates only when the
    // value becomes true, including a first composition that starts already refreshing.
    // hapticFeedbackEnabled is read when the effect starts and is not a key.
    LaunchedEffect(isRefreshing) {
        if (isRefreshing && hapticFeedbackEnabled) {
            hapticFeedback.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    Box(
        modifier = modifier.testTag(tags.container),
        contentAlignment = Alignment.TopStart,
    ) {
        Box(
            modifier = Modifier
                .offset {
                    // The lambda form of offset reads distance during placement, so pulling moves
                    // the content without recomposing it. toInt truncates, so 80.7px becomes 80.
                    IntOffset(
                        x = 0,
                        y = distance.toInt(),
                    )
                }
                .pullToRefresh(
                    isRefreshing = isRefreshing,
                    state = state,
                    threshold = positionalThreshold,
                    onRefresh = onRefresh,
                ).testTag(tags.content),
            contentAlignment = Alignment.TopStart,
        ) {
            content()
        }

        // Only this flag picks the indicator: the Rive animation when true, the Material spinner
        // when false.
        if (isAnimations) {
            // The indicator modifier gets a transparent container and zero elevation, so only the
            // Rive drawing shows while it tracks the pull.
            Box(
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .pullToRefreshIndicator(
                        state = state,
                        isRefreshing = isRefreshing,
                        threshold = positionalThreshold,
                        containerColor = Color.Transparent,
                        elevation = 0.dp,
                    )
                    .testTag(tags.indicator),
                contentAlignment = Alignment.Center,
            ) {
                // In onInit the view sets the dark-theme boolean input and a number input holding
                // the pull as a percentage. A distanceFraction of 0.5 sends 50, and 1.0 sends 100
                // at the threshold.
                ComposableRiveAnimationView(
                    resId = R.raw.pull_to_refresh,
                    modifier = Modifier.align(Alignment.TopCenter),
                    stateMachineName = StringLookup.get(10189),
                    onInit = { val riveView = this
                        @Suppress("DEPRECATION")
                        riveView.setRiveResource(
                            R.raw.pull_to_refresh,
                            stateMachineName = StringLookup.get(10200),
                            loop = Loop.ONESHOT,
                        )
                        riveView.setBooleanState(
                            stateMachineName = StringLookup.get(10202),
                            inputName = StringLookup.get(10201),
                            value = isDarkTheme,
                        )
                        val distanceThresholdPercentage =
                            state.distanceFraction * 100
                        riveView.setNumberState(
                            stateMachineName = StringLookup.get(10202),
                            inputName = StringLookup.get(10203),
                            value = distanceThresholdPercentage,
                        )
                    },
                )
            }
        } else {
            // Compositing surfaceElevation over surfaceBackground gives the spinner a solid
            // container colour even if surfaceElevation is translucent.
            PullToRefreshDefaults.Indicator(
                modifier = Modifier.align(Alignment.TopCenter),
                state = state,
                isRefreshing = isRefreshing,
                containerColor =
                    UnifiedDesignSystemTheme.colors.surfaceElevation.compositeOver(
                        UnifiedDesignSystemTheme.colors.surfaceBackground,
                    ),
                color = UnifiedDesignSystemTheme.colors.tintAction,
            )
        }
    }
}

/**
 * A demo owner of the refresh flag, showing the contract the caller must follow.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
internal fun PullToRefreshBoxUDSExample() {
    val state = rememberPullToRefreshState()
    val isRefreshing = remember { mutableStateOf(false) }
    val coroutineScope = rememberCoroutineScope()
    PullToRefreshBoxUDS(
        isRefreshing = isRefreshing.value,
        onRefresh = {
            coroutineScope.launch {
                // Set inside the launched coroutine so the indicator switches to its refreshing
                // state before the simulated work starts.
                isRefreshing.value = true

                // Stands in for a three-second load. The coroutine is tied to this composable's
                // scope and is cancelled if it leaves composition.
                delay(3000)

                // Clearing the flag lets the indicator retract. Without this the box would stay
                // refreshing.
                isRefreshing.value = false
            }
        },
        modifier = Modifier.fillMaxSize(),
        state = state,
    ) {
        // Content
    }
}

/**
 * Two annotations render the example twice, once in the default mode and once with the night UI
 * mode.
 */
@Preview()
@Preview(uiMode = Configuration.UI_MODE_NIGHT_YES)
@Composable
fun PullToRefreshBoxUDSPreview() {
    UnifiedDesignSystemTheme {
        PullToRefreshBoxUDSExample()
    }
}
