/*
 * The only landing event carries the changed search text.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

sealed class PaymentTemplatesLandingEvent {
    data class OnSearchChanged(val search: String) : PaymentTemplatesLandingEvent()
}
