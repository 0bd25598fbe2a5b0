package com.garmeren.mobrix.biometrics.setup

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/**
 * setupBiometricsGraph (which AddAuthenticatorGraphAction registers) cannot be registered with hidden-string tokens:
 * its error route's argument placeholder is a hidden string. So its intro and error screens are composed as the graph
 * composes them, with the prompt, settings and navigation steps recorded.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SetupBiometricsIntroTest {
    @get:Rule val compose = createComposeRule()
    private val calls = mutableListOf<String>()
    private var enrolled = true
    private fun text(id: Int) = RuntimeEnvironment.getApplication().getString(id)

    private fun open() = compose.setContent {
        UnifiedDesignSystemTheme {
            SetupBiometricsIntro(
                onHelpAction = { calls += "help" }, setUpBiometrics = { calls += "prompt" },
                userSkipBiometrics = { calls += "skip" }, localization = SetupBiometricsLocalization(),
                navigationBarUDSLeftAction = NavigationBarLeftAction.Back { calls += "back" }, authenticationLoading = false,
                isBiometricEnrollmentMissing = { !enrolled }, openSettingToSetupDeviceBiometrics = { calls += "settings" },
            )
        }
    }

    // The offer shows; set-up goes to the biometric prompt, the other button goes on without biometrics.
    @Test fun theIntroLeadsToThePromptOrSkips() {
        open()
        compose.onNodeWithText(text(R.string.biometrics_setup_intro_heading)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.biometrics_setup_setup_action)).performClick()
        compose.onNodeWithText(text(R.string.biometrics_setup_action_continue_without)).performClick()
        assertEquals(listOf("prompt", "skip"), calls)
    }

    // With no biometric enrolled, set-up asks to enrol in the device settings instead of prompting; once enrolled it prompts.
    @Test fun withNothingEnrolledSetUpSendsTheUserToSettings() {
        enrolled = false
        open()
        compose.onNodeWithText(text(R.string.biometrics_setup_setup_action)).performClick()
        compose.onNodeWithText(text(R.string.biometrics_setup_dialog_missing_setup_title)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.biometrics_setup_dialog_missing_setup_button_open_settings)).performClick()
        assertEquals(0, compose.onAllNodesWithText(text(R.string.biometrics_setup_dialog_missing_setup_title)).fetchSemanticsNodes().size)
        assertEquals(listOf("settings"), calls)
        enrolled = true
        compose.onNodeWithText(text(R.string.biometrics_setup_setup_action)).performClick()
        assertEquals(listOf("settings", "prompt"), calls)
    }

    // After a failed prompt the error screen offers retry and later; after too many attempts it says so and keeps both.
    @Test fun theErrorScreenOffersRetryAndLater() {
        val tooMany = mutableStateOf(false)
        compose.setContent {
            UnifiedDesignSystemTheme {
                SetupBiometricsError(tooMany.value, onLater = { calls += "later" }, onRetry = { calls += "retry" }, onHelpAction = {},
                    localization = SetupBiometricsLocalization())
            }
        }
        compose.onNodeWithText(text(R.string.biometrics_setup_error_heading)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.biometrics_setup_error_retry_action)).performClick()
        compose.onNodeWithText(text(R.string.biometrics_setup_error_later_action)).performClick()
        tooMany.value = true
        compose.onNodeWithText(text(R.string.biometrics_setup_error_heading_too_many_attempts)).assertIsDisplayed()
        compose.onNodeWithText(text(R.string.biometrics_setup_error_retry_action)).performClick()
        compose.onNodeWithText(text(R.string.biometrics_setup_error_later_action_too_many_attempts)).performClick()
        assertEquals(listOf("retry", "later", "retry", "later"), calls)
    }
}
