/*
 * Turns a per-order key function into a lookup by position, so index i yields key(items[i]).
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder

class ItemKeyAt(
    private val key: (StandingOrder) -> Any,
    private val items: List<StandingOrder>
)
    : (Int) -> Any {
        override fun invoke(p1: Int) = keyAt(p1)
        /**
         * Unlike ItemContentTypeAt, the key function must return a non-null value.
         */
        private fun keyAt(index: Int) = key(items[index])
    }
