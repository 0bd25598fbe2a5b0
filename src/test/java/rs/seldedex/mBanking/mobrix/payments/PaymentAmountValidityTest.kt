package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithTag
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.ViewModelProvider
import com.garmeren.mobrix.design.input.amount.AmountInputUDSTestTags
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.mobrix.payments.internal_payment.landing.InternalPaymentLandingScreen
import rs.seldedex.mBanking.mobrix.payments.internal_payment.landing.InternalPaymentLandingViewModel

// The amount the form between own accounts lets through to Review, typed into its amount field. (The domestic,
// within-bank and foreign forms hold the same check, but their view models start from a date formatted with a
// hidden pattern, which cannot be built here.)
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentAmountValidityTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()

    // Only an amount above zero is valid: zero in any scale and a cleared field are not.
    @Test fun onlyAnAmountAboveZeroIsValid() {
        val localization = PaymentsLocalization().internalPaymentLandingLocalization
        compose.setContent {
            UnifiedDesignSystemTheme { InternalPaymentLandingScreen(localization, emptyList(), null, { _, _, _ -> }, {}, {}) }
        }
        val field = compose.onNodeWithTag(AmountInputUDSTestTags().amount, useUnmergedTree = true)
        for ((typed, valid) in listOf("5" to true, "0.00" to false, "7" to true, "" to false)) {
            field.performTextReplacement(typed)
            compose.waitForIdle()
            assertEquals("'$typed'", valid, ViewModelProvider(compose.activity)[InternalPaymentLandingViewModel::class.java].amountValid)
        }
    }
}
