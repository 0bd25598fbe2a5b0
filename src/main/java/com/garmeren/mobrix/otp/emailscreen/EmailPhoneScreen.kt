/*
 * Renders a screen where the user enters an email address or a phone number and then asks for a
 * one-time code. The stateful EmailPhoneScreen collects the screen state, the consent approval and
 * the selected country from two view models. It passes them to the stateless overload, together
 * with method references to the view model. That overload reacts to each EmailPhoneScreenState in
 * an effect: it shows an alert, shows a dialog or navigates on Complete. InputField keeps its own
 * text and cursor and sends each edit through notifyOnInputChangeIfNeeded; for phones it also
 * cleans pasted text with getPhoneNumber and rejects input longer than the mask allows.
 */
package com.garmeren.mobrix.otp.emailscreen

import com.garmeren.mobrix.design.util.Localizer
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.derivedStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.TextRange
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.text.input.KeyboardType
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.input.MaskVisualTransformation
import com.garmeren.mobrix.design.input.TextInputLeading
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.filter.InputFilter
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.otp.EmailPhoneScreenLocalizer
import com.garmeren.mobrix.otp.EmailLocalizer
import com.garmeren.mobrix.otp.OnboardingDialogLocalizer
import com.garmeren.mobrix.otp.PhoneLocalizer
import com.garmeren.mobrix.otp.common.OtpCommonViewModel
import com.garmeren.mobrix.otp.dialog.OnboardingLeaveDialog
import com.garmeren.mobrix.otp.events.OtpEventsConfiguration
import com.garmeren.mobrix.otp.otpscreen.InputType
import com.garmeren.mobrix.otp.useCases.EmailPhoneUseCase
import kotlinx.coroutines.launch
import strings.StringLookup

/**
 * Connects the view models to the stateless overload. The default EmailPhoneScreenViewModel is
 * built from emailPhoneUseCase by an inline factory. viewModel() keeps the instance in the current
 * ViewModelStoreOwner, so recompositions reuse the first one and ignore later use cases. The phone
 * prefix comes from the shared OtpCommonViewModel, so a country chosen on another screen changes
 * the prefix shown here.
 */
@Composable
internal fun EmailPhoneScreen(
    config: EmailPhoneConfig,
    emailPhoneUseCase: EmailPhoneUseCase,
    localizer: EmailPhoneScreenLocalizer,
    navigateSuccess: (EmailPhone) -> Unit,
    onClose: () -> Unit,
    onBack: () -> Unit,
    onPrefixClick: () -> Unit,
    model: OtpCommonViewModel,
    configuration: OtpEventsConfiguration? = null,
    viewModel: EmailPhoneScreenViewModel = viewModel(
        factory =
            object : ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds an EmailPhoneScreenViewModel;
                // the cast holds because viewModel() here asks for that type.
                override fun <T : ViewModel> create(modelClass: Class<T>): T {
                    @Suppress("UNCHECKED_CAST")
                    return EmailPhoneScreenViewModel(emailPhoneUseCase) as T
                }
            }
    ),
) {
    // Each flow is collected as Compose state, so every emission recomposes the screen with the
    // new value.
    val state by viewModel.emailScreenState().collectAsState()
    // Method references are handed down so the stateless overload and its preview need no view
    // model.
    val input = viewModel::onInputUpdate
    val updateState = viewModel::updateState
    val inputRequest = viewModel::requestOtp
    val approved by viewModel.approved().collectAsState()
    val approvalChange = viewModel::updateApproval
    val countries by model.country().collectAsState()
    // Null while no country is selected; InputField then falls back to the prefix stored in the
    // phone value itself.
    val prefix = countries?.phonePrefix
    // Success is wrapped so that initState runs on the view model before the caller's navigation
    // starts.
    EmailPhoneScreen(
        emailPhoneConfig = config,
        localizer = localizer,
        onInputChange = input,
        onInputRequest = inputRequest,
        navigateSuccess = { emailPhone ->
            viewModel.initState()
            navigateSuccess(emailPhone)
        },
        onClose = onClose,
        onBack = onBack,
        onPrefixClick = onPrefixClick,
        screenState = state,
        onUpdateState = updateState,
        approved = approved,
        onApprovalChange = approvalChange,
        eventsConfiguration = configuration,
        textPhonePrefix = prefix,
    )
}

