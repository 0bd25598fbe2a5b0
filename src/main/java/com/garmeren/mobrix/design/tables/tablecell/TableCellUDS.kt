/*
 * Draws one table row: a leading icon slot, a row of weighted content columns and an optional
 * bottom divider. The public composable passes its arguments by position into the internal one,
 * which builds a ConstraintLayout holding the icon slot, the content row and the divider. Column 0
 * is drawn through FirstTableCell and every later column in a Box. Each column's alignment is its
 * own contentAlignment, or else the result of tableCellDefaultAlignment. The preview composables
 * at the end build sample column lists and share one remembered enabled flag, which a checkbox
 * toggles.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstraintLayout
import androidx.constraintlayout.compose.Dimension

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.controls.CheckboxUDS
import com.garmeren.mobrix.design.misc.SquircleShapeType
import com.garmeren.mobrix.design.misc.SquircleStyleUDS
import com.garmeren.mobrix.design.misc.SquircleUDSDefaults
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.logo.UdsIconLogo

import strings.StringLookup

/**
 * The default TableCell component.
 *
 * @param modifier See [Modifier].
 * @param enabled Specify whether TableCell is enabled or disabled. When disabled the pointer gesture is not detected and all sub-element are turned disabled. The default value is true.
 * @param showDivider Specify whether divider will be displayed or not. The default is true.
 * @param height The height of the table cell. See [TableCellMinHeight].
 * @param icon The optional leading icon at the cell. See [TableCellUDSLeadingIcon].
 * @param cellContentList The list of objects with content and alignment for each specific column in the cell.
 * @param tags Tag container to be set in order to find specific components.
 * @param onClick Called when the user clicks on the cell.

 * @See [TableCellUDSPreview].
 */

@Composable
public fun TableCellUDS(
    modifier: Modifier = Modifier,
    enabled: Boolean = true,
    showDivider: Boolean = true,
    height: TableCellMinHeight = TableCellMinHeight.MEDIUM,
    icon: TableCellUDSLeadingIcon? = null,
    cellContentList: List<TableCellData> = emptyList(),
    tags: TableCellUDSTestTags = TableCellUDSTestTags(),
    onClick: (() -> Unit)? = null,
): Unit = TableCellInternal(
    height,
    enabled,
    onClick,
    modifier,
    tags,
    cellContentList,
    icon,
    showDivider
)

/**
 * The caller passes arguments by position, so reordering these parameters silently swaps
 * same-typed values. The default on height is never used by that caller.
 */
