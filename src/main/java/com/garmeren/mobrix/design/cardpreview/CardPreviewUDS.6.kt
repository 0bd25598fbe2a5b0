package com.garmeren.mobrix.design.cardpreview

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Draws a tilted card. alpha sets both opacity and zIndex, so among sibling cards the more opaque
 * one is drawn on top.
 */
@Composable
private fun CardContainer(
    rotationY: Float,
    alpha: Float,
    elevated : Boolean = false,
    content: @Composable BoxScope.() -> Unit
) {
    // A shadow is cast only when elevated is true.
    Card(
        modifier = Modifier
            .fillMaxSize()
            .graphicsLayer {
                cameraDistance = 30f // Lower value creates more drastic perspective
                // The sign is flipped, so a positive rotationY argument turns the card the
                // opposite way to graphicsLayer's own rotationY.
                this.rotationY = -rotationY // Applying a perspective rotation (tilt) along the Y-axis
            }
            // Semi-transparent
            .alpha(alpha)
            .zIndex(alpha),
        shape = UnifiedDesignSystemTheme.shapes.radius3,
        colors = CardDefaults.cardColors(containerColor = UnifiedDesignSystemTheme.colors.surfaceBaseline),
        elevation = CardDefaults.cardElevation(defaultElevation = if (elevated) UnifiedDesignSystemTheme.elevations.elevation2 else 0.dp)
    ) {
        Box(
            modifier = Modifier.fillMaxSize(),
            contentAlignment = Alignment.TopStart
        ) {
            content()
        }
    }
}
