/*
 * Suspends while the scroll animates to its end, since Int.MAX_VALUE is clamped to maxValue.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.edit

import androidx.compose.foundation.ScrollState

suspend fun animateScrollToBottom(scrollState: ScrollState) {
    scrollState.animateScrollTo(Int.MAX_VALUE)
}
