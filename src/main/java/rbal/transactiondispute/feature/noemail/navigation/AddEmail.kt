/*
 * Serializable route key for the add-email destination, visible only inside this module.
 */
package rbal.transactiondispute.feature.noemail.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object AddEmail
