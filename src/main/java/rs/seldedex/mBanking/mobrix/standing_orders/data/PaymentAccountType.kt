/*
 * Declares the two constants, CREDIT and DEBIT, for typing a payment account.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

enum class PaymentAccountType {
    CREDIT,
    DEBIT
}
