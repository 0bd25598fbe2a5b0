package rs.seldedex.mBanking.mobrix.standing_orders

import android.app.Application
import java.math.BigDecimal
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidateAmountUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidateBeneficiaryAccountFieldUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidatePaymentDetailsFieldUseCase

// The checks the new-order and edit forms run on their fields, built as their view models build them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandingOrderFormValidationTest {
    private val app = RuntimeEnvironment.getApplication()
    private val localizer = StandingOrdersLocalizer()

    // Only an amount above zero passes; zero in any scale, a negative or no amount is reported as mandatory.
    @Test fun amountMustBeAboveZero() {
        val validate = ValidateAmountUseCase(localizer, app)
        assertTrue(validate(BigDecimal("0.01")).success)
        for (bad in listOf(BigDecimal("0.00"), BigDecimal("-5"), null)) {
            val result = validate(bad)
            assertFalse(result.success)
            assertEquals(localizer.mandatoryField.getString(app), result.errorMessage)
        }
    }

    // The beneficiary account has exactly 16 characters; the error names that length.
    @Test fun beneficiaryAccountNeedsSixteenCharacters() = runBlocking {
        val validate = ValidateBeneficiaryAccountFieldUseCase(localizer, app)
        assertTrue(validate("1234567890123456").success)
        val short = validate("123456789012345")
        assertFalse(short.success)
        assertEquals(String.format(localizer.requiredLength.getString(app), 16), short.errorMessage)
        assertFalse(validate(null).success)
    }

    // Payment details run from 1 to 35 characters: empty is mandatory, too long names the limit.
    @Test fun paymentDetailsBetweenOneAndThirtyFive() = runBlocking {
        val validate = ValidatePaymentDetailsFieldUseCase(localizer, app)
        assertNull(validate("x".repeat(35)).errorMessage)
        assertEquals(localizer.mandatoryField.getString(app), validate("").errorMessage)
        val long = validate("x".repeat(36))
        assertFalse(long.success)
        assertNotNull(long.errorMessage)
        assertEquals(String.format(localizer.maxLength.getString(app), 35), long.errorMessage)
    }
}
