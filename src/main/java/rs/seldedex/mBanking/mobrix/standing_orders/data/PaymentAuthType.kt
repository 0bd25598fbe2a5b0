/*
 * Declares two authorization constants for payments: NOAUTH and CRONTOSGN.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

enum class PaymentAuthType {
    NOAUTH,
    CRONTOSGN
}
