/*
 * Draws an indeterminate loading spinner: a full background ring with an arc on top whose head and
 * tail chase each other around it. Four values come from one shared infinite transition: a stepped
 * rotation counter, a linear base spin, and the arc's tail (start) and head (end) angles. The
 * Canvas draw lambda combines them into one start angle and one sweep. It then passes these to
 * drawShapes, which fits the ring and the arc inside the stroke width.
 */
package com.garmeren.mobrix.design.loader

import androidx.compose.animation.core.CubicBezierEasing
import androidx.compose.animation.core.InfiniteTransition
import androidx.compose.animation.core.LinearEasing
import androidx.compose.animation.core.VectorConverter
import androidx.compose.animation.core.animateFloat
import androidx.compose.animation.core.animateValue
import androidx.compose.animation.core.infiniteRepeatable
import androidx.compose.animation.core.keyframes
import androidx.compose.animation.core.rememberInfiniteTransition
import androidx.compose.animation.core.tween
import androidx.compose.foundation.Canvas
import androidx.compose.foundation.focusable
import androidx.compose.foundation.progressSemantics
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.geometry.Offset
import androidx.compose.ui.geometry.Size
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.StrokeCap
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.Stroke
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import kotlin.math.abs
import kotlin.math.max

import stringtable.StringLookup

private const val FIRST_CONTROL_POINT_X = 0.4f
private const val FIRST_CONTROL_POINT_Y = 0f
private const val SECOND_CONTROL_POINT_X = 0.2f
private const val SECOND_CONTROL_POINT_Y = 1f

private val CIRCULAR_INDICATOR_DIAMETER = 40.dp
private val CIRCULAR_EASING = CubicBezierEasing(
    FIRST_CONTROL_POINT_X,
    FIRST_CONTROL_POINT_Y,
    SECOND_CONTROL_POINT_X,
    SECOND_CONTROL_POINT_Y,
)
private const val ROTATIONS_PER_CYCLE = 5
/**
 * Each step lasts 1332 ms, so a full cycle of 5 steps takes 6660 ms.
 */
private const val ROTATION_DURATION = 1332 * ROTATIONS_PER_CYCLE

private const val FULL_ROTATION_DEGREES = 360f
private const val BASE_ROTATION_ANGLE = 286f
private const val JUMP_ROTATION_ANGLE = 290f
// Extra rotation added on every completed rotation step
private const val ROTATION_ANGLE_OFFSET = (BASE_ROTATION_ANGLE + JUMP_ROTATION_ANGLE) % FULL_ROTATION_DEGREES
// Arc starts at the top of the circle
private const val START_ANGLE_OFFSET = -90f

private const val MINIMAL_SWEEP_ANGLE = 0.1f
private const val HEAD_AND_TAIL_ANIMATION_DURATION = 666
private const val HEAD_AND_TAIL_DELAY_DURATION = HEAD_AND_TAIL_ANIMATION_DURATION

/**
 * UDS Circular progress indicator
 *
 * @param modifier modifier applied to the indicator
 * @param backgroundCircleColor color of the full background circle
 * @param progressIndicatorColor color of the animated arc
 * @param strokeWidth width of the circle and arc stroke
 * @param strokeCap cap used at the ends of the arc
 */
@Composable
fun CircularProgressIndicatorUDS(
    modifier: Modifier = Modifier,
    backgroundCircleColor: Color = UnifiedDesignSystemTheme.colors.borderEmphasisPrimary,
    progressIndicatorColor: Color = UnifiedDesignSystemTheme.colors.tintAction,
    strokeWidth: Dp = 4.dp,
    strokeCap: StrokeCapUDS = StrokeCapUDS.Round,
) {
    val localDensity = LocalDensity.current
    // The stroke width is converted from dp to pixels with the current screen density.
    val stroke = with(localDensity) {
        Stroke(
            width = strokeWidth.toPx(),
            cap = strokeCap.toMaterial(),
        )
    }

    // All four values come from one transition, so they advance on the same clock and stay in
    // phase.
    val infiniteAnimation = rememberInfiniteTransition()
    val currentRotation by animateCurrentRotation(infiniteAnimation)
    val baseRotation by animateBaseRotation(infiniteAnimation)
    val startAngle by animateStartAngle(infiniteAnimation)
    val endAngle by animateEndAngle(infiniteAnimation)

    // progressSemantics marks the canvas as indeterminate progress for accessibility, and the size
    // modifier fixes it at 40dp.
    Canvas(
        modifier
            .progressSemantics()
            .size(CIRCULAR_INDICATOR_DIAMETER)
            .focusable(),
        onDraw = {
            val currentRotationAngleOffset = (currentRotation * ROTATION_ANGLE_OFFSET) % FULL_ROTATION_DEGREES
            val sweepAngle = abs(endAngle - startAngle)
            val offset = currentRotationAngleOffset + START_ANGLE_OFFSET + baseRotation
            drawShapes(startAngle + offset, sweepAngle, backgroundCircleColor, progressIndicatorColor, stroke)
        },
    )
}

