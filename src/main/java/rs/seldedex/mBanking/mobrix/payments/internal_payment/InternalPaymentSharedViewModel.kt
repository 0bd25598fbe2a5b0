/*
 * Holds one internal payment's data in a ViewModel, so it survives configuration changes. Callers
 * read and write these public properties directly, and no method checks them or orders their
 * updates.
 */
package rs.seldedex.mBanking.mobrix.payments.internal_payment

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.ViewModel

import rs.seldedex.mBanking.mobrix.payments.internal_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData

import strings.StringLookup

class InternalPaymentSharedViewModel : ViewModel() {
    /**
     * Only this property is Compose state, so only its changes trigger recomposition; the other
     * two are plain fields.
     */
    var paymentInfo by mutableStateOf<PaymentInfo?>(null)
    var xmlOrderEnvelope: String = StringLookup.lookup(58175)
    var commissionData: CommissionData? = null

    companion object {
        init {
            // Registers this class with the string table before any lookup
            StringLookup.register(InternalPaymentSharedViewModel::class.java, 1179)
        }
    }
}
