package com.garmeren.mobrix.design.animation

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import kotlinx.coroutines.delay
import kotlin.math.abs

/**
 * A composable function that creates a visibility animation identified by a unique key, along with content.
 * After the stay duration the visibility of the content is toggled with an animation, based on an internal state.
 *
 * @param uniqueAnimationKey A unique identifier for the animation.
 * @param modifier Modifier to be applied to the layout.
 * @param visible Initial visibility state of the content, default is `true`.
 * @param visibilityChangeDuration Duration in milliseconds for the visibility state change animation, default is 300ms.
 * @param stayDuration Duration in milliseconds the content stays in its initial visibility state, default is 5000ms.
 * @param onAnimationEnd Callback invoked with the animation key when the animation ends, default is an empty function.
 * @param content Composable content to be animated.
 *
 */
@Composable
fun VisibilityAnimation(
    uniqueAnimationKey: String,
    modifier: Modifier = Modifier,
    visible: Boolean = true,
    visibilityChangeDuration: Int = 300,
    stayDuration: Long = 5000L,
    onAnimationEnd: (animationKey: String) -> Unit = { },
    content: @Composable BoxScope.() -> Unit
) {
    // Remembered without keys, so later changes to visible do not reset the starting alpha.
    val alphaDirection = remember { mutableFloatStateOf(if (visible) 1.0f else 0.0f) }
    val alphaState = animateFloatAsState(
        targetValue = alphaDirection.floatValue,
        animationSpec = tween(visibilityChangeDuration)
    )
    Box(Modifier.alpha(alphaState.value).then(modifier)) {
        content()
    }
    // Keyed only on uniqueAnimationKey: recompositions with the same key keep the running timer,
    // while a new key restarts the whole sequence.
    LaunchedEffect(uniqueAnimationKey) {
        // With defaults the toggle happens after 5000 + 300 = 5300 ms.
        delay(stayDuration + visibilityChangeDuration)
        // Flips the target between 1 and 0 (1 becomes 0, 0 becomes 1), so content shown at start
        // fades out and hidden content fades in.
        alphaDirection.floatValue = abs(1.0f - alphaDirection.floatValue)
        // Waits for the tween to finish so onAnimationEnd runs only after the fade completes.
        delay(visibilityChangeDuration.toLong())
        onAnimationEnd(uniqueAnimationKey)
    }
}
