/*
 * Serializable type-safe route key identifying the check-email navigation destination.
 */
package rbal.transactiondispute.feature.checkemail.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object CheckEmail
