/*
 * Renders a map location pin two ways: as a Compose element and as an Android Bitmap drawn on a
 * Canvas. The composable draws a tinted pointer icon, places the pin content over it, and can
 * scale the whole pin in from zero with a bounce. For the bitmap, a composable overload first
 * resolves the context and theme colors. The plain overload then paints layers in a fixed order:
 * pointer shape, background circle, type-specific content, inner border ring and optional overlay.
 * Pixel sizes come from dpToPx, which truncates to whole pixels.
 */
package com.garmeren.mobrix.design.location

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Rect
import android.util.TypedValue
import androidx.compose.animation.core.Animatable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.TransformOrigin
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.core.content.ContextCompat
import com.garmeren.mobrix.design.avatar.AvatarStyle
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.LocalAnimations
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.bounceAnimation
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.ifThen
import ypncmcas.t

/**
 * Location pin implementation
 *
 * @param content [LocationPinContent] defines the content that should be placed inside the pin
 * @param semanticContentDescription Optional content description used by accessibility services.
 * @param style [AvatarStyle] style of the pin. Defines set of colors used for the context inside the pin.
 * @param pointer [LocationPinPointer] defines the alignment of the pin
 * @param size [LocationPinSize] defines size of the pin
 * @param enabled Defines whether the pin is drawn with its enabled colors
 * @param animated Should the pin appear with animation
 */
@Composable
fun LocationPinUDS(
    content: LocationPinContent,
    semanticContentDescription: String?,
    modifier: Modifier = Modifier,
    style: AvatarStyle = AvatarStyle.AccentSolid,
    pointer: LocationPinPointer = LocationPinPointer.Center,
    size: LocationPinSize = LocationPinSize.Big,
    enabled: Boolean = true,
    animated: Boolean = LocalAnimations.current,
) {
    // Starts at 0 so an animated pin stays invisible until the effect runs, and it is remembered
    // so the value survives recomposition.
    val scale = remember { Animatable(0f) }
    // Keyed on animated, so toggling the flag restarts the effect. Snapping to 0 before animateTo
    // replays the bounce from nothing each time instead of from the last value.
    LaunchedEffect(animated) {
        if (animated.not()) scale.snapTo(1f) else {
            scale.snapTo(0f)
            scale.animateTo(1f, bounceAnimation())
        }
    }

    val scalableModifier = modifier
        .ifThen(animated) {
            // The origin sits on the bottom edge (x 0 for Corner, 0.5 for Center), so the scale
            // grows from that bottom point instead of from the middle.
            val scaleOrigin = when (pointer) {
                LocationPinPointer.Corner -> TransformOrigin(0f, 1f)
                LocationPinPointer.Center -> TransformOrigin(.5f, 1f)
            }
            Modifier.graphicsLayer(
                scaleX = scale.value,
                scaleY = scale.value,
                transformOrigin = scaleOrigin,
            )
        }
        .ifNotNull(semanticContentDescription) {
            // The description is set on the outer Box, which is why the Icon below passes null.
            Modifier.semantics { contentDescription = it }
        }

    Box(scalableModifier) {
        Icon(
            painter = painterResource(id = pointer.drawable),
            contentDescription = null,
            modifier = Modifier.size(size.width, size.height),
            tint = pinPointerColor(enabled),
        )

        // with(pointer) puts pointer in receiver scope so that AlignmentContainer resolves against
        // it.
        with(pointer) {
            AlignmentContainer(size) {
                content.Content(style, size, enabled)
            }
        }
    }
}

/**
 * Reads LocalContext and theme colors, which the plain overload cannot do because it is not
 * composable, and forwards them along with the size, pointer and type.
 */
@Composable
fun locationPinBitmap(
    size: LocationPinSize = LocationPinSize.Big,
    type: LocationPinType = LocationPinType.Empty,
    pointer: LocationPinPointer = LocationPinPointer.Center,
    style: AvatarStyle = AvatarStyle.AccentSolid,
    enabled: Boolean = true,
): Bitmap = locationPinBitmap(
    context = LocalContext.current,
    bgColor = style.backgroundColor(enabled, locationPinBaseContentColor(type is LocationPinType.Logo)),
    pinColor = pinPointerColor(enabled),
    tintColor = style.contentColor(enabled),
    colorPinOverlay = style.overlayColor(enabled),
    innerShadowColor = UnifiedDesignSystemTheme.colors.surfaceElevation,
    enabled = enabled,
    size = size,
    pointer = pointer,
    locationPinType = type,
)

