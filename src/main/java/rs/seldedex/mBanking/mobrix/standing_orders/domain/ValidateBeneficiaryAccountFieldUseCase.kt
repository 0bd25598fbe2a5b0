/*
 * Accepts a beneficiary account value only when it has exactly 16 characters; otherwise the result
 * carries the localized required-length text with 16 filled in.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

import android.content.Context
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer

class ValidateBeneficiaryAccountFieldUseCase(
    private val localizer: StandingOrdersLocalizer,
    private val context: Context,
) {

    suspend operator fun invoke(value: String?): ValidationResult {
        // Null fails because null == 16 is false, and only the length is checked, so any 16
        // characters pass.
        val valid = (value?.length == 16)
        val errorMessageResource = if (valid) null else String.format(localizer.requiredLength.getString(context), 16)
        return ValidationResult(
            success = valid,
            errorMessage = errorMessageResource,
        )
    }

    companion object {
        const val LENGTH = 0
    }
}
