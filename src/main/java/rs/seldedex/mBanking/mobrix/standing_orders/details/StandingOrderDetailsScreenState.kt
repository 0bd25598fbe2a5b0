/*
 * UI state for the details screen; its defaults mean idle with no error.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.details

public data class StandingOrderDetailsScreenState(
    val deleteOrderSuccess: Boolean = false,
    val loading: Boolean = false,
    val error: String? = null,
)
