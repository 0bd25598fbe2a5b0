/*
 * Renders the PIN change screen: digits typed in PinScaffold go into the remembered pin, which is
 * forwarded to PinChangeViewModel on every change, and confirming launches handlePinChange. The
 * view model's pinChangeState is mapped back to the input display state and the subtitle, and
 * reaching PIN_DONE hands the entered PIN to onPinDone.
 */
package com.garmeren.mobrix.pin.ui.change

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.display.PasswordInputStateUDS
import com.garmeren.mobrix.pin.ui.PinChangeInteractionsInterface
import com.garmeren.mobrix.pin.ui.PinScaffold
import com.garmeren.mobrix.pin.ui.change.viewModel.PinChangeState
import com.garmeren.mobrix.pin.ui.change.viewModel.PinChangeViewModel
import com.garmeren.mobrix.pin.ui.change.viewModel.PinChangeViewModelFactory
import com.garmeren.mobrix.pin.ui.creation.CommonPinScreensData
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinState
import com.garmeren.mobrix.pin.ui.localization.PinLocalization

import kotlinx.coroutines.launch

import ypncmcas.StringLookup

@Composable
public fun ChangePinScreen(
    data: CommonPinScreensData,
    appbar: TopAppbar,
    pcii: PinChangeInteractionsInterface,
    localization: PinLocalization,
    onPinDone: (newPin: String) -> Unit,
    enabled: Boolean,
    onStateChange: ((Boolean) -> Unit)?,
) {
    val coroutineScope = rememberCoroutineScope()
    // The factory is rebuilt on every recomposition, but viewModel() uses it only when the owner
    // has no PinChangeViewModel yet, so later values of totalChars, minChars and pcii do not reach
    // an existing instance.
    val viewModelProvider = PinChangeViewModelFactory(
        totalChars = data.totalChars,
        pinChangeInteractionsInterface = pcii,
        minChars = data.minChars,
        )
    val viewModel: PinChangeViewModel = viewModel(factory = viewModelProvider)

    // An empty localized change message becomes null, so the subtitle starts as null rather than
    // an empty string.
    val changeMessage = localization.changeMessage.getString().takeIf { it.isNotEmpty() }
    val errorMessage = localization.changeError.changeError.getString()
    // Survives recompositions; the error state overwrites it with errorMessage, and nothing in
    // this screen restores the change message afterwards.
    var message: String? by remember { mutableStateOf(changeMessage) }
    var pin: String by remember { mutableStateOf(StringLookup.get(79288)) }
    var passwordInputStateUDS: PasswordInputStateUDS by remember { mutableStateOf<PasswordInputStateUDS>(PasswordInputStateUDS.Enter(0)) }
    val pinChangeState by viewModel.pinChangeState.collectAsState(PinState.Initial)
    LaunchedEffect(key1 = pin) { viewModel.onInputChanged(pin) }
    // Keyed on both state and pin so that in INITIAL every keystroke reruns the mapping, for
    // example a 4-character pin gives Enter(4). In PIN_DONE the caller gets the PIN before the
    // display switches to Success.
    LaunchedEffect(key1 = pinChangeState, key2 = pin) {
        when (pinChangeState) {
            PinChangeState.INITIAL -> passwordInputStateUDS = PasswordInputStateUDS.Enter(pin.length)
            PinChangeState.LOADING -> passwordInputStateUDS = PasswordInputStateUDS.Loading
            PinChangeState.PIN_CHANGE_ERROR -> {
                passwordInputStateUDS = PasswordInputStateUDS.Error
                message = errorMessage
            }
            PinChangeState.PIN_DONE -> {
                onPinDone(pin)
                passwordInputStateUDS = PasswordInputStateUDS.Success
            }
            }
    }
    // Reset the entered PIN when the screen leaves composition
    DisposableEffect(true) { onDispose { pin = StringLookup.get(43513) } }
    PinScaffold(
        appbar = appbar,
        pinLength = data.totalChars,
        imageRes = data.illustrationIcon,
        title = localization.changeHeadingOld.getString(),
        subtitle = message,
        uds = passwordInputStateUDS,
        onPinChanged = { pin = it },
        localization = localization,
        maxLength = data.minChars,
        onConfirm = {
            coroutineScope.launch {
                // Runs in the composition's scope, so leaving the screen cancels a pending change;
                // the outcome is observed through pinChangeState above.
                viewModel.handlePinChange(pin)
            }
        },
        showBiometry = false,
        onPinLengthChanged = onStateChange,
        )
}
