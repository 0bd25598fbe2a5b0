package com.garmeren.mobrix.design.cards

import androidx.constraintlayout.compose.ConstrainScope

/**
 * Constrains the element to all four edges of its parent.
 */
internal object FillParentConstraints : (ConstrainScope) -> Unit {
    /**
     * Every edge links to the parent with no margin; width and height are not set here.
     */
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)
        end.linkTo(parent.end)
    }
}