/**
 * Draws the whole screen from the given state and callbacks and keeps only UI state of its own.
 * That state is the current input, the error dialog flag, the leave dialog flag and the alert
 * flag. The two dialog flags use rememberSaveable and survive recreation; the input and the alert
 * flag use remember and start over.
 */
@Composable
internal fun EmailPhoneScreen(
    emailPhoneConfig: EmailPhoneConfig,
    localizer: EmailPhoneScreenLocalizer,
    onInputChange: (EmailPhone) -> Unit,
    onInputRequest: (EmailPhone) -> Unit,
    navigateSuccess: (EmailPhone) -> Unit,
    onClose: () -> Unit,
    onBack: () -> Unit,
    onPrefixClick: () -> Unit,
    screenState: EmailPhoneScreenState,
    onUpdateState: (EmailPhoneScreenState) -> Unit,
    approved: Boolean,
    onApprovalChange: (Boolean) -> Unit,
    eventsConfiguration: OtpEventsConfiguration? = null,
    textPhonePrefix: String? = null,
) {
    // Starts from the configured default and is replaced by each edit from InputField; the
    // continue button sends this value. It has no key, so a different config passed later does not
    // reset it.
    var inputEmailPhone by remember {
        mutableStateOf(emailPhoneConfig.defaultInput)
    }
    // Both conditions are needed before the dialog shows: this flag and an ErrorDialog state (see
    // the check below the body).
    var showErrorDialog by rememberSaveable { mutableStateOf(false) }
    var onboardingLeaveDialog by rememberSaveable { mutableStateOf(false) }
    // Set when the state becomes ErrorAlert and cleared when the alert is dismissed.
    var errorAlertVisible by remember { mutableStateOf(false) }
    val scrollState = rememberScrollState()
    // Used by the prefix click handler, which clears focus and then calls onPrefixClick inside a
    // coroutine.
    val coroutineScope = rememberCoroutineScope()
    val focusManager = LocalFocusManager.current

    // Keyed on Unit, so this runs once each time the screen enters composition. It records the
    // view-loaded event that matches the input type. It returns at once when there is no
    // configuration or no tracker.
    LaunchedEffect(key1 = Unit) {
        val eventTracker = eventsConfiguration?.eventTracker ?: return@LaunchedEffect
        eventTracker.recordEvent(
            when (emailPhoneConfig.inputType) {
                InputType.EMAIL -> eventsConfiguration.events.emailViewLoaded
                InputType.PHONE -> eventsConfiguration.events.phoneViewLoaded
            }
        )
    }

    // Keyed on screenState, so it runs once for each distinct state. An equal state emitted again
    // does not run it a second time, so Complete navigates once per distinct value.
    LaunchedEffect(key1 = screenState) {
        when (screenState) {
            // Init sends the current input to the view model so that it can classify the input
            // before any edit is made.
            EmailPhoneScreenState.Init -> {
                if (!emailPhoneConfig.defaultInput.isEmpty()) inputEmailPhone = emailPhoneConfig.defaultInput
                onInputChange(inputEmailPhone)
            }
            EmailPhoneScreenState.Default -> Unit
            EmailPhoneScreenState.Loading -> Unit
            // The alert only becomes visible here; its dismiss callback sets the state back to
            // Default. A later ErrorAlert is then a change of key and shows the alert again.
            EmailPhoneScreenState.ErrorAlert -> {
                errorAlertVisible = true
            }
            is EmailPhoneScreenState.ErrorDialog -> {
                // The dialog content is taken from the state itself when the body is drawn.
                showErrorDialog = true
            }
            EmailPhoneScreenState.ErrorInvalidInput -> Unit
            is EmailPhoneScreenState.Error -> Unit
            is EmailPhoneScreenState.Complete -> {
                navigateSuccess(screenState.emailPhone)
            }
            EmailPhoneScreenState.ValidInput -> Unit
        }
    }

    // The alert title follows the input type, not the content of the error.
    val inputErrorMessage =
        when (emailPhoneConfig.inputType) {
            InputType.EMAIL -> localizer.emailErrorAlert.getString()
            InputType.PHONE -> localizer.phoneErrorAlert.getString()
        }
    // Drawn outside the scaffold, below the status bar. Dismissing it moves the state back to
    // Default, which brings back the normal rules for the continue button.
    AlertBoxUDS(
        title = inputErrorMessage,
        style = AlertUDSDefaults.dangerStyle(),
        visible = errorAlertVisible,
        modifier =
            Modifier
                .statusBarsPadding()
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
        onAlertDismissedCallback = {
            errorAlertVisible = false
            onUpdateState(EmailPhoneScreenState.Default)
        },
    )
    // The scaffold holds the app bar, a sticky footer with the bottom caption and the continue
    // button, and a scrollable body. The same scrollState drives the app bar and the footer's
    // below-bottom check.
    ScaffoldUDS(
        true,
        contentAlignment = Alignment.TopCenter,
        appbar =
            NavigationBarUDS(
                title =
                    BarTitle.TextBarTitle(
                        when (emailPhoneConfig.inputType) {
                            InputType.EMAIL -> localizer.emailLocalizer.topBarTitle.getString()
                            InputType.PHONE -> localizer.phoneLocalizer.topBarTitle.getString()
                        }
                    ),
                leftAction =
                    emailPhoneConfig.presentationMode.let {
                        // NONE shows no left action. NAVIGATION shows a back arrow and MODAL shows
                        // a close icon; both call onBack and both use the topBarClose description.
                        when (it) {
                            FeaturePresentationMode.NONE -> null
                            FeaturePresentationMode.NAVIGATION ->
                                BarAction.IconBarAction(
                                    image = UdsIcon.Back.asset,
                                    contentDescription = localizer.topBarClose.getString(),
                                    onClick = onBack,
                                )
                            FeaturePresentationMode.MODAL ->
                                BarAction.IconBarAction(
                                    image = UdsIcon.Close.asset,
                                    contentDescription = localizer.topBarClose.getString(),
                                    onClick = onBack,
                                )
                        }
                    },
                rightAction =
                    if (emailPhoneConfig.onboardingFlow) {
                        // In the onboarding flow the right close action only opens the leave
                        // dialog. onClose runs from that dialog's secondary button, never from
                        // here directly.
                        closeAppBarAction {
                            onboardingLeaveDialog = true
                        }
                    } else null,
                subHeader = {
                    if (emailPhoneConfig.onboardingFlow) {
                        // Drawn only in the onboarding flow, using the progress value from the
                        // config.
                        ProgressBarUDS(
                            progress = emailPhoneConfig.flowProgress,
                            shape = RectangleShape,
                        )
                    }
                },
                scrollState = scrollState,
            ),
        footer =
            ScaffoldFooter.StickyFooterUDS(
                isScrollingBelowBottom(scrollState),
                content = {
                    val captionConfiguration by remember {
                        // Remembered once, so it keeps the caption type the config had at first
                        // composition.
                        mutableStateOf(
                            emailPhoneConfig.bottomCaptionConfiguration
                                is BottomCaptionConfiguration.ConsentControl
                        )
                    }
                    val isConsentControl =
                        emailPhoneConfig.bottomCaptionConfiguration is BottomCaptionConfiguration.ConsentControl

                    (if (captionConfiguration) {
                            // A copy of the consent control is used whose callback first calls the
                            // configured onCheckedChange and then updates the approval in the view
                            // model. Both stay in step with the checkbox.
                            val caption =
                                emailPhoneConfig.bottomCaptionConfiguration as BottomCaptionConfiguration.ConsentControl

                            caption.copy(
                                onCheckedChange = { checked ->
                                    (emailPhoneConfig.bottomCaptionConfiguration as BottomCaptionConfiguration.ConsentControl)
                                        .onCheckedChange?.invoke(checked)
                                    onApprovalChange(checked)
                                },
                            )
                        } else {
                            // Other caption types are drawn as they are. The caption is disabled
                            // while Loading and is shown unchecked unless it is a consent control.
                            emailPhoneConfig.bottomCaptionConfiguration
                        })
                        .content()
                        .invoke(screenState != EmailPhoneScreenState.Loading, if (captionConfiguration) approved else false)

                    // Without a consent control the continue button does not wait for approval
                    val defaultApproved = if (captionConfiguration) approved else true
                    ButtonStackUDS(
                        ButtonStackUDSContent(
                            text = localizer.buttonContinue.getString(),
                            buttonState =
                                when {
                                    screenState == EmailPhoneScreenState.Init -> ButtonState.Disabled
                                    screenState == EmailPhoneScreenState.Loading -> ButtonState.Loading
                                    screenState == EmailPhoneScreenState.ErrorInvalidInput -> ButtonState.Disabled
                                    screenState == EmailPhoneScreenState.Default ||
                                        screenState is EmailPhoneScreenState.Error ||
                                        screenState is EmailPhoneScreenState.Complete -> {
                                        // Default, Error and Complete also need a non-empty input;
                                        // defaultApproved is true when the caption has no consent
                                        // control.
                                        if (!inputEmailPhone.isEmpty() && defaultApproved) ButtonState.Default else ButtonState.Disabled
                                    }
                                    else -> {
                                        // ValidInput, ErrorAlert and ErrorDialog reach this
                                        // branch, where only the approval decides.
                                        if (defaultApproved) ButtonState.Default else ButtonState.Disabled
                                    }
                                },
                            onClick = {
                                onInputRequest(inputEmailPhone)
                            },
                        )
                    )
                },
            ),
        scrollState = scrollState,
    ) { _ ->
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The illustration is optional and is centred above the caption when present.
            emailPhoneConfig.illustration?.let { illustration ->
                Image(
                    painter = painterResource(illustration.image),
                    contentDescription = illustration.contentDescription,
                    modifier =
                        Modifier
                            .align(Alignment.CenterHorizontally)
                            .padding(
                                top = UnifiedDesignSystemTheme.spaces.padding_3,
                                bottom = UnifiedDesignSystemTheme.spaces.padding_1_0,
                            )
                            .fillMaxWidth(),
                )
            }
            // The top caption draws itself from the input type and the localizer.
            emailPhoneConfig.topCaptionConfiguration.content().invoke(emailPhoneConfig.inputType, localizer)
            // Each accepted edit updates the local input that the continue button sends, and it
            // also goes to the view model through onInputChange.
            InputField(
                config = emailPhoneConfig,
                phone = inputEmailPhone,
                localizer = localizer,
                state = screenState,
                onChange = { emailPhone ->
                    inputEmailPhone = emailPhone
                    onInputChange(emailPhone)
                },
                onUpdateState = onUpdateState,
                onFocus = {
                    coroutineScope.launch {
                        // Focus is cleared first so the keyboard closes before onPrefixClick runs.
                        focusManager.clearFocus()
                        onPrefixClick()
                    }
                },
                textPhonePrefix = textPhonePrefix,
            )
        }
        // After dismissal the flag is false, so the dialog stays hidden while the state is still
        // ErrorDialog. Only a new, distinct ErrorDialog state sets the flag again.
        if (showErrorDialog && screenState is EmailPhoneScreenState.ErrorDialog)
            screenState.dialog { showErrorDialog = false }

        // The primary button keeps the user on the screen; only the secondary button leaves
        // through onClose.
        if (onboardingLeaveDialog) {
            OnboardingLeaveDialog(
                localizer = localizer.leaveOnboarding,
                onPrimaryClick = { onboardingLeaveDialog = false },
                onSecondaryClick = onClose,
            )
        }
    }
}

