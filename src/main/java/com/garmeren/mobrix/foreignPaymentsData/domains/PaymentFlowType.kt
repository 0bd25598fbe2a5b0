/*
 * Enumerates the foreign-payment flows as a sealed hierarchy, so an exhaustive when handles each
 * case and its data.
 */
package com.garmeren.mobrix.foreignPaymentsData.domains

sealed class PaymentFlowType {
    object NewPayment : PaymentFlowType()

    data class NewPaymentWithBeneficiary(
        val beneficiaryId: String,
        val targetCurrency: String,
        val targetCountry: String,
    ) : PaymentFlowType()

    /**
     * Same fields as NewPaymentWithBeneficiary; only the distinct type tells an edit from a new
     * payment.
     */
    data class EditBeneficiary(
        val beneficiaryId: String,
        val targetCurrency: String,
        val targetCountry: String,
    ) : PaymentFlowType()

    data class TransferStatus(
        val workflowId: String,
    ) : PaymentFlowType()
}
