package com.garmeren.mobrix.design.display

import StringLookup.StringLookup
import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.StartOffset
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.clip
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.stateDescription
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.times
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS

/**
 * Each dot's width and height, the row's minimum height, and the size of the placeholder box shown
 * for an empty dynamic input.
 */
private val DEFAULT_HEIGHT = 14.dp
/**
 * Fraction of one Loading cycle at which a dot is still resting at 0 before it starts rising.
 */
private const val ANIMATION_DOWN_PERCENT = 0.6
/**
 * Fraction of the cycle at which a dot reaches its peak of 1 before falling back to 0 at the end.
 */
private const val ANIMATION_HIGH_PERCENT = 0.8
private val ANIMATION_EASING_EASE_IN_OUT = CubicBezierEasing(0.42f, 0f, 0.58f, 1f)
/**
 * How far a dot rises at the animation peak: 14 dp plus 6 dp gives 20 dp, a little more than one
 * dot's height.
 */
private val ANIMATION_OFFSET_DP = DEFAULT_HEIGHT + 6.dp

const val DEFAULT_PIN_LENGTH = 6

/**
 * A component displaying dots in a row, disregarding the actual user input. Possible states are shown in [PasswordInputStateUDS].
 * If the [PasswordInputStateUDS.Enter] state is used, the number of already entered characters (filled circles) must be provided in order to match with the underlying Text(Field)
 *
 * @param uds the state to display
 * @param pinLength number of dots to display
 */
@Composable
fun PasswordInputUDS(uds: PasswordInputStateUDS, modifier: Modifier = Modifier, pinLength: Int = DEFAULT_PIN_LENGTH) =
    BasePasswordInput(uds, modifier, 0, pinLength, false)

/**
 * A special version of [PasswordInputUDS] showing a PIN-like input field with a dynamic number of centered dots.
 */
@Composable
fun PasswordInputDynamicUDS(length: Int, modifier: Modifier = Modifier, uds: PasswordInputStateUDS = PasswordInputStateUDS.Enter(length)) =
    BasePasswordInput(uds, modifier, length, 0, true)

/**
 * Builds a per-dot test tag by appending the dot's zero-based index to a fixed prefix, so tests
 * can address each dot.
 */
fun passwordInputUDSTestTag(dotIndex: Int) = "${StringLookup.lookup(69459)}$dotIndex"

@Composable
private fun BasePasswordInput(uds: PasswordInputStateUDS, modifier: Modifier, dynamicLength: Int, pinLength: Int, dynamic: Boolean) {
    val currentUds = uds
    // Exposed below as the semantics stateDescription, so accessibility services describe the
    // current state instead of individual dots.
    val contentDescription = uds.contentDescription()

    val modifierUsed = modifier
        .defaultMinSize(minHeight = DEFAULT_HEIGHT)
        .padding(UnifiedDesignSystemTheme.spaces.padding_3).semantics {
        stateDescription = contentDescription
    }

    val horizontalArrangement = when (dynamic) {
        true -> Arrangement.Center
        false -> Arrangement.Start
    }

    // Only one of the two lengths is used; each public entry point passes 0 for the length it does
    // not use.
    val count = when (dynamic) {
        true -> dynamicLength
        false -> pinLength
    }

    Row(modifier = modifierUsed, horizontalArrangement = horizontalArrangement, verticalAlignment = Alignment.Top) {
        // With a dynamic length of 0 no dots are drawn, so an empty dot-sized box keeps the row
        // from collapsing to just its padding.
        if (dynamic && dynamicLength == 0) {
            Box(modifier = Modifier.size(DEFAULT_HEIGHT))
        }
        repeat(count) {
            // Spacing goes only between dots, so n dots get n - 1 spacers.
            if (it > 0) {
                Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_2_0))
            }

            var modifierEach = Modifier.size(DEFAULT_HEIGHT)

            modifierEach = when (currentUds) {
                is PasswordInputStateUDS.Enter -> {
                    when {
                        // For example, with filledCharacters = 2 and 6 dots, indices 0 and 1 are
                        // filled and 2 to 5 are outlined; a filled count at or above the dot count
                        // fills every dot.
                        it < currentUds.filledCharacters -> modifierEach.background(UnifiedDesignSystemTheme.colors.surfaceInverted, CircleShape)
                        else -> modifierEach.border(width = 1.dp, color = UnifiedDesignSystemTheme.colors.borderRegularStrong, shape = CircleShape)
                    }
                }

                PasswordInputStateUDS.Error -> modifierEach.background(UnifiedDesignSystemTheme.colors.solidDanger, CircleShape)
                PasswordInputStateUDS.Success -> modifierEach.background(UnifiedDesignSystemTheme.colors.solidSuccess, CircleShape)
                // The offset is applied before the background, so the whole filled dot moves, and
                // each dot's index staggers its start time.
                PasswordInputStateUDS.Loading -> modifierEach.animateOffsetWithDelay(it, count).background(UnifiedDesignSystemTheme.colors.surfaceInverted, CircleShape)
            }

            // The test tag uses the same index as the loop, so tag i always matches the i-th dot.
            Box(modifier = modifierEach.clip(CircleShape).testTag(passwordInputUDSTestTag(it)))
        }
    }
}

/**
 * The code is composed, so each dot remembers its own infinite transition, keyed to its index and
 * the total dot count.
 */
private fun Modifier.animateOffsetWithDelay(currentItemCount: Int, totalChars: Int): Modifier = this.composed {
    val infiniteTransition = rememberInfiniteTransition()

    val specs = keyframes {
        // 200 ms per dot plus a fixed 240 ms
        val keyframesDuration = totalChars * 200 + 240
        durationMillis = keyframesDuration

        0f at 0 using ANIMATION_EASING_EASE_IN_OUT
        0f at (keyframesDuration * ANIMATION_DOWN_PERCENT).toInt() using ANIMATION_EASING_EASE_IN_OUT
        1f at (keyframesDuration * ANIMATION_HIGH_PERCENT).toInt() using ANIMATION_EASING_EASE_IN_OUT
        0f at keyframesDuration using ANIMATION_EASING_EASE_IN_OUT
    }

    // Each dot's start is delayed by 200 ms per index, so dot 3 begins 600 ms after dot 0 and the
    // rise travels along the row as a wave.
    val animationSpec = infiniteRepeatable(
        specs,
        initialStartOffset = StartOffset(currentItemCount * 200)
    )

    val offset = infiniteTransition.animateFloat(
        initialValue = 0f,
        targetValue = 1f,
        animationSpec = animationSpec,
        label = StringLookup.lookup(69456)
    )

    this.offset {
        // The value is read inside the offset lambda, so it is read during placement rather than
        // composition. The sign is negated so that a value of 1 moves the dot up by the full 20
        // dp.
        IntOffset(0, (-offset.value * ANIMATION_OFFSET_DP).roundToPx())
    }
}

@Preview
@Composable
fun PasswordInputUDSPreview() {
    AllThemesColumnUDS {
        PasswordInputUDSExample()
    }
}

@Preview
@Composable
fun PasswordInputUDSExample() {
    val text = remember { mutableStateOf(StringLookup.lookup(69449)) }

    // The number of filled dots follows the remembered text's length against the default six dots.
    PasswordInputUDS(PasswordInputStateUDS.Enter(text.value.length))
}

@Preview
@Composable
fun PasswordInputDynamicUDSExample() {
    val text = remember { mutableStateOf(StringLookup.lookup(69442)) }

    // The dynamic variant draws one centred dot per character, all filled, because its default
    // state is Enter with the same length.
    PasswordInputDynamicUDS(text.value.length)
}
