package com.garmeren.mobrix.otp

import android.app.Application
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.otpscreen.OtpConfig
import com.garmeren.mobrix.otp.otpscreen.OtpScreen
import com.garmeren.mobrix.otp.useCases.CustomRunningCaption
import com.garmeren.mobrix.otp.useCases.OtpDataResult
import com.garmeren.mobrix.otp.useCases.OtpUseCase
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The error path of the OTP screen: the code the server refuses, and the way back to a code it accepts.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpWrongCodeTest {
    @get:Rule val compose = createComposeRule()
    private val calls = mutableListOf<String>()
    private val useCase = object : OtpUseCase {
        override suspend fun requestOtp(emailPhone: EmailPhone) = OtpDataResult.Success.also { calls += "request" }
        override suspend fun validateOtpCode(emailPhone: EmailPhone, otp: String): OtpDataResult =
            (if (otp == "123456") OtpDataResult.Success else OtpDataResult.Error()).also { calls += "validate $otp" }
        override fun getRunningCaption(emailPhone: EmailPhone) = CustomRunningCaption()
    }
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    // A refused code shows the incorrect-code dialog; asking for a new code there sends one, and once its notice has
    // gone the next full code is checked and finishes the flow.
    @Test fun aRefusedCodeLeadsToANewCodeThatFinishes() {
        compose.setContent {
            UnifiedDesignSystemTheme {
                OtpScreen(OtpScreenLocalizer(), EmailPhone.Email("ana@example.com"), OtpConfig(resendCountdown = 2, showSuccessScreen = false),
                    onBack = {}, onDone = { calls += "done" }, onLeave = {}, useCase = useCase)
            }
        }
        compose.onNode(hasSetTextAction()).performTextReplacement("000000")
        compose.mainClock.advanceTimeBy(1_500)
        compose.onNodeWithText(text(R.string.mobrix_otp_email_dialog_title)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.mobrix_otp_dialog_button_primary_text)).performClick()
        compose.waitForIdle()
        assertEquals(0, compose.onAllNodesWithText(text(R.string.mobrix_otp_email_dialog_title)).fetchSemanticsNodes().size)
        compose.onNode(hasSetTextAction()).performTextReplacement("123456")
        compose.mainClock.advanceTimeBy(10_000)
        compose.waitForIdle()
        assertEquals(listOf("validate 000000", "request", "validate 123456", "done"), calls)
    }
}
