/*
 * Base class for payment orders that hold replaceable order data, while subclasses build the order
 * envelope string, either unsigned or signed.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import StringLookup.StringLookup

abstract class PaymentOrder(
    var orderData: PaymentOrderData
) {
    companion object {
        init{
            StringLookup.registerClass(PaymentOrder::class.java, 1293)
        }
    }
    abstract fun generateOrderEnvelope(): String
    /**
     * authCode is nullable, so each implementation decides what a call without a code produces.
     */
    abstract fun generateOrderEnvelopeWithSignature(authCode: String?): String
}
