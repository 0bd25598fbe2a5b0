/*
 * Animates a scroll to the bottom of the content, suspending until the animation ends.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import androidx.compose.foundation.ScrollState

private suspend fun scrollToEnd(scrollState: ScrollState) {
    // ScrollState clamps the target to maxValue, so Int.MAX_VALUE lands at the end for any content
    // length.
    scrollState.animateScrollTo(Int.MAX_VALUE)
}
