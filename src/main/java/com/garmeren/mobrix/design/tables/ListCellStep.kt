package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Generates a leading part of a list cell to visualise steps.
 * The leading part consists of a vertical line with top/bottom padding to the [content] composable.
 *
 * @param isTransparent controls the color of the line above the content. If false, the line uses regular
 * primary border color, if true, no background is drawn.
 * @param isLast if false, the line is drawn beneath the [content]. If true, the bottom line is not drawn.
 * @param content underlying cell to which the leading step is added.
 * @return a composable wrapper around [content].
 */
@Composable
public fun listCellLeadingStep(
    isTransparent: Boolean = false,
    isLast: Boolean = false,
    content: @Composable (isAccordionExpanded: Boolean) -> Unit,
): @Composable (isAccordionExpanded: Boolean) -> Unit =
    { state ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Padding comes before height, so the gap below sits outside the painted 1.dp by
            // padding_1_5 segment. Centring is relative to the Column's widest child.
            val leadingModifier =
                Modifier
                    .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_0_5)
                    .height(UnifiedDesignSystemTheme.spaces.padding_1_5)
                    .align(Alignment.CenterHorizontally)
                    .width(1.dp)
            // A transparent segment still takes up its space, so content starts at the same offset
            // as in opaque steps.
            val colorModifier =
                if (isTransparent) {
                    Modifier
                } else {
                    Modifier.background(UnifiedDesignSystemTheme.colors.borderRegularPrimary)
                }
            Box(modifier = leadingModifier.then(colorModifier))
            content(state)

            if (!isLast) {
                // weight(1f) stretches this line over the height the Column has left below
                // content. The top padding keeps a gap under content.
                Box(
                    Modifier
                        .padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5)
                        .align(Alignment.CenterHorizontally)
                        .width(1.dp)
                        .weight(1f)
                        .background(UnifiedDesignSystemTheme.colors.borderRegularPrimary),
                )
            }
        }
    }
