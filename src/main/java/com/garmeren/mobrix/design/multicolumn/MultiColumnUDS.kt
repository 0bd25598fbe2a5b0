/*
 * Lays out a row of equal-width text columns, each stacking an overline, a heading and an optional
 * caption, with thin vertical dividers between neighbours. MultiColumnUDS reads the loading state,
 * size and column list from MultiColumnData and picks the row's background and padding. It then
 * passes one MultiColumnContent at a time to ColumnContent, which maps alignment and size onto
 * each text's style and tags every element with its column index. While data is the Loading
 * variant, every text is drawn with a shimmer placeholder using the localized content description.
 */
package com.garmeren.mobrix.design.multicolumn

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.IntrinsicSize
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material3.VerticalDivider
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.tables.TruncationType
import com.garmeren.mobrix.design.text.RichTextComponentStyle
import com.garmeren.mobrix.design.text.RichTextUDS
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.ifThenElse
import com.garmeren.mobrix.design.util.shimmer

import ypncmcas.t

/**
 * Composable function that displays the given columns side by side, separated by vertical dividers.
 * @param multiColumnData The data of the columns to be displayed.
 * @param multiColumnAlignment The alignment of the text.
 */
@Composable
fun MultiColumnUDS(
    multiColumnData: MultiColumnData,
    multiColumnAlignment: MultiColumnAlignment = MultiColumnAlignment.Center,
    highlighted: Boolean = false,
    localizer: Localizer = LocalSkeleton.current.contentDescription,
    multiColumnTestTags: MultiColumnTestTags = MultiColumnTestTags(),
) {
    // Placeholders are still built from columnsList, so the number of shimmering columns comes
    // from the Loading data itself.
    val isLoading = multiColumnData is MultiColumnData.Loading
    val multiColumnSize = multiColumnData.size
    val columns = multiColumnData.columnsList

    // A transparent background leaves non-highlighted rows visually unchanged, so
    // background(color) can stay unconditional.
    val color: Color = when {
        highlighted -> UnifiedDesignSystemTheme.colors.surfaceElevation
        else -> Color.Transparent
    }

    // Checks run in order, so highlighting wins over size: a highlighted LARGE row gets 2.0
    // horizontal and 1.0 vertical padding, not LARGE's vertical-only 1.0.
    val padding = when {
        highlighted -> Modifier.padding(
            horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
            vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
        )
        multiColumnSize == MultiColumnSize.LARGE -> Modifier.padding(
            vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
        )
        else -> Modifier.padding(
            vertical = UnifiedDesignSystemTheme.spaces.padding_0_5,
        )
    }

    // Modifier order matters: the chosen padding comes before clip and background, so the rounded
    // highlight is inset from the row's bounds, while the trailing 0.5 vertical padding sits
    // inside the coloured area. IntrinsicSize.Min caps the row at its tallest column, which gives
    // the dividers a finite height to fill.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .height(IntrinsicSize.Min)
            .then(padding)
            .ifThenElse(
                condition = highlighted,
                trueFactory = { Modifier.clip(RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_5)) },
                falseFactory = { Modifier },
            )
            .background(color)
            .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_0_5)
            .testTag(multiColumnTestTags.container),
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.Top,
    ) {
        // A divider is drawn only before columns after the first, so three columns get two
        // dividers and an empty list gives an empty row. Weight 1f splits the width left after the
        // 1dp dividers equally among the columns.
        columns.forEachIndexed { index, data ->
            if (index > 0) {
                MultiColumnDivider()
            }
            ColumnContent(
                Modifier.weight(1f),
                data,
                multiColumnSize,
                multiColumnAlignment,
                isLoading,
                localizer,
                index,
                multiColumnTestTags,
            )
        }
    }
}

/**
 * Renders a single column whose index appears only in its test tags.
 */
