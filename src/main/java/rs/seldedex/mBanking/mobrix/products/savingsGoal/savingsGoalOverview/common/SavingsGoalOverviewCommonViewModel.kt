/*
 * Holds one nullable SavingsGoal in a StateFlow so screens sharing this ViewModel can observe it;
 * setSavingsGoal replaces the value, and null, the start value, clears it.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.model.SavingsGoal

class SavingsGoalOverviewCommonViewModel : ViewModel() {

    private val _savingsGoal = MutableStateFlow<SavingsGoal?>(null)
    val savingsGoal: StateFlow<SavingsGoal?>
        get() = _savingsGoal

    fun setSavingsGoal(data: SavingsGoal?) {
        _savingsGoal.value = data
    }

}
