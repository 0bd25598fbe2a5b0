/*
 * Lists the claim statuses and parses a status name into one by exact, case-sensitive match.
 */
package rbal.transactiondisputedata.utils

/**
 * Enum representing different statuses for disputed claims
 */
enum class ClaimStatus {
    SUBMITTED,
    IN_REVIEW,
    INVESTIGATING,
    RESOLVED,
    CLOSED,
    REJECTED;

    companion object {
        fun fromString(status: String?): ClaimStatus {
            // A null or unknown name falls back to SUBMITTED.
            return entries.find { it.name == status } ?: SUBMITTED
        }
    }
}
