package rbal.transactiondisputedata

import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.navigation.toRoute
import rbal.transactiondisputedata.data.TransactionDisputeDataSource

/**
 * ViewModel for transaction dispute data.
 *
 * Reads the dispute details from the navigation route stored in the [SavedStateHandle].
 *
 * @param transactionDisputeDataSource The data source for transaction dispute operations
 */
class TransactionDisputeViewModel(
  private val transactionDisputeDataSource: TransactionDisputeDataSource,
  savedStateHandle: SavedStateHandle,
) : ViewModel() {
  /**
   * Each property decodes the route again. The values are read once, at construction, and do not
   * change afterwards.
   */
  val transactionId = savedStateHandle.toRoute<TransactionDispute>().transactionId
  /**
   * Null when the route carries no amount.
   */
  val transactionAmount = savedStateHandle.toRoute<TransactionDispute>().transactionAmount
  val transactionCurrency = savedStateHandle.toRoute<TransactionDispute>().transactionCurrency
  /**
   * Falls back to 0.0 when the route omits it.
   */
  val minimalDisputableAmount = savedStateHandle.toRoute<TransactionDispute>().minimalDisputableAmount
  val email = savedStateHandle.toRoute<TransactionDispute>().email
}
