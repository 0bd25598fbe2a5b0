/*
 * Starts the scroll-to-bottom animation in a new coroutine on the given scope and returns at once
 * without waiting.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

private fun scrollToEndOnLaunch(scrollState: ScrollState, scope: CoroutineScope) {
    // The animation stops early if the scope is cancelled before it finishes.
    scope.launch {
        scrollState.animateScrollTo(Int.MAX_VALUE)
    }
}
