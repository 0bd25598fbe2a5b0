package rs.seldedex.mBanking.mobrix.foreign_payments

import rs.seldedex.mBanking.api.method.corporate.payments.GetCommissionForOrderSending
import rs.seldedex.mBanking.components.vasco.util.VascoUtil
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.Helper

/**
 * Remembers the order id and starts PIN authorization once the commission is known. On failure
 * the suspended flow is resumed.
 */
internal class CorporateCommissionListener(
    private val orderId: String,
    private val activity: ForeignPaymentsEntryActivity
) : GetCommissionForOrderSending.Listener {
    override fun onResponse(model: CommissionData) {
        // The order id is stored before authorization starts, so it is already set when the PIN
        // flow runs.
        Helper.wiseOrderId = orderId
        // Must be set before authorizeWithPin: OTP generation reads its
        // authenticationApplicationIndex.
        activity.authenticationType =
            VascoUtil.getActivatedAuthenticationType(activity.application, model)
        activity.authorizeWithPin()
    }

    /**
     * The failure message is not shown; the suspended flow just resumes.
     */
    override fun onFailure(message: String) {
        activity.currentResume()
    }
}