@Composable
private fun TableCellInternal(
    height: TableCellMinHeight = TableCellMinHeight.MEDIUM,
    enabled: Boolean,
    onClick: (() -> Unit)?,
    modifier: Modifier,
    tags: TableCellUDSTestTags,
    cellContentList: List<TableCellData>,
    icon: TableCellUDSLeadingIcon?,
    showDivider: Boolean,
) {
    // height.value() is applied as the row's height, and the start padding is laid down before the
    // clickable and the caller's modifier. Every later modifier, including the click area,
    // therefore sits inside that padding.
    val heightModifier = Modifier
        .height(height.value())
        .fillMaxWidth()
        .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)

    // Without a click handler the cell still uses a remembered no-op callback.
    val enabledModifier = heightModifier
        .clickable(enabled = enabled, onClick = onClick ?: remember { {} })
        .then(modifier.testTag(tags.container))


    // The chain built above is height, width, start padding, clickable, then the caller's modifier
    // carrying the container test tag. A size or padding passed in by the caller therefore acts
    // inside the padded, clickable area.
    ConstraintLayout(
        modifier = enabledModifier
    ) {
        // dividerRef is created even when showDivider is false; an unused reference is harmless.
        val (cellContentRef, dividerRef, leftContentRef) = createRefs()

        // The leading slot is pinned to the parent's start, top and bottom. With no icon this Row
        // is empty and takes no width, so the content row begins right at the start padding.
        Row(
            verticalAlignment = Alignment.Top,
            horizontalArrangement = Arrangement.Start,
            modifier = Modifier.constrainAs(leftContentRef) {
                start.linkTo(parent.start)
                top.linkTo(parent.top)
                bottom.linkTo(parent.bottom)
            }
        ) {
            // The icon receives the enabled flag and the left-icon tag. The Spacer's size() sets
            // both width and height to padding_2_0, and that width is the gap between icon and
            // content.
            icon?.also { icon ->
                icon.content().invoke(enabled, tags.leftIcon)
                Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0))
            }
        }

        // This row starts at the icon slot's end and uses fillToConstraints, so its width is the
        // parent's width minus the icon slot. The end padding then trims it further.
        Row(
            modifier = Modifier
                .constrainAs(cellContentRef) {
                    start.linkTo(leftContentRef.end)
                    end.linkTo(parent.end)
                    top.linkTo(parent.top)
                    bottom.linkTo(parent.bottom)
                    width = Dimension.fillToConstraints
                }
                .padding(end = UnifiedDesignSystemTheme.spaces.padding_2_0),
            verticalAlignment = Alignment.CenterVertically,
            horizontalArrangement = Arrangement.Start
        ) {
            // size holds lastIndex, not the count. For three columns, index runs 0..2 and size is
            // 2, so the default-alignment helper sees each column's position against the last one.
            cellContentList.forEachIndexed { index, tableCellData ->
                val size = cellContentList.lastIndex
                // Every column gets a weight, so the row's width is split in proportion to the
                // weights. For example, weights 2, 1, 1 give half, a quarter and a quarter of the
                // row.
                val modifierWithWeight =
                    Modifier
                        .weight(tableCellData.weight)
                        .fillMaxWidth()
                val defaultAlignment = tableCellDefaultAlignment(index, size)
                // Only column 0 goes through FirstTableCell and gets the left-label tag. The built
                // modifier is used only here; other columns build the same weight chain inline.
                if (index == 0) {
                    FirstTableCell(
                        modifier = modifierWithWeight,
                        enabled = enabled,
                        data = tableCellData,
                        contentDefaultAlignment = defaultAlignment,
                        tags.leftLabel
                    )
                } else {
                    // An explicit contentAlignment on the data always wins over the position-based
                    // default.
                    val alignment =
                        tableCellData.contentAlignment ?: defaultAlignment
                    Box(
                        modifier = Modifier
                            .weight(tableCellData.weight)
                            .fillMaxWidth(),
                        contentAlignment = alignment
                    ) {
                        // Content is called with the enabled flag, the alignment reduced to its
                        // horizontal part, and a tag. Index 1 gets the middle tag and any higher
                        // index gets the right tag, so with four columns both the third and fourth
                        // share the right-label tag.
                        tableCellData.content.content()(
                            enabled, alignment.toHorizontalAlignment(),
                            if (index == 1) tags.middleLabel else tags.rightLabel
                        )
                    }
                }
            }
        }

        // The divider starts at the content row's start, not the parent's, so it is indented past
        // the icon slot. It is drawn 1.dp high along the bottom edge.
        if (showDivider) {
            Box(
                modifier = Modifier
                    .constrainAs(dividerRef) {
                        start.linkTo(cellContentRef.start)
                        end.linkTo(parent.end)
                        bottom.linkTo(parent.bottom)
                        width = Dimension.fillToConstraints
                    }
                    .height(1.dp)
                    .background(UnifiedDesignSystemTheme.colors.borderRegularPrimary)
            ) {}
        }
    }

}

/**
 * Draws the first column: the weighted modifier goes on a vertically centred Row, and a full-width
 * Box inside places the content using the data's alignment or the given default. The content
 * receives the enabled flag, the horizontal part of that alignment and the tag.
 */
@Composable
private fun FirstTableCell(modifier: Modifier, enabled: Boolean, data: TableCellData, contentDefaultAlignment: Alignment, tag: String) {
    Row(modifier = modifier, verticalAlignment = Alignment.CenterVertically, horizontalArrangement = Arrangement.Start) {
        val alignment = data.contentAlignment
            ?: contentDefaultAlignment
        Box(
            modifier = Modifier
                .fillMaxWidth(),
            contentAlignment = alignment
        ) {
            data.content.content()(
                enabled,
                alignment.toHorizontalAlignment(),
                tag
            )
        }
    }
}

