/*
 * Renders a swipe-to-confirm control: a knob dragged horizontally across a rounded track, its
 * position held by an anchored draggable state with a Default anchor at 0 and a Swiped anchor at
 * the far end of the track. SwiperUDS forwards to SwiperInternal, which derives two flags from the
 * state's current fraction (reached the threshold, fully swiped) and uses them to fire haptic
 * feedback and onSwiped from effects. It also re-registers the anchors after every composition.
 * SwiperBox draws the track and shows either a spinner or the content. SwipeContent and SetText
 * choose the label and fade its color with progress, while KnobComposable moves the knob by the
 * drag offset and shows a Rive animation or a crossfaded icon.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.animation.Crossfade
import androidx.compose.foundation.background
import androidx.compose.foundation.gestures.DraggableAnchors
import androidx.compose.foundation.gestures.Orientation
import androidx.compose.foundation.gestures.anchoredDraggable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.semantics.disabled
import androidx.compose.ui.semantics.onClick
import androidx.compose.ui.semantics.role
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.Constraints
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.unit.dp
import app.rive.runtime.kotlin.RiveAnimationView
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.animation.ComposableRiveAnimationView
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import strings.StringLookup
import kotlin.math.roundToInt

/**
 * Fraction of the track at which the swipe counts as reached: the label switches to reachedText,
 * colors turn to success and haptic feedback fires.
 */
const val SUCCESS_PERCENT = 0.7f

private const val KNOB_ALPHA_DISABLED = 0.3f
/**
 * Alpha the label settles at once the drag passes the point where fading stops.
 */
private const val ALPHA_SWIPING = 0.6f
/**
 * Fraction where the label fade ends; also reused as the alpha of the text color when status is
 * not Default.
 */
private const val PERCENT_ALPHA_CHANGE = 0.5f
/**
 * Milliseconds to wait after a full swipe before firing the Rive trigger.
 */
private const val RIVE_FIRE_STATE_DELAY = 200L

/**
 * Resolved once when the file is loaded and used as the state machine name for every Rive input
 * call below.
 */
private val RIVE_STATE_MACHINE_NAME = StringLookup.lookup(47147)

/**
 * A composable that implements a swipeable UI component.
 *
 * The swipe component consists of an icon button that can be dragged from left to right.
 *
 * @param defaultText Text that will be visible while the success threshold is not reached
 * @param reachedText Text that will be visible once user has reached the success threshold
 * @param helperText Optional text shown below the main text while the success threshold is not
 *    reached. If set, the main text is limited to a single line
 * @param reachedHelperText Optional text shown below the main text once user has reached the
 *    success threshold
 * @param status The current [SwiperStatus] of the widget
 * @param useRive Whether Rive animation should be used. If disabled, default vector assets are
 *    used instead
 * @param onSwiped Action to execute upon swiped completely or accessibility click
 */
@Composable
fun SwiperUDS(
    defaultText: String,
    reachedText: String,
    modifier: Modifier = Modifier,
    helperText: String? = null,
    reachedHelperText: String? = null,
    status: SwiperStatus = SwiperStatus.Default,
    state: SwiperStateUDS = rememberSwiperStateUDS(SwiperState.Default),
    useRive: Boolean = LocalAnimations.current,
    testTags: SwiperUDSTestTags = SwiperUDSTestTags(),
    onSwiped: () -> Unit,
) = SwiperInternal(
    state,
    onSwiped,
    modifier,
    status,
    testTags,
    defaultText,
    reachedText,
    helperText,
    reachedHelperText,
    useRive,
)

