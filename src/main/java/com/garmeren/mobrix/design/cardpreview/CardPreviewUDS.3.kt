package com.garmeren.mobrix.design.cardpreview

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.IntOffset
import androidx.compose.ui.zIndex
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.launch

@Composable
private fun CardPreviewUDS(
    backPainter: Painter,
    backTitle: String,
    backSubtitle: String,
    frontTitle: String,
    frontSubtitle: String,
    backLabel: String,
    status: CardStatus,
    frontPainter: Painter,
    modifier: Modifier = Modifier,
    overlayPainter: Painter? = null,
    state: CardPreviewState = rememberCardPreviewStateUDS(),
    pillLabel: String = status.pillLabel(),
    retryDescription: String? = null,
    showRetry: Boolean = true,
    flipEnabled: Boolean = false,
    highlighted: Boolean = false,
    footer: String? = null,
    onClick: (() -> Unit)? = null,
    onAction: (() -> Unit)? = null,
    localizer: CardPreviewUDSLocalizer = CardPreviewUDSLocalizer(),
    tag: CardPreviewUDSTestTag = CardPreviewUDSTestTag()
) {
    // The card always lays out at CARD_WIDTH by CARD_HEIGHT, and its content is centred.
    Box(
        modifier = modifier
            .width(CARD_WIDTH)
            .height(CARD_HEIGHT),
        contentAlignment = Alignment.Center
    ) {
        // flip() is suspending and is launched from the click handler; this scope is cancelled
        // when the card leaves composition.
        val coroutineScope = rememberCoroutineScope()
        val density = LocalDensity.current
        // The flip button is shifted right and up, partly past the card's top end corner.
        val retryButtonOffsetX = with(density) {
            // IntOffset needs whole pixels, so the theme spacing is rounded to px.
            UnifiedDesignSystemTheme.spaces.padding_2_5.roundToPx()
        }
        val retryButtonOffsetY = -with(density) {
            UnifiedDesignSystemTheme.spaces.padding_2_0.roundToPx()
        }
        if (showRetry) {
            // Remembered so the same source survives recomposition; with indication null the tap
            // shows no ripple.
            val interactionSource = remember { MutableInteractionSource() }
            // The button is declared before both card sides, so without the maximum zIndex the
            // sides drawn later in the Box would cover it. Taps are ignored while the flip
            // animation runs, so a second tap cannot start another flip mid-rotation.
            Image(
                painter = painterResource(R.drawable.ui_ic_retry_1),
                contentDescription = retryDescription,
                modifier = Modifier
                    .offset { IntOffset(retryButtonOffsetX, retryButtonOffsetY) }
                    .clickable(
                        interactionSource = interactionSource,
                        indication = null,
                        enabled = !state.isAnimationRunning(),
                        onClick = { coroutineScope.launch { state.flip() } }
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .size(UnifiedDesignSystemTheme.spaces.padding_4)
                    .zIndex(Float.MAX_VALUE)
                    .align(Alignment.TopEnd)
                    .background(
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        shape = UnifiedDesignSystemTheme.shapes.radius3
                    )
                    .padding(UnifiedDesignSystemTheme.spaces.padding_1_0)
                    .testTag(tag.cardPreviewUDSFlip),
                colorFilter = ColorFilter.tint(UnifiedDesignSystemTheme.colors.tintOnSolid)
            )
        }

        // Both sides are stacked; only the side currently facing the user is opaque.
        CardBackContainer(
            state.backRotationDegree.floatValue,
            if (!state.frontVisible) 1f else 0f,
            overlayPainter,
            frontSubtitle,
            backSubtitle,
            backLabel,
            status,
            frontTitle,
            backPainter,
            backTitle,
            pillLabel,
            footer,
            flipEnabled,
            highlighted,
            onClick,
            onAction,
            localizer,
            tag,
        )

        // Drawn last, so the front sits above the back in the Box. Each side takes its own
        // rotation from state, and its alpha is 0 or 1 by frontVisible, so exactly one side is
        // ever opaque.
        CardFrontContainer(
            state.frontRotationDegree.floatValue,
            if (state.frontVisible) 1f else 0f,
            frontPainter,
            status,
            pillLabel,
            highlighted,
            frontSubtitle,
            backSubtitle,
            frontTitle,
            flipEnabled,
            tag,
        )
    }
}
