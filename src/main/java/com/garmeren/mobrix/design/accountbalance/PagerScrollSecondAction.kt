package com.garmeren.mobrix.design.accountbalance

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Animates the pager to [newPage] when launched in a coroutine scope.
 */
internal class PagerScrollSecondAction(
    private val pagerState: PagerState,
    private val newPage: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Same body as PagerScrollAction: both pass the stored pagerState and newPage to
     * scrollWithAnimation.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollWithAnimation(newPage)
    }
}
