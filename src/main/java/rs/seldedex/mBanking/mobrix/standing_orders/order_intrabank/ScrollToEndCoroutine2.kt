/*
 * Animates to the bottom, as ScrollState clamps Int.MAX_VALUE to its maximum.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import androidx.compose.foundation.ScrollState

internal suspend fun scrollToEndCoroutine2(scrollState: ScrollState) {
    scrollState.animateScrollTo(Int.MAX_VALUE)
}
