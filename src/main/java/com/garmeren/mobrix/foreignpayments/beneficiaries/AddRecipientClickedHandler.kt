/*
 * Wraps the view model's add-recipient action as a callback object that takes no arguments.
 */
package com.garmeren.mobrix.foreignpayments.beneficiaries

internal class AddRecipientClickedHandler(private val viewModel: BeneficiariesScreenViewModel) :
    Function0<Unit> {
    override fun invoke() {
        viewModel.onAddRecipientClicked()
    }
}
