package rbal.transactiondisputedata.utils

/**
 * Enum representing different types of authorized transactions
 */
enum class AuthorizedTransactionType(val type: String) {
    UNKNOWN("UNKNOWN"),
    ATM("ATM"),
    POS("POS"),
    ONLINE("ONLINE");

    // Companion object to convert a string to an AuthorizedTransactionType
    companion object {
        fun fromString(type: String?): AuthorizedTransactionType {
            // Case-insensitive substring match in declaration order, so "card pos" gives POS; null
            // gives UNKNOWN.
            return entries.find { type?.contains(it.type, ignoreCase = true) == true } ?: UNKNOWN
        }
    }

}
