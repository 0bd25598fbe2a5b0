/*
 * ViewModel with a mutable templateContent string. Its companion registers the class with
 * StringLookup before any instance reads its initial value.
 */
package rs.seldedex.mBanking.mobrix.payments.dialog

import androidx.lifecycle.ViewModel

import StringLookup.StringLookup

class PaymentSuccessSharedViewModel : ViewModel() {
    var templateContent: String = StringLookup.lookup(78855)

    companion object {
        init {
            StringLookup.register(PaymentSuccessSharedViewModel::class.java, 2052)
        }
    }
}
