/*
 * Holds one transaction record that kotlinx.serialization can read and write, with required
 * identity, amount, currency and disputable fields plus optional descriptive ones.
 */
package rbal.transactiondisputedata.model

import kotlinx.serialization.Serializable

/**
 * Properties defaulting to null may be missing from input, but decoding fails if transactionId,
 * amount, currency or disputable is absent.
 */
@Serializable
data class Transaction (
    val transactionId: String,
    val amount: Double,
    val currency: String,
    val merchantName: String? = null,
    val valueDate: String? = null,
    val postingDate: String? = null,
    val disputable: String,
    val maskedPan: String? =null,
    val merchant: String? = null,
    val date: String? = null,
    val transactionDesc: String? = null,
    val transactionType: String? = null,
    val type: String? = null
)
