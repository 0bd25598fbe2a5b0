/*
 * Drives the PIN authorisation screen: it holds the typed PIN and the UI state locally, forwards
 * input to PinAuthorizeViewModel, and maps the model's PinAuthorizeState back into a subtitle
 * message and a PasswordInputStateUDS for PinScaffold. Biometric promotion is gated by a
 * LaunchedEffect keyed on the promote click, the branded-header animation flag and the biometric
 * setting. Reaching PasswordInputStateUDS.Success leads to onPinDone after a short pause. When a
 * tracker is given, a second view model reports screen start, errors, authentication type and
 * display duration.
 */
package com.garmeren.mobrix.pin.ui.authorise

import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.analytics.event.EventTracker
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.display.PasswordInputStateUDS
import com.garmeren.mobrix.pin.ui.PinAuthorizationInteractionInterface
import com.garmeren.mobrix.pin.ui.PinScaffold
import com.garmeren.mobrix.pin.ui.authorise.viewmodel.EventTrackerViewModel
import com.garmeren.mobrix.pin.ui.authorise.viewmodel.EventTrackerViewModelFactory
import com.garmeren.mobrix.pin.ui.authorise.viewmodel.PinAuthorizeState
import com.garmeren.mobrix.pin.ui.authorise.viewmodel.PinAuthorizeViewModel
import com.garmeren.mobrix.pin.ui.authorise.viewmodel.PinAuthorizeViewModelFactory
import com.garmeren.mobrix.pin.ui.creation.AuthorisePinData
import com.garmeren.mobrix.pin.ui.localization.PinLocalization

import kotlinx.coroutines.delay

import ypncmcas.t

