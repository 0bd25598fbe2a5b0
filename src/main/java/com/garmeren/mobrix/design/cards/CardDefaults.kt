/*
 * Builds the default overlay for a card: a lambda, run inside a Box, that stacks the card number,
 * expiration date and optional owner name at the box's bottom-start corner. Each line sits on a
 * half-transparent rounded backdrop whose paddings come from the state's uiType, and the
 * large-font flag swaps natural widths for fixed ones. The state and text color are captured when
 * simpleContent is called and read each time the returned lambda composes.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

object CardDefaults {

    /**
     * Returns content rather than drawing it, so the caller decides which Box hosts it; the
     * returned lambda uses BoxScope.align and must run inside that scope.
     */
    @Composable
    fun simpleContent(
        state: CardUiState?,
        color: Color,
        hasLargeFonts: Boolean = false,
    ): @Composable BoxScope.() -> Unit {
        return {
            // With large fonts each chip gets a fixed width (112 dp number, 60 dp date, 100 dp
            // owner) instead of fitting its text; otherwise the plain Modifier adds nothing.
            val numberModifier = if (hasLargeFonts) {
                Modifier.width(112.dp)
            } else {
                Modifier
            }

            val expirationDateModifier = if (hasLargeFonts) {
                Modifier.width(60.dp)
            } else {
                Modifier
            }

            val ownerModifier = if (hasLargeFonts) {
                Modifier.width(100.dp)
            } else {
                Modifier
            }

            // Padded item on a half-transparent backdrop; the given modifier goes between outer padding and background
            val surfaceBackdrop: @Composable (Dp, Dp, Modifier) -> Modifier = { bottomPadding, startPadding, modifier ->
                Modifier
                    .padding(
                        bottom = bottomPadding,
                        start = startPadding
                    )
                    .then(
                        modifier
                    )
                    .background(
                        color = UnifiedDesignSystemTheme.colors.surfaceBackdrop.copy(alpha = 0.5f),
                        shape = UnifiedDesignSystemTheme.shapes.radius2
                    )
                    .padding(
                        horizontal = UnifiedDesignSystemTheme.spaces.padding_1_0,
                        vertical = 5.dp
                    )
            }

            // Aligning the column bottom-start keeps the stack pinned to the box's bottom-start
            // corner however many lines are shown.
            Column(
                modifier = Modifier.align(Alignment.BottomStart),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // A null state leaves the column empty, so no text is drawn.
                state?.let {
                    Text(
                        text = it.number,
                        modifier = surfaceBackdrop(
                            it.uiType.regularItemBottomPadding,
                            it.uiType.itemStartPadding,
                            numberModifier
                        ),
                        color = color,
                        style = UnifiedDesignSystemTheme.typography.caption2
                    )
                    // Only the last visible line gets lastItemBottomPadding: with ownerName null
                    // the date is last, otherwise the owner line below takes it and the date keeps
                    // the regular padding.
                    Text(
                        text = it.expirationDate,
                        modifier = surfaceBackdrop(
                            if (it.ownerName == null) {
                                it.uiType.lastItemBottomPadding
                            } else {
                                it.uiType.regularItemBottomPadding
                            },
                            it.uiType.itemStartPadding,
                            expirationDateModifier
                        ),
                        color = color,
                        style = UnifiedDesignSystemTheme.typography.caption2
                    )
                    // The owner line is optional and, when shown, always closes the stack.
                    it.ownerName?.let { owner ->
                        Text(
                            text = owner,
                            modifier = surfaceBackdrop(
                                it.uiType.lastItemBottomPadding,
                                it.uiType.itemStartPadding,
                                ownerModifier
                            ),
                            color = color,
                            style = UnifiedDesignSystemTheme.typography.caption2
                        )
                    }
                }
            }
        }
    }
}
