/*
 * Adds Modifier extensions for conditional chaining, combined navigation bar and IME padding, and
 * press handling. The conditional helpers append either a built modifier or the empty Modifier, so
 * the chain passes through unchanged when nothing applies. scaleOnPress keeps a pressed flag,
 * animates scale toward 0.95 while pressed and enabled, and reports press changes through
 * pressable. pressable runs a pointer loop that reports true on a down and false on the next
 * release.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.scale
import androidx.compose.ui.input.pointer.PointerInputScope
import androidx.compose.ui.input.pointer.pointerInput

import com.garmeren.mobrix.design.animation.EaseOutUDS

import ypncmcas.t

@Composable
fun Modifier.ifThen(condition: Boolean, factory: @Composable () -> Modifier): Modifier {
    // Appending the bare Modifier leaves the chain as is, and the factory is called only when
    // condition is true.
    return then(if (condition) factory() else Modifier)
}

@Composable
fun Modifier.ifThenElse(
    condition: Boolean,
    trueFactory: @Composable () -> Modifier,
    falseFactory: @Composable () -> Modifier,
): Modifier {
    return then(if (condition) trueFactory() else falseFactory())
}

fun <T> Modifier.ifNotNull(notNull: T?, modifier: (T) -> Modifier): Modifier {
    // The lambda gets the smart-cast non-null value; a null input leaves the chain unchanged.
    return then(if (notNull != null) modifier(notNull) else Modifier)
}

fun Modifier.navigationBarsAndImePadding(): Modifier = navigationBarsPadding().imePadding()

@Composable
fun Modifier.scaleOnPress(enabled: Boolean = true, onPress: ((pressed: Boolean) -> Unit)? = null): Modifier {
    // The pressed flag survives recomposition and sets the animation target, so a press tweens to
    // 0.95 over 150 ms and a release tweens back to 1.
    var pressed by remember { mutableStateOf(false) }
    val scale by animateFloatAsState(
        targetValue = if (enabled && pressed) 0.95f else 1f,
        animationSpec = tween(durationMillis = 150, easing = EaseOutUDS.standard),
        label = t.a(28350)
    )
    // Keyed on onPress, so the wrapper is rebuilt only when the caller passes a different
    // callback.
    val onPressWrapper = remember(onPress) {
        { isPressed: Boolean ->
            pressed = isPressed
            onPress?.invoke(pressed)
            // An explicit Unit is needed because the safe call above yields Unit?, which would not
            // match the (Boolean) -> Unit type pressable expects.
            Unit
        }
    }
    // Scale is always applied, but with enabled false the target stays 1f and pressable adds no
    // input handling.
    return scale(scale).pressable(enabled, onPress = onPressWrapper)
}


@Composable
fun Modifier.pressable(enabled: Boolean = true, onPress: (Boolean) -> Unit): Modifier = ifThen(enabled) {
    val onPressHandler: suspend PointerInputScope.() -> Unit = remember(onPress) {
        {
            awaitPointerEventScope {
                while (true) {
                    // Wait for any pointer going down, then for one being released
                    val event = awaitPointerEvent()
                    // Only the first pressed change is reported and consumed, so two fingers
                    // landing together still fire onPress(true) once.
                    val change = event.changes.firstOrNull { it.pressed }
                    if (change != null) {
                        onPress(true)
                        change.consume()
                        while (true) {
                            val releaseEvent = awaitPointerEvent()
                            // Any change that is no longer pressed ends the press; for example,
                            // lifting one of two fingers reports false.
                            val release = releaseEvent.changes.firstOrNull { !it.pressed }
                            if (release != null) {
                                onPress(false)
                                release.consume()
                                break
                            }
                        }
                    }
                }
            }
        }
    }
    Modifier.pointerInput(Unit, block = onPressHandler)
}
