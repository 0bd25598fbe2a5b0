/*
 * Serializable object with no fields, usable as an argument-free navigation route.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object SelectATMTransactionAmount
