/*
 * Turns a key function that takes an index and a payment into one that needs only the index, by
 * looking the payment up in items.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment

class PaymentsItemKey(
    private val key: (Int, Payment) -> Any,
    private val items: List<Payment>,
):((Int) -> Any)
{
    /**
     * An index outside items throws from the list lookup before key is called.
     */
    override fun invoke(index: Int): Any {
        return key.invoke(index, items[index])
    }
}