/**
 * Draws the email or phone text field and turns raw edits into EmailPhone values. It keeps its own
 * saved copy of the input (inputState) and a TextFieldValue with the cursor position. The phone
 * parameter is the parent's value; it chooses the edit branch and supplies a fallback prefix.
 */
@Composable
private fun InputField(
    config: EmailPhoneConfig,
    phone: EmailPhone,
    localizer: EmailPhoneScreenLocalizer,
    state: EmailPhoneScreenState,
    onChange: (EmailPhone) -> Unit,
    onUpdateState: (EmailPhoneScreenState) -> Unit,
    onFocus: () -> Unit,
    textPhonePrefix: String?,
) {
    val focusRequester = remember { FocusRequester() }
    // Saved with EmailPhone.saver so the input survives recreation; it starts from the configured
    // default.
    var inputState by rememberSaveable(stateSaver = EmailPhone.saver) { mutableStateOf(config.defaultInput) }
    // Built from inputState.base with the cursor at the end. After recreation it is built again
    // from the restored input, so the text survives but the selection does not.
    var previousTextSelectionValueState by remember { mutableStateOf(TextFieldValue(inputState.base, selection = TextRange(inputState.base.length))) }

    // The prefix from the country model wins over the one stored in the phone value. Email input
    // uses a fixed string from StringLookup.
    val phonePrefix = when (phone) {
        is EmailPhone.Phone -> textPhonePrefix ?: phone.prefix
        else -> StringLookup.get(3022)
    }
    // Recomputed only when the prefix changes. Phone configs look up the flag by dial code; other
    // configs take the first flag in the list.
    val flag by remember(phonePrefix) {
        derivedStateOf {
            when (config) {
                is EmailPhoneConfig.Phone -> {
                    FlagEmojiAssets.flagByDialCode(phonePrefix)
                }
                else -> FlagEmojiAssets.flags.first()
            }
        }
    }

    // The mask is found in phoneMasks under a looked-up string followed by the prefix. A null map
    // or a missing key falls back to another looked-up mask.
    val phoneMask by remember(phonePrefix) {
        derivedStateOf {
            when (config) {
                is EmailPhoneConfig.Phone -> {
                    config.phoneMasks?.get("${StringLookup.get(3033)}$phonePrefix") ?: StringLookup.get(3032)
                }
                else -> StringLookup.get(3032)
            }
        }
    }

    // Every edit from the text field comes here. Because the field is given
    // previousTextSelectionValueState as its value, an edit that is not stored is dropped from the
    // screen as well.
    val onValueChange: (TextFieldValue) -> Unit = { textFieldValue ->
        when(phone) {
            is EmailPhone.Email -> {
                // Email edits are always accepted, including the selection, and are then checked
                // against the on-the-fly length threshold.
                previousTextSelectionValueState = textFieldValue
                inputState = EmailPhone.Email(textFieldValue.text)
                notifyOnInputChangeIfNeeded(
                    input = inputState,
                    minCharacterLengthForOnTheFlyValidation = config.minCharacterLengthForOnTheFlyValidation,
                    updateState = onUpdateState,
                    notifyOnInputChange = { onChange(inputState) },
                )
            }

            is EmailPhone.Phone -> {
                // Pasted text is cleaned before the length check; typed edits pass through
                // unchanged.
                val phoneNumber = getPhoneNumber(previousTextSelectionValueState, textFieldValue, phonePrefix)

                // Counts the 'X' placeholders in the mask. For example, "XXX XXX XXX" gives 9.
                val count = phoneMask.fold(0) { c, char ->
                    if (char == 'X') c + 1 else c
                }
                // With 9 placeholders a 10-digit result is rejected as a whole, even after the
                // paste cleanup, and the field keeps its previous text.
                val isAllowed = phoneNumber.text.length <= count
                if (isAllowed) {
                    previousTextSelectionValueState = phoneNumber
                    inputState = EmailPhone.Phone(phonePrefix, previousTextSelectionValueState.text)
                    // Only notifies when the new value is not equal to the parent's current phone
                    // value, using EmailPhone's equality.
                    if (phone != inputState) {
                        notifyOnInputChangeIfNeeded(
                            input = EmailPhone.Phone(phonePrefix, previousTextSelectionValueState.text),
                            minCharacterLengthForOnTheFlyValidation = config.minCharacterLengthForOnTheFlyValidation,
                            updateState = onUpdateState,
                            notifyOnInputChange = { onChange(inputState) },
                        )
                    }
                }
            }
        }
    }

    // The field type follows config.inputType; the type of the phone parameter only decides which
    // edit branch runs.
    when (config.inputType) {
        InputType.EMAIL -> {
            TextInputUDS(
                modifier =
                    Modifier
                        .focusRequester(focusRequester),
                state =
                    when {
                        // Complete and ValidInput draw the field as success; Error and
                        // ErrorInvalidInput draw it as danger.
                        state is EmailPhoneScreenState.Complete || state is EmailPhoneScreenState.ValidInput -> TextInputState.Success
                        state is EmailPhoneScreenState.Error || state is EmailPhoneScreenState.ErrorInvalidInput -> TextInputState.Danger
                        else -> TextInputState.Default
                    },
                editable = state != EmailPhoneScreenState.Loading,
                value = previousTextSelectionValueState,
                onValueChange = onValueChange,
                label = localizer.emailLocalizer.label.getString(),
                message =
                    when {
                        // A format error uses the localized text; Error shows the message carried
                        // by the state.
                        state == EmailPhoneScreenState.ErrorInvalidInput ->
                            TextInputMessage.ErrorMessage(
                                message = localizer.emailLocalizer.incorrectFormat.getString(),
                                iconContentDescription = localizer.warningIconDescription.getString(),
                            )
                        state is EmailPhoneScreenState.Error ->
                            TextInputMessage.ErrorMessage(
                                message = state.error,
                                iconContentDescription = localizer.warningIconDescription.getString(),
                            )
                        else -> null
                    },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Text, imeAction = ImeAction.Done),
                isVisibleClearTextButton = previousTextSelectionValueState.text.isNotBlank(),
            )
        }
        InputType.PHONE -> {
            // Built again only when the mask changes. A visual transformation changes only what is
            // displayed, so the stored text stays digits without the mask's other characters.
            val visualTransformation by remember(phoneMask) {
                derivedStateOf { MaskVisualTransformation(phoneMask, 'X') }
            }
            TextInputUDS(
                modifier =
                    Modifier
                        .focusRequester(focusRequester),
                state =
                    when {
                        // The same state mapping as the email field, so both fields show success
                        // and danger alike.
                        state is EmailPhoneScreenState.Complete || state is EmailPhoneScreenState.ValidInput -> TextInputState.Success
                        state is EmailPhoneScreenState.Error || state is EmailPhoneScreenState.ErrorInvalidInput -> TextInputState.Danger
                        else -> TextInputState.Default
                    },
                editable = state != EmailPhoneScreenState.Loading,
                value = previousTextSelectionValueState,
                onValueChange = { onValueChange(it) },
                label = localizer.phoneLocalizer.label.getString(),
                message =
                    when {
                        // The same message rules as the email field, with the phone texts.
                        state == EmailPhoneScreenState.ErrorInvalidInput ->
                            TextInputMessage.ErrorMessage(
                                message = localizer.phoneLocalizer.incorrectFormat.getString(),
                                iconContentDescription = localizer.warningIconDescription.getString(),
                            )
                        state is EmailPhoneScreenState.Error ->
                            TextInputMessage.ErrorMessage(
                                message = state.error,
                                iconContentDescription = localizer.warningIconDescription.getString(),
                            )
                        else -> null
                    },
                keyboardOptions = KeyboardOptions(keyboardType = KeyboardType.Number, imeAction = ImeAction.Done),
                singleLine = true,
                filters = listOf(remember { InputFilter { it.filter { char -> char.isDigit() } } }),
                leading = TextInputLeading.Phone(
                    phonePrefix = phonePrefix,
                    flag = flag,
                    onPhonePrefixClick = onFocus,
                ),
                isVisibleClearTextButton = previousTextSelectionValueState.text.isNotBlank(),
                visualTransformation = visualTransformation,
            )
        }
    }

    // Effects run after composition is applied, so the focusRequester is already attached to the
    // field when focus is requested on entry.
    LaunchedEffect(key1 = Unit) {
        focusRequester.requestFocus()
    }
}

