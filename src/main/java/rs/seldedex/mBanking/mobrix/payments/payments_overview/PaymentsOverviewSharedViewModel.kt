package rs.seldedex.mBanking.mobrix.payments.payments_overview

import androidx.lifecycle.ViewModel
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.FilterData
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment

/**
 * Shared by the payments screens through the payments graph's back stack entry: the overview's
 * filter, the payment opened in details, the PDF shown, and a payment to repeat, which the
 * payment forms read to prefill.
 */
class PaymentsOverviewSharedViewModel : ViewModel() {
    var filterData: FilterData? = null
    var payment: Payment? = null
    var base64: String? = null
    var repeatPayment: Payment? = null
}
