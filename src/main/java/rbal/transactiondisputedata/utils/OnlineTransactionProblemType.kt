package rbal.transactiondisputedata.utils

/**
 * Enum representing different problem types for ONLINE transactions
 */
enum class OnlineTransactionProblemType {
    /**
     * Declaration order fixes each entry's ordinal, so inserting entries shifts later ones.
     */
    CHARGED_MORE_THAN_ONCE,
    ITEM_SERVICE_ISSUE,
    CHARGED_AFTER_CANCELING_SUBSCRIPTION,
    REFUND_NOT_ARRIVED,
    OTHER,
}
