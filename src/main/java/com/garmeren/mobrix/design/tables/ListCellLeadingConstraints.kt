/*
 * Constraint block for the leading slot. It fills the space between the parent start and the
 * content reference's start, and its height stretches to match the content's top and bottom.
 */
package com.garmeren.mobrix.design.tables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ListCellLeadingConstraints(private val contentRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(contentRef.top)
        scope.bottom.linkTo(contentRef.bottom)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(contentRef.start)
        scope.height = Dimension.fillToConstraints
    }
}
