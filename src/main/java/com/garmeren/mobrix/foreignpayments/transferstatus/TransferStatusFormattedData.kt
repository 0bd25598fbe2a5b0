/*
 * Holds one transfer's display-ready values, keeping the exchange rate as a raw number.
 */
package com.garmeren.mobrix.foreignpayments.transferstatus

/**
 * showRate defaults from rate: null or exactly 1.0 give false, and any other value such as 0.93
 * gives true.
 */
data class TransferStatusFormattedData(
    val youSent: String,
    val amountReceived: String,
    val fromAccount: String,
    val fromAccountName: String?,
    val toAccount: String,
    val beneficiaryName: String,
    val estimatedDelivery: String,
    val avatarPlaceholderText: String,
    val rate: Double?,
    val ourFee: String,
    val transferStatuses: List<TransferStatus>,
    val targetCurrency: String,
    val sourceCurrency: String,
    val beneficiaryId: String?,
    val recipientPdf: String? = null,
    val showRate: Boolean = rate?.let { it != 1.0 } ?: false,
)
