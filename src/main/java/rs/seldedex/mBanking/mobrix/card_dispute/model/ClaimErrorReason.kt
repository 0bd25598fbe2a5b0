/*
 * Describes one claim error; every field is nullable and has no default.
 */
package rs.seldedex.mBanking.mobrix.card_dispute.model

data class ClaimErrorReason (
    val code: String?,
    val severity: String?,
    val message: String?,
    val path: String?,
    val resourceName: String?
)
