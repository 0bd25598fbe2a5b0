/*
 * Serializable navigation route to the contact-merchant screen, carrying the reason as a plain
 * string.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.navigation

import kotlinx.serialization.Serializable

@Serializable
internal data class ContactMerchant(val reason: String)
