/*
 * Holds the indicator line heights and an animation duration constant.
 */
package com.garmeren.mobrix.design.input.base

import androidx.compose.ui.unit.dp

object BasicTextInputUDS {
    val UnfocusedIndicatorHeight = 1.dp
    val FocusedIndicatorHeight = 2.dp

    const val ANIMATION_DURATION = 0
}
