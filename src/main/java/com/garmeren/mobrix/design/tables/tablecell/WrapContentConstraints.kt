/*
 * A single shared constrain block that pins a composable to the parent's top, bottom and start,
 * and sizes its width to its content.
 */
package com.garmeren.mobrix.design.tables.tablecell

import androidx.constraintlayout.compose.ConstrainScope
import androidx.constraintlayout.compose.Dimension

internal object WrapContentConstraints : (ConstrainScope) -> Unit {
    override fun invoke(scope: ConstrainScope): Unit = with(scope) {
        top.linkTo(parent.top)
        bottom.linkTo(parent.bottom)
        start.linkTo(parent.start)

        width = Dimension.wrapContent
    }
}
