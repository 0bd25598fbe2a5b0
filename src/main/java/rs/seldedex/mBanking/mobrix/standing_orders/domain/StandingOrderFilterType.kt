package rs.seldedex.mBanking.mobrix.standing_orders.domain

/**
 * Type of filter applied to standing orders: all of them or by name
 */
enum class StandingOrderFilterType { ALL, NAME }
