/*
 * The states of one template save: Nothing when idle, Loading while the request runs, then
 * Success, or Error carrying the Throwable that stopped it.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.edit

import StringLookup.StringLookup

sealed class PaymentTemplateEditSaveState {
    data object Nothing : PaymentTemplateEditSaveState()
    data object Loading : PaymentTemplateEditSaveState()
    data object Success : PaymentTemplateEditSaveState()
    data class Error(val exception: Throwable) : PaymentTemplateEditSaveState() {
        companion object {
            init {
                StringLookup.register(Error::class.java, 2778)
            }
        }
    }
}
