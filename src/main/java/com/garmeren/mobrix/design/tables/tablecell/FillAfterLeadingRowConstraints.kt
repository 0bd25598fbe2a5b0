/*
 * A ConstraintLayout constrain block that spans the parent's full height and fills the space
 * between the leading row's end and the parent's end.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FillAfterLeadingRowConstraints(
    private val leadingRow: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = with(scope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(leadingRow.end)
        end.linkTo(parent.end)

        // Without fillToConstraints, the width would default to wrapping its content instead of
        // filling the gap beside the leading row.
        width = Dimension.fillToConstraints
    }
}
