/*
 * Launches animateScrollToEnd in the given scope without suspending and discards the returned Job.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.edit

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

fun launchScrollToEnd(scope: CoroutineScope, scrollState: ScrollState) {
    scope.launch {
        animateScrollToEnd(scrollState)
    }
}
