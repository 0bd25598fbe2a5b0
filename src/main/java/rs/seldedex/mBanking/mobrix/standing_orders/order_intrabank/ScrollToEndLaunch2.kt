/*
 * Returns at once after launching the animated scroll to the end in the scope.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import androidx.compose.foundation.ScrollState

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

internal fun scrollToEndLaunch2(
    scope: CoroutineScope,
    scrollState: ScrollState,
) {
    // Cancelled along with the scope.
    scope.launch {
        scrollToEndCoroutine2(scrollState)
    }
}
