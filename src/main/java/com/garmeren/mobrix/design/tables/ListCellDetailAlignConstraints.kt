/*
 * Constraint block that places a detail element directly below the content reference, with its
 * start edge set by the alignment option.
 */
package com.garmeren.mobrix.design.tables

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension

private class ListCellDetailAlignConstraints(
    private val contentRef: ConstrainedLayoutReference,
    private val detailContentAlignment: ListCellDetailContentAlignment,
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) {
        scope.top.linkTo(contentRef.bottom)

        // ListCellContentAlign indents the detail to the content's start, while Start lets it
        // reach the parent's start edge.
        when (detailContentAlignment) {
            ListCellDetailContentAlignment.ListCellContentAlign -> {
                scope.start.linkTo(contentRef.start)
            }

            ListCellDetailContentAlignment.Start -> {
                scope.start.linkTo(scope.parent.start)
            }
        }
        scope.end.linkTo(scope.parent.end)

        scope.width = Dimension.fillToConstraints
        // The width fills the span out to the parent end, while the height follows the detail's
        // own content.
        scope.height = Dimension.wrapContent
    }
}
