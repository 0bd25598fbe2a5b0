/*
 * Constraint block for the trailing slot. It sits after the content reference, flush with the
 * parent end, and runs vertically from the parent top to the detail row or the parent bottom.
 */
package com.garmeren.mobrix.design.tables

import androidx.compose.runtime.Composable
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ListCellTrailingConstraints(
    private val detailContent: (@Composable (Boolean) -> Unit)?,
    private val detailContentRef: ConstrainedLayoutReference,
    private val contentRef: ConstrainedLayoutReference,
    private val trailingAlignment: ListCellUDSSlotAlignment,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(scope.parent.top)
        if (detailContent != null) {
            scope.bottom.linkTo(detailContentRef.top)
        } else {
            scope.bottom.linkTo(scope.parent.bottom)
        }
        scope.start.linkTo(contentRef.end)
        scope.end.linkTo(scope.parent.end)
        // Center keeps the slot's own height between its top and bottom links; any other alignment
        // stretches it across that whole span.
        scope.height = if (trailingAlignment == ListCellUDSSlotAlignment.Center) {
            Dimension.wrapContent
        } else {
            Dimension.fillToConstraints
        }
        // The width always follows the slot's own content.
        scope.width = Dimension.wrapContent
    }
}
