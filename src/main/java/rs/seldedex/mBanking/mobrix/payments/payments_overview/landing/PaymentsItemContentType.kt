/*
 * Content-type function for a payment list that returns null for every index, so all rows share
 * one type.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment

class PaymentsItemContentType(
    private val items: List<Payment>
):(Int) -> Any?
{
    override fun invoke(index: Int): Any? {
        items[index]
        return null
    }
}
