/*
 * Serializable singleton with no fields, so it works as a navigation route that takes no
 * arguments.
 */
package rbal.transactiondispute.feature.submitdispute.navigation

import kotlinx.serialization.Serializable

@Serializable
object TransactionDisputeFailed