@Composable
private fun ColumnContent(
    modifier: Modifier,
    multiColumnContent: MultiColumnContent,
    multiColumnSize: MultiColumnSize,
    multiColumnAlignment: MultiColumnAlignment,
    isLoading: Boolean,
    localizer: Localizer,
    columnIndex: Int,
    testTags: MultiColumnTestTags,
) {
    // The same alignment choice drives both the column's child placement and each text's TextAlign
    // below.
    val columnAlignment = when (multiColumnAlignment) {
        MultiColumnAlignment.Left -> Alignment.Start
        MultiColumnAlignment.Center -> Alignment.CenterHorizontally
    }
    // Fetched once per column and shared by all three shimmer placeholders.
    val contentDescription = localizer.getString()
    // Each tag is built as prefix, separator, index, so the first column's container tag is
    // testTags.column, then the separator, then 0. This keeps tags unique per column.
    val tagSeparator = t.a(32879)

    Column(
        modifier = modifier
            .fillMaxWidth()
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
            )
            .testTag(testTags.column + tagSeparator + columnIndex),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = columnAlignment,
    ) {
        // The overline is cut to one line with an end truncation, and its style switches on LARGE;
        // any other size uses the small style.
        RichTextUDS(
            text = multiColumnContent.overline,
            style = if (multiColumnSize == MultiColumnSize.LARGE) {
                RichTextComponentStyle.MultiColumnOverlineLarge
            } else {
                RichTextComponentStyle.MultiColumnOverlineSmall
            },
            textAlign = when (multiColumnAlignment) {
                MultiColumnAlignment.Left -> TextAlign.Start
                MultiColumnAlignment.Center -> TextAlign.Center
            },
            type = TruncationType.End(1),
            modifier = Modifier
                .fillMaxWidth()
                .testTag(testTags.overline + tagSeparator + columnIndex)
                .shimmer(
                    visible = isLoading,
                    shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0),
                    shimmerContentDescription = contentDescription,
                ),
        )

        // Also limited to one line. Its 0.5 vertical padding spaces it from the overline and the
        // caption.
        RichTextUDS(
            text = multiColumnContent.heading,
            style = if (multiColumnSize == MultiColumnSize.LARGE) {
                RichTextComponentStyle.MultiColumnHeadlineLarge
            } else {
                RichTextComponentStyle.MultiColumnHeadlineSmall
            },
            textAlign = when (multiColumnAlignment) {
                MultiColumnAlignment.Left -> TextAlign.Start
                MultiColumnAlignment.Center -> TextAlign.Center
            },
            type = TruncationType.End(1),
            modifier = Modifier
                .fillMaxWidth()
                .testTag(testTags.heading + tagSeparator + columnIndex)
                .padding(vertical = UnifiedDesignSystemTheme.spaces.padding_0_5)
                .shimmer(
                    visible = isLoading,
                    shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0),
                    shimmerContentDescription = contentDescription,
                ),
        )

        // A null caption drops the whole text, so columns can differ in height. The caption allows
        // two lines, and the row's intrinsic height absorbs the difference.
        multiColumnContent.caption?.let { richText ->
            RichTextUDS(
                text = richText,
                style = RichTextComponentStyle.MultiColumnCaption,
                textAlign = when (multiColumnAlignment) {
                    MultiColumnAlignment.Left -> TextAlign.Start
                    MultiColumnAlignment.Center -> TextAlign.Center
                },
                type = TruncationType.End(2),
                modifier = Modifier
                    .fillMaxWidth()
                    .testTag(testTags.caption + tagSeparator + columnIndex)
                    .shimmer(
                        visible = isLoading,
                        shape = RoundedCornerShape(UnifiedDesignSystemTheme.spaces.padding_1_0),
                        shimmerContentDescription = contentDescription,
                    ),
            )
        }
    }
}

/**
 * A 1dp line in the border colour, inset by 1.0 spacing at top and bottom so it does not touch the
 * row's edges.
 */
@Composable
private fun MultiColumnDivider() {
    VerticalDivider(
        modifier = Modifier
            .padding(
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
            )
            .width(1.dp),
        color = UnifiedDesignSystemTheme.colors.borderRegularPrimary,
    )
}
