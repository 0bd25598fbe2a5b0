/*
 * Callback with no arguments that passes its stored payment to the navigation function given at
 * construction.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment

internal class PaymentNavigationAction(
    private val onNavigateToPayment: (Payment) -> Unit,
    private val item: Payment
):() -> Unit
{
    override fun invoke()
    {
        onNavigateToPayment(item)
    }
}
