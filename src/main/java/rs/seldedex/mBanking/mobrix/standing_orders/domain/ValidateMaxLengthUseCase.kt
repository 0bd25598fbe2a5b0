/*
 * Passes a text value whose length is at most maxLength; otherwise it attaches the localized
 * max-length text, which is not formatted with the limit here.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

import android.content.Context
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer

class ValidateMaxLengthUseCase(
    private val localizer: StandingOrdersLocalizer,
    private val context: Context,
) {

    suspend operator fun invoke(value: String?, maxLength: Int): ValidationResult {
        // Null counts as length 0, so it passes for any maxLength of 0 or more, and a negative
        // maxLength fails every value.
        val valueLength = value?.length ?: 0
        val valid = valueLength <= maxLength
        return ValidationResult(
            success = valid,
            errorMessage = if (valid) null else localizer.maxLength.getString(context),
        )
    }
}
