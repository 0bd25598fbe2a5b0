/*
 * The one user action on the landing screen: changed search text.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing

sealed class SavingsGoalOverviewLandingEvent {
    data class OnSearchChanged(val search: String) : SavingsGoalOverviewLandingEvent()
}