@Composable
private fun SwiperInternal(
    state: SwiperStateUDS,
    onSwiped: () -> Unit,
    modifier: Modifier,
    status: SwiperStatus,
    testTags: SwiperUDSTestTags,
    defaultText: String,
    reachedText: String,
    helperText: String?,
    reachedHelperText: String?,
    useRive: Boolean,
) {
    val knobPadding = UnifiedDesignSystemTheme.spaces.padding_0_5
    val haptic = LocalHapticFeedback.current
    // Keyed on state so a new state object rebuilds it; derivedStateOf makes readers recompose
    // only when the boolean flips, not on every pixel of drag.
    val reachedSuccessPercent by remember(state) {
        derivedStateOf { state.currentFraction >= SUCCESS_PERCENT }
    }

    val isSwiped by remember(state) {
        // True only when currentFraction equals exactly 1, so a knob resting short of the end
        // anchor does not count as swiped.
        derivedStateOf { state.currentFraction == 1F }
    }

    // The isSwiped effect also runs on entering composition; if the state starts out Swiped, this
    // flag keeps that first run from calling onSwiped without any user action.
    val isFirstStart = remember(state) { mutableStateOf(true) }
    // Invoke onSwiped once swiped, but not on the first run
    LaunchedEffect(isSwiped) {
        if (isSwiped && !isFirstStart.value) {
            onSwiped()
        }
        // Cleared after every run, so only the initial run is suppressed and later transitions to
        // swiped do call onSwiped.
        isFirstStart.value = false
    }

    // Send haptic feedback once the success threshold is reached, unless already swiped
    LaunchedEffect(reachedSuccessPercent) {
        // The effect reruns on every flip of the flag in both directions, but it only vibrates on
        // the rising edge, and not when the swipe is already complete.
        if (!isSwiped && reachedSuccessPercent) {
            haptic.performHapticFeedback(HapticFeedbackType.LongPress)
        }
    }

    // Accessibility support
    val scope = rememberCoroutineScope()

    BoxWithConstraints(
        modifier = modifier
            .widthIn(max = 300.dp)
            .semantics(mergeDescendants = true) {
                role = Role.Button
                // Accessibility path: sets the state to Swiped without a drag, and the isSwiped
                // effect then calls onSwiped. Returning true reports the action as handled.
                onClick {
                    scope.launch { state.snapTo(SwiperState.Swiped) }
                    true
                }
                // Evaluated on each composition, so the node reports disabled once the state is
                // Swiped or the status is Disabled.
                if (state.currentValue == SwiperState.Swiped || status == SwiperStatus.Disabled) {
                    disabled()
                }
            },
    ) {
        val knobSize = UnifiedDesignSystemTheme.spaces.padding_5_5
        val density = LocalDensity.current
        val padding = knobPadding * 2 + knobSize
        // The knob's travel is the track width minus the knob and both paddings, floored at 0. For
        // example, a 300px track with a 44px knob and 4px padding gives an end anchor at 300 - 52
        // = 248px.
        val end = with(density) { (maxWidth.toPx() - padding.toPx()).coerceAtLeast(0f) }

        // SideEffect runs after every successful composition, so the Swiped anchor follows width
        // changes. Until it first runs, the anchor set is empty.
        SideEffect {
            state.anchoredDraggableState.updateAnchors(
                DraggableAnchors {
                    SwiperState.Default at 0f
                    SwiperState.Swiped at end
                },
            )
        }

        // constraints from BoxWithConstraints let SwiperBox give the track the same width that the
        // anchors were computed from.
        SwiperBox(
            status,
            constraints,
            state,
            reachedSuccessPercent,
            testTags,
            isSwiped,
        ) {
            // Each side is padded by a full knob plus its paddings, so the text stays clear of the
            // knob at either anchor.
            val containerModifier = Modifier
                .align(Alignment.Center)
                .padding(horizontal = knobSize + knobPadding * 2)

            // Loading and Disabled both map to false here, so the content treats them alike.
            SwipeContent(
                state,
                status == SwiperStatus.Default,
                defaultText,
                helperText,
                testTags,
                reachedText,
                reachedSuccessPercent,
                containerModifier,
                isSwiped,
                reachedHelperText,
            )
            // The handle's test tag changes once fully swiped, letting tests tell the two states
            // apart.
            SwiperKnob(
                status == SwiperStatus.Default,
                state,
                knobPadding,
                if (isSwiped) testTags.handleSwiped else testTags.handleSwipeable,
                knobSize,
                reachedSuccessPercent,
                useRive,
                isSwiped,
            )
        }
    }
}

