package com.garmeren.mobrix.design.accountbalance

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.flow.FlowCollector

/**
 * Jumps the pager to every collected page index that differs from the page currently shown.
 */
internal class PagerPageCollector<T>(
    private val pagerState: PagerState,
) : FlowCollector<Int> {

    override suspend fun emit(value: Int) {
        // Equal indices are skipped, so re-emitting the shown page causes no jump; scrollToPage
        // moves without animation.
        if (value != pagerState.currentPage) {
            pagerState.scrollToPage(value)
        }
    }
}
