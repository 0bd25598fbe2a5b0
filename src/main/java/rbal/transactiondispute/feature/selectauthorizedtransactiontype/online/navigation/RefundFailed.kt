/*
 * Serializable navigation route for the refund-failed step; because it is an object, it carries no
 * arguments.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.navigation

import kotlinx.serialization.Serializable

@Serializable
internal object RefundFailed
