package com.garmeren.mobrix.design.countdown

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.pill.PillIntent
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillStyle
import com.garmeren.mobrix.design.pill.PillStyleUDS
import com.garmeren.mobrix.design.pill.PillUDS
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.pill.toPillIntent
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import kotlin.time.DurationUnit
import kotlin.time.toDuration

import strings.StringLookup

/**
 * Countdown
 *
 * `CountdownUDS` displays Pill and a leading text label to indicate remaining time.
 *
 * Use `CountdownUDS` to inform users about time remaining in an interactive experience or flow.
 * It should be accompanied by a clear call to action and surrounding text or adjacent UI with
 * a clearly communicated objective related to the time remaining. Changing text and colors inside and
 * outside of the Pill in close proximity to each other are typically better than a progressive animation.
 *
 * ```
 * @Composable
 * fun CountdownExample() {
 *     CountdownUDS(
 *         text = stringResource(R.string.duration_label),
 *         value = "04:02",
 *         progress = 0.4f,
 *         style = PillUDSDefaults.infoStyle(),
 *         alignment = CountdownAlignment.LEFT,
 *     )
 * }
 * ```
 *
 */
@Composable
@Deprecated("Use CountdownUDS with PillIntent parameter instead", level = DeprecationLevel.HIDDEN)
fun CountdownUDS(
    /** The label text preceding the time value */
    text: String,
    /** The formatted time value displayed in the Pill */
    value: String,
    /**
     * Progress value between 0.0 and 1.0 representing the countdown progress.
     * Be aware that showing a small progress within the capsule
     * (such as a few dots) might actually make readability harder when the line is not visible due to the
     * static capsule line. If no progress should be visible initially, use `0.01`.
     */
    progress: Float,
    modifier: Modifier = Modifier,
    /** Alignment of the countdown within its container */
    alignment: CountdownAlignment = CountdownAlignment.CENTER,
    /** Style for the Pill component */
    style: PillStyle = PillUDSDefaults.infoStyle(),
    /** Whether to show the progress stroke inside the Pill */
    showStroke: Boolean = true,
    /** Whether to show the static capsule line outside the Pill */
    showCapsuleLine: Boolean = true,
    /** Padding values for the countdown container */
    padding: PaddingValues = PaddingValues(
        start = UnifiedDesignSystemTheme.spaces.padding_2_0,
        top = UnifiedDesignSystemTheme.spaces.padding_2_5,
        end = UnifiedDesignSystemTheme.spaces.padding_2_0,
        bottom = UnifiedDesignSystemTheme.spaces.padding_2_5,
    ),
    tags: CountdownUDSTestTags = CountdownUDSTestTags(),
) {
    // The style is reduced to an intent through toPillIntent, and uds is passed as null rather
    // than the Subtle default the newer overload would apply. The HIDDEN level keeps this
    // signature in the binary for already compiled callers while new source cannot call it.
    CountdownUDS(
        text = text,
        value = value,
        progress = progress,
        modifier = modifier,
        alignment = alignment,
        intent = style.toPillIntent(),
        uds = null,
        showStroke = showStroke,
        showCapsuleLine = showCapsuleLine,
        padding = padding,
        tags = tags,
    )
}

/**
 * Countdown
 *
 * `CountdownUDS` displays Pill and a leading text label to indicate remaining time.
 *
 * Use `CountdownUDS` to inform users about time remaining in an interactive experience or flow.
 * It should be accompanied by a clear call to action and surrounding text or adjacent UI with
 * a clearly communicated objective related to the time remaining. Changing text and colors inside and
 * outside of the Pill in close proximity to each other are typically better than a progressive animation.
 *
 * ```
 * @Composable
 * fun CountdownExample() {
 *     CountdownUDS(
 *         text = stringResource(R.string.duration_label),
 *         value = "04:02",
 *         progress = 0.4f,
 *         intent = PillIntent.Info,
 *         uds = PillStyleUDS.Subtle,
 *         alignment = CountdownAlignment.LEFT,
 *     )
 * }
 * ```
 *
 */
