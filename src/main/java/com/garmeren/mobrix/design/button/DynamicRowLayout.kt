/*
 * Lays out three composable slots, lead, content and trail, either side by side in one row or
 * stacked in a centered column when the content is too wide for the row. DynamicRowLayout wraps
 * each slot in a centered Box tagged with a layout id from StringLookup. A remembered
 * MeasurePolicy finds the children by those ids and measures lead and trail first, then sizes
 * content from their widths. The two private helpers compute centering offsets during placement,
 * and the previews show one case each.
 */
package com.garmeren.mobrix.design.button

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.MeasurePolicy
import androidx.compose.ui.layout.Placeable
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import strings.StringLookup

private const val MAX_PART_WIDTH_RELATION_1_3 = 0

// Registers this file class with the string lookup when the class is loaded
private val initialized = StringLookup.register(object {}.javaClass.enclosingClass, 2748)

/**
 * spacing separates content from each side when in a row, and each slot from the next when
 * stacked.
 */
@Composable
fun DynamicRowLayout(
    lead: @Composable () -> Unit,
    content: @Composable () -> Unit,
    trail: @Composable () -> Unit,
    modifier: Modifier = Modifier,
    spacing: Dp = UnifiedDesignSystemTheme.spaces.padding_0_5,
) {
    // These ids must match the layoutId tags set in the Layout content below; a slot whose id
    // matches no child is treated as absent and counts as zero size.
    val leadId = StringLookup.get(88307)
    val trailId = StringLookup.get(88308)
    val contentId = StringLookup.get(88309)
    // Keyed on spacing, so the policy is rebuilt only when spacing changes; the ids are captured
    // when it is built.
    val measurePolicy = remember(spacing) {
        MeasurePolicy { measurables, constraints ->
            val spacing = spacing.toPx().toInt()
            // Lead and trail may each take at most a third of the available width, with no minimum
            // width.
            val lead = measurables.firstOrNull { it.layoutId == leadId }
                ?.measure(
                    constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth / 3),
                )
            val trail = measurables.firstOrNull { it.layoutId == trailId }
                ?.measure(
                    constraints.copy(minWidth = 0, maxWidth = constraints.maxWidth / 3),
                )

            // The wider of lead and trail sets the width reserved on both sides, so content stays
            // horizontally centered in the row.
            val maxLeadTrailWidth = maxOf(
                a = lead?.width ?: 0,
                b = trail?.width ?: 0,
            )
            // For example, maxWidth 300, spacing 4, lead 24 wide and trail 40 wide give 300 - 2 *
            // (40 + 4) = 212.
            val maxAllowedContentWidth = constraints.maxWidth - 2 * (maxLeadTrailWidth + spacing)
            val minRowHeight = maxOf(
                a = constraints.minHeight,
                b = maxOf(trail?.height ?: 0, lead?.height ?: 0),
            )
            // Content is forced to at least the allowed width and the row height, but may grow to
            // the full width; any width beyond the allowed one triggers the second-row case.
            val content = measurables.firstOrNull { it.layoutId == contentId }
                ?.measure(
                    constraints.copy(
                        minWidth = maxAllowedContentWidth,
                        maxWidth = constraints.maxWidth,
                        minHeight = minRowHeight,
                    ),
                )
            // If the size of content is actually bigger than the space it should take on a single row then it should be
            // placed in the 2nd row
            val contentOnSecondRow = (content?.width ?: 0) > maxAllowedContentWidth
            val rowHeight = if (contentOnSecondRow) {
                (content?.height ?: 0)
            } else {
                maxOf(content?.height ?: 0, minRowHeight)
            }
            // the middle of the dedicated space, where content is going to be vertically centered
            val centralXAxis = constraints.maxWidth / 2
            // Stacked example: lead 24, content 30 and trail 24 high with spacing 4 give 24 + 30 +
            // 24 + 8 = 86.
            val layoutHeight = if (contentOnSecondRow) {
                // If spaces on 2 rows, heights are going to be added plus pixels for a spacing
                (lead?.height ?: 0) + (content?.height ?: 0) + (trail?.height ?: 0) + 2 * spacing
            } else {
                maxOf(content?.height ?: 0, minRowHeight)
            }
            layout(constraints.maxWidth, layoutHeight) {
                if (contentOnSecondRow) {
                    // The list is discarded; the placements happen as its elements are evaluated.
                    // Every slot is centered on centralXAxis, with lead on top, content one
                    // spacing below it and trail one spacing below content, so with the numbers
                    // above content sits at y 28 and trail at 30 + 24 + 8 = 62.
                    listOfNotNull(
                        content?.let { placeable ->
                            placeable.placeRelative(
                                x = paddingToCenterVertical(centralXAxis, placeable),
                                y = (lead?.height ?: 0) + spacing,
                            )
                        },
                        lead?.let { placeable ->
                            placeable.placeRelative(
                                x = paddingToCenterVertical(centralXAxis, placeable),
                                y = 0,
                            )
                        },
                        trail?.let { placeable ->
                            placeable.placeRelative(
                                x = paddingToCenterVertical(centralXAxis, placeable),
                                y = rowHeight + (lead?.height ?: 0) + 2 * spacing,
                            )
                        },
                    )
                } else {
                    // Lead sits at x 0, content starts after the reserved side width plus spacing,
                    // and trail follows content after another spacing; with 212 wide content and
                    // the numbers above, trail starts at 212 + 40 + 8 = 260. Each slot is
                    // vertically centered in rowHeight, and placeRelative mirrors x in
                    // right-to-left layouts.
                    listOfNotNull(
                        content?.let { placeable ->
                            placeable.placeRelative(
                                x = maxLeadTrailWidth + spacing,
                                y = paddingToCenterHorizontally(rowHeight, placeable),
                            )
                        },
                        lead?.let { placeable ->
                            placeable.placeRelative(
                                x = 0,
                                y = paddingToCenterHorizontally(rowHeight, placeable),
                            )
                        },
                        trail?.let { placeable ->
                            placeable.placeRelative(
                                x = (content?.width ?: 0) + maxLeadTrailWidth + 2 * spacing,
                                y = paddingToCenterHorizontally(rowHeight, placeable),
                            )
                        },
                    )
                }
            }
        }
    }
    // Each slot is wrapped in a Box so it can carry its layout id and center its own content
    // within the measured size.
    Layout(
        content = {
            Box(
                modifier = Modifier.layoutId(leadId),
                contentAlignment = Alignment.Center,
            ) { lead() }
            Box(
                modifier = Modifier.layoutId(contentId),
                contentAlignment = Alignment.Center,
            ) { content() }
            Box(
                modifier = Modifier.layoutId(trailId),
                contentAlignment = Alignment.Center,
            ) { trail() }
        },
        modifier = modifier,
        measurePolicy = measurePolicy,
    )
}

// Distance from the center to the start
private fun paddingToCenterVertical(center: Int, placeable: Placeable): Int =
    center - (placeable.width / 2)

// Distance top/bottom
private fun paddingToCenterHorizontally(height: Int, placeable: Placeable): Int =
    (height - placeable.height) / 2

@Preview
@Composable
fun DynamicRowLayoutPreview() {
    // This shows the single-row case when the width left after the side reservations is at least
    // 100dp.
    DynamicRowLayout(
        {
            Box(modifier = Modifier.size(24.dp))
        },
        {
            Box(modifier = Modifier.size(width = 100.dp, height = 24.dp))
        },
        {
            Box(modifier = Modifier.size(24.dp))
        },
    )
}

@Preview
@Composable
fun DynamicColumLayoutPreview() {
    // fillMaxWidth makes content as wide as the whole layout, which exceeds the allowed width
    // whenever lead or trail has width, so this shows the stacked case.
    DynamicRowLayout(
        {
            Box(modifier = Modifier.size(24.dp))
        },
        {
            Box(modifier = Modifier.fillMaxWidth().height(24.dp))
        },
        {
            Box(modifier = Modifier.size(24.dp))
        },
    )
}
