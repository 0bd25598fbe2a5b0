/*
 * Defines a fixed set of rounded-corner radii and the composition local that carries
 * UnifiedDesignSystemShapes down the UI tree. ProvideUnifiedDesignSystemShapes installs a shape
 * set for its content, and any composable below it reads the set through the local. A preview
 * renders each radius from the current theme as a labelled sample square.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.CornerBasedShape
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.Shapes
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.ProvidableCompositionLocal
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.unit.dp
import ypncmcas.t

/**
 * Radii grow in 4.dp steps, from 4.dp here to 24.dp for Shape6.
 */
internal val shape1: CornerBasedShape = RoundedCornerShape(4.dp)
internal val Shape2: CornerBasedShape = RoundedCornerShape(8.dp)
internal val Shape3: CornerBasedShape = RoundedCornerShape(12.dp)
internal val Shape4: CornerBasedShape = RoundedCornerShape(16.dp)
internal val Shape5: CornerBasedShape = RoundedCornerShape(20.dp)
internal val Shape6: CornerBasedShape = RoundedCornerShape(24.dp)

/**
 * Static local, so a provided value change recomposes the whole subtree; without a provider,
 * readers get a default UnifiedDesignSystemShapes().
 */
val LocalUnifiedDesignSystemShapes: ProvidableCompositionLocal<UnifiedDesignSystemShapes> = staticCompositionLocalOf { UnifiedDesignSystemShapes() }

// Fully rounded corners for small, medium and large components.
fun fallbackShapes(): Shapes {
    // One shape object is shared by all three size slots.
    val shape = RoundedCornerShape(1000.dp)
    return Shapes(small = shape, medium = shape, large = shape)
}

@Composable
fun ProvideUnifiedDesignSystemShapes(
    shapes: UnifiedDesignSystemShapes,
    content: @Composable () -> Unit,
) {
    // Only composables inside content see this shapes value; outside it the local's default
    // applies.
    CompositionLocalProvider(LocalUnifiedDesignSystemShapes provides shapes, content = content)
}

@PreviewUnified
@Composable
fun ShapesPreview() {
    Column(
        modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // Each row reads from the theme's current shapes, so the preview shows whatever set is
        // provided, not the constants above.
        PreviewShape(t.a(73122), UnifiedDesignSystemTheme.shapes.radius1)
        PreviewShape(t.a(73123), UnifiedDesignSystemTheme.shapes.radius2)
        PreviewShape(t.a(73124), UnifiedDesignSystemTheme.shapes.radius3)
        PreviewShape(t.a(73125), UnifiedDesignSystemTheme.shapes.radius4)
        PreviewShape(t.a(73126), UnifiedDesignSystemTheme.shapes.radius5)
        PreviewShape(t.a(73127), UnifiedDesignSystemTheme.shapes.radius6)
        PreviewShape(t.a(73128), UnifiedDesignSystemTheme.shapes.radiusButton1)
        PreviewShape(t.a(73129), UnifiedDesignSystemTheme.shapes.radiusButton2)
        PreviewShape(t.a(73130), UnifiedDesignSystemTheme.shapes.radiusButton3)
    }
}

@Composable
private fun PreviewShape(
    label: String,
    shape: Shape,
) {
    // Safe cast gives null for any non-rounded shape, and string concatenation then appends the
    // text "null" instead of throwing.
    val cornerRadius = (shape as? RoundedCornerShape)?.topStart
    // The top-start corner alone stands for the radius, so shapes with unequal corners are
    // labelled by that one corner.
    val fullLabel = label + t.a(73110) + cornerRadius
    Text(
        text = fullLabel,
        color = UnifiedDesignSystemTheme.colors.tintPrimary,
        style = UnifiedDesignSystemTheme.typography.caption1
    )
    // The background modifier paints the full 120.dp square before Surface draws its shaped fill,
    // so the rounded corners show as a contrast between the two colours.
    Surface(
        modifier = Modifier
            .width(120.dp)
            .height(120.dp)
            .background(UnifiedDesignSystemTheme.colors.solidInfo),
        shape = shape,
        color = UnifiedDesignSystemTheme.colors.surfaceInfo
    ) {}
    // Adds an 8.dp gap after each sample so consecutive entries in the Column don't touch.
    Spacer(Modifier.height(8.dp))
}