/**
 * Track container. The drag modifier sits here, so drags anywhere on the track move the knob.
 * Dragging is enabled only while status is Default and the swipe is not complete, so a finished
 * swipe cannot be dragged back.
 */
@Composable
private fun SwiperBox(
    status: SwiperStatus,
    constraints: Constraints,
    state: SwiperStateUDS,
    reachedSuccessPercent: Boolean,
    testTags: SwiperUDSTestTags,
    isSwiped: Boolean,
    function: @Composable () -> Unit,
) {
    Box(
        modifier = Modifier
            .width(with(LocalDensity.current) { constraints.maxWidth.toDp() })
            .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0))
            .anchoredDraggable(
                state = state.anchoredDraggableState,
                orientation = Orientation.Horizontal,
                enabled = status == SwiperStatus.Default && !isSwiped,
            )
            .background(
                when (status) {
                    // Loading and Disabled get a faint disabled color whatever the progress.
                    SwiperStatus.Loading, SwiperStatus.Disabled -> UnifiedDesignSystemTheme.colors.stateDisabled.copy(
                        alpha = 0.2f,
                    )

                    else -> if (!reachedSuccessPercent && !isSwiped) {
                        UnifiedDesignSystemTheme.colors.surfaceAccent
                    } else {
                        UnifiedDesignSystemTheme.colors.surfaceSuccess
                    }
                },
            )
            .testTag(testTags.container),
        contentAlignment = Alignment.TopStart,
    ) {
        // While Loading, the spinner replaces the content and the knob entirely, so neither is
        // composed.
        if (status == SwiperStatus.Loading) {
            SpinnerUDS(
                Modifier
                    .testTag(testTags.spinner)
                    .align(Alignment.Center)
                    .padding(
                        vertical = UnifiedDesignSystemTheme.spaces.padding_2_0,
                    ),
            )
        } else {
            function()
        }
    }
}

/**
 * Pass-through that reorders its arguments for KnobComposable.
 */
@Composable
private fun SwiperKnob(
    isDefaultStatus: Boolean,
    state: SwiperStateUDS,
    knobPadding: Dp,
    handleTag: String,
    knobSize: Dp,
    reachedSuccessPercent: Boolean,
    useRive: Boolean,
    isSwiped: Boolean,
) {
    KnobComposable(
        state,
        knobPadding,
        isDefaultStatus,
        handleTag,
        knobSize,
        reachedSuccessPercent,
        useRive,
        isSwiped,
    )
}

@Composable
private fun KnobComposable(
    state: SwiperStateUDS,
    knobPadding: Dp,
    isDefaultStatus: Boolean,
    handleTag: String,
    knobSize: Dp,
    reachedSuccessPercent: Boolean,
    useRive: Boolean,
    isSwiped: Boolean,
) {
    Box(
        modifier = Modifier
            .offset {
                // The offset lambda runs during layout, so dragging moves the knob without
                // recomposing. The anchor check covers the first frame, before SideEffect
                // registers anchors, by using 0 instead of calling requireOffset.
                val offset = if (state.anchoredDraggableState.anchors.size > 0) {
                    state.anchoredDraggableState.requireOffset()
                } else {
                    0f
                }
                IntOffset(offset.roundToInt(), 0)
            }
            .padding(knobPadding)
            .size(knobSize)
            .clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5))
            .background(
                if (!isDefaultStatus) {
                    UnifiedDesignSystemTheme.colors.tintOnAccent.copy(alpha = KNOB_ALPHA_DISABLED)
                } else if (!reachedSuccessPercent && !isSwiped) {
                    UnifiedDesignSystemTheme.colors.tintOnAccent
                } else {
                    UnifiedDesignSystemTheme.colors.solidSuccess
                },
            )
            .testTag(handleTag),
        contentAlignment = Alignment.Center,
    ) {
        if (useRive) {
            // Any fraction above 0 counts as swiping, so the Rive input turns on as soon as the
            // knob leaves the start.
            KnobRiveAnimation(state.currentFraction > 0.0f, reachedSuccessPercent, isSwiped, isDefaultStatus)
        } else {
            KnobIconAnimation(reachedSuccessPercent, isSwiped, isDefaultStatus)
        }
    }
}

