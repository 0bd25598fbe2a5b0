/*
 * Places two trailing elements left to right in a vertically centred row with a spacer between
 * them, and exposes their combined accessibility actions. The lambda returned by content renders
 * the first child, then the spacer, then the second. It passes the same click callback, accordion
 * flag and test tags to both children.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.CustomAccessibilityAction
import androidx.compose.ui.unit.Dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

data class ListCellUDSDualHorizontalItem(
    internal val firstTrailing: ListCellUDSTrailing,
    private val secondTrailing: ListCellUDSTrailing,
    private val modifier: Modifier = Modifier,
    var spacerSize: Dp? = null,
) : ListCellUDSTrailing {
    override fun content(onListCellClick: (() -> Unit)?): @Composable (isAccordion: Boolean, testTags: ListCellUDSTestTags, canClickListCell: Boolean) -> Unit = { isAccordion: Boolean, testTags: ListCellUDSTestTags, canClickListCell: Boolean ->
        Row(
            modifier = modifier,
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically,
        ) {
            // Each child gets canClickListCell false, whatever value the row itself received.
            firstTrailing.content(onListCellClick).invoke(isAccordion, testTags, false)
            Spacer(
                Modifier.width(
                    spacerSize
                        ?: UnifiedDesignSystemTheme.spaces.padding_1_0
                )
            )
            secondTrailing.content(onListCellClick).invoke(isAccordion, testTags, false)
        }
    }

    /**
     * Joins the first child's actions and then the second's, and skips a null from either side:
     * [a] with null gives [a], null with [b] gives [b], and null with null gives null.
     */
    override fun customAccessibilityActions(): List<CustomAccessibilityAction>? =
        (firstTrailing.customAccessibilityActions()?.plus(
            secondTrailing.customAccessibilityActions() ?: emptyList()
        )) ?: secondTrailing.customAccessibilityActions()
}