/**
 * Maps each design-system cap to the Compose StrokeCap of the same name.
 */
private fun StrokeCapUDS.toMaterial(): StrokeCap = when (this) {
    StrokeCapUDS.Butt -> StrokeCap.Butt
    StrokeCapUDS.Round -> StrokeCap.Round
    StrokeCapUDS.Square -> StrokeCap.Square
}

/**
 * The counter runs linearly from 0 to 5 over 6660 ms, so it moves through whole values about once
 * per 1332 ms period of the other animations.
 */
@Composable
private fun animateCurrentRotation(infiniteAnimation: InfiniteTransition) = infiniteAnimation.animateValue(
    initialValue = 0,
    targetValue = ROTATIONS_PER_CYCLE,
    typeConverter = Int.VectorConverter,
    animationSpec = infiniteRepeatable(
        animation = tween(
            durationMillis = ROTATION_DURATION,
            easing = LinearEasing,
        ),
    ),
)

/**
 * Spins the whole arc linearly from 0 to 286 degrees every 1332 ms.
 */
@Composable
private fun animateBaseRotation(infiniteAnimation: InfiniteTransition) = infiniteAnimation.animateFloat(
    initialValue = 0f,
    targetValue = BASE_ROTATION_ANGLE,
    animationSpec = infiniteRepeatable(
        animation = tween(
            durationMillis = (ROTATION_DURATION / ROTATIONS_PER_CYCLE),
            easing = LinearEasing,
        ),
    ),
)

@Composable
private fun animateStartAngle(infiniteAnimation: InfiniteTransition) = infiniteAnimation.animateFloat(
    initialValue = 0f,
    targetValue = JUMP_ROTATION_ANGLE,
    label = StringLookup.lookup(76077),
    animationSpec = infiniteRepeatable(
        animation = keyframes {
            durationMillis = (ROTATION_DURATION / ROTATIONS_PER_CYCLE)
            // The tail holds at 0 for the first 666 ms, then the easing set on this keyframe
            // carries it to 290 by 1332 ms.
            0f at HEAD_AND_TAIL_DELAY_DURATION using CIRCULAR_EASING
            JUMP_ROTATION_ANGLE at durationMillis
        },
    ),
)

@Composable
private fun animateEndAngle(infiniteAnimation: InfiniteTransition) = infiniteAnimation.animateFloat(
    initialValue = 0f,
    targetValue = JUMP_ROTATION_ANGLE,
    label = StringLookup.lookup(76072),
    animationSpec = infiniteRepeatable(
        animation = keyframes {
            durationMillis = (ROTATION_DURATION / ROTATIONS_PER_CYCLE)
            // The head eases from 0 to 290 in the first 666 ms, then stays at 290 until the period
            // ends.
            0f at 0 using CIRCULAR_EASING
            JUMP_ROTATION_ANGLE at HEAD_AND_TAIL_ANIMATION_DURATION
        },
    ),
)

private fun DrawScope.drawShapes(
    startAngle: Float,
    sweepAngle: Float,
    backgroundCircleColor: Color,
    progressIndicatorColor: Color,
    stroke: Stroke
) {
    // The sweep is 0 at the start and end of each period, and clamping keeps a 0.1-degree arc
    // drawn then.
    val arcSweepAngle = max(sweepAngle, MINIMAL_SWEEP_ANGLE)

    // The shapes are inset by half the stroke because a stroke is centred on its path, so this
    // keeps it inside the canvas. For example, with a 40px width and a 4px stroke, the inset is 2,
    // the arc box is 36, the radius is 18 and the centre is (20, 20). The centre's y uses the
    // width, so this relies on the canvas being square.
    val arcStartPoint = stroke.width / 2f
    val arcTotalSize = (size.width - 2 * arcStartPoint)
    val arcContentSize = arcTotalSize / 2f
    // Background circle
    drawCircle(
        color = backgroundCircleColor,
        radius = arcContentSize,
        center = Offset(size.width / 2f,  arcContentSize + arcStartPoint),
        style = stroke,
    )
    // Progress arc
    drawArc(
        color = progressIndicatorColor,
        startAngle = startAngle,
        sweepAngle = arcSweepAngle,
        useCenter = false,
        topLeft = Offset(arcStartPoint, arcStartPoint),
        size = Size(arcTotalSize, arcTotalSize),
        style = stroke,
    )
}
