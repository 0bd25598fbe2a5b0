/*
 * Holds the settings for one transaction-history list row and turns them into a composable that
 * draws the row through ListCellInternal. Plain values are stored as given, while the paddings,
 * the skeleton visibility and the skeleton description are held as composable lambdas. That way
 * the theme and LocalSkeleton lookups wait until the returned content runs inside composition.
 * Callers build the data class, call content(), and invoke its result from a composable scope.
 */
package com.garmeren.mobrix.design.transactionhistory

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
import com.garmeren.mobrix.design.theme.LocalSkeleton
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer

/**
 * Only label is required; every other property has a default, and trailing and badge stay null
 * when the row has neither.
 */
data class TransactionHistoryListCell(
    val label: ListCellUDSLabel,

    val modifier: Modifier = Modifier,

    val cellBackgroundModifier: Modifier = Modifier,


    val leading: ListCellUDSLeading = ListCellUDSLeading.None,
    val trailing: ListCellUDSTrailing? = null,
    val defaultMinHeight: Dp = ListCellUDSDefaults.smallMinHeight,

    val verticalPadding: @Composable () -> Dp = { UnifiedDesignSystemTheme.spaces.padding_2_0 },
    val enabled: Boolean = true,
    val skeleton: @Composable () -> Boolean = { LocalSkeleton.current.visible },
    val skeletonContentDescription: @Composable () -> Localizer =
        { LocalSkeleton.current.contentDescription },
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
    val onListCellClick: (() -> Unit)? = null,
) {
    // Nothing is read from composition here: the lambdas for theme spacing and skeleton state run
    // only when the returned content is composed, so each composition picks up the current theme
    // and skeleton values.
    internal fun content(): @Composable () -> Unit {
        return {
            // Lambda properties are invoked at this point so their current values are passed; for
            // example, skeleton() by default yields LocalSkeleton.current.visible as isLoading.
            // Argument names differ from property names: enabled goes to isTrailingExpandable,
            // showDivider to isActive, labelTruncate to linkTrailingLabel, and the two top
            // paddings to the horizontal-alignment parameters.
            ListCellInternal(
                label = label,
                isLoading = skeleton(),
                contentDescription = skeletonContentDescription(),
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
                onClick = onListCellClick
            )
        }
    }
}
