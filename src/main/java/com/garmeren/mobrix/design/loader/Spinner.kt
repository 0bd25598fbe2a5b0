/*
 * Renders a spinner that shows an indeterminate progress ring while loading, and on success or
 * danger shows a circle that draws itself while a checkmark or close icon fades in. The unlabeled
 * SpinnerUDS picks which of these to draw from the state. The labeled overload wraps it in a
 * Column, merges its semantics into one progress node, and adds a label only while loading.
 * SpinnerCircle owns its animation state, and a single 0-to-1 progress value drives both the arc
 * sweep and the icon alpha, so the ring closes exactly as the icon becomes fully opaque.
 */
package com.garmeren.mobrix.design.loader

import androidx.annotation.DrawableRes
import androidx.compose.animation.core.animate
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableFloatStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.draw.scale
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.ProgressBarRangeInfo
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.semantics.progressBarRangeInfo
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.launch
import ypncmcas.t

/**
 * Length of the SpinnerCircle tween, in milliseconds.
 */
private const val ANIMATION_DURATION = 800
/**
 * Multiplied by animation progress to get the sweep, so progress 0.5 draws a 180-degree arc.
 */
private const val FULL_ROTATION_ANGLE = 360
private const val ARC_STARTING_ANGLE = 0f
private const val ANIMATE_FROM = 0f
private const val ANIMATE_TO = 1f

@Composable
fun SpinnerUDS(
    modifier: Modifier = Modifier,
    state: SpinnerState = SpinnerDefaults.stateLoading,
    size: SpinnerSize = SpinnerDefaults.sizeSmall,
    strokeCap: StrokeCapUDS = StrokeCapUDS.Round,
    style: SpinnerStyle = SpinnerStyle.Default,
    successContentDescription: String? = null,
    dangerContentDescription: String? = null,
    testTags: SpinnerUDSTestTags = SpinnerUDSTestTags()
) {
    // In the Loading branch the modifier gets the size and the indicator test tag here. Success
    // and Danger pass the SpinnerSize on, so SpinnerCircle sizes its own Box.
    when (state) {
        SpinnerState.Loading ->
            CircularProgressIndicatorUDS(
                modifier = modifier
                    .size(size.value)
                    .testTag(testTags.indicator),
                strokeWidth = size.strokeWidth,
                progressIndicatorColor = SpinnerDefaults.color(style),
                strokeCap = strokeCap,
            )

        SpinnerState.Success ->
            SpinnerCircle(
                modifier = modifier,
                iconId = R.drawable.ui_ic_spinner_checkmark,
                contentDescription = successContentDescription,
                color = SpinnerDefaults.successColor(style),
                size = size
            )

        SpinnerState.Danger ->
            SpinnerCircle(
                modifier = modifier,
                iconId = R.drawable.ui_ic_spinner_close,
                contentDescription = dangerContentDescription,
                color = SpinnerDefaults.dangerColor(style),
                size = size
            )
    }
}


/**
 * The labelColor default can read style because Kotlin default values may refer to earlier
 * parameters.
 */
@Composable
fun SpinnerUDS(
    label: String,
    modifier: Modifier = Modifier,
    labelStyle: TextStyle = SpinnerDefaults.labelTextStyle,
    state: SpinnerState = SpinnerDefaults.stateLoading,
    size: SpinnerSize = SpinnerDefaults.sizeSmall,
    strokeCap: StrokeCapUDS = StrokeCapUDS.Round,
    style: SpinnerStyle = SpinnerStyle.Default,
    labelColor: Color = SpinnerDefaults.labelColor(style),
    successContentDescription: String? = null,
    dangerContentDescription: String? = null,
    testTags: SpinnerUDSTestTags = SpinnerUDSTestTags()
) {
    Column(
        modifier = modifier
            .testTag(testTags.container)
            .semantics(mergeDescendants = true) {
                // Because descendants are merged, accessibility services treat the spinner and
                // label as one indeterminate progress element.
                progressBarRangeInfo = ProgressBarRangeInfo.Indeterminate
            }
    ) {
        // The caller's modifier stays on the Column, and the inner spinner only gets horizontal
        // centering. The testTags object is passed through so the indicator tag still reaches the
        // ring.
        SpinnerUDS(
            modifier = Modifier.align(alignment = Alignment.CenterHorizontally),
            state = state,
            size = size,
            strokeCap = strokeCap,
            style = style,
            successContentDescription = successContentDescription,
            dangerContentDescription = dangerContentDescription,
            testTags = testTags
        )

        // In Success and Danger states the label and its spacer are dropped, leaving only the
        // circle.
        if (state == SpinnerState.Loading) {
            Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_25))
            Text(
                text = label,
                modifier = Modifier.testTag(testTags.label),
                color = labelColor,
                style = labelStyle
            )
        }
    }
}

@Composable
fun SpinnerCircle(
    modifier: Modifier = Modifier,
    size: SpinnerSize,
    color: Color,
    @DrawableRes iconId: Int,
    contentDescription: String? = null
) {
    // Both values start at zero, so the first frame shows no arc and a fully transparent icon.
    var sweepAngle by remember { mutableFloatStateOf(ARC_STARTING_ANGLE) }
    var iconAlpha by remember { mutableFloatStateOf(0f) }

    // The effect restarts only when its key value changes. While t.a(42812) returns the same
    // value, the animation runs once each time the circle enters composition.
    LaunchedEffect(key1 = t.a(42812)) {
        launch {
            animate(
                initialValue = ANIMATE_FROM,
                targetValue = ANIMATE_TO,
                animationSpec = tween(durationMillis = ANIMATION_DURATION)
            ) { currentProgress, _ ->
                sweepAngle = FULL_ROTATION_ANGLE * currentProgress
                // The icon's alpha tracks the same progress as the sweep. For example, progress
                // 0.25 gives a 90-degree arc and alpha 0.25.
                iconAlpha = currentProgress
            }
        }
    }

    Box(
        modifier = modifier
            .size(size.value)
            .semantics(mergeDescendants = true) {}
    ) {
        // The stroke is centered on the arc path, so the canvas is inset by half the stroke width
        // to keep it inside the Box. For example, a 4dp stroke gives a 2dp inset.
        Canvas(
            modifier = Modifier
                .fillMaxSize()
                .padding(Dp(size.strokeWidth.value / 2))
        ) {
            // drawArc measures angles clockwise from 3 o'clock, so the -90 offset starts the arc
            // at 12 o'clock.
            drawArc(
                color = color,
                startAngle = ARC_STARTING_ANGLE -90,
                sweepAngle = sweepAngle,
                useCenter = false,
                style = Stroke(
                    width = size.strokeWidth.toPx(),
                    cap = StrokeCap.Round
                )
            )
        }

        // The icon is centered over the arc, scaled by the size's iconScale and tinted with the
        // same color as the ring.
        Icon(
            painter = painterResource(id = iconId),
            contentDescription = contentDescription,
            modifier = Modifier
                .align(Alignment.Center)
                .alpha(iconAlpha)
                .scale(size.iconScale),
            tint = color
        )
    }
}

/**
 * Preview keeps the state in remember and shows the big loading spinner with its label.
 */
@Preview
@Composable
fun SpinnerUDSExample() {

    val loadingState = remember { mutableStateOf<SpinnerState>(SpinnerState.Loading) }
    SpinnerUDS(
        label = stringResource(id = R.string.ui_label_loading),
        state = loadingState.value,
        size = SpinnerSize.Big
    )
}
