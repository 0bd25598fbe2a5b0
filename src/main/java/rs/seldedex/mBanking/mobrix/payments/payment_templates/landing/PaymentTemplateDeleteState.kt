/*
 * Sealed states of a delete operation: idle, loading, failed with its Throwable, or succeeded.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

sealed class PaymentTemplateDeleteState {

    data object Nothing : PaymentTemplateDeleteState()

    data object Loading : PaymentTemplateDeleteState()

    data class Error(val exception: Throwable) : PaymentTemplateDeleteState()

    data object Success : PaymentTemplateDeleteState()
}
