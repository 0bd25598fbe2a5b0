package com.garmeren.mobrix.foreignpayments.beneficiaries

/**
 * Data class representing a recipient in the beneficiaries list
 */
data class Recipient(
    val beneficiaryId: String,
    val fullName: String,
    val avatarPlaceholder: String,
    val accountNumber: String,
    val paymentCount: Int
)
