/*
 * Models the leading choice control of a list cell as a sealed hierarchy of two objects, radio and
 * checkbox. Each object supplies an accessibility role and a composable content lambda that takes
 * the nesting flag, the error flag and the test tags.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.semantics.Role

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

sealed class ListCellChoiceLeadingUDS {

    /**
     * This is the semantics role reported for the cell's choice control. It is internal, so only
     * this module reads it.
     */
    internal abstract fun role(): Role
    abstract fun content(): @Composable ((isNested: Boolean, isError: Boolean, testTags: ListCellChoiceUDSTestTags) -> Unit)

    data object ListCellChoiceLeadingRadio : ListCellChoiceLeadingUDS() {
        override fun role(): Role = Role.RadioButton

        override fun content(): @Composable (Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit =
            { _: Boolean, _: Boolean, _: ListCellChoiceUDSTestTags ->

            }
    }

    data object ListCellChoiceLeadingCheckbox : ListCellChoiceLeadingUDS() {
        override fun role(): Role = Role.Checkbox

        override fun content(): @Composable (Boolean, Boolean, ListCellChoiceUDSTestTags) -> Unit =
            { _: Boolean, _: Boolean, _: ListCellChoiceUDSTestTags ->

            }
    }

    /**
     * Default modifier for leading choice cell content.
     *
     * @return this modifier with end padding for horizontal spacing
     */
    internal fun Modifier.leadingChoiceCellDefaultModifier(): Modifier =
        composed {
            // The theme spacing is read inside composed, so it is resolved when the modifier is
            // composed on an element rather than when the chain is built.
            padding(
                end = UnifiedDesignSystemTheme.spaces.padding_0_75
            )
        }
}
