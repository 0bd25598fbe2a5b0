package rs.seldedex.mBanking.mobrix.foreign_payments

import rs.seldedex.mBanking.api.method.retail.payments.GetCommissionForOrderSending
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.Helper

/**
 * Remembers the order id and persists the order once the commission is known. On failure the
 * suspended flow is resumed.
 */
internal class RetailCommissionListener(
    private val orderId: String,
    private val activity: ForeignPaymentsEntryActivity
) : GetCommissionForOrderSending.Listener {
    override fun onResponse(model: CommissionData) {
        // Set before persisting, so the order id is already available while the order is stored.
        Helper.wiseOrderId = orderId
        activity.persistOrderInOurSystem(model)
    }

    /**
     * The failure message is dropped; only the suspended flow resumes.
     */
    override fun onFailure(message: String) {
        activity.currentResume()
    }
}
