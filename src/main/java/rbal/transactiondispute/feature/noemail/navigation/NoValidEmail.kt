/*
 * Serializable route key for the no-valid-email destination, used only within this module.
 */
package rbal.transactiondispute.feature.noemail.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object NoValidEmail
