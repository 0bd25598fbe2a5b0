/*
 * Holds the state of the standing-order confirmation step in three nullable StateFlows that all
 * start empty: the confirmation data, the payment order and the commission data.
 * setConfirmationData is the only writer, and the three getters return read-only views of those
 * same flows, so collectors see every update.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.common

import androidx.lifecycle.ViewModel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.models.CommissionData
import strings.StringLookup

class StandingOrdersCommonViewModel : ViewModel() {
    private val standingOrderConfirmationData: MutableStateFlow<StandingOrderConfirmationData?> =
        MutableStateFlow(null)
    private val paymentOrder: MutableStateFlow<PaymentOrder?> =
        MutableStateFlow(null)

    private val commissionData: MutableStateFlow<CommissionData?> = MutableStateFlow(null)

    fun confirmationData(): StateFlow<StandingOrderConfirmationData?> {
        return standingOrderConfirmationData
    }

    fun commissionData(): StateFlow<CommissionData?> {
        return commissionData
    }

    fun paymentOrder(): StateFlow<PaymentOrder?> {
        return paymentOrder
    }

    /**
     * Writes the three flows one after another, so a collector of one flow can briefly see the new
     * value while another flow still holds the old one; leaving out commissionData resets it to
     * null instead of keeping the earlier value.
     */
    fun setConfirmationData(data: StandingOrderConfirmationData, paymentOrder: PaymentOrder?, commissionData: CommissionData? = null) {
        this.standingOrderConfirmationData.value = data
        this.paymentOrder.value = paymentOrder
        this.commissionData.value = commissionData
    }

    private companion object {
        init {
            // Registers this class's protected string table
            StringLookup.register(StandingOrdersCommonViewModel::class.java, 2129)
        }
    }
}
