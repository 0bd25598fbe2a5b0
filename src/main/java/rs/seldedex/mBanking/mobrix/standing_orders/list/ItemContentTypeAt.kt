/*
 * Turns a per-order content-type function into a lookup by position, so index i yields
 * contentType(items[i]); the result may be null.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder

class ItemContentTypeAt(
    private val contentType: (StandingOrder) -> Any?,
    private val items: List<StandingOrder>
)
    : (Int) -> Any? {
        override fun invoke(p1: Int) = contentTypeAt(p1)
        /**
         * An index outside items throws from the list access rather than returning null.
         */
        private fun contentTypeAt(index: Int) = contentType(items[index])
    }
