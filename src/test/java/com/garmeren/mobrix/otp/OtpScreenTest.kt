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

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtpScreenTest {
    @get:Rule val compose = createComposeRule()
    private val calls = mutableListOf<String>()
    private val email = EmailPhone.Email("ana@example.com")
    private var requestResult: OtpDataResult = OtpDataResult.Success
    private val useCase = object : OtpUseCase {
        override suspend fun requestOtp(emailPhone: EmailPhone) = requestResult.also { calls += "request ${emailPhone.base}" }
        override suspend fun validateOtpCode(emailPhone: EmailPhone, otp: String) = OtpDataResult.Success.also { calls += "validate $otp" }
        override fun getRunningCaption(emailPhone: EmailPhone) = CustomRunningCaption()
    }
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun open() = compose.setContent {
        UnifiedDesignSystemTheme {
            OtpScreen(OtpScreenLocalizer(), email, OtpConfig(resendCountdown = 2, showSuccessScreen = false),
                onBack = {}, onDone = { calls += "done" }, onLeave = {}, useCase = useCase)
        }
    }

    // Resend is offered only once the countdown has run out; pressing it asks for a new code and restarts the countdown.
    @Test fun resendAppearsAfterTheCountdownAndRequestsANewCode() {
        compose.mainClock.autoAdvance = false
        open()
        compose.mainClock.advanceTimeBy(1_000)
        compose.onNodeWithText(text(R.string.mobrix_otp_email_verification_code_countdown_text)).assertIsDisplayed()
        assertEquals(0, compose.onAllNodesWithText(text(R.string.mobrix_otp_email_verification_code_container_label_text)).fetchSemanticsNodes().size)
        compose.mainClock.advanceTimeBy(2_000)
        compose.onNodeWithText(text(R.string.mobrix_otp_email_verification_code_container_label_text)).performClick()
        compose.mainClock.advanceTimeBy(100)
        assertEquals(listOf("request ana@example.com"), calls)
        compose.onNodeWithText(text(R.string.mobrix_otp_email_verification_code_countdown_text)).assertIsDisplayed()
    }

    // A new code that the server refuses to send is reported in the error dialog.
    @Test fun aRefusedResendShowsTheErrorDialog() {
        requestResult = OtpDataResult.Error("not sent")
        compose.mainClock.autoAdvance = false
        open()
        compose.mainClock.advanceTimeBy(3_000)
        compose.onNodeWithText(text(R.string.mobrix_otp_email_verification_code_container_label_text)).performClick()
        compose.mainClock.advanceTimeBy(1_500)
        compose.onNodeWithText(text(R.string.mobrix_otp_email_dialog_title)).assertIsDisplayed()
    }

    // A code that fills every slot is checked at once and a valid one finishes the flow.
    @Test fun aFullCodeIsValidatedAndFinishes() {
        open()
        compose.onNode(hasSetTextAction()).performTextReplacement("123456")
        compose.waitForIdle()
        assertEquals(listOf("validate 123456", "done"), calls)
    }
}
