/*
 * Constrains an element to the parent's top and bottom and ends it before the card stack's start,
 * with its width sized to its own content.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.ui.unit.dp
import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.ConstrainedLayoutReference
import androidx.constraintlayout.compose.Dimension
import kotlin.jvm.internal.Ref

/**
 * Constraints placing an element between the parent's top and bottom, ending before the card stack.
 */
internal class CardStackConstraints(
    private val cardStack: ConstrainedLayoutReference,
    private val verticalPaginationPaddings: Ref.FloatRef
) : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope) = with(scope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        // The gap is read from the shared float reference each time this block runs and is treated
        // as dp.
        end.linkTo(cardStack.start, margin = verticalPaginationPaddings.element.dp)
        width = Dimension.wrapContent
    }
}
