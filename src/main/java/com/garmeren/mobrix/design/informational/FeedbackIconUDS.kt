/*
 * Draws a circular feedback badge for the four FeedbackIconState cases: an outer tinted ring
 * around a solid inner circle that holds an icon. FeedbackIconUDS(state) gets colours and a
 * default drawable from getStateConfig and passes them to FeedbackIconUDSInternal. That function
 * shows either a Rive animation or a static Icon. When animated, two Animatables scale the outer
 * and inner circles in a staggered pop, and a captured RiveAnimationView is stopped and given the
 * state number and a dark-mode flag. Changing animationKey restarts both; the four named wrappers
 * only build the matching state.
 */
package com.garmeren.mobrix.design.informational

import android.content.res.Configuration.UI_MODE_NIGHT_YES
import androidx.annotation.DrawableRes
import androidx.annotation.StringRes
import androidx.compose.animation.core.Animatable
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import app.rive.runtime.kotlin.RiveAnimationView
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.animation.ComposableRiveAnimationView
import com.garmeren.mobrix.design.animation.EaseInOutUDS
import com.garmeren.mobrix.design.animation.EaseOutUDS
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifThen
import kotlinx.coroutines.delay
import ypncmcas.t

/**
 * The content description comes from the state itself. With animated false, a null icon falls back
 * to the state's drawable, so the static path always gets one. Passing a new animationKey replays
 * the pop and re-sends the Rive inputs.
 */
@Composable
fun FeedbackIconUDS(
    state: FeedbackIconState,
    modifier: Modifier = Modifier,
    animated: Boolean = LocalAnimations.current,
    animationKey: Int = 0,
    @DrawableRes icon: Int? = null
) {
    val config = getStateConfig(state)
    val resolvedIcon = icon ?: config.icon
    FeedbackIconUDSInternal(
        state.contentDescription,
        config.innerColor,
        config.outerColor,
        state,
        modifier = modifier,
        // When animated, only a custom icon replaces the Rive animation
        if (animated) icon else resolvedIcon,
        animated,
        animationKey
    )

}

/**
 * Maps each state to a default drawable, a solid inner colour and a surface outer colour from the
 * current theme. The when is exhaustive with no else branch, so adding a FeedbackIconState
 * subclass will not compile until it is handled here.
 */
@Composable
private fun getStateConfig(state: FeedbackIconState): StateConfig {
    return when (state) {
        is FeedbackIconState.Success -> StateConfig(
            icon = R.drawable.ui_ic_checkmark_outlined,
            innerColor = UnifiedDesignSystemTheme.colors.solidSuccess,
            outerColor = UnifiedDesignSystemTheme.colors.surfaceSuccess
        )

        is FeedbackIconState.Danger -> StateConfig(
            icon = R.drawable.ui_ic_close,
            innerColor = UnifiedDesignSystemTheme.colors.solidDanger,
            outerColor = UnifiedDesignSystemTheme.colors.surfaceDanger
        )

        is FeedbackIconState.Warning -> StateConfig(
            icon = R.drawable.ui_ic_warning_exclamation,
            innerColor = UnifiedDesignSystemTheme.colors.solidWarning,
            outerColor = UnifiedDesignSystemTheme.colors.surfaceWarning
        )

        is FeedbackIconState.Info -> StateConfig(
            icon = R.drawable.ui_ic_info_letter,
            innerColor = UnifiedDesignSystemTheme.colors.solidInfo,
            outerColor = UnifiedDesignSystemTheme.colors.surfaceInfo
        )
    }
}

/**
 * Static badge with caller-chosen colours and drawable, built with the same ring layout as the
 * animated version but with no scale or Rive. A null contentDescription leaves the icon
 * undescribed.
 */
@Composable
fun FeedbackIconUDS(
    @StringRes contentDescription: Int?,
    @DrawableRes icon: Int,
    innerColor: Color,
    outerColor: Color,
    modifier: Modifier = Modifier
) {

    val painter = painterResource(icon)

    // Each clip and background pair adds one layer. After padding_2_0, the outer colour fills a
    // circle, and padding_2_5 becomes the visible outer ring. The inner colour then fills a
    // circle, and padding_3 is its margin around the padding_4-square icon. Modifier order
    // matters: a background placed before its clip would paint a square.
    Icon(
        painter = painter,
        contentDescription = contentDescription?.let { stringResource(it) },
        modifier = modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .clip(CircleShape)
            .background(outerColor)
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_5)
            .clip(CircleShape)
            .background(innerColor)
            .padding(UnifiedDesignSystemTheme.spaces.padding_3)
            .width(UnifiedDesignSystemTheme.spaces.padding_4)
            .height(UnifiedDesignSystemTheme.spaces.padding_4),
        tint = UnifiedDesignSystemTheme.colors.tintOnSolid
    )
}

