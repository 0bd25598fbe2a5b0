/*
 * Supplies the text for the biometric setup flow as Localizer values, each defaulting to a string
 * resource from this module's R class. The fields cover the top bar and the flow's screens: intro
 * and loading, a dialog shown when biometrics are missing that offers to open settings, success,
 * and two error variants, one of them for too many attempts. No text is resolved here; the values
 * are passed on to whatever turns a Localizer into a string.
 */
package com.garmeren.mobrix.biometrics.setup.localization

import com.garmeren.mobrix.biometrics.setup.R
import com.garmeren.mobrix.design.util.Localizer

/**
 * Every parameter has a default, so SetupBiometricsLocalization() builds the full set of 25
 * values. A caller can replace single entries by named argument or with copy(); for example,
 * copy(topBarTitle = other) keeps the other 24 values. The dialog field nests its own default
 * BiometricsLocalizationDialog, which callers can replace as a whole in the same way.
 */
data class SetupBiometricsLocalization(
    val topBarTitle: Localizer = Localizer.Res(R.string.biometrics_setup_topbar_title),
    val helpAction: Localizer = Localizer.Res(R.string.biometrics_setup_help_action),
    val introHeading: Localizer = Localizer.Res(R.string.biometrics_setup_intro_heading),
    val introDescription: Localizer = Localizer.Res(R.string.biometrics_setup_intro_description),
    val setupBiometricsAction: Localizer = Localizer.Res(R.string.biometrics_setup_setup_action),
    val skipSetupAction: Localizer = Localizer.Res(R.string.biometrics_setup_action_continue_without),
    val topBarBackContentDescription: Localizer = Localizer.Res(R.string.biometrics_setup_action_back_content_description),
    val topBarCloseContentDescription: Localizer = Localizer.Res(R.string.biometrics_setup_action_close_content_description),
    val introLoadingTitle: Localizer = Localizer.Res(R.string.biometrics_setup_loading_title),
    val introLoadingText: Localizer = Localizer.Res(R.string.biometrics_setup_loading_text),
    val introBiometricMissingDialogTitle: Localizer = Localizer.Res(R.string.biometrics_setup_dialog_missing_setup_title),
    val introBiometricMissingDialogText: Localizer = Localizer.Res(R.string.biometrics_setup_dialog_missing_setup_text),
    val introBiometricMissingDialogNo: Localizer = Localizer.Res(R.string.biometrics_setup_dialog_missing_setup_button_bot_now),
    val introBiometricMissingDialogSettings: Localizer = Localizer.Res(R.string.biometrics_setup_dialog_missing_setup_button_open_settings),
    val successHeading: Localizer = Localizer.Res(R.string.biometrics_setup_success_heading),
    val successDescription: Localizer = Localizer.Res(R.string.biometrics_setup_success_description),
    val successContinueAction: Localizer = Localizer.Res(R.string.biometrics_setup_success_action),
    val errorHeading: Localizer = Localizer.Res(R.string.biometrics_setup_error_heading),
    val errorDescription: Localizer = Localizer.Res(R.string.biometrics_setup_error_description),
    val errorLaterAction: Localizer = Localizer.Res(R.string.biometrics_setup_error_later_action),
    val errorRetryAction: Localizer = Localizer.Res(R.string.biometrics_setup_error_retry_action),
    val errorHeadingTooManyAttempts: Localizer = Localizer.Res(R.string.biometrics_setup_error_heading_too_many_attempts),
    val errorDescriptionTooManyAttempts: Localizer = Localizer.Res(R.string.biometrics_setup_error_description_too_many_attempts),
    val errorLaterActionTooManyAttempts: Localizer = Localizer.Res(R.string.biometrics_setup_error_later_action_too_many_attempts),
    val dialog: BiometricsLocalizationDialog = BiometricsLocalizationDialog(),
)
