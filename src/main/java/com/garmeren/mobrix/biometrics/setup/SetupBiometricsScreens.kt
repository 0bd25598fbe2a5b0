package com.garmeren.mobrix.biometrics.setup

import android.content.Context
import android.content.Intent
import androidx.activity.compose.ManagedActivityResultLauncher
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.ActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.ScrollState
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.style.TextAlign
import com.garmeren.mobrix.biometrics.setup.localization.SetupBiometricsLocalization
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.informational.BiometricIconState
import com.garmeren.mobrix.design.informational.BiometricIconUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * The set-up screens share one layout: the top bar, the scrolling body and the buttons at the
 * bottom.
 */
@Composable
private fun SetupBiometricsLayout(
    localization: SetupBiometricsLocalization,
    leftAction: NavigationBarLeftAction,
    onHelpAction: () -> Unit,
    content: @Composable (BoxScope, ScrollState) -> Unit,
    buttons: @Composable () -> Unit,
) {
    val scrollState = rememberScrollState()
    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(UnifiedDesignSystemTheme.colors.surfaceBackground),
    ) {
        NavigationBarUDS(
            title = BarTitle.TextBarTitle(text = localization.topBarTitle.getString()),
            leftAction = when (leftAction) {
                NavigationBarLeftAction.None -> null
                is NavigationBarLeftAction.Back -> backArrowAppBarAction(onClick = leftAction.onClick)
                is NavigationBarLeftAction.Close -> closeAppBarAction(onClick = leftAction.onClick)
            },
            rightAction = BarAction.TextBarAction(text = localization.helpAction.getString(), onClick = onHelpAction),
        ).content()()
        Box(
            modifier = Modifier
                .weight(1f)
                .fillMaxWidth()
                .verticalScroll(scrollState)
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            contentAlignment = Alignment.Center,
        ) {
            content(this, scrollState)
        }
        Box(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)) {
            buttons()
        }
    }
}

/**
 * Offers biometric log-in: set it up (which asks the device to enrol a biometric first when none
 * is enrolled) or go on without it. While [authenticationLoading] the buttons give way to a
 * spinner.
 */
@Composable
internal fun SetupBiometricsIntro(
    onHelpAction: () -> Unit,
    setUpBiometrics: () -> Unit,
    userSkipBiometrics: () -> Unit,
    localization: SetupBiometricsLocalization,
    navigationBarUDSLeftAction: NavigationBarLeftAction,
    authenticationLoading: Boolean,
    isBiometricEnrollmentMissing: (context: Context) -> Boolean,
    openSettingToSetupDeviceBiometrics: (ManagedActivityResultLauncher<Intent, ActivityResult>) -> Unit,
) {
    val context = LocalContext.current
    val enrollmentMissing = remember { mutableStateOf(false) }
    val showMissingDialog = remember { mutableStateOf(false) }
    val launcher = rememberLauncherForActivityResult(
        ActivityResultContracts.StartActivityForResult(),
        SetupBiometricsIntroLauncherCallback(isBiometricEnrollmentMissing, context, enrollmentMissing),
    )
    val openSettings = SetupBiometricsIntroOpenSettings(openSettingToSetupDeviceBiometrics, launcher)

    SetupBiometricsLayout(
        localization = localization,
        leftAction = navigationBarUDSLeftAction,
        onHelpAction = onHelpAction,
        content = { _, _ ->
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                BiometricIconUDS(BiometricIconState.Default)
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
                Text(
                    text = localization.introHeading.getString(),
                    style = MaterialTheme.typography.headlineSmall,
                    textAlign = TextAlign.Center,
                )
                Text(
                    text = localization.introDescription.getString(),
                    style = MaterialTheme.typography.bodyMedium,
                    textAlign = TextAlign.Center,
                )
            }
        },
        buttons = {
            if (authenticationLoading) {
                SpinnerUDS(label = localization.introLoadingTitle.getString())
            } else {
                SetupBiometricsIntroButtons(
                    localization = localization,
                    setUpBiometrics = {
                        enrollmentMissing.value = isBiometricEnrollmentMissing(context)
                        if (enrollmentMissing.value) showMissingDialog.value = true else setUpBiometrics()
                    },
                    userSkipBiometrics = userSkipBiometrics,
                )()
            }
        },
    )

    if (showMissingDialog.value) {
        DialogUDS(
            title = RichText(localization.introBiometricMissingDialogTitle.getString()),
            caption = RichText(localization.introBiometricMissingDialogText.getString()),
            buttonsContainer = ButtonStackContainer(
                primary = ButtonStackUDSContent(text = localization.introBiometricMissingDialogSettings.getString()) {
                    showMissingDialog.value = false
                    openSettings()
                },
                secondary = ButtonStackUDSContent(text = localization.introBiometricMissingDialogNo.getString()) {
                    showMissingDialog.value = false
                },
            ),
            onDismissRequest = { showMissingDialog.value = false },
        )
    }
}

/**
 * Biometric log-in is set up; Done leaves the flow.
 */
@Composable
internal fun SetupBiometricsSuccess(
    onDone: () -> Unit,
    onHelpAction: () -> Unit,
    localization: SetupBiometricsLocalization,
) {
    SetupBiometricsLayout(
        localization = localization,
        leftAction = NavigationBarLeftAction.None,
        onHelpAction = onHelpAction,
        content = { scope, state -> SetupBiometricsSuccessContent(localization)(scope, state) },
        buttons = { SetupBiometricsSuccessButtons(localization, onDone)() },
    )
}

/**
 * Set-up failed, or the sensor is locked after too many attempts; the user retries or goes on
 * without biometrics.
 */
@Composable
internal fun SetupBiometricsError(
    isTooManyAttempts: Boolean,
    onLater: () -> Unit,
    onRetry: () -> Unit,
    onHelpAction: () -> Unit,
    localization: SetupBiometricsLocalization,
) {
    val errorMessages = if (isTooManyAttempts) {
        ErrorMessages(
            heading = localization.errorHeadingTooManyAttempts.getString(),
            description = localization.errorDescriptionTooManyAttempts.getString(),
            primary = localization.errorRetryAction.getString(),
            secondary = localization.errorLaterActionTooManyAttempts.getString(),
        )
    } else {
        ErrorMessages(
            heading = localization.errorHeading.getString(),
            description = localization.errorDescription.getString(),
            primary = localization.errorLaterAction.getString(),
            secondary = localization.errorRetryAction.getString(),
        )
    }
    SetupBiometricsLayout(
        localization = localization,
        leftAction = NavigationBarLeftAction.None,
        onHelpAction = onHelpAction,
        content = { scope, state -> SetupBiometricsErrorContent(errorMessages)(scope, state) },
        buttons = { SetupBiometricsErrorButtons(errorMessages, isTooManyAttempts, onRetry, onLater)() },
    )
}