@Composable
private fun FeedbackIconUDSInternal(
    @StringRes contentDescription: Int?,
    innerColor: Color,
    outerColor: Color,
    state: FeedbackIconState,
    modifier: Modifier,
    icon: Int?,
    drawBeforeCanvasReady: Boolean,
    animationKey: Int
) {
    // Holds the view handed back by ComposableRiveAnimationView's onInit, so the effect below can
    // set its state-machine inputs.
    var viewInternal by remember { mutableStateOf<RiveAnimationView?>(null) }
    // Both scales start at 0, so with animation on, the circles begin collapsed and grow in.
    val scaleAnimatableInnerCircle = remember { Animatable(0f) }
    val scaleAnimatableOuterCircle = remember { Animatable(0f) }

    // Clears the captured view when this leaves composition, so the state no longer refers to it.
    DisposableEffect(Unit) {
        onDispose {
            viewInternal = null
        }
    }

    // Keyed on animationKey, so a new key cancels a running sequence and starts it again. The
    // outer circle goes to 0, overshoots to 1.1 over 200 ms, then settles at 1 over 300 ms: 500 ms
    // of tweens in all.
    LaunchedEffect(key1 = animationKey) {
        scaleAnimatableOuterCircle.animateTo(0f)
        scaleAnimatableOuterCircle.animateTo(0f)
        scaleAnimatableOuterCircle.animateTo(
            1.1f,
            animationSpec = tween(
                durationMillis = 200,
                easing = EaseInOutUDS.expressive
            )
        )
        scaleAnimatableOuterCircle.animateTo(
            1f,
            animationSpec = tween(
                durationMillis = 300,
                easing = EaseOutUDS.expressive
            )
        )
    }

    // Captured during composition so the coroutine below uses this composition's dark flag.
    val dark = UnifiedDesignSystemTheme.colors.isDark
    // Runs alongside the outer-circle effect under the same key. It changes the Rive view only if
    // one was captured before the effect started. The 50 ms delay makes the inner pop start after
    // the outer one.
    LaunchedEffect(key1 = animationKey) {
        viewInternal?.apply {
            stop()
            // Encodes the state as a float for the number input; for example, Danger sends 3f and
            // Info sends 4f.
            val newStateInt = when (state) {
                is FeedbackIconState.Success -> 1f
                is FeedbackIconState.Warning -> 2f
                is FeedbackIconState.Danger -> 3f
                is FeedbackIconState.Info -> 4f
            }

            // Both inputs go to the same state machine: the number input gets the state code and
            // the boolean input gets the theme's dark flag.
            val stateMachineName = t.a(43781)
            setNumberState(stateMachineName, t.a(43782), newStateInt)
            setBooleanState(stateMachineName, t.a(43783), dark)
        }
        delay(50)
        scaleAnimatableInnerCircle.animateTo(0f)
        scaleAnimatableInnerCircle.animateTo(0f)
        scaleAnimatableInnerCircle.animateTo(
            1.1f,
            animationSpec = tween(
                durationMillis = 200,
                easing = EaseInOutUDS.expressive
            )
        )
        scaleAnimatableInnerCircle.animateTo(
            1f,
            animationSpec = tween(
                durationMillis = 300,
                easing = EaseOutUDS.expressive
            )
        )
    }

    // The outer scale comes before clip and background, so the whole ring, fill included, grows
    // and shrinks about its centre.
    Box(
        modifier = modifier
            .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
            .ifThen(drawBeforeCanvasReady) {
                Modifier.scale(scale = scaleAnimatableOuterCircle.value)
            }
            .clip(CircleShape)
            .background(outerColor),

        contentAlignment = Alignment.TopStart,
    ) {
        // Resolved here because stringResource is composable and cannot be called inside the
        // semantics block.
        val contentDescriptionText = contentDescription?.let { stringResource(it) }
        Box(
            modifier = Modifier
                .ifThen(contentDescriptionText != null) {
                    // mergeDescendants is false and the child Icon passes a null description, so
                    // this inner Box is the only node carrying the text.
                    Modifier.semantics(mergeDescendants = false) {
                        this.contentDescription = contentDescriptionText!!
                    }
                }
                .ifThen(drawBeforeCanvasReady) {
                    // Scale sits before the inner padding, so the ring gap and the inner fill grow
                    // together, driven by the delayed inner Animatable.
                    Modifier.scale(scale = scaleAnimatableInnerCircle.value)
                }
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_5)
                .clip(CircleShape)
                .background(innerColor)
                .padding(UnifiedDesignSystemTheme.spaces.padding_3),

            contentAlignment = Alignment.Center,
        ) {
            // Rive is used only when animated with no custom icon; onInit stores the view in
            // viewInternal for the effect above.
            if (icon == null && drawBeforeCanvasReady) {
                ComposableRiveAnimationView(
                    UnifiedDesignSystemTheme.animations.feedbackIconAnimation,
                    modifier = Modifier
                        .width(UnifiedDesignSystemTheme.spaces.padding_4)
                        .height(UnifiedDesignSystemTheme.spaces.padding_4),
                    onInit = { viewInternal = this },
                )
            } else {
                // Reached in two cases: not animated, where icon holds the state's default
                // drawable, or animated with a custom icon. The !! relies on FeedbackIconUDS
                // passing a non-null icon in both cases.
                Icon(
                    painter = painterResource(icon!!),
                    contentDescription = null,
                    modifier = Modifier
                        .ifThen(drawBeforeCanvasReady) {
                            // An animated custom icon also takes the inner scale, on top of the
                            // scale of its parent Box.
                            Modifier.scale(scale = scaleAnimatableInnerCircle.value)
                        }
                        .width(UnifiedDesignSystemTheme.spaces.padding_4)
                        .height(UnifiedDesignSystemTheme.spaces.padding_4),
                    tint = UnifiedDesignSystemTheme.colors.tintOnSolid
                )
            }
        }
    }
}

