/*
 * Checks that an amount is strictly above zero and returns a ValidationResult that carries the
 * localized mandatory-field text when it is not.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

import android.content.Context
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import java.math.BigDecimal

class ValidateAmountUseCase(
    private val localizer: StandingOrdersLocalizer,
    private val context: Context,
) {

    operator fun invoke(value: BigDecimal?): ValidationResult {
        // Null counts as zero, so null, 0 and -5 all fail, while 0.01 passes.
        val valid = ((value ?: BigDecimal.ZERO) > BigDecimal.ZERO)
        val errorMessageResource = if (valid) null else localizer.mandatoryField.getString(context)
        return ValidationResult(
            success = valid,
            errorMessage = errorMessageResource,
        )
    }
}