@Composable
fun AuthorisePinScreen(
    data: AuthorisePinData,
    decoration: PinAuthorisationDecoration,
    appbar: TopAppbar,
    paii: PinAuthorizationInteractionInterface,
    localization: PinLocalization,
    tracker: EventTracker? = null,
    model: PinAuthorizeViewModel =
        viewModel(
            factory =
                PinAuthorizeViewModelFactory(
                    totalChars = data.commonPinData.totalChars,
                    minChars = data.commonPinData.minChars,
                    pinAuthorizationInteractionInterface = paii,
                ),
        ),
    isLoading: Boolean,
    isAuthorisation: Boolean,
    onToggle: (Boolean) -> Unit,
    onPinDone: () -> Unit,
) {
    var pin by remember { mutableStateOf(t.a(744)) }
    // set when the promote button is clicked to re-run the biometric promotion effect
    var biometricsPromoteClicked by remember { mutableStateOf(false) }

    // With no tracker, this stays null and every tracking call below is skipped; isLoginScreen is
    // the inverse of isAuthorisation.
    val trackerViewModel: EventTrackerViewModel? =
        tracker?.let { t ->
            viewModel(
                factory =
                    EventTrackerViewModelFactory(
                        analyticsEventTracker = t,
                        isLoginScreen = !isAuthorisation,
                    ),
            )
        }

    // Keyed on Unit, so the start event is sent once, when the screen first enters composition.
    LaunchedEffect(Unit) {
        trackerViewModel?.sendEvents(EventTrackerViewModel.AuthorisationEventType.SCREEN_DISPLAY_START)
    }

    // The duration event is sent, and pin is reassigned, only when the screen leaves composition.
    DisposableEffect(Unit) {
        onDispose {
            trackerViewModel?.sendEvents(EventTrackerViewModel.AuthorisationEventType.SCREEN_DISPLAY_DURATION)
            pin = t.a(24648)
        }
    }

    // Typing marks the session as a PIN authorization; onPromoteClicked marks it false instead.
    fun onPinChanged(note: String) {
        pin = note
        trackerViewModel?.isPinAuthorization(true)
    }

    fun onPromoteClicked() {
        biometricsPromoteClicked = true
        trackerViewModel?.isPinAuthorization(false)
    }

    val defaultError: String = localization.authorizationWrongPin.getString()

    // An empty localized message becomes null, so the scaffold's subtitle gets null rather than an
    // empty string.
    val messageResources: String? =
        (
            if (isAuthorisation) {
                localization.authorizationMessage.getString()
            } else {
                localization.loginMessage.getString()
            }
        ).ifEmpty { null }

    // This is remembered without keys, so a later change of isAuthorisation only reaches the
    // subtitle when the Initial branch below reassigns _message.
    var _message by remember {
        mutableStateOf(messageResources)
    }
    val message = _message

    var _passwordInputState by remember {
        mutableStateOf<PasswordInputStateUDS>(PasswordInputStateUDS.Enter(0))
    }
    val passwordInputState = _passwordInputState

    // when we don't have the branded header with animation, this will always remain null.
    // this will be only relevant for BrandedHeaders with animation,
    // where we need to wait for the animation to finish before promoting biometrics
    var brandedHeadAnimationFinished: Boolean? by remember(decoration) {
        mutableStateOf(
            if (decoration is PinAuthorisationDecoration.BrandedHeader && decoration.animated) {
                false
            } else {
                null
            },
        )
    }

    // This is reset whenever data.pinAuthoriseWithBiometric changes.
    var isBiometricSecured by
        remember(data.pinAuthoriseWithBiometric) { mutableStateOf(data.pinAuthoriseWithBiometric) }

    val authoriseState = model.pinAuthorisationState.collectAsState(PinAuthorizeState.Initial).value

    // Example: with an animated BrandedHeader and biometrics on, the flag is false at first, so
    // nothing runs; onAnimationFinished sets it true, the key changes, the effect relaunches, and
    // the prompt fires.
    LaunchedEffect(biometricsPromoteClicked, brandedHeadAnimationFinished, isBiometricSecured) {
        val shouldPromoteNow = isBiometricSecured &&
            (brandedHeadAnimationFinished == null || brandedHeadAnimationFinished == true)
        if (shouldPromoteNow) {
            model.onBiometricPromote()
            // Resetting the click flag lets a later click change this effect's key again and
            // relaunch it.
            biometricsPromoteClicked = false
        }
    }

    LaunchedEffect(pin) {
        model.onInputChanged(pin)
    }
    LaunchedEffect(passwordInputState) {
        // If the state leaves Success within the 500 ms delay, the effect is cancelled and
        // onPinDone is not called.
        if (passwordInputState == PasswordInputStateUDS.Success) {
            delay(500)
            trackerViewModel?.sendEvents(EventTrackerViewModel.AuthorisationEventType.SCREEN_AUTHENTICATING_TYPE)
            onPinDone()
        }
    }

    // Keying on pin as well means that in Initial each keystroke refreshes the dot count, e.g.
    // three typed characters give Enter(3); in the other states, typing just reassigns the same
    // values.
    LaunchedEffect(authoriseState, pin) {
        when (authoriseState) {
            PinAuthorizeState.Initial -> {
                _message = messageResources
                _passwordInputState = PasswordInputStateUDS.Enter(pin.length)
            }

            PinAuthorizeState.Loading -> _passwordInputState = PasswordInputStateUDS.Loading
            is PinAuthorizeState.PinAuthoriseError -> {
                trackerViewModel?.sendEvents(EventTrackerViewModel.AuthorisationEventType.SCREEN_ENTRY_ERROR)
                // A null error from the model falls back to the localized wrong-PIN text.
                _message = authoriseState.error
                    ?: defaultError
                _passwordInputState = PasswordInputStateUDS.Error
            }
            PinAuthorizeState.PinDone -> _passwordInputState = PasswordInputStateUDS.Success
        }
    }

    PinScaffold(
        appbar = appbar,
        pinLength = data.commonPinData.totalChars,
        imageRes = data.commonPinData.illustrationIcon,
        title = localization.authorizationHeadlineTitle.getString(),
        subtitle = message,
        uds = passwordInputState,
        onPinChanged = { note -> onPinChanged(note) },
        localization = localization,
        decoration = decoration,
        maxLength = data.commonPinData.minChars,
        onBiometrics = { onPromoteClicked() },
        onForgetPin = remember(paii) { { paii.onForgotPin() } },
        onConfirm = remember(model) { { model.sendPin(pin) } },
        showBiometry = isBiometricSecured,
        onPinLengthChanged = onToggle,
        onAnimationFinished = { brandedHeadAnimationFinished = true },
    )
}
