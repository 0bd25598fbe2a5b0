package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import androidx.compose.foundation.ScrollState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Scrolls to the top of the form.
 *
 * @param scrollState the scroll state of the Compose screen.
 */
internal suspend fun CoroutineScope.scrollToTop(scrollState: ScrollState) {
    // The scroll runs in its own coroutine, so this returns without waiting for the scroll to
    // finish.
    launch {
        scrollState.scrollTo(0)
    }
}
