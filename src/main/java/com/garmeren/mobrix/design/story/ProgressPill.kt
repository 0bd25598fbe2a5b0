/*
 * Draws one story progress bar that fills over durationMs while active and visible, pauses while
 * pressed, and calls onFinished once full. A coroutine raises a remembered value in fixed steps,
 * and an animated copy of that value feeds the indicator. The completed and hidden states override
 * the value that is drawn.
 */
package com.garmeren.mobrix.design.story

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.LinearProgressIndicator
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.delay

private const val STEPS = 0

@Composable
internal fun ProgressPill(
    isActive: Boolean,
    isPressed: Boolean,
    isVisible: Boolean,
    isCompleted: Boolean,
    modifier: Modifier,
    durationMs: Int,
    isInverted: Boolean = false,
    onFinished: () -> Unit,
) {
    val targetActive = isActive && isVisible
    var progressInternal by remember { mutableFloatStateOf(0f) }

    // Hiding resets the stored progress during composition, so the pill restarts from zero when
    // shown again.
    if (!isVisible) {
        progressInternal = 0f
    }

    val progressAnimated = animateFloatAsState(progressInternal)

    // Progress is held outside the effect, so after a press ends the restarted coroutine resumes
    // from the last step rather than zero.
    LaunchedEffect(targetActive, isPressed) {
        if (!targetActive) return@LaunchedEffect

        // Fill the pill in 100 equal steps spread over the duration
        val stepMs = durationMs / 100
        // With 10_000 ms each step adds 0.01 every 100 ms; durations under 100 ms give a zero step
        // and no pause.
        val increment = 1f / 100

        while (progressInternal < 1f && !isPressed) {
            progressInternal += increment
            delay(stepMs.toLong())
        }

        if (progressInternal >= 1f) {
            onFinished()
        }
    }

    // Completed pills draw full and hidden ones empty immediately, skipping the animation lag.
    val progressValue = if (isCompleted) 1f else if (!isVisible) 0f else progressAnimated.value

    LinearProgressIndicator(
        progress = { progressValue },
        modifier = modifier
            .height(UnifiedDesignSystemTheme.spaces.padding_0_5)
            .clip(RoundedCornerShape(2.dp)),
        color = if (isInverted) UnifiedDesignSystemTheme.colors.surfaceLight else UnifiedDesignSystemTheme.colors.surfaceInverted,
        trackColor = if (isInverted) UnifiedDesignSystemTheme.colors.surfaceLight.copy(alpha = 0.15f) else UnifiedDesignSystemTheme.colors.borderEmphasisPrimary,
        strokeCap = StrokeCap.Butt,
        gapSize = 0.dp,
        drawStopIndicator = {},
    )
}