/**
 * Builds a Success state carrying the description. animationKey stays at 0, so the animation runs
 * only when the badge first enters composition.
 */
@Composable
fun FeedbackIconSuccess(
    modifier: Modifier = Modifier,
    @StringRes contentDescription: Int? = null,
    animated: Boolean = LocalAnimations.current,
    @DrawableRes icon: Int? = null,
) {
    FeedbackIconUDS(
        FeedbackIconState.Success(contentDescription),
        modifier = modifier,
        animated = animated,
        icon = icon
    )
}

/**
 * Same as FeedbackIconSuccess but with a Warning state, so the state code sent to Rive is 2f.
 */
@Composable
fun FeedbackIconWarning(
    modifier: Modifier = Modifier,
    @StringRes contentDescription: Int? = null,
    animated: Boolean = LocalAnimations.current,
    @DrawableRes icon: Int? = null,
) {
    FeedbackIconUDS(
        FeedbackIconState.Warning(contentDescription),
        modifier = modifier,
        animated = animated,
        icon = icon
    )
}

/**
 * Same pattern with an Info state, giving state code 4f and the info letter drawable by default.
 */
@Composable
fun FeedbackIconInfo(
    modifier: Modifier = Modifier,
    @StringRes contentDescription: Int? = null,
    animated: Boolean = LocalAnimations.current,
    @DrawableRes icon: Int? = null,
) {
    FeedbackIconUDS(
        FeedbackIconState.Info(contentDescription),
        modifier = modifier,
        animated = animated,
        icon = icon
    )
}

/**
 * Same pattern with a Danger state, giving state code 3f and the close drawable by default.
 */
@Composable
fun FeedbackIconDanger(
    modifier: Modifier = Modifier,
    @StringRes contentDescription: Int? = null,
    animated: Boolean = LocalAnimations.current,
    @DrawableRes icon: Int? = null,
) {
    FeedbackIconUDS(
        FeedbackIconState.Danger(contentDescription),
        modifier = modifier,
        animated = animated,
        icon = icon
    )
}

/**
 * Preview which is showing all colours (between UDS light and dark, brand light and dark and expressive)
 */
@Preview(name = "Light Mode", group = "All Themes")
@Preview(name = "Dark Mode", group = "All Themes", uiMode = UI_MODE_NIGHT_YES)
@Preview(name = "Brand Light Mode", group = "All Themes")
@Preview(name = "Brand Dark Mode", group = "All Themes", uiMode = UI_MODE_NIGHT_YES)
@Preview(name = "Expressive Light Mode", group = "All Themes")
@Preview(name = "Expressive Dark Mode", group = "All Themes", uiMode = UI_MODE_NIGHT_YES)
@Preview(fontScale = 2.0f, name = "Expressive Dark Mode + Font scale", group = "All Themes", uiMode = UI_MODE_NIGHT_YES)
@Preview(fontScale = 2.0f, name = "Expressive Dark Mode", group = "All Themes", uiMode = UI_MODE_NIGHT_YES)
@Preview(fontScale = 2.0f, name = "Expressive Light Mode", group = "All Themes")
@Composable
internal fun FeedbackIconPreview() {
    AllThemesColumnUDS {
        FeedbackIconUDSExample()
    }
}

/**
 * Each call passes animated = false, so every state renders as a static Icon with its default
 * drawable, and no Rive view is created.
 */
@Composable
private fun FeedbackIconUDSExample() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        FeedbackIconUDS(
            state = FeedbackIconState.Success(),
            animated = false
        )
        FeedbackIconUDS(
            state = FeedbackIconState.Warning(),
            animated = false
        )
        FeedbackIconUDS(
            state = FeedbackIconState.Info(),
            animated = false
        )
        FeedbackIconUDS(
            state = FeedbackIconState.Danger(),
            animated = false
        )
    }
}
