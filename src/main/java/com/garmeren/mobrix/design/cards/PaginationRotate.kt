package com.garmeren.mobrix.design.cards

import androidx.compose.runtime.MutableIntState

/**
 * Rotates the pagination. If available, also calls
 * [onPaginationRotates].
 *
 * @param selectedCardPosition position the pager is set to
 * @param onPaginationRotates optional callback invoked before the pager position changes
 */
internal class PaginationRotate(
    private val onPaginationRotates: (() -> Unit)?,
    private val selectedCardPosition: Int,
    private val pagerPosition: MutableIntState
) : () -> Unit {
    override fun invoke() {
        // The callback runs before the pager position changes, so it still sees the previous
        // position.
        onPaginationRotates?.invoke()
        pagerPosition.intValue = selectedCardPosition
    }
}
