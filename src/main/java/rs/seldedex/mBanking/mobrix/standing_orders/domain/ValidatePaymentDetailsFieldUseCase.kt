/*
 * Requires payment details of 1 to maxLength characters, 35 by default, and picks the error text
 * from why the value failed, formatting the max-length text with the limit.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

import android.content.Context
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer

class ValidatePaymentDetailsFieldUseCase(
    private val localizer: StandingOrdersLocalizer,
    private val context: Context,
) {

    suspend operator fun invoke(value: String?, maxLength: Int = 35): ValidationResult {
        // With the default limit, 35 characters pass and 36 fail; null also fails, since null in
        // 1..35 is false.
        val valid = (value?.length in 1..maxLength)
        // An empty value is reported as missing, a too long one with the allowed length
        val errorMessageResource = if (valid) {
            null
        } else if (value.isNullOrEmpty()) {
            localizer.mandatoryField.getString(context)
        } else {
            String.format(localizer.maxLength.getString(context), maxLength)
        }
        return ValidationResult(
            success = valid,
            errorMessage = errorMessageResource,
        )
    }

    companion object {
        const val MAX_LENGTH = 0
    }
}
