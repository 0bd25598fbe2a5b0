/*
 * Enumerates the problem types that apply to POS transactions.
 */
package rbal.transactiondisputedata.utils

enum class POSTransactionProblemType {
  POS_CHARGED_MORE_THAN_ONCE,
  ANOTHER_METHOD_FAILED,
  UNSUCCESSFUL_AND_CANCELED,
  SOMETHING_ELSE,
}
