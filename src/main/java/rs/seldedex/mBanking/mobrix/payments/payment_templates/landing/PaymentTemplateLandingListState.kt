/*
 * Sealed states of loading a list of Template objects: in progress, failed with the Throwable, or
 * succeeded with the list.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template

sealed class PaymentTemplateLandingListState {
    data object Loading : PaymentTemplateLandingListState()

    data class Error(
        val exception: Throwable,
    ) : PaymentTemplateLandingListState()

    /**
     * An empty list is still Success.
     */
    data class Success(
        val templates: List<Template>,
    ) : PaymentTemplateLandingListState()
}
