/*
 * Supplies two shared infinite animation specs for placeholder effects, each built lazily on first
 * access and then reused.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.animation.core.InfiniteRepeatableSpec
import androidx.compose.animation.core.RepeatMode
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.tween

public object PlaceholderDefaults {

    /**
     * Each pass waits 200 ms and then tweens over 600 ms; Reverse makes the value swing back and
     * forth instead of jumping back to its start.
     */
    public val fadeAnimationSpec: InfiniteRepeatableSpec<Float> by lazy {
        infiniteRepeatable(
            animation = tween(
                durationMillis = 600,
                delayMillis = 200,
            ),
            repeatMode = RepeatMode.Reverse,
        )
    }

    /**
     * Restart snaps back to the start after each pass, so one sweep takes 200 ms of delay plus
     * 1700 ms of motion, 1900 ms in all.
     */
    public val shimmerAnimationSpec: InfiniteRepeatableSpec<Float> by lazy {
        infiniteRepeatable(
            animation = tween(
                durationMillis = 1700,
                delayMillis = 200,
            ),
            repeatMode = RepeatMode.Restart,
        )
    }
}
