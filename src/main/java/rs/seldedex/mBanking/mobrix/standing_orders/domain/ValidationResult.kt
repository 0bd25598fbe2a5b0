/*
 * Outcome of one field check; by default it is a failure with no message.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

data class ValidationResult(val success: Boolean = false, val errorResourceKey: String? = null, val errorMessage: String? = null)
