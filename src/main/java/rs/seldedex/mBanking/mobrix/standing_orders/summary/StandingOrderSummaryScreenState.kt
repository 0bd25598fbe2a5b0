package rs.seldedex.mBanking.mobrix.standing_orders.summary

/** Display state of the standing order summary screen. */
data class StandingOrderSummaryScreenState(
    val loading: Boolean = false,
    val success: Boolean = false,
    val authorizationNeeded: Boolean = false,
    val error: String? = null,
)
