/*
 * Keeps foreign-payment data in a ViewModel: paymentInfo is Compose state, so composables that
 * read it recompose when it changes, while commissionData and both XML strings are plain fields
 * whose writes trigger no recomposition.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData
import strings.StringLookup

class ForeignPaymentSharedViewModel: ViewModel() {

    var paymentInfo: PaymentInfo? by mutableStateOf(null)
    var commissionData: CommissionData? = null

    /**
     * Both envelope strings start with the same looked-up table entry.
     */
    var xmlOrderEnvelope: String = StringLookup.get(51406)
    var xmlOrderEnvelopeBody: String = StringLookup.get(51406)

    companion object {
        init {
            // Registers this class with the string table at class load
            StringLookup.register(ForeignPaymentSharedViewModel::class.java, 2003)
        }
    }
}
