/*
 * Supplies elevation values to the composition and defines modifiers that paint a coloured shadow
 * behind content, plus previews that compare the two approaches.
 * ProvideUnifiedDesignSystemElevation binds a UnifiedDesignSystemElevation to a static composition
 * local, which falls back to a default-constructed instance when nothing is provided above it. In
 * each preview row, a card using a theme elevation as Surface shadowElevation sits beside a card
 * shadowed by a drawElevation modifier. All three modifiers delegate to drawColoredShadow, which
 * paints a rounded rectangle with a framework shadow layer.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import ypncmcas.StringLookup

/**
 * Being static, a change to the provided value recomposes the whole provided subtree instead of
 * only the readers.
 */
internal val LocalUnifiedDesignSystemElevation =
    staticCompositionLocalOf { UnifiedDesignSystemElevation() }

@Composable
public fun ProvideUnifiedDesignSystemElevation(
    elevation: UnifiedDesignSystemElevation,
    content: @Composable () -> Unit,
) {
    // Only composables inside content see the given elevation; outside it the local's default
    // applies.
    CompositionLocalProvider(
        LocalUnifiedDesignSystemElevation provides elevation,
        content = content,
    )
}

@Preview
@Composable
fun ElevationPreview1() {
    // Runs the same grid inside UnifiedDesignSystemTheme so the theme accessors it reads are in
    // scope.
    UnifiedDesignSystemTheme {
        ElevationPreview()
    }
}

@Preview
@Composable
fun ElevationPreview() {
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(UnifiedDesignSystemTheme.spaces.padding_4),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Header row: the first label takes half the row, and the second fills whatever width
        // remains.
        Row {
            Text(
                text = StringLookup.get(104542),
                modifier = Modifier.fillMaxWidth(fraction = 0.5f),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
            Text(
                text = StringLookup.get(104543),
                modifier = Modifier.fillMaxWidth(),
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }
        Row {
            PreviewCardShape(elevation = UnifiedDesignSystemTheme.elevations.elevation1, index = 1)
            // The 8.dp passed as elevation becomes the corner radius of the painted rectangle, not
            // a shadow depth.
            PreviewCardShape(
                Modifier.drawElevation1ShadowUDS(elevation = 8.dp),
                index = 1
            )
        }
        Row {
            PreviewCardShape(elevation = UnifiedDesignSystemTheme.elevations.elevation2, index = 2)
            PreviewCardShape(
                Modifier.drawElevation2ShadowUDS(elevation = 8.dp),
                index = 2
            )
        }
        Row {
            PreviewCardShape(elevation = UnifiedDesignSystemTheme.elevations.elevation3, index = 3)
            PreviewCardShape(
                Modifier.drawElevation3Shadow(elevation = 8.dp),
                index = 3
            )
        }
    }
}

/**
 * Padding is applied after size, so each 150.dp card shows a smaller surface inset by padding_1_0
 * on every side.
 */
@Composable
private fun PreviewCardShape(elevation: Dp, index: Int) {
    Surface(
        modifier = Modifier
            .size(CARD_SIZE)
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
        shape = UnifiedDesignSystemTheme.shapes.radius2,
        color = UnifiedDesignSystemTheme.colors.surfaceForeground,
        shadowElevation = elevation,
    ) {
        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(text = "${StringLookup.get(104568)}$index", style = UnifiedDesignSystemTheme.typography.caption1)
        }
    }
}

/**
 * The caller's modifier comes after size and padding, so a drawBehind shadow fills the inset area
 * rather than the full 150.dp.
 */
@Composable
private fun PreviewCardShape(modifier: Modifier, index: Int) {
    Surface(
        modifier = Modifier
            .size(CARD_SIZE)
            .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
            .then(modifier),
        shape = UnifiedDesignSystemTheme.shapes.radius2,
        color = UnifiedDesignSystemTheme.colors.surfaceForeground,
    ) {
        Box(modifier = Modifier.fillMaxHeight().fillMaxWidth(), contentAlignment = Alignment.Center) {
            Text(text = "${StringLookup.get(104558)}$index", style = UnifiedDesignSystemTheme.typography.caption1)
        }
    }
}

/**
 * Outer square size of every preview card, padding included.
 */
private val CARD_SIZE = 150.dp

/**
 * Blur radius and downward offset are both 0.25.dp; elevation is forwarded as cornerRadius, so the
 * default 0.dp gives square corners.
 */
@Composable
private fun Modifier.drawElevation1ShadowUDS(
    color: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    elevation: Dp = 0.dp,
): Modifier = this.drawColoredShadow(
    radius = 0.25.dp,
    offsetY = 0.25.dp,
    ambientColor = color,
    cornerRadius = elevation,
)

/**
 * Same as the first level but with a 2.dp blur and 2.dp downward offset.
 */
@Composable
public fun Modifier.drawElevation2ShadowUDS(
    color: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    elevation: Dp = 0.dp,
): Modifier = this.drawColoredShadow(
    radius = 2.dp,
    offsetY = 2.dp,
    ambientColor = color,
    cornerRadius = elevation,
)

/**
 * Same pattern with a 3.dp blur and 3.dp downward offset.
 */
@Composable
private fun Modifier.drawElevation3Shadow(
    color: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    elevation: Dp = 0.dp,
): Modifier = this.drawColoredShadow(
    radius = 3.dp,
    offsetY = 3.dp,
    ambientColor = color,
    cornerRadius = elevation,
)

// Draws a rounded rectangle behind the content whose paint carries a shadow layer in spotColor.
@Composable
private fun Modifier.drawColoredShadow(
    radius: Dp,
    offsetY: Dp,
    ambientColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    spotColor: Color = UnifiedDesignSystemTheme.colors.shadowSecondary,
    cornerRadius: Dp = 0.dp,
    offsetX: Dp = 0.dp,
): Modifier = this.drawBehind(
    remember<DrawScope.() -> Unit>(ambientColor, radius, offsetX, offsetY, spotColor, cornerRadius) {
        {
            // The lambda is remembered and keyed on all six parameters, so it is rebuilt only when
            // one changes. Dp values are converted with the DrawScope density on every draw, and a
            // new Paint is created each time.
            drawIntoCanvas { canvas ->
                val paint = Paint()
                // The framework paint is needed because setShadowLayer is only available on the
                // platform Paint.
                val frameworkPaint = paint.asFrameworkPaint()
                frameworkPaint.color = ambientColor.toArgb()
                // Arguments are blur radius, x offset, y offset and shadow colour; for example, at
                // density 2, radius 2.dp gives a 4px blur and offsetY 2.dp shifts the shadow 4px
                // down.
                frameworkPaint.setShadowLayer(
                    radius.toPx(),
                    offsetX.toPx(),
                    offsetY.toPx(),
                    spotColor.toArgb(),
                )
                // The rectangle spans the whole draw area from the origin, with equal x and y
                // corner radii; for example, 8.dp at density 3 gives 24px corners.
                canvas.drawRoundRect(
                    left = 0f,
                    top = 0f,
                    right = this.size.width,
                    bottom = this.size.height,
                    radiusX = cornerRadius.toPx(),
                    radiusY = cornerRadius.toPx(),
                    paint = paint,
                )
            }
        }
    },
)
