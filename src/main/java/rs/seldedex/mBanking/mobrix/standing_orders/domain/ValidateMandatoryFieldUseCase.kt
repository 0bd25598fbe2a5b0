/*
 * Fails a text field that is null or empty and attaches the localized mandatory-field message; any
 * other string passes.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

import android.content.Context
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer

class ValidateMandatoryFieldUseCase(
    private val localizer: StandingOrdersLocalizer,
    private val context: Context,
) {

    suspend operator fun invoke(value: String?): ValidationResult {
        // A string of only spaces is not empty, so it passes.
        val empty = (value.isNullOrEmpty())
        return ValidationResult(
            success = !empty,
            errorMessage = if (empty) localizer.mandatoryField.getString(context) else null,
        )
    }
}
