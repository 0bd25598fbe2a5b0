/*
 * A ConstraintLayout constrain block that pins a composable to the parent's bottom, aligns its
 * start with the cell content list and stretches it to the parent's end.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

internal class FillFromCellContentListConstraints(
    private val cellContentListRef: ConstrainedLayoutReference
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = with(scope) {
        // There is no top link, so the element is anchored at the bottom rather than spanning the
        // full height.
        bottom.linkTo(parent.bottom)
        start.linkTo(cellContentListRef.start)
        end.linkTo(parent.end)

        width = Dimension.fillToConstraints
    }
}
