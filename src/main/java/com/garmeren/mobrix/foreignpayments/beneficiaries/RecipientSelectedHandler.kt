/*
 * Passes each chosen Recipient to the view model, so it can be used as a one-argument callback.
 */
package com.garmeren.mobrix.foreignpayments.beneficiaries

internal class RecipientSelectedHandler(private val viewModel: BeneficiariesScreenViewModel) :
    Function1<Recipient, Unit> {
    override fun invoke(recipient: Recipient) {
        viewModel.onRecipientSelected(recipient)
    }
}
