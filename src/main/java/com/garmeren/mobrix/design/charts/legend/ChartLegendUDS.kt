/*
 * Renders a chart legend as a wrapping flow of entries, each made of a bullet icon, a label and an
 * optional value line under it. Tapping an entry toggles one remembered selection index and passes
 * it to onSelected, and clicks are disabled when no callback is given. Skeleton state from
 * LocalSkeleton turns the bullet into a circular shimmer and switches the label to overline1. The
 * preview functions wrap shared preview content in UnifiedDesignSystemTheme.
 */
package com.garmeren.mobrix.design.charts.legend

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.shape.CircleShape
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.IntOffset

import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyAlpha
import com.garmeren.mobrix.design.theme.overlineUppercase
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.design.util.shimmer
import com.garmeren.mobrix.design.util.textSkeleton
import com.garmeren.mobrix.icons.base.UdsIcon

/**
 * Icon tint and text alpha come from each item's own selected flag, not from the tapped index, so
 * the legend only looks different after a tap if the caller passes a new list.
 */
@Composable
fun ChartLegendUDS(
    list: List<LegendData>,
    modifier: Modifier = Modifier,
    alignment: ChartLegendAlignment = ChartLegendAlignment.CENTER,
    tag: ChartLegendUDSTestTag = ChartLegendUDSTestTag(),
    onSelected: ((Int?) -> Unit)? = null,
) {
    // Entries wrap onto new lines with padding_1_5 between them, placed by the chosen alignment,
    // and padding_0_5 between lines, inside full width less padding_2_0 on each side.
    FlowRow(
        modifier
            .fillMaxWidth()
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
            ),
        horizontalArrangement = Arrangement.spacedBy(
            UnifiedDesignSystemTheme.spaces.padding_1_5,
            alignment.alignment
        ),
        verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_0_5)
    ) {
        // The index is remembered inside the FlowRow content, so it survives recomposition, and it
        // is shared by all entries, so at most one index is selected at a time.
        var mSelectedItemIndex by remember { mutableStateOf<Int?>(value = null) }
        list.forEachIndexed { index, item ->
            Row(
                modifier = Modifier.clickable(
                    enabled = onSelected != null,
                    onClick = {
                        val localIndex = mSelectedItemIndex
                        mSelectedItemIndex = if (localIndex == null || localIndex != index) {
                            // Tapping a different entry selects it: with 2 selected, a tap on
                            // entry 4 gives 4.
                            index
                        } else {
                            // Tapping the selected entry again clears it: with 2 selected, a
                            // second tap on 2 gives null, which onSelected receives as no
                            // selection.
                            null
                        }
                        onSelected?.invoke(mSelectedItemIndex)
                    },
                ),
                verticalAlignment = Alignment.Top
            ) {
                // The string from the skeleton's content description goes to the shimmer as its
                // description, and the shimmer takes a circle shape to match the bullet.
                val skeletonColor = LocalSkeleton.current.contentDescription.getString()
                val showSkeleton = LocalSkeleton.current.visible
                Icon(
                    painter = painterResource(UdsIcon.BulletL),
                    contentDescription = null,
                    modifier = Modifier.shimmer(
                        visible = showSkeleton,
                        shimmerContentDescription = skeletonColor,
                        shape = CircleShape
                    ),
                    tint = if (item.selected) item.color else UnifiedDesignSystemTheme.colors.infographic.infographicStateEmpty
                )

                Column {
                    // While the skeleton is visible, the label uses overline1, the same style
                    // given to textSkeleton below.
                    val titleTypography = if (showSkeleton) {
                        UnifiedDesignSystemTheme.typography.overline1
                    } else {
                        UnifiedDesignSystemTheme.typography.caption1
                    }

                    Text(
                        modifier = with(Modifier) {
                            // Padding, alpha from item.selected and the test tag go on first, and
                            // textSkeleton is chained after them.
                            padding(
                                horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5
                            )
                                .applyAlpha(item.selected)
                                .testTag(tag.title)
                        }.textSkeleton(
                            style = UnifiedDesignSystemTheme.typography.overline1,
                        ),
                        text = item.label,
                        style = titleTypography,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        color = UnifiedDesignSystemTheme.colors.tintSecondary
                    )
                    // The value line is drawn only for items with a value, so entries without one
                    // show the label alone.
                    if (item.value != null) {
                        // The negative offset lifts the value by padding_0_5. The lambda form of
                        // offset only moves placement, so the measured height of the Column stays
                        // the same.
                        val offsetY = -UnifiedDesignSystemTheme.spaces.padding_0_5
                        // The empty-string fallback only satisfies the type, because null is
                        // excluded by the check above.
                        val contentText = item.value ?: ""
                        Text(
                            modifier = with(Modifier) {
                                padding(
                                    horizontal = UnifiedDesignSystemTheme.spaces.padding_0_5
                                )
                                    .applyAlpha(item.selected)
                                    .offset { IntOffset(x = 0, y = offsetY.roundToPx()) } //reduces blank space above the value
                                    .testTag(tag.value)
                            }.textSkeleton(
                                style = UnifiedDesignSystemTheme.typography.overline1,
                            ),
                            text = contentText.overlineUppercase(),
                            style = UnifiedDesignSystemTheme.typography.overline1,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            color = UnifiedDesignSystemTheme.colors.tintPrimary
                        )
                    }
                }
            }
        }
    }
}

/**
 * Each preview draws its content inside UnifiedDesignSystemTheme, which supplies the spaces,
 * colors and typography the legend reads.
 */
@Composable
fun ChartLegendUDSPreview() {
    UnifiedDesignSystemTheme {
        ChartLegendPreviewContent()
    }
}

@Composable
fun ChartLegendUDSTitleAndValuePreview() {
    UnifiedDesignSystemTheme {
        ChartLegendTitleAndValuePreviewContent()
    }
}

@Composable
fun ChartLegendUDSUnselectedPreview() {
    UnifiedDesignSystemTheme {
        ChartLegendUnselectedPreviewContent()
    }
}

/**
 * Loading content is where skeleton visibility would come into play, showing the shimmer bullet
 * and overline1 label.
 */
@Composable
fun ChartLegendUDSLoadingPreview() {
    UnifiedDesignSystemTheme {
        ChartLegendLoadingPreviewContent()
    }
}

/**
 * Long text exercises the two-line ellipsis limit on the label and value.
 */
@Composable
fun ChartLegendUDSLongTextPreview() {
    UnifiedDesignSystemTheme {
        ChartLegendLongTextPreviewContent()
    }
}
