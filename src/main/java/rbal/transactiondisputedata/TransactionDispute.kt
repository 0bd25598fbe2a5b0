package rbal.transactiondisputedata

import kotlinx.serialization.Serializable

/**
 * Represents transaction dispute data for navigation and data transfer.
 *
 * This data class contains the information needed to initiate a transaction dispute flow,
 * including transaction details and the user's email. It serves as a serializable representation
 * for navigation routes.
 *
 * @property transactionId The unique identifier for the transaction being disputed
 * @property transactionAmount The monetary amount of the transaction (nullable)
 * @property transactionCurrency The currency code for the transaction
 * @property minimalDisputableAmount The minimum amount required to create a dispute (default: 0.0)
 * @property email User's email address
 */
@Serializable
data class TransactionDispute(
  val transactionId: String,
  val transactionAmount: Double? = null,
  val transactionCurrency: String,
  val minimalDisputableAmount: Double = 0.0,
  val email: String,
)
