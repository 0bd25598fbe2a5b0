/*
 * Constraint block for the cell's middle column. It runs from the parent top down to either the
 * detail row or the parent bottom, and sits horizontally between the leading and trailing
 * references.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ListCellDetailConstraints(
    private val detailContent: (@Composable (Boolean) -> Unit)?,
    private val detailContentRef: ConstrainedLayoutReference,
    private val leading: ConstrainedLayoutReference,
    private val trailing: ConstrainedLayoutReference,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        // When a detail slot is present, the column ends where the detail begins; without one, it
        // extends to the parent bottom.
        if (detailContent != null) {
            scope.bottom.linkTo(detailContentRef.top)
        } else {
            scope.bottom.linkTo(scope.parent.bottom)
        }
        scope.start.linkTo(leading.end)
        scope.end.linkTo(trailing.start)
        scope.width = Dimension.fillToConstraints
    }
}
