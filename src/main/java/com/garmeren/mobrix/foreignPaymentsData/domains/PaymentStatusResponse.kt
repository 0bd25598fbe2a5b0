package com.garmeren.mobrix.foreignPaymentsData.domains

import kotlinx.serialization.Serializable

/**
 * Domain entity for payment status response.
 */
@Serializable
data class PaymentStatusResponse(
    val paymentInformation: TransactionDetailResponse,
    val transferStatusHistory: TransferStatusHistory,
    val recipientPdf: String? = null,
)
