package rs.seldedex.mBanking.mobrix.standing_orders.domain

import StringLookup.StringLookup

/**
 * Holds the data required to build the confirmation screen
 * for a Standing Order flow, split into sections.
 *
 * @property orderDetails Detailed information about the order itself.
 * @property frequencyDetails Details describing how often the standing order is executed.
 * @property recurrenceDetails Details about the recurrence of the standing order.
 */
data class StandingOrderConfirmationData(

    val orderDetails: List<StandingOrderConfirmationDetail> = listOf(),
    val frequencyDetails: List<StandingOrderConfirmationDetail> = listOf(),
    val recurrenceDetails: List<StandingOrderConfirmationDetail> = listOf(),

) {
    /**
     * The companion's init block runs once, when the class is first initialized, so registration
     * happens before any instance is built and is never repeated.
     */
    companion object {
        init {
            // Static string-table setup for this class
            StringLookup.register(StandingOrderConfirmationData::class.java, 2825)
        }
    }
}
