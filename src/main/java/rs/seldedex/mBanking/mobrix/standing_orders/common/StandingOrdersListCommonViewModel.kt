/*
 * Keeps one selected standing order in a StateFlow that starts as null. setStandingOrder replaces
 * it, and passing null clears it. standingOrder() returns the same flow read-only so observers
 * follow each change.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import strings.StringLookup

class StandingOrdersListCommonViewModel : ViewModel() {
    private val standingOrder: MutableStateFlow<StandingOrder?> = MutableStateFlow(null)

    fun standingOrder(): StateFlow<StandingOrder?> {
        return standingOrder
    }

    fun setStandingOrder(data: StandingOrder?) {
        this.standingOrder.value = data
    }

    private companion object {
        init {
            // Registers this class's protected string table
            StringLookup.register(StandingOrdersListCommonViewModel::class.java, 1206)
        }
    }
}
