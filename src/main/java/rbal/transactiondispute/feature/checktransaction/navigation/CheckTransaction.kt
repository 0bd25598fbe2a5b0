/*
 * Serializable object serving as the type-safe navigation route for the check-transaction screen.
 */
package rbal.transactiondispute.feature.checktransaction.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object CheckTransaction
