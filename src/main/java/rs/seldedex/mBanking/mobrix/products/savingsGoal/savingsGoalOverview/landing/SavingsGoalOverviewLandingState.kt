/*
 * The three states of the landing screen: loading, the fetched goals, or the failure that ended
 * the fetch.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing

import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.model.SavingsGoal

sealed class SavingsGoalOverviewLandingState {
    data object Loading : SavingsGoalOverviewLandingState()
    data class Success(val savingsGoals: List<SavingsGoal>) : SavingsGoalOverviewLandingState()
    data class Error(val exception: Throwable) : SavingsGoalOverviewLandingState()
}