@Composable
fun CountdownUDS(
    /** The label text preceding the time value */
    text: String,
    /** The formatted time value displayed in the Pill */
    value: String,
    /**
     * Progress value between 0.0 and 1.0 representing the countdown progress.
     * Be aware that showing a small progress within the capsule
     * (such as a few dots) might actually make readability harder when the line is not visible due to the
     * static capsule line. If no progress should be visible initially, use `0.01`.
     */
    progress: Float,
    modifier: Modifier = Modifier,
    /** Alignment of the countdown within its container */
    alignment: CountdownAlignment = CountdownAlignment.CENTER,
    /** Semantic intent determining the color */
    intent: PillIntent = PillIntent.Info,
    /** Visual appearance of the Pill */
    uds: PillStyleUDS? = PillStyleUDS.Subtle,
    /** Whether to show the progress stroke inside the Pill */
    showStroke: Boolean = true,
    /** Whether to show the static capsule line outside the Pill */
    showCapsuleLine: Boolean = true,
    /** Padding values for the countdown container */
    padding: PaddingValues = PaddingValues(
        start = UnifiedDesignSystemTheme.spaces.padding_2_0,
        top = UnifiedDesignSystemTheme.spaces.padding_2_5,
        end = UnifiedDesignSystemTheme.spaces.padding_2_0,
        bottom = UnifiedDesignSystemTheme.spaces.padding_2_5,
    ),
    tags: CountdownUDSTestTags = CountdownUDSTestTags(),
) {
    // LEFT uses SpaceBetween, so the label sits at the start edge and the Pill at the end edge.
    // CENTER groups both in the middle of the row.
    val arrangement = when (alignment) {
        CountdownAlignment.CENTER -> Arrangement.Center
        CountdownAlignment.LEFT -> Arrangement.SpaceBetween
    }

    // fillMaxWidth is what gives SpaceBetween room to push the Pill to the far edge. Without it
    // the row wraps its content and both alignments look the same.
    Row(
        modifier = modifier
            .fillMaxWidth()
            .padding(padding)
            .testTag(tags.container),
        horizontalArrangement = arrangement,
        verticalAlignment = Alignment.Top,
    ) {
        // A weight with fill = false lets the label use at most the width left after the Pill is
        // measured. A long label then wraps instead of pushing the Pill out, and a short label
        // stays narrow so the arrangement still applies.
        Text(
            modifier = Modifier
                .weight(1f, fill = false)
                .testTag(tags.text),
            text = text,
            color = UnifiedDesignSystemTheme.colors.tintSecondary,
            style = UnifiedDesignSystemTheme.typography.caption1,
        )
        // The start padding keeps a gap from the label even when the label has grown to its full
        // weighted width.
        PillUDS(
            message = value,
            progress = progress,
            modifier = Modifier
                .padding(start = UnifiedDesignSystemTheme.spaces.padding_1_0)
                .testTag(tags.pill),
            intent = intent,
            style = uds ?: PillStyleUDS.Subtle,
            size = PillSize.Small,
            iconVisible = showStroke,
        )
    }
}

@Composable
@MultiTheme
private fun CountdownUDSExample() {
    // This one value is both the starting count and the divisor for progress, so changing it keeps
    // the Pill running from empty to full.
    val totalSeconds = 120

    // Countdown for intent-based CountdownUDS example
    var countdown by remember { mutableIntStateOf(totalSeconds) }

    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Example 1: Using intent-based API with LEFT alignment and progressive countdown
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            val duration1 = countdown.toDuration(DurationUnit.SECONDS)
            // toComponents splits the value into whole minutes and remaining seconds, and drops
            // the nanoseconds. For example, 120 gives 2 and 0, and 75 gives 1 and 15. Both values
            // are passed to the looked-up format in that order.
            val formattedTime1 = duration1.toComponents { minutes, seconds, _ ->
                StringLookup.lookup(102237).format(minutes, seconds)
            }
            // Progress rises from 0 to 1 as the countdown runs down. For example, 120 gives 0f, 90
            // gives 0.25f and 0 gives 1f. totalSeconds must not be zero.
            val progress1 = 1f - (countdown.toFloat() / totalSeconds)

            CountdownUDS(
                text = StringLookup.lookup(102239),
                value = formattedTime1,
                progress = progress1,
                alignment = CountdownAlignment.LEFT,
            )
        }

        Spacer(Modifier.size(16.dp))

        // Example 2: Intent-based approach with CENTER alignment
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // This example is fixed: both strings and the 0.1f progress never change.
            CountdownUDS(
                text = StringLookup.lookup(102241),
                value = StringLookup.lookup(102242),
                progress = 0.1f,
                alignment = CountdownAlignment.CENTER,
            )
        }
    }

    // LaunchedEffect for countdown animation using delay
    val composableScope = rememberCoroutineScope()
    // The Unit key runs this effect once per entry into composition, so the countdown is not
    // restarted by recompositions caused by its own ticks.
    LaunchedEffect(Unit) {
        composableScope.launch {
            // The loop ends at zero, so the count never goes negative and progress never exceeds
            // 1f.
            while (countdown > 0) {
                delay(1000L)
                // Each decrement writes state, which recomposes the first example with a new time
                // and progress.
                countdown--
            }
        }
    }
}

@ExampleRB
@Composable
internal fun CountdownUDSExamplePreview() {
    AllThemesColumnUDS {
        CountdownUDSExample()
    }
}
