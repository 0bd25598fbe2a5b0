/*
 * Composes a table cell inside a constraint layout scope: a leading icon slot, a row of weighted
 * cell contents and an optional one-pixel-high divider, each bound to a constraint reference. Each
 * composition marks the tracker and the composition source, resets the scope and declares its
 * references again. It then registers a side effect. After the composition commits, that effect
 * snapshots the constraints into the start and end states, or into the channel once both are set.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.SideEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.node.Ref
import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.CompositionSource
import androidx.constraintlayout.compose.ConstraintLayoutScope
import androidx.constraintlayout.compose.RawConstraintSet
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import kotlinx.coroutines.channels.Channel

internal class TableCellInlinedConstraintLayout(
    private val contentTracker: MutableState<Unit>,
    private val compositionSource: Ref<CompositionSource>,
    private val scope: ConstraintLayoutScope,
    private val channel: Channel<RawConstraintSet>,
    private val start: MutableState<RawConstraintSet?>,
    private val end: MutableState<RawConstraintSet?>,
    private val showDivider: Boolean,
    private val leadingIcon: TableCellUDSLeadingIcon?,
    private val enabled: Boolean,
    private val tableCellUDSTestTags: TableCellUDSTestTags,
    private val cellContentList: List<TableCellData>
) {
    @Suppress("NonSkippableComposable")
    @Composable
    operator fun invoke() {
        contentTracker.value = Unit
        // Only an Unknown source is replaced; any other value set earlier is left as it is.
        if (compositionSource.value == CompositionSource.Unknown) {
            compositionSource.value = CompositionSource.Content
        }
        with(scope) {
            // The scope is reset before createRefs so the references and constraints declared
            // below replace those from the previous composition rather than adding to them.
            reset()
            val (
                labelRef,
                dividerRef,
                leadingIconRef,
            ) = createRefs()
            // This row is composed even when leadingIcon is null, so the label row always has a
            // leadingIconRef to be constrained against; the ref object is remembered without keys
            // for the life of this composition.
            Row(
                modifier = Modifier.constrainAs(leadingIconRef, remember { FirstCellRef() }),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                leadingIcon?.let {
                    it.content(enabled, tableCellUDSTestTags.leftIcon)
                    Spacer(Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0))
                }
            }
            Row(
                modifier = Modifier.constrainAs(
                    labelRef,
                    remember(leadingIconRef) { CellStartRef(leadingIconRef) },
                ).padding(
                    end = UnifiedDesignSystemTheme.spaces.padding_2_0
                ),
                verticalAlignment = Alignment.CenterVertically,
                horizontalArrangement = Arrangement.Start
            ) {
                // Each item's default alignment comes from its index and the last index; with
                // three items (lastIndex 2), item 0 goes to FirstTableCell with the leftLabel tag,
                // item 1 gets middleLabel and item 2 gets rightLabel, and with more items every
                // index from 2 up gets rightLabel.
                cellContentList.forEachIndexed { index, cellData ->
                    val cellAlignment =
                        tableCellDefaultAlignment(index, cellContentList.lastIndex).let {
                            if (index == 0) {
                                FirstTableCell(
                                    Modifier.weight(cellData.weight).fillMaxWidth(),
                                    enabled,
                                    cellData,
                                    it,
                                    tableCellUDSTestTags.leftLabel
                                )
                                // Returning here skips the Box below, so the first item is never
                                // wrapped in a weighted Box of its own.
                                return@forEachIndexed
                            }
                            // A per-item contentAlignment overrides the default from
                            // tableCellDefaultAlignment; null keeps the default.
                            cellData.contentAlignment ?: it
                        }
                    Box(
                        modifier = Modifier.weight(cellData.weight).fillMaxWidth(),
                        contentAlignment = cellAlignment
                    ) {
                        cellData.content.content(
                            enabled,
                            cellAlignment.toHorizontalAlignment(),
                            when (index) {
                                1 -> tableCellUDSTestTags.middleLabel
                                else -> tableCellUDSTestTags.rightLabel
                            }
                        )
                    }
                }
            }
            // When showDivider is false, dividerRef is still created but no composable is
            // constrained to it.
            if (showDivider) {
                Box(
                    modifier = Modifier.constrainAs(
                        dividerRef,
                        remember(labelRef) { DividerRef(labelRef) }
                    ).height(1.dp).background(UnifiedDesignSystemTheme.colors.borderRegularPrimary),
                    contentAlignment = Alignment.TopStart
                ) {
                }
            }
            // SideEffect runs after each successful composition, so the updater captures the
            // constraints only after every constrainAs call above has been applied.
            SideEffect(
                tableCellUpdate()
            )
        }
    }

    @Composable
    private fun tableCellUpdate() = remember(scope, channel) {
        TableCellConstraintSetUpdater(scope, start, end, channel)
    }
}
