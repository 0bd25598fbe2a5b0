/*
 * Serializable type-safe route key for the cancel-dispute dialog destination.
 */
package rbal.transactiondispute.feature.canceldispute.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object CancelDispute
