/*
 * Constraint block that makes an element span the parent's full width and the content reference's
 * vertical extent.
 */
package com.garmeren.mobrix.design.tables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ListCellContentRefConstraints(private val contentRef: ConstrainedLayoutReference) :
    (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(contentRef.top)
        scope.start.linkTo(scope.parent.start)
        scope.end.linkTo(scope.parent.end)
        scope.bottom.linkTo(contentRef.bottom)

        // Filling the constraints on both axes makes the size follow the links above rather than
        // the element's own measurement.
        scope.width = Dimension.fillToConstraints
        scope.height = Dimension.fillToConstraints
    }
}