/**
 * The view is captured by the update lambda of ComposableRiveAnimationView. The effect reruns
 * whenever any of the four flags changes, and does nothing while no view has been captured.
 */
@Composable
@Suppress("CyclomaticComplexMethod")
private fun KnobRiveAnimation(
    isSwiping: Boolean,
    reachedSuccessPercent: Boolean,
    isSwiped: Boolean,
    isDefaultStatus: Boolean,
) {
    var swiperView: RiveAnimationView? = null
    val swiperAnimation = UnifiedDesignSystemTheme.animations.swiperAnimation

    LaunchedEffect(isSwiping, reachedSuccessPercent, isSwiped, isDefaultStatus) {
        val swiperAnimationViewModel = swiperView
        swiperAnimationViewModel?.apply {
            // The resource is set again on every run, before both boolean inputs are written.
            setRiveResource(swiperAnimation, stateMachineName = StringLookup.lookup(47149))
            // First input: on once dragging has started, the swipe is complete, or status is not
            // Default.
            setBooleanState(
                RIVE_STATE_MACHINE_NAME,
                StringLookup.lookup(47150),
                isSwiping || isSwiped || !isDefaultStatus,
            )
            // Second input: on once the threshold is reached, the swipe is complete, or status is
            // not Default.
            setBooleanState(
                RIVE_STATE_MACHINE_NAME,
                StringLookup.lookup(47151),
                reachedSuccessPercent || isSwiped || !isDefaultStatus,
            )
            // The trigger fires only for a full swipe, after the delay. If a flag changes during
            // the delay, LaunchedEffect cancels this run, so the trigger is not fired.
            if (isSwiped) {
                delay(RIVE_FIRE_STATE_DELAY)
                fireState(RIVE_STATE_MACHINE_NAME, StringLookup.lookup(47152))
            }
        }
    }

    ComposableRiveAnimationView(
        resId = swiperAnimation,
        modifier = Modifier.alpha(if (isDefaultStatus) 1.0f else KNOB_ALPHA_DISABLED),
        stateMachineName = StringLookup.lookup(77749),
    ) {
        // Stores the view so the effect above can drive its inputs.
        swiperView = this
    }
}

@Composable
private fun KnobIconAnimation(
    reachedSuccessPercent: Boolean,
    isSwiped: Boolean,
    isDefaultStatus: Boolean,
) {
    // Crossfade is keyed on the drawable id, so it animates only when isSwiped changes the icon.
    val targetState = if (isSwiped) R.drawable.ui_ic_swiper_swiped else R.drawable.ui_ic_swiper_swiping

    Crossfade(targetState = targetState, label = StringLookup.lookup(77744)) {
        Icon(
            modifier = Modifier.alpha(if (isDefaultStatus) 1.0f else KNOB_ALPHA_DISABLED),
            painter = painterResource(id = it),
            contentDescription = null,
            tint = if (!isDefaultStatus || isSwiped || reachedSuccessPercent) {
                UnifiedDesignSystemTheme.colors.tintOnSolidAccentInvert
            } else {
                UnifiedDesignSystemTheme.colors.surfaceAccent
            },
        )
    }
}

