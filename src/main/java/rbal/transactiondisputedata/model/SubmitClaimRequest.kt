/*
 * Carries a serializable dispute-claim submission with email, reason, details and optional
 * attachments.
 */
package rbal.transactiondisputedata.model

import StringLookup.StringLookup
import kotlinx.serialization.Serializable

/**
 * Input may omit channel and attachments; channel then comes from StringLookup.lookup, attachments
 * empty.
 */
@Serializable
data class SubmitClaimRequest(
    val channel: String = StringLookup.lookup(55440),
    val email: String,
    val claimReason: String,
    val claimDetails: ClaimDetails,
    val attachments: List<Attachment> = emptyList()
)
