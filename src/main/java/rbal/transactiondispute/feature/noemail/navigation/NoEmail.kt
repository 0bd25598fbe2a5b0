/*
 * Serializable route key for the nested no-email graph that callers navigate to.
 */
package rbal.transactiondispute.feature.noemail.navigation

import kotlinx.serialization.Serializable

@Serializable
object NoEmail
