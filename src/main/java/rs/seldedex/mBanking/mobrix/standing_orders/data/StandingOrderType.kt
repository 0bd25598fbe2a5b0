/*
 * Maps each standing order type to the string code carried in value.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

enum class StandingOrderType(val value: String) {
    BETWEEN_CUSTOMER_ACCOUNTS("INTSTD"),
    WITHIN_BANK("INTRSTD"),
    OUTSIDE_BANK("DOMSTD")
}
