package com.garmeren.mobrix.design.expandablewidget

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.tables.ListCellBadge
import com.garmeren.mobrix.design.tables.ListCellInternal
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSSlotAlignment
import com.garmeren.mobrix.design.tables.ListCellUDSStyle
import com.garmeren.mobrix.design.tables.ListCellUDSTestTags
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.util.Localizer

/**
 * A data class representing a list cell in an expandable widget.
 *
 * This class holds configuration and content for a list cell,
 * including its visual appearance and behavior.
 *
 * @property label The primary text content of the list cell.
 * @property modifier Modifier for the list cell layout.
 * @property cellBackgroundModifier Modifier for the list cell's background.
 * @property leading Leading content of the list cell.
 * @property trailing Optional trailing content of the list cell.
 * @property defaultMinHeight Minimum height of the list cell.
 * @property verticalPadding Vertical padding within the list cell.
 * @property enabled Whether the list cell is enabled for interaction.
 * @property skeleton Whether to show skeleton loading state.
 * @property skeletonContentDescription Content description for skeleton loading.
 * @property showDivider Whether to show a divider for the list cell.
 * @property badge Optional badge to display on the list cell.
 * @property labelTruncate Whether to truncate long labels.
 * @property style Visual style of the list cell.
 * @property leadingAlignment Alignment of the leading content.
 * @property leadingTopPadding Top padding for the leading content.
 * @property trailingAlignment Alignment of the trailing content.
 * @property trailingTopPadding Top padding for the trailing content.
 * @property onLeadingCellClick Optional callback for leading cell click.
 * @property testTags Test tags for UI testing.
 * @property onListCellClick Optional callback for list cell click.
 */
data class ExpandableWidgetListCell(
    val label: ListCellUDSLabel,
    val modifier: Modifier = Modifier,
    val cellBackgroundModifier: Modifier = Modifier,
    val leading: ListCellUDSLeading = ListCellUDSLeading.None,
    val trailing: ListCellUDSTrailing? = null,
    val defaultMinHeight: Dp = ListCellUDSDefaults.smallMinHeight,
    val verticalPadding: @Composable () -> Dp = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
    val enabled: Boolean = true,
    val skeleton: @Composable () -> Boolean = { LocalSkeleton.current.visible },
    val skeletonContentDescription: @Composable () -> Localizer? = { LocalSkeleton.current.contentDescription },
    val showDivider: Boolean = false,
    val badge: ListCellBadge? = null,
    val labelTruncate: Boolean = false,
    val style: ListCellUDSStyle = ListCellUDSStyle.Default,
    val leadingAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
    val leadingTopPadding: @Composable () -> Dp = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
    val trailingAlignment: ListCellUDSSlotAlignment = ListCellUDSSlotAlignment.Center,
    val trailingTopPadding: @Composable () -> Dp = { UnifiedDesignSystemTheme.spaces.padding_0_5 },
    val onLeadingCellClick: (() -> Unit)? = null,
    val testTags: ListCellUDSTestTags = ListCellUDSTestTags(),
    val onListCellClick: (() -> Unit)? = null
) {
    /**
     * Generates a composable lambda that renders this list cell.
     *
     * @return A composable function that displays the list cell with its configured content and behavior.
     */
    internal fun content(): @Composable () -> Unit {
        // The returned lambda holds nothing resolved yet. Padding and skeleton values are stored
        // as @Composable providers because they read theme and skeleton composition locals, which
        // can only be read during composition, not when this data class is built. Invoking the
        // providers inside this lambda means each read happens where the cell is actually placed.
        // It picks up the nearest UnifiedDesignSystemTheme and LocalSkeleton at that spot, and it
        // reads again on recomposition, so a skeleton toggle reaches the cell without building a
        // new instance.
        return {
            // Every property is forwarded by name, so a property added to the class has no effect
            // until it is passed here as well. Trailing, badge and both click callbacks may be
            // null and go through unchanged, so what null means for them is left to
            // ListCellInternal.
            ListCellInternal(
                label = label,
                isLoading = skeleton(),
                contentDescription = skeletonContentDescription() ?: LocalSkeleton.current.contentDescription,
                modifier = modifier,
                contentModifier = cellBackgroundModifier,
                leading = leading,
                trailing = trailing,
                minHeight = defaultMinHeight,
                padding = verticalPadding(),
                isTrailingExpandable = enabled,
                isActive = showDivider,
                badge = badge,
                linkTrailingLabel = labelTruncate,
                listCellStyle = style,
                leadingVerticalAlignment = leadingAlignment,
                leadingHorizontalAlignment = leadingTopPadding(),
                trailingVerticalAlignment = trailingAlignment,
                trailingHorizontalAlignment = trailingTopPadding(),
                onLeadingClick = onLeadingCellClick,
                testTags = testTags,
                onClick = onListCellClick,
            )
        }
    }
}
