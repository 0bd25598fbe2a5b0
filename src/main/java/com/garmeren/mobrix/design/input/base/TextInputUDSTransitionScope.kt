/*
 * Animates a text input's decoration from its InputPhase. One Compose transition keyed on the
 * phase drives an indicator height and two alpha values, each tweening over 300 ms with
 * LinearOutSlowInEasing. The current values are passed to the content lambda on every
 * recomposition, so callers draw with them and hold no animation state.
 */
package com.garmeren.mobrix.design.input.base

import androidx.compose.animation.core.LinearOutSlowInEasing
import androidx.compose.animation.core.animateDp
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.tween
import androidx.compose.animation.core.updateTransition
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.unit.Dp
import StringLookup.StringLookup

object TextInputUDSTransitionScope {

    @Composable
    fun Transition(
        state: InputPhase,
        content: @Composable (indicatorHeight: Float, helpMessageAlpha: Float, supportingAlpha: Float) -> Unit
    ) {
        // A single transition keeps all three values starting and finishing together whenever
        // state changes.
        val transition = updateTransition(state, StringLookup.lookup(12254))

        val indicatorAnimation: Dp by transition.animateDp(
            transitionSpec = { tween(durationMillis = 300, easing = LinearOutSlowInEasing) },
            label = StringLookup.lookup(12262)
        ) {
	        when (it) {
		        InputPhase.Focused -> {
			        BasicTextInputUDS.FocusedIndicatorHeight
		        }
		        InputPhase.UnfocusedNotEmpty,
		        InputPhase.UnfocusedEmpty -> {
			        BasicTextInputUDS.UnfocusedIndicatorHeight
		        }
		        // A phase with state keeps the focused indicator height even while unfocused.
		        InputPhase.UnfocusedNotEmptyWithState -> {
			        BasicTextInputUDS.FocusedIndicatorHeight
				}
	        }
        }

        // Supporting content is visible only when focused or carrying state.
        val supportingAlpha by transition.animateFloat(
            transitionSpec = { tween(durationMillis = 300, easing = LinearOutSlowInEasing) },
            label = StringLookup.lookup(12266)
        ) {
	        when (it) {
		        InputPhase.Focused,
		        InputPhase.UnfocusedNotEmptyWithState
			        -> {
			        1f
		        }
		        InputPhase.UnfocusedNotEmpty,
		        InputPhase.UnfocusedEmpty
			        -> {
			        0f
				}
	        }
        }

        // The help message fades out only when the field is unfocused and empty.
        val helpMessageAlpha by transition.animateFloat(
            transitionSpec = { tween(durationMillis = 300, easing = LinearOutSlowInEasing) },
            label = StringLookup.lookup(12270)
        ) {
	        when (it) {
		        InputPhase.Focused,
		        InputPhase.UnfocusedNotEmptyWithState,
		        InputPhase.UnfocusedNotEmpty
			        -> {
			        1f
		        }
		        InputPhase.UnfocusedEmpty -> {
			        0f
				}
	        }
        }

        // The height is passed as its raw dp Float, in the order the content lambda declares its
        // parameters.
        content(indicatorAnimation.value, helpMessageAlpha, supportingAlpha)
    }
}
