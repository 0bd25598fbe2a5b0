package com.garmeren.mobrix.design.chat.chatbubble

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Describes who a bubble belongs to and keeps the styling that depends on it consistent.
 * @param backgroundColor the background color of the bubble
 * @param textColor the text color of the bubble text content
 * @param bubbleSidePadding the bubble side padding, so that the user and
 * other user bubbles are displayed differently on the screen.
 * The user bubbles are aligned on the right (AppUser) and the other user
 * bubbles on the left (OtherUser).
 * @param align the alignment of the bubble
 * @see [BubbleContentType]
 * @see [BubbleItem]
 */
enum class BubbleOwner(
    val backgroundColor: @Composable () -> Color,
    val textColor: @Composable () -> Color,
    val bubbleSidePadding: @Composable () -> PaddingValues,
    val align: Alignment
){
    /**
     * The style values are composable lambdas, so they read the current theme at composition
     * rather than being fixed when the enum loads.
     */
    AppUser(
        { UnifiedDesignSystemTheme.colors.surfaceAccent },
        { UnifiedDesignSystemTheme.colors.tintOnAccent },
        {
            // Start padding pairs with CenterEnd: the bubble hugs the end edge and keeps a gap
            // toward the start.
            PaddingValues(
            start = UnifiedDesignSystemTheme.spaces.padding_9,
        )
        },
        Alignment.CenterEnd),
    /**
     * Mirror of AppUser: end padding with CenterStart.
     */
    OtherUser(
        { UnifiedDesignSystemTheme.colors.surfaceElevation },
        { UnifiedDesignSystemTheme.colors.tintPrimary },
        {PaddingValues(
            end = UnifiedDesignSystemTheme.spaces.padding_9
        )
        },
        Alignment.CenterStart)
}