@Composable
fun locationPinBaseContentColor(enabled: Boolean): Color =
    if (enabled) {
        UnifiedDesignSystemTheme.colors.surfaceLight
    } else {
        UnifiedDesignSystemTheme.colors.surfaceBaseline
    }

/**
 * Shared by the composable pin and the bitmap, so both tint the pointer the same way for the same
 * enabled value.
 */
@Composable
private fun pinPointerColor(enabled: Boolean): Color = if (enabled) {
    UnifiedDesignSystemTheme.colors.tintPrimary
} else {
    UnifiedDesignSystemTheme.colors.tintTertiary
}

fun locationPinBitmap(
    context: Context,
    pinColor: Color,
    bgColor: Color,
    innerShadowColor: Color,
    tintColor: Color?,
    colorPinOverlay: Color?,
    enabled: Boolean,
    size: LocationPinSize = LocationPinSize.Big,
    pointer: LocationPinPointer = LocationPinPointer.Center,
    locationPinType: LocationPinType = LocationPinType.Empty,
): Bitmap {
    // Get the dimensions
    val width = dpToPx(context, size.width)
    // Height comes from iconHeight with the pointer, not from size.height, and each dimension
    // truncates separately in dpToPx.
    val height = dpToPx(context, size.iconHeight(pointer))
    val result = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888)
    val canvas = Canvas(result)

    // Load the pin drawable
    val baseDrawable =
        ContextCompat.getDrawable(context, pointer.drawable) ?: error(t.a(21959))

    // The drawable is stretched over the whole bitmap and tinted before drawing, so it forms the
    // bottom layer. A missing drawable throws instead of producing a bare bitmap.
    baseDrawable.apply {
        setBounds(0, 0, result.width, result.height)
        setTint(pinColor.toArgb())
        draw(canvas)
    }

    // The circle is centered horizontally and uses the same coordinate vertically. For example,
    // width 49 px and oval 40 px give margin 4 (integer division), center 24.0 and radius 20.0.
    val ovalSize = dpToPx(context, locationPinType.innerCircleSize(size))
    val ovalMargin = (result.width - ovalSize) / 2
    val circleCenterF = (ovalSize / 2f) + ovalMargin

    canvas.drawCircle(
        circleCenterF,
        circleCenterF,
        ovalSize / 2f,
        Paint().apply { color = bgColor.toArgb() },
    )

    // Drawn after the background circle so the type content sits on top of it.
    locationPinType.draw(
        context = context,
        canvas = canvas,
        size = size,
        tintColor = tintColor,
        enabled = enabled,
    )

    val circleBorderSize = 2.dp
    val px = dpToPx(context, circleBorderSize).toFloat()
    val paint = Paint().apply {
        color = innerShadowColor.toArgb()
        strokeWidth = px
        style = Paint.Style.STROKE
        isAntiAlias = true
        isDither = true
    }
    // The radius shrinks by half the stroke because a stroke straddles its path. With a 5 px
    // stroke, radius 20 becomes 17.5 and the ring spans 15 to 20, inside the filled circle.
    canvas.drawCircle(circleCenterF, circleCenterF, (ovalSize / 2f) - (px / 2f), paint)

    // Painted last at full radius, so it covers the content and the ring. When the color is null,
    // nothing is added.
    if (colorPinOverlay != null) {
        canvas.drawCircle(
            circleCenterF,
            circleCenterF,
            ovalSize / 2f,
            Paint().apply {
                color = colorPinOverlay.toArgb()
                style = Paint.Style.FILL
                isAntiAlias = true
                isDither = true
            }
        )
    }

    return result
}

/**
 * Centers text in a square of side width, because the same center serves for x and y, and y is the
 * baseline. For example, width 40 and bounds 20x10 give x 10 and y 25. Integer division drops odd
 * halves.
 */
fun drawText(canvas: Canvas, paint: Paint, text: String, width: Int) {
    // Get the bounds of the text
    val bounds = Rect()
    paint.getTextBounds(text, 0, text.length, bounds)

    val center = width / 2
    val xPos = center - bounds.width() / 2
    val yPos = center + bounds.height() / 2
    canvas.drawText(text, xPos.toFloat(), yPos.toFloat(), paint)
}

/**
 * Truncates instead of rounding: 2 dp at density 2.75 gives 5.5, which is returned as 5.
 */
fun dpToPx(context: Context, dp: Dp): Int {
    return TypedValue.applyDimension(
        TypedValue.COMPLEX_UNIT_DIP,
        dp.value,
        context.resources.displayMetrics,
    ).toInt()
}

@Preview
@Composable
fun LocationPinUDSPreview() {
    AllThemesColumnUDS {
        LocationPinSingletons.samplePins()
    }
}
