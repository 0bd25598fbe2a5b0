/*
 * Lays out a list of composable slots in a Column or a Row and calls a separator composable
 * between each pair of neighbouring slots, never after the last one. The vararg overload turns its
 * arguments into a list and hands them to the list overload, which holds all the layout logic.
 * Both orientations pass the same shimmer settings to the container modifier, built from enabled
 * and label. The previews show one vertical and one horizontal stack of three empty items inside
 * the theme.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import ypncmcas.t

/**
 * **Description**
 *
 * Stacks a number of composables either vertically or horizontally.
 *
 * **Usage**
 *
 * Use [StackUDS] to stack your composables vertically or horizontally.
 * You can choose the separator between them and also choose optionally to have a shimmer applied.
 *
 * [items] represents all the Composables that will be stacked.
 */
@Composable
fun StackUDS(
    orientation: StackOrientation,
    separator: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    label: String? = t.a(11153),
    vararg items: @Composable () -> Unit
) = StackUDS(
    orientation = orientation,
    separator = separator,
    modifier = modifier,
    enabled = enabled,
    label = label,
    items = items.asList()
)

/**
 * [StackUDS] - see above, taking the items as a list.
 */
@Composable
fun StackUDS(
    orientation: StackOrientation,
    separator: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    enabled: Boolean = false,
    label: String? = t.a(11134),
    items: List<@Composable () -> Unit>
) {
    // The two branches differ only in the container and its arrangement and alignment, so a change
    // to the shimmer arguments or the separator loop must be made in both.
    when (orientation) {
        StackOrientation.VERTICAL -> {
            // The enabled flag is passed to shimmer as visible, and a null label becomes an empty
            // string through orEmpty.
            Column(
                modifier = modifier.shimmer(
                    visible = enabled,
                    shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    shimmerContentDescription = label.orEmpty()
                ),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // With three items the output is item0, separator, item1, separator, item2, so
                // there are two separators. A single item gets no separator, and an empty list
                // emits no children but keeps the modifier.
                items.forEachIndexed { index, item ->
                    item()
                    if (index != items.lastIndex) separator()
                }
            }
        }
        // Children start at the left, and each child is aligned to the top of the row.
        StackOrientation.HORIZONTAL -> {
            Row(
                modifier = modifier.shimmer(
                    visible = enabled,
                    shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    shimmerContentDescription = label.orEmpty()
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                items.forEachIndexed { index, item ->
                    item()
                    if (index != items.lastIndex) separator()
                }
            }
        }
    }
}

/**
 * Items and separators are empty lambdas, so these stacks emit no visible children and show only
 * their padding.
 */
@Composable
fun StackUDSContentPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        StackUDS(
            orientation = StackOrientation.VERTICAL,
            separator = { },
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_5),
            items = listOf<@Composable () -> Unit>({ }, { }, { })
        )
        Spacer(modifier = Modifier.height(5.dp))
        StackUDS(
            orientation = StackOrientation.HORIZONTAL,
            separator = { },
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_5),
            items = listOf<@Composable () -> Unit>({ }, { }, { })
        )
    }
}

/**
 * Wraps the content in UnifiedDesignSystemTheme so the preview renders under that theme.
 */
@Preview
@Composable
fun StackUDSPreview() {
    UnifiedDesignSystemTheme {
        StackUDSContentPreview()
    }
}
