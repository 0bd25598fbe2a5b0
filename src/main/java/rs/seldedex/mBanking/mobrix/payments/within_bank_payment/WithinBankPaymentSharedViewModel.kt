/*
 * Holds state shared across the within-bank payment screens: commission data, observable payment
 * info and the XML envelope strings.
 */
package rs.seldedex.mBanking.mobrix.payments.within_bank_payment

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData

import StringLookup.StringLookup
import StringLookup.StringLookup.lookup

class WithinBankPaymentSharedViewModel : ViewModel() {

    var commissionData: CommissionData? = null
    /**
     * Only this field recomposes readers when it is assigned.
     */
    var paymentInfo by mutableStateOf<PaymentInfo?>(null)
    var xmlOrderEnvelope: String = lookup(21380)
    /**
     * Starts as a copy of the envelope; the two then change independently.
     */
    var xmlOrderEnvelopeBody: String = xmlOrderEnvelope

    companion object {
        init {
            StringLookup.registerClass(WithinBankPaymentSharedViewModel::class.java, 2553)
        }
    }
}
