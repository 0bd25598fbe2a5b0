/*
 * Pairs a schedule period's code with a display name, as built by SchedulePeriodFactory.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

data class SchedulePeriod(val code: String, val name: String) {
    companion object {
        @JvmField
        val MONTHLY: String? = null

        @JvmField
        val WEEKLY: String? = null

        @JvmField
        val DAILY: String? = null
    }
}
