package rs.seldedex.mBanking.mobrix.standing_orders.domain

/**
 * Sort type for standing order
 */
enum class StandingOrderSortType { ASC, DESC }
