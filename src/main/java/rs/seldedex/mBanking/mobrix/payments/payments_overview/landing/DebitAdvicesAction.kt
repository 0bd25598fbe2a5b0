/*
 * Callback that asks the view model for one payment's debit advices, passing that payment's id as
 * text.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment

internal class DebitAdvicesAction(
    private val viewModel: PaymentsOverviewLandingViewModel,
    private val item: Payment
): () -> Unit
{
    override fun invoke()
    {
        viewModel.getDebitAdvices(item.id.toString())
    }
}
