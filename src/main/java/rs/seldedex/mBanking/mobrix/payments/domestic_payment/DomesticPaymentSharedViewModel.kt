/*
 * Holds the domestic payment flow's shared state in one ViewModel, so every screen given the same
 * instance reads the same payment details, commission data and XML order envelope. Only
 * paymentInfo is Compose state, so assigning it recomposes its readers; the other fields change
 * without notifying anyone.
 */
package rs.seldedex.mBanking.mobrix.payments.domestic_payment

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import rs.seldedex.mBanking.mobrix.payments.domestic_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData

import ypncmcas.StringLookup

class DomesticPaymentSharedViewModel : ViewModel() {
    var paymentInfo: PaymentInfo? by mutableStateOf(null)
    var commissionData: CommissionData? = null
    /**
     * xmlOrderEnvelopeBody copies this value once at construction, so later assignments here leave
     * the body unchanged.
     */
    var xmlOrderEnvelope: String = StringLookup.get(98735)
    // Both envelope parts start from the same initial value
    var xmlOrderEnvelopeBody: String = xmlOrderEnvelope

    companion object {
        init {
            StringLookup.register(DomesticPaymentSharedViewModel::class.java, 1274)
        }
    }
}
