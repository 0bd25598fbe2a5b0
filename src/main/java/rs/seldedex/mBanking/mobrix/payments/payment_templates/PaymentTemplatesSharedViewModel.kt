/*
 * Holds one nullable Template that any holder of this same ViewModel instance can set and read; it
 * starts as null.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates

import androidx.lifecycle.ViewModel
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import StringLookup.StringLookup

class PaymentTemplatesSharedViewModel : ViewModel() {
    var templatePayment: Template? = null

    companion object {
        init {
            StringLookup.register(PaymentTemplatesSharedViewModel::class.java, 2002)
        }
    }
}
