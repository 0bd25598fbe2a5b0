/*
 * Builds a contained table cell: a bordered, shaped surface with an optional leading slot, a title
 * with up to two subtitles, and an optional trailing slot. ContainedCellUDSImpl takes the slots,
 * colors and text styles from ContainedCellUDSStyle and passes them to BaseContainedCellUDS, with
 * CellContent as the middle content. CellContent chooses the title style by whether any subtitle
 * is present and lays the subtitles out side by side. Test tags from ContainedCellUDSTestTags go
 * on the container, the icon holders, the title and the subtitles.
 */
package com.garmeren.mobrix.design.tables.contained.base

import androidx.compose.foundation.BorderStroke
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Shape
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.tables.contained.ContainedCellUDSTestTags
import com.garmeren.mobrix.design.tables.contained.style.ContainedCellUDSStyle
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.udsContentColorFor
import com.garmeren.mobrix.design.util.ContentDecoration
import com.garmeren.mobrix.design.util.ifThen

import strings.StringLookup

/**
 * Resolves the cell's slots, click handling and colors, then delegates drawing to
 * BaseContainedCellUDS. The cell counts as interactive only when onClick is non-null, because
 * enabled is derived from that alone.
 */
@Composable
internal fun ContainedCellUDSImpl(
    text: String,
    style: ContainedCellUDSStyle,
    modifier: Modifier = Modifier,
    leading: (@Composable () -> Unit)? = null,
    trailing: (@Composable () -> Unit)? = null,
    firstSubtitle: String? = null,
    secondSubtitle: String? = null,
    onClick: (() -> Unit)? = null,
    contentDescription: String? = null,
    contentPadding: PaddingValues = PaddingValues(
        ContainedCellUDSDefaults.contentHorizontalPadding,
        ContainedCellUDSDefaults.contentVerticalPadding,
    ),
    shape: Shape = UnifiedDesignSystemTheme.shapes.radius3,
    elevation: Dp = 0.dp,
    selected: Boolean = false,
    semanticLabel: String = StringLookup.lookup(18461),
    testTags: ContainedCellUDSTestTags = ContainedCellUDSTestTags(),
) {
    // A caller-supplied leading slot is wrapped in a fixed-size, centered holder. When leading is
    // null, the style's defaultLeading() is used as it is, without the holder or its test tag.
    val leadingOrDefault = leading?.let {
        @Composable {
            Box(
                modifier = Modifier
                    .width(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .height(UnifiedDesignSystemTheme.spaces.padding_5)
                    .testTag(testTags.holderLeftIcon),
                contentAlignment = Alignment.Center,
            ) {
                // The leading slot is passed to ContentDecoration together with the style's
                // leading color.
                ContentDecoration(style.leadingColor().value, content = it)
            }
        }
    } ?: style.defaultLeading()
    // A trailing slot is only shown for clickable cells or when one is given
    val trailingOrDefault = if (onClick == null && trailing == null) {
        null
    } else {
        // There are three cases. No onClick and no trailing gives null. A given trailing slot is
        // wrapped in the right-hand holder whether or not the cell is clickable. With onClick but
        // no trailing slot, the style's defaultTrailing() is used.
        trailing?.let {
            @Composable {
                Box(
                    modifier = Modifier
                        .width(UnifiedDesignSystemTheme.spaces.padding_2_5)
                        .height(UnifiedDesignSystemTheme.spaces.padding_5)
                        .testTag(testTags.holderRightIcon),
                    contentAlignment = Alignment.Center,
                ) {
                    ContentDecoration(style.trailingColor().value, content = it)
                }
            }
        } ?: style.defaultTrailing()
    }
    // The wrapper is rebuilt only when onClick changes. It always passes a non-null lambda, so a
    // null onClick becomes a no-op, and enabled = false below keeps that cell from acting as
    // clickable.
    val onClickOrDefault = remember(onClick) { { onClick?.invoke(); Unit } }

    // Content color comes from the background color through udsContentColorFor, not from the
    // style. A border of ContainedCellUDSDefaults.borderWidth is always drawn. contentDescription
    // is used as the click label, not as the cell's description.
    BaseContainedCellUDS(
        onClick = onClickOrDefault,
        content = {
            CellContent(
                text = text,
                firstSubtitle = firstSubtitle,
                secondSubtitle = secondSubtitle,
                singleLineStyle = style.singleLineTextStyle().value,
                primaryStyle = style.primaryTextStyle().value,
                secondaryFirstStyle = style.secondaryFirstTextStyle().value,
                secondarySecondStyle = style.secondarySecondTextStyle().value,
                tags = testTags,
            )
        },
        leadingIcon = leadingOrDefault,
        trailingIcon = trailingOrDefault,
        containerColor = style.backgroundColor().value,
        contentColor = style.backgroundColor().value.udsContentColorFor(),
        border = BorderStroke(
            ContainedCellUDSDefaults.borderWidth,
            style.borderColor().value,
        ),
        modifier = Modifier
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = UnifiedDesignSystemTheme.spaces.padding_1_0,
            )
            .defaultMinSize(minHeight = UnifiedDesignSystemTheme.spaces.padding_8)
            .testTag(testTags.container)
            // The semantic label is the skeleton's description, so it only labels a loading cell.
            .ifThen(LocalSkeleton.current.visible) { Modifier.semantics { this.contentDescription = semanticLabel } }
            .then(modifier),
        contentPadding = contentPadding,
        shape = shape,
        shadowElevation = elevation,
        onClickLabel = contentDescription,
        enabled = onClick != null,
    )
}

@Composable
private fun RowScope.CellContent(
    text: String,
    firstSubtitle: String? = null,
    secondSubtitle: String? = null,
    singleLineStyle: TextStyle,
    primaryStyle: TextStyle,
    secondaryFirstStyle: TextStyle,
    secondarySecondStyle: TextStyle,
    tags: ContainedCellUDSTestTags = ContainedCellUDSTestTags(),
) {
    // With weight 1f, the text column takes the row width left over after the leading and trailing
    // slots.
    Column(
        modifier = Modifier
            .weight(
                weight = 1f,
            ),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Example: firstSubtitle = "A" with secondSubtitle = null uses primaryStyle. If both are
        // null, singleLineStyle is used.
        Text(
            text = text,
            modifier = Modifier.testTag(tags.title),
            style = if (firstSubtitle != null || secondSubtitle != null) {
                primaryStyle
            } else {
                singleLineStyle
            },
        )
        // The subtitles sit in one row with no spacing between them. The row is still composed,
        // with no children, when both subtitles are null.
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top,
        ) {
            // Each subtitle is emitted, with its own test tag, only when it is non-null. An empty
            // string still produces a Text.
            if (firstSubtitle != null) {
                Text(
                    text = firstSubtitle,
                    modifier = Modifier.testTag(tags.firstSubtitle),
                    style = secondaryFirstStyle,
                )
            }
            if (secondSubtitle != null) {
                Text(
                    text = secondSubtitle,
                    modifier = Modifier.testTag(tags.secondSubtitle),
                    style = secondarySecondStyle,
                )
            }
        }
    }
}