/**
 * Wraps the preview content in the design-system theme, so the theme values it reads are
 * available.
 */
@Composable
public fun TableCellUDSPreview(): Unit = UnifiedDesignSystemTheme {
    TableCellUDSContentPreview()
}

/**
 * Builds the sample column lists, then lays out groups of cells for each kind of leading icon,
 * with separators between the groups.
 */
@Composable
private fun TableCellUDSContentPreview() {
    Column(
        modifier = Modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {

        // These value columns set CenterEnd explicitly. The caption list's value columns leave it
        // null and rely on the default alignment.
        val valuesLabelsList = listOf(
            TableCellData(
                content = TableCellUDSContent.Label(StringLookup.lookup(58032)),
                contentAlignment = Alignment.CenterEnd
            ), TableCellData(
                content = TableCellUDSContent.Label(StringLookup.lookup(58033)),
                contentAlignment = Alignment.CenterEnd
            )
        )
        val valuesSubtitleList = listOf(
            TableCellData(content = TableCellUDSContent.Label(StringLookup.lookup(58034))),
            TableCellData(content = TableCellUDSContent.Label(StringLookup.lookup(58035)))
        )

        // label is reused later as the Subtitle column of valueList.
        var label = StringLookup.lookup(58036)
        val labelList = mutableListOf(
            TableCellData(content = TableCellUDSContent.Label(label))
        )
        // labelList ends up with three columns (one label plus two values), which map in order to
        // the left, middle and right tags.
        labelList.addAll(valuesLabelsList)

        var captionTitle = StringLookup.lookup(58037)
        val captionList = mutableListOf(
            TableCellData(
                content = TableCellUDSContent.LabelCaptionTop(
                    captionTitle, StringLookup.lookup(58038)
                )
            )
        )
        captionList.addAll(valuesSubtitleList)

        // One remembered flag drives every cell below. Toggling the checkbox recomposes them all
        // as enabled or disabled.
        var isEnabled by remember { mutableStateOf(true) }

        Row(
            Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_1_0),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.Top
        ) {
            CheckboxUDS(isEnabled, onCheckedChange = { isEnabled = it })
            Spacer(Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
            Text(
                StringLookup.lookup(58043),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.caption1
            )
        }

        // No onClick is given, so these cells use the remembered no-op click handler while still
        // being clickable when enabled.
        TableCellUDS(enabled = isEnabled, cellContentList = labelList)
        TableCellUDS(enabled = isEnabled, cellContentList = labelList)
        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // Icon variants take a painter and a content description; the open and closed eye differ
        // only in the drawable.
        TableCellUDS(
            enabled = isEnabled,
            icon = TableCellUDSLeadingIcon.Icon(painterResource(R.drawable.ui_ic_eye_opened), StringLookup.lookup(58044)),
            cellContentList = labelList
        )

        TableCellUDS(
            enabled = isEnabled,
            icon = TableCellUDSLeadingIcon.Icon(painterResource(R.drawable.ui_ic_eye_closed), StringLookup.lookup(58045)),
            cellContentList = labelList
        )
        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // Avatar variants show placeholder text instead of an image.
        TableCellUDS(
            enabled = isEnabled,
            icon = TableCellUDSLeadingIcon.Avatar(placeHolderText = StringLookup.lookup(58046), contentDescription = StringLookup.lookup(58047)),
            cellContentList = labelList
        )

        TableCellUDS(
            enabled = isEnabled,
            icon = TableCellUDSLeadingIcon.Avatar(placeHolderText = StringLookup.lookup(58048), contentDescription = StringLookup.lookup(58049)),
            cellContentList = labelList
        )
        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // Squircle variants take a drawable id, a style, a shape and an appearance. This pair
        // differs only in the drawable, the description and the success or danger appearance.
        TableCellUDS(
            enabled = isEnabled,
            icon = TableCellUDSLeadingIcon.Squircle(
                icon = R.drawable.ui_ic_add,
                iconDescription = StringLookup.lookup(58050),
                style = SquircleStyleUDS.Subtle,
                shape = SquircleShapeType.Circle,
                appearance = SquircleUDSDefaults.successAppearance(),
            ),
            cellContentList = captionList
        )

        TableCellUDS(
            enabled = isEnabled,
            icon = TableCellUDSLeadingIcon.Squircle(
                icon = R.drawable.ui_ic_minus,
                iconDescription = StringLookup.lookup(58051),
                style = SquircleStyleUDS.Subtle,
                shape = SquircleShapeType.Circle,
                appearance = SquircleUDSDefaults.dangerAppearance()
            ),
            cellContentList = captionList
        )
        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // last() and first() throw if FlagEmojiAssets.flags is empty, so this preview needs at
        // least one flag.
        TableCellUDS(
            enabled = isEnabled,
            icon = TableCellUDSLeadingIcon.Flag(FlagEmojiAssets.flags.last()),
            cellContentList = captionList
        )

        TableCellUDS(
            enabled = isEnabled, icon = TableCellUDSLeadingIcon.Flag(
                FlagEmojiAssets.flags.first()
            ), cellContentList = captionList
        )

        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // Shows Image leading icons with a three-column list whose first column is a label with
        // the caption below.
        TableCellUDSContentPreviewCommonExample(enabled = isEnabled)

        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // Three columns using the subtitle variants: plain, with text below, and with text above.
        val valueList = listOf(
            TableCellData(content = TableCellUDSContent.Subtitle(label)),
            TableCellData(
                content = TableCellUDSContent.SubtitleTextBottom(
                    StringLookup.lookup(58052),
                    StringLookup.lookup(58053),
                )
            ),
            TableCellData(
                content = TableCellUDSContent.SubtitleTextTop(
                    StringLookup.lookup(58054),
                    StringLookup.lookup(58055),
                )
            ),
        )

        TableCellUDS(enabled = isEnabled, cellContentList = valueList)

        TableCellUDS(enabled = isEnabled, cellContentList = valueList)

        SeparatorUDS(size = SeparatorSize.MEDIUM)

        // A single column is both index 0 and the last index, so it is drawn only by
        // FirstTableCell.
        val captionOnlyList = listOf(TableCellData(content = TableCellUDSContent.Caption(StringLookup.lookup(58056))))

        TableCellUDS(enabled = isEnabled, cellContentList = captionOnlyList)

        TableCellUDS(enabled = isEnabled, cellContentList = captionOnlyList)

        SeparatorUDS(size = SeparatorSize.MEDIUM)
    }
}

/**
 * Builds two rows with Image leading icons from two logo assets. Each row's three columns follow
 * the same pattern, but the first row's list is held in a value and the second is built inline.
 */
@Composable
private fun TableCellUDSContentPreviewCommonExample(enabled: Boolean = true) {
    val logo = TableCellUDSLeadingIcon.Image(painterResource(UdsIconLogo.LogoSymbolFramed), StringLookup.lookup(58059))
    val logoList = listOf(
        TableCellData(content = TableCellUDSContent.LabelCaptionBottom(StringLookup.lookup(58060), StringLookup.lookup(58061))),
        TableCellData(content = TableCellUDSContent.Label(StringLookup.lookup(58062))),
        TableCellData(content = TableCellUDSContent.Label(StringLookup.lookup(58063)))
    )

    TableCellUDS(enabled = enabled, icon = logo, cellContentList = logoList)
    TableCellUDS(
        enabled = enabled,
        icon = TableCellUDSLeadingIcon.Image(painterResource(UdsIconLogo.LogoSymbolWhite), StringLookup.lookup(58064)),
        cellContentList = listOf(
            TableCellData(content = TableCellUDSContent.LabelCaptionBottom(StringLookup.lookup(58065), StringLookup.lookup(58066))),
            TableCellData(content = TableCellUDSContent.Label(StringLookup.lookup(58067))),
            TableCellData(content = TableCellUDSContent.Label(StringLookup.lookup(58068)))
        )
    )

}