/**
 * Decides whether an edit reaches the view model. With a minimum of 2: "a" sets the state to
 * Default and is not forwarded; "ab" is forwarded. An empty input is always forwarded, so clearing
 * the field still reaches the view model.
 */
private fun notifyOnInputChangeIfNeeded(
    input: EmailPhone,
    minCharacterLengthForOnTheFlyValidation: Int,
    updateState: (EmailPhoneScreenState) -> Unit,
    notifyOnInputChange: () -> Unit,
) {
    if (input.base.length < minCharacterLengthForOnTheFlyValidation && input.base.isNotEmpty()) {
        updateState(EmailPhoneScreenState.Default)
        return
    }

    notifyOnInputChange()
}

// Pasted numbers get their dial prefix and leading zeros stripped
private fun getPhoneNumber(
    textFieldValueState: TextFieldValue,
    it: TextFieldValue,
    textPhonePrefix: String,
): TextFieldValue {
    // Compares the stored text with the new text; only a jump of more than one character gets the
    // cleanup below.
    val isPasteAction = isPasteAction(textFieldValueState.text, it.text)
    return if (isPasteAction) {
        val pastedText = it.text
        val pastePrefix = StringLookup.get(3034)
        val text = when {
            // Removes a looked-up start followed by the dial prefix as one unit. If that start is
            // not followed by the dial prefix, removePrefix leaves the text unchanged.
            pastedText.startsWith(pastePrefix) -> pastedText.removePrefix("$pastePrefix$textPhonePrefix")
            // This start gets all leading zeros trimmed and then the dial prefix removed; the next
            // start gets only its zeros trimmed.
            pastedText.startsWith(StringLookup.get(3035)) -> pastedText.trimStart('0').removePrefix(textPhonePrefix)
            pastedText.startsWith(StringLookup.get(3036)) -> pastedText.trimStart('0')
            else -> pastedText.removePrefix(textPhonePrefix)
        }
        // The cursor is placed at the end of the cleaned text, whatever selection the paste left.
        TextFieldValue(
            text = text,
            selection = TextRange(text.length),
        )
    } else {
        // Typed characters and deletions are returned as they are, keeping their selection.
        it
    }
}

