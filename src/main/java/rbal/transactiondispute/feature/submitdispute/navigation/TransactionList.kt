/*
 * Field-free serializable singleton, so each use of this route refers to the same single instance.
 */
package rbal.transactiondispute.feature.submitdispute.navigation

import kotlinx.serialization.Serializable

@Serializable
object TransactionList
