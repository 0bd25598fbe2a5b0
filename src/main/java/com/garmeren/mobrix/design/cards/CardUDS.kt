/*
 * Draws a themed Material 3 card around a full-size box that applies a skeleton shimmer and stacks
 * an optional background image, the main content and optional trailing content in that order.
 * Shimmer defaults come from LocalSkeleton, default content is built from the card state, and two
 * previews render a sample card inside the theme.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Card
import androidx.compose.material3.CardDefaults as MaterialCardDefaults
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.shimmer
import ypncmcas.t

/**
 * Default shadow depth for CardUDS when the caller passes no elevation.
 */
val DEFAULT_CARD_ELEVATION = 8.dp

/**
 * Defaults resolve left to right, so contentColor follows any containerColor the caller passes,
 * and with a null state the default content is built with loading set to false.
 */
@Composable
fun CardUDS(
    state: CardUiState?,
    modifier: Modifier = Modifier,
    elevation: Dp = DEFAULT_CARD_ELEVATION,
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius2,
    containerColor: Color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
    contentColor: Color = udsContentColorFor(containerColor),
    tintColor: Color = UnifiedDesignSystemTheme.colors.tintPrimary,
    painter: Painter? = null,
    content: @Composable BoxScope.() -> Unit = CardDefaults.simpleContent(state, tintColor, state?.isLoading ?: false),
    trailingContent: (@Composable () -> Unit)? = null,
    shimmerVisible: Boolean = LocalSkeleton.current.visible,
    contentDescription: Localizer = LocalSkeleton.current.contentDescription,
    contentScale: ContentScale = ContentScale.FillBounds,
) {
    // The card draws no border, and color and elevation go through Material's own card defaults.
    Card(
        modifier = modifier,
        shape = shape,
        colors = MaterialCardDefaults.cardColors(
            containerColor = containerColor,
            contentColor = contentColor,
        ),
        elevation = MaterialCardDefaults.cardElevation(
            defaultElevation = elevation,
        ),
        border = null,
    ) {
        // The shimmer is applied to the full-size box with the card's shape, the disabled-state
        // color and the resolved description text.
        Box(
            modifier = Modifier
                .fillMaxSize()
                .shimmer(
                    shimmerVisible,
                    shape,
                    UnifiedDesignSystemTheme.colors.stateDisabled,
                    contentDescription.getString(),
                ),
            contentAlignment = Alignment.TopStart,
        ) {
            // Drawn first so it stays beneath the content; with no painter the container color
            // shows behind the content.
            if (painter != null) {
                Image(
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier.fillMaxSize(),
                    contentScale = contentScale,
                )
            }
            // Trailing content is drawn last, over the main content at the top start, and is
            // skipped when null.
            content()
            trailingContent?.invoke()
        }
    }
}

@Composable
@Preview
fun CardUDSContentPreview() {
    UnifiedDesignSystemTheme {
        CardUDS(
            modifier = Modifier
                .padding(16.dp)
                .height(64.dp),
            state = CardUiState(
                number = t.a(70098),
                expirationDate = t.a(70099),
            ),
        )
    }
}

/**
 * Shows the same sample card with the system UI, in the All Themes group.
 */
@Preview(showSystemUi = true, group = "All Themes")
@Composable
fun CardPreview() {
    CardUDSContentPreview()
}
