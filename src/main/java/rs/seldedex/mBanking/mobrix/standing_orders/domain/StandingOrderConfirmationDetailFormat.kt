/*
 * Fixed set of display formats for a confirmation detail value.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

enum class StandingOrderConfirmationDetailFormat {
    AMOUNT,
    DATE,
    DEFAULT,
}
