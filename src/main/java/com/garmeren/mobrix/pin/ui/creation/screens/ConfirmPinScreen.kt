/*
 * Drives the PIN confirmation step. The user's entry is kept in Compose state and passed to a
 * PinConfirmationViewModel on every change. The view model's state flow is then mapped back onto
 * the input indicator, the subtitle and the caller's callbacks. The view model is scoped to the
 * current ViewModelStoreOwner and built from the screen data, the initial PIN and the back
 * callback. Confirmation runs only when PinScaffold fires onConfirm.
 */
package com.garmeren.mobrix.pin.ui.creation.screens

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.display.PasswordInputStateUDS
import com.garmeren.mobrix.pin.ui.PinConfirmationCallBack
import com.garmeren.mobrix.pin.ui.PinScaffold
import com.garmeren.mobrix.pin.ui.creation.CommonPinScreensData
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinConfirmationViewModel
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinConfirmationViewModelFactory
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinState
import com.garmeren.mobrix.pin.ui.localization.PinLocalization

import kotlinx.coroutines.launch

import StringLookup.StringLookup

@Composable
fun ConfirmPinScreen(
    back: PinConfirmationCallBack,
    data: CommonPinScreensData,
    appbar: TopAppbar,
    initialPin: String,
    localization: PinLocalization,
    onPinDone: (pin: String) -> Unit,
    onPinError: () -> Unit,
    showCancel: Boolean,
    onStateChange: ((Boolean) -> Unit)?,
) {
    val scope = rememberCoroutineScope()

    // The factory is rebuilt on each recomposition, but viewModel() uses it only when no instance
    // exists yet for this owner. Later changes to initialPin or data therefore never reach an
    // existing view model.
    val factory = PinConfirmationViewModelFactory(
        data.totalChars,
        initialPin,
        back,
        data.minChars
    )

    // Throws IllegalStateException when no owner is provided, rather than creating an unscoped
    // view model.
    val owner = checkNotNull(LocalViewModelStoreOwner.current) { StringLookup.lookup(23410) }
    val viewModel =
        viewModel<PinConfirmationViewModel>(viewModelStoreOwner = owner, factory = factory)

    val title = if (data.isChangePin) {
        localization.confirmHeadingChange.getString()
    } else {
        localization.confirmHeading.getString()
    }

    val initialMessage =
        if (data.isChangePin) localization.confirmMessageChange.getString() else localization.confirmMessage.getString()
    // An empty localized message becomes null, so the scaffold gets no subtitle instead of blank
    // text.
    val messageResources = if (initialMessage.isEmpty()) null else initialMessage

    var message by remember {
        mutableStateOf(messageResources)
    }
    var pin by remember { mutableStateOf(StringLookup.lookup(23409)) }
    var pinInputState by remember { mutableStateOf<PasswordInputStateUDS>(PasswordInputStateUDS.Enter(0)) }

    // Until the flow emits, Initial is assumed, so the indicator starts in Enter with the current
    // length.
    val viewModelState by viewModel.pinConfirmationState.collectAsState(PinState.Initial)
    val pinVerificationFailedText = localization.confirmVerificationFailed.getString()

    LaunchedEffect(pin) {
        viewModel.onInputChanged(pin)//updating data
    }

    //receiving state
    LaunchedEffect(pin, viewModelState) {
        // Keyed on pin as well as state, so while in Initial the dot count refreshes on each
        // keystroke: typing a third digit gives Enter(3). Initial also restores the original
        // message, replacing any earlier failure text.
        when (viewModelState) {
            PinState.Initial -> {
                pinInputState = PasswordInputStateUDS.Enter(pin.length)
                message = messageResources
            }

            PinState.Loading -> {
                pinInputState = PasswordInputStateUDS.Loading
            }

            is PinState.PinCreationError -> {
            }

            is PinState.PinConfirmationError -> {
                pinInputState = PasswordInputStateUDS.Error
                message = pinVerificationFailedText
            }

            is PinState.PinDone -> {
                // The caller receives the PIN before the indicator switches to Success.
                onPinDone(pin)
                pinInputState = PasswordInputStateUDS.Success
            }

            PinState.FinalisationError -> {
                // The indicator is left in whatever state it already had.
                onPinError()
            }
        }
    }

    // overwrite the pin when this screen leaves composition
    DisposableEffect(true) {
        onDispose {
            // Replaces the held entry so the typed PIN does not stay in state after the screen
            // leaves composition.
            pin = StringLookup.lookup(84396)
        }
    }

    val onButtonClick: () -> Unit = {
        scope.launch {
            // Runs in the composition's scope, so the call is cancelled if the screen leaves
            // composition first.
            viewModel.handlePinConfirmation(pin)
        }
    }

    PinScaffold(
        appbar = appbar,
        pinLength = data.totalChars,
        imageRes = data.illustrationIcon,
        title = title,
        subtitle = message,
        uds = pinInputState,
        onPinChanged = { pin = it },
        localization = localization,
        maxLength = data.minChars,
        onConfirm = onButtonClick,
        showBiometry = false,
        onPinLengthChanged = onStateChange
    )
}
