package com.garmeren.mobrix.design.accountbalance

import androidx.compose.foundation.pager.PagerState
import kotlinx.coroutines.CoroutineScope

/**
 * Animates the pager to [newPage] when launched in a coroutine scope.
 */
internal class PagerScrollAction(
    private val pagerState: PagerState,
    private val newPage: Int,
) : suspend (CoroutineScope) -> Unit {

    /**
     * Delegates to scrollWithAnimation, so this action moves the pager to [newPage] exactly like
     * PagerScrollSecondAction.
     */
    override suspend fun invoke(scope: CoroutineScope) {
        pagerState.scrollWithAnimation(newPage)
    }
}
