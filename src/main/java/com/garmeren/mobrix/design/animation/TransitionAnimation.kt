/*
 * Shows content through AnimatedVisibility with slide-and-fade defaults, and while visible runs a
 * timer that reports when the stay time has passed. The timer lives in a LaunchedEffect, so it
 * starts only when visible is true and is torn down when visible turns false.
 */
package com.garmeren.mobrix.design.animation

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInVertically
import androidx.compose.animation.slideOutVertically
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.ui.Modifier
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

@Composable
fun TransitionAnimation(
    key: Any, modifier: Modifier = Modifier,
    enter: EnterTransition = slideInVertically() + fadeIn(),
    exit: ExitTransition = slideOutVertically() + fadeOut(),
    visible: Boolean = false,
    visibleStayTime: Long = 5000,
    onFinished: (() -> Unit)? = null,
    content: @Composable AnimatedVisibilityScope.() -> Unit,
) {

    // Keeps the newest onFinished so a running timer calls it without restarting when callers pass
    // a fresh lambda on each recomposition.
    val onFinishedState = rememberUpdatedState(onFinished)

    AnimatedVisibility(
        visible,
        modifier = modifier,
        enter = enter, exit = exit,
        content = content
    )

    if(visible) {
        // While visible, calls the latest onFinished once visibleStayTime has passed.
        val onFinishedChanged = remember<suspend CoroutineScope.() -> Unit>(visibleStayTime, onFinishedState) {
            {
                // Runs as a child of the effect's scope, so cancelling the effect also cancels
                // this delay.
                launch {
                    delay(visibleStayTime)
                    onFinishedState.value?.invoke()
                }
            }
        }

        // A new key restarts the full wait. For example, with 5000 ms and a key change at 3000 ms,
        // the callback fires at 8000 ms. Hiding removes the effect, and onFinished is skipped.
        LaunchedEffect(key, onFinishedChanged)
    }
}