/**
 * Treats growth of more than one character as a paste. For example, "90" to "905" is typing and ""
 * to "905123" is a paste. A paste that replaces a selection and grows the text by one character or
 * less counts as typing.
 */
private fun isPasteAction(
    previousText: String,
    newText: String,
): Boolean =
    when {
        newText.length - previousText.length > 1 -> true
        else -> false
    }

/**
 * Renders the stateless overload with a phone config in modal onboarding mode, at half progress,
 * with a consent control. It uses fixed texts, no-op callbacks and the prefix "+421".
 */
@Preview("EMAIL")
@Composable
fun EmailPhoneScreenPreview() {
    UnifiedDesignSystemTheme {
        EmailPhoneScreen(
            emailPhoneConfig =
            EmailPhoneConfig.Phone(
                inputType = InputType.PHONE,
                presentationMode = FeaturePresentationMode.MODAL,
                defaultInput = EmailPhone.Phone(),
                onboardingFlow = true,
                flowProgress = 0.5f,
                topCaptionConfiguration = TopCaptionConfiguration.Default(),
                bottomCaptionConfiguration =
                BottomCaptionConfiguration.ConsentControl(
                    text = com.garmeren.mobrix.design.text.RichText("Test"),
                    onCheckedChange = { },
                ),
                minCharacterLengthForOnTheFlyValidation = 2,
                phoneMasks = null,
            ),
            localizer =
            EmailPhoneScreenLocalizer(
                phoneErrorAlert = Localizer.Text("Invalid phone number."),
                emailErrorAlert = Localizer.Text("Invalid email."),
                leaveOnboarding =
                    OnboardingDialogLocalizer(
                        leaveDialogTitle = Localizer.Text("locLeaveOnboarding"),
                        leaveDialogCaption = Localizer.Text("locModifyBeneficiaries"),
                        leaveDialogSecondaryButton = Localizer.Text("Back"),
                        leaveDialogPrimaryButton = Localizer.Text("Stay"),
                    ),
                warningIconDescription = Localizer.Text("Warning icon"),
                phoneLocalizer =
                PhoneLocalizer(
                    topBarTitle = Localizer.Text("phoneLocalizer - Topbar Title"),
                    label = Localizer.Text("Phone number"),
                    textLabel = Localizer.Text("topCaptionText"),
                    incorrectFormat = Localizer.Text("Invalid phone number."),
                ),
                topBarClose = Localizer.Text("Close"),
                buttonContinue = Localizer.Text("Continue"),
                emailLocalizer =
                EmailLocalizer(
                    topBarTitle = Localizer.Text("emailLocalizer - Topbar Title"),
                    label = Localizer.Text("Email address"),
                    textLabel = Localizer.Text("topCaptionText"),
                    incorrectFormat = Localizer.Text("Invalid email."),
                ),
            ),
            navigateSuccess = {},
            onInputChange = {},
            onInputRequest = {},
            onClose = {},
            onBack = {},
            onPrefixClick = {},
            screenState = EmailPhoneScreenState.Default,
            onUpdateState = {},
            approved = false,
            onApprovalChange = {},
            textPhonePrefix = "+421",
        )
    }
}
