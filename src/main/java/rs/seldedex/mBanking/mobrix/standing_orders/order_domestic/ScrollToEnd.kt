/*
 * Animates a scroll state to its end.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

import androidx.compose.foundation.ScrollState

internal suspend fun ScrollState.scrollToEnd() {
    // Int.MAX_VALUE exceeds any real scroll range, so the animation stops at the bottom whatever
    // the content height.
    animateScrollTo(Int.MAX_VALUE)
}
