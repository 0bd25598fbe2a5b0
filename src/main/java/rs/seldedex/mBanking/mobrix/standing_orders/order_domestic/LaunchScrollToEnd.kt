/*
 * Starts the scroll to the end in a new coroutine of the receiver scope, so the caller does not
 * suspend.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun CoroutineScope.launchScrollToEnd(scrollState: ScrollState) {
    launch { scrollState.scrollToEnd() }
}
