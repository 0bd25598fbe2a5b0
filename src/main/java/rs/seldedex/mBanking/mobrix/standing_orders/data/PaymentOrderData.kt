/*
 * Carries a payment order's id, type and optional authentication type; both strings default to the
 * same t.a(80351) result.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import rs.seldedex.mBanking.models.AuthenticationType
import ypncmcas.t

data class PaymentOrderData(
    val orderId: String = t.a(80351),
    val orderType: String = t.a(80351),
    val authType: AuthenticationType? = null,
)
