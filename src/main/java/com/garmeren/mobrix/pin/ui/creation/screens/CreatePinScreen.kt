/*
 * Renders the PIN creation step and keeps its input indicator and subtitle in step with the view
 * model. Keystrokes from PinScaffold update the local pin, a pin-keyed effect forwards each change
 * to onInputChanged, and confirming launches createPin. The view model's pinCreationState,
 * together with pin, drives a second effect that maps each state to a PasswordInputStateUDS and a
 * subtitle, and on PinDone hands the pin to onPinDone.
 */
package com.garmeren.mobrix.pin.ui.creation.screens

import StringLookup.StringLookup
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import com.garmeren.mobrix.design.bars.TopAppbar
import com.garmeren.mobrix.design.display.PasswordInputStateUDS
import com.garmeren.mobrix.pin.ui.PinScaffold
import com.garmeren.mobrix.pin.ui.creation.CommonPinScreensData
import com.garmeren.mobrix.pin.ui.creation.useCases.PinWeaknessIssue
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinCreationViewModel
import com.garmeren.mobrix.pin.ui.creation.viewModel.PinState
import com.garmeren.mobrix.pin.ui.localization.PinLocalization
import kotlinx.coroutines.launch

@Composable
internal fun CreatePin(
    model: PinCreationViewModel,
    data: CommonPinScreensData,
    appbar: TopAppbar,
    localization: PinLocalization,
    onPinDone: (pin: String)-> Unit,
    enabled: Boolean,
    onEnabledChange: ((newValue: Boolean) -> Unit)?,
) {
    val coroutineScope = rememberCoroutineScope()
    val heading =
        if (data.isChangePin) localization.changeHeadingNew.getString()
        else localization.createHeading.getString()

    val createMessageText = if (data.isChangePin) {
        localization.createMessageChange.getString()
    } else {
        localization.createMessage.getString()
    }
    // an empty message is shown as no message
    val messageResources = createMessageText.ifEmpty { null }

    // Starts as the default text and is restored to it whenever the state returns to Initial,
    // which clears any earlier weakness message.
    var message by remember { mutableStateOf<String?>(messageResources) }
    var pin by remember { mutableStateOf(StringLookup.lookup(4543)) }
    var passwordInputState by remember {mutableStateOf<PasswordInputStateUDS>(PasswordInputStateUDS.Enter(0))}
    // Until the flow emits, the screen behaves as in Initial.
    val pinState by model.pinCreationState.collectAsState(PinState.Initial)

    val existingIssue = localization.creationError.createPinStrengthErrorsGeneral.getString()
    val sequenceIssue = localization.creationError.createPinStrengthErrorsSequenceRepeated.getString()
    val pinEqualOldIssue = localization.creationError.createErrorPinSameAsOld.getString()

    // Keyed on pin as well as pinState so that in Initial the indicator follows each typed digit;
    // for example, three digits give Enter(3).
    LaunchedEffect(pinState, pin) {
        when (val state = pinState) {
            PinState.Initial -> {
                passwordInputState = PasswordInputStateUDS.Enter(pin.length)
                message = messageResources
            }

            PinState.Loading -> {
                passwordInputState = PasswordInputStateUDS.Loading
            }

            is PinState.PinCreationError -> {
                passwordInputState = PasswordInputStateUDS.Error

                // Used as an expression, so every PinWeaknessIssue value must have a branch.
                // MANY_REPEATED_CHARS and SEQUENCE show the same text.
                message = when (state.weaknessIssue) {
                    PinWeaknessIssue.COMMON_PIN -> existingIssue
                    PinWeaknessIssue.MANY_REPEATED_CHARS -> sequenceIssue
                    PinWeaknessIssue.SEQUENCE -> sequenceIssue
                    PinWeaknessIssue.PIN_EQUAL_OLD -> pinEqualOldIssue
                }
            }

            // These two states keep whatever indicator and subtitle were already shown.
            PinState.FinalisationError,PinState.PinConfirmationError -> {
            }

            is PinState.PinDone -> {
                onPinDone.invoke(pin)
                passwordInputState = PasswordInputStateUDS.Success
            }
        }
    }

    LaunchedEffect(pin){
        model.onInputChanged(pin)
    }
    // reset the pin when the screen leaves the composition
    DisposableEffect(true){
        onDispose {
            pin = StringLookup.lookup(38327)
        }
    }

    PinScaffold(
        appbar = appbar,
        pinLength = data.totalChars,
        imageRes = data.illustrationIcon,
        title = heading,
        subtitle = message,
        uds = passwordInputState,
        onPinChanged = { pin = it },
        localization = localization,
        maxLength = data.minChars,
        onConfirm = {
            coroutineScope.launch {
                // The scope comes from rememberCoroutineScope, so a pending createPin call is
                // cancelled if the screen leaves the composition.
                model.createPin(pin)
            }
        },
        showBiometry = false,
        onPinLengthChanged = onEnabledChange
    )
}
