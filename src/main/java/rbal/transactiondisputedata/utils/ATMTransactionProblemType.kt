package rbal.transactiondisputedata.utils

/**
 * Enum representing different problem types for ATM transactions
 */
enum class ATMTransactionProblemType {
    /**
     * Declaration order fixes each entry's ordinal, so reordering changes ordinal-based values.
     */
    NOT_DISPENSED,
    SMALLER_AMOUNT,
    OTHER
}