@Composable
@Suppress("LongParameterList")
private fun SwipeContent(
    state: SwiperStateUDS,
    isDefaultStatus: Boolean,
    defaultText: String,
    helperText: String?,
    testTags: SwiperUDSTestTags,
    reachedText: String,
    reachedSuccessPercent: Boolean,
    modifier: Modifier,
    isSwiped: Boolean,
    reachedHelperText: String?,
) {
    val isLessThanHalfProgress by remember(state.currentFraction) {
        derivedStateOf { state.currentFraction < PERCENT_ALPHA_CHANGE }
    }

    // Base color from the anchored value. currentValue can already be Swiped while isSwiped is
    // still false, and then the accent tint is kept.
    var color = when (state.currentValue) {
        SwiperState.Default -> UnifiedDesignSystemTheme.colors.tintOnAccent
        SwiperState.Swiped -> {
            if (isSwiped) {
                UnifiedDesignSystemTheme.colors.tintOnSuccess
            } else {
                UnifiedDesignSystemTheme.colors.tintOnAccent
            }
        }
    }
    // Order matters: a non-Default status wins, then a finished swipe keeps the base color, then
    // the fade below half, then the success tint, then the plateau alpha.
    color = when {
        !isDefaultStatus -> UnifiedDesignSystemTheme.colors.tintPrimary.copy(alpha = PERCENT_ALPHA_CHANGE)
        isSwiped -> color
        isLessThanHalfProgress -> {
            val percent = state.currentFraction
            // Alpha falls linearly from 1 at fraction 0 to 0.6 at 0.5, since 1 - f * 0.4 / 0.5 = 1
            // - 0.8f. For example, at f = 0.25 the alpha is 0.8, and at 0.5 it meets ALPHA_SWIPING
            // with no jump.
            color.copy(
                alpha = 1 -
                    percent * (1 - ALPHA_SWIPING) / PERCENT_ALPHA_CHANGE,
            )
        }

        // Because the threshold 0.7 is above 0.5, this branch covers fractions from 0.7 up to just
        // below 1.
        reachedSuccessPercent -> UnifiedDesignSystemTheme.colors.tintOnSuccess.copy(alpha = ALPHA_SWIPING)
        else -> color.copy(alpha = ALPHA_SWIPING)
    }
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SetText(
            reachedSuccessPercent,
            reachedText,
            defaultText,
            color,
            helperText,
            testTags,
            reachedHelperText,
        )
    }
}

@Composable
@Suppress("LongParameterList")
private fun SetText(
    reachedSuccessPercent: Boolean,
    reachedText: String,
    defaultText: String,
    color: Color,
    helperText: String?,
    testTags: SwiperUDSTestTags,
    reachedHelperText: String?,
) {
    // The label switches at the threshold, so it flips back if the knob is released and returns
    // below 0.7.
    val label = when {
        reachedSuccessPercent -> reachedText
        else -> defaultText
    }
    Text(
        text = label,
        modifier = Modifier.testTag(testTags.label),
        color = color,
        style = UnifiedDesignSystemTheme.typography.button,
        textAlign = TextAlign.Center,
        maxLines = if (helperText != null) 1 else 2,
        overflow = TextOverflow.Ellipsis,
    )
    // The helper follows the same threshold choice. A null result adds no second Text, so a null
    // reachedHelperText hides the helper after the threshold even when helperText is set.
    when {
        reachedSuccessPercent -> reachedHelperText
        else -> helperText
    }?.let { text ->
        Text(
            text = text,
            modifier = Modifier.testTag(testTags.helperText),
            color = color,
            textAlign = TextAlign.Center,
            maxLines = 1,
            overflow = TextOverflow.Ellipsis,
            style = UnifiedDesignSystemTheme.typography.caption2,
        )
    }
}

@DefaultPreview
@Composable
fun SwiperUDSExamplePreview() {
    // Shows the example once per theme through AllThemesColumnUDS.
    AllThemesColumnUDS { SwiperUDSExample() }
}

@DefaultPreview
@Composable
fun SwiperUDSExample() {
    // Uses the default Default state and a no-op onSwiped, so completing the swipe only changes
    // visuals.
    SwiperUDS(
        defaultText = StringLookup.lookup(77808),
        reachedText = StringLookup.lookup(77809),
        onSwiped = {},
    )
}
