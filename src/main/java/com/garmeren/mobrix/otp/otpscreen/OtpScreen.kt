/*
 * Drives a one-time-password entry screen. OtpScreen collects the OtpScreenViewModel state and
 * handles each state in a LaunchedEffect keyed on that state and the typed code, turning it into
 * local flags that show a spinner, error styling, dialogs and alerts. Typed characters flow from
 * OtpInput into otpNumbers, and verification is requested once their length equals the configured
 * slot count. With phone input and an SMS use case, a broadcast receiver can also fill otpNumbers.
 * FooterContent runs its own per-second resend countdown and calls back to request a new code,
 * while OtpRunningCaption builds the explanatory text with a link that leaves the screen.
 */
package com.garmeren.mobrix.otp.otpscreen

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.graphics.RectangleShape
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.countdown.CountdownAlignment
import com.garmeren.mobrix.design.countdown.CountdownUDS
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.input.number.GenericInputGroupUDS
import com.garmeren.mobrix.design.input.number.NumericInputGroupUDS
import com.garmeren.mobrix.design.input.number.NumericInputState
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.text.RunningCaptionUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.otp.OtpScreenLocalizer
import com.garmeren.mobrix.otp.dialog.ErrorDialog
import com.garmeren.mobrix.otp.dialog.OnboardingLeaveDialog
import com.garmeren.mobrix.otp.emailscreen.EmailPhone
import com.garmeren.mobrix.otp.events.OtpEventsConfiguration
import com.garmeren.mobrix.otp.useCases.OtpUseCase
import com.garmeren.mobrix.otp.useCases.SmsUseCase
import strings.StringLookup
import kotlin.time.DurationUnit
import kotlin.time.toDuration
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

/**
 * Screen for entering and verifying a one-time password sent to an e-mail address or a phone number.
 */
@Composable
fun OtpScreen(
    localizer: OtpScreenLocalizer,
    emailPhoneInput: EmailPhone,
    otpConfig: OtpConfig,
    onBack: () -> Unit,
    onDone: () -> Unit,
    onLeave: () -> Unit,
    useCase: OtpUseCase,
    smsUseCase: SmsUseCase? = null,
    eventsConfiguration: OtpEventsConfiguration? = null,
    viewModel: OtpScreenViewModel = viewModel(modelClass = OtpScreenViewModel::class.java,
            viewModelStoreOwner = LocalViewModelStoreOwner.current
                ?: error(StringLookup.lookup(29463)),
            factory = object: ViewModelProvider.Factory {
                // The factory ignores modelClass and always builds an OtpScreenViewModel from the
                // screen's use cases, so the cast holds because this factory is paired with
                // OtpScreenViewModel::class.java; if no LocalViewModelStoreOwner exists, the
                // default argument throws through error().
                @Suppress("UNCHECKED_CAST")
                override fun <T: ViewModel> create(modelClass: Class<T>): T =
                        OtpScreenViewModel(useCase, smsUseCase, eventsConfiguration) as T
            }
            ),
) {
    val focusManager = LocalFocusManager.current
    val focus = remember { FocusRequester() }
    // Every new state emitted by the view model recomposes the screen and restarts the
    // state-handling effect below, because that effect is keyed on this value.
    val screenState by viewModel.otpScreenState().collectAsState()
    // The same count sets the input's slot or character limit and the exact length that triggers
    // verification.
    val inputSlotsCount = otpConfig.otpInputNumbers
    // Held with remember rather than rememberSaveable, so the typed code is not restored after
    // activity recreation, while the flags below are.
    val otpNumbers = remember { mutableStateOf(StringLookup.lookup(29467)) }
    val showError = rememberSaveable { mutableStateOf(false) }
    val showErrorDialog = rememberSaveable { mutableStateOf(false) }
    val showIncorrectCodeDialog = rememberSaveable { mutableStateOf(false) }
    val showSpinner = rememberSaveable { mutableStateOf(false) }
    val showLeaveOnboarding = rememberSaveable { mutableStateOf(false) }
    // Alert visibility uses plain remember, so an alert that is showing is not restored after
    // recreation.
    val infoAlertVisible = remember { mutableStateOf(false) }
    val errorAlertVisible = remember { mutableStateOf(false) }
    // Set to true before a receiver is registered and back to false when it delivers a code; it is
    // also a key of the SMS effect, so each change restarts that effect.
    val listenForSMS = rememberSaveable { mutableStateOf(false) }

    // Called on every composition whenever an SMS use case is supplied; the permission result
    // callback does nothing here.
    smsUseCase?.RequestSmsPermissions {}

    if (otpConfig.inputType == InputType.PHONE && smsUseCase != null) {
        val context = LocalContext.current
        // Trace: the flag starts false, so the effect sets it true and registers a receiver; the
        // write restarts the effect, which now skips registration. When a code arrives, the flag
        // returns to false and a new receiver is registered.
        LaunchedEffect(Unit, listenForSMS.value) {
            if (!listenForSMS.value) {
                // listenForSMS keeps a second listener from being started while one is active
                listenForSMS.value = true
                viewModel.smsBroadcastReceiver(
                                context,
                                inputSlotsCount
                ) {
                    // Writing the received code into otpNumbers feeds the verification effect,
                    // which submits it only if its length matches the slot count.
                    otpNumbers.value = it
                    listenForSMS.value = false
                }
            }
        }
    }

    // Records a single load event when the screen enters composition, choosing the email or phone
    // event by input type; nothing is recorded when there is no events configuration or no
    // tracker.
    LaunchedEffect(Unit) {
        if (eventsConfiguration != null) {
            eventsConfiguration.eventTracker?.recordEvent(
                    when (otpConfig.inputType) {
                        InputType.EMAIL -> eventsConfiguration.events.otpViewEmailLoaded
                        InputType.PHONE -> eventsConfiguration.events.otpViewPhoneLoaded
                    }
            )
        }
    }

    // Keyed on both the state and the code, so each keystroke reruns the Init check. Any change to
    // either key cancels a running delay below, and the dialog waiting behind that delay is then
    // not shown.
    LaunchedEffect(screenState, otpNumbers.value) {
        when (screenState) {
            OtpScreenViewModel.OtpScreenState.Init -> {
                // Example: with 6 slots, typing the first five characters does nothing, and the
                // sixth triggers verification.
                if (inputSlotsCount == otpNumbers.value.length) {
                    // Focus leaves the input before the request goes out.
                    focusManager.clearFocus()
                    viewModel.verifyOtp(emailPhoneInput, otpNumbers.value)
                }
            }

            OtpScreenViewModel.OtpScreenState.Checking -> {
                showSpinner.value = true
            }

            is OtpScreenViewModel.OtpScreenState.Error -> {
                showSpinner.value = false
                showError.value = true
                // The input is first shown in the error style; after one second the incorrect-code
                // dialog opens, unless a key changed in the meantime.
                delay(1_000)
                showIncorrectCodeDialog.value = true
            }

            is OtpScreenViewModel.OtpScreenState.ErrorDialog -> {
                showSpinner.value = false
                // After a one-second pause the flag is set, and the dialog itself is supplied by
                // this state object further down.
                delay(1_000)
                showErrorDialog.value = true
            }

            OtpScreenViewModel.OtpScreenState.Success -> {
                showSpinner.value = false
                // The view model state, the code and the error flags are all reset before control
                // passes to onDone.
                viewModel.initState()
                otpNumbers.value = StringLookup.lookup(83348)
                showError.value = false
                showIncorrectCodeDialog.value = false
                onDone()
            }

            OtpScreenViewModel.OtpScreenState.ResentCode -> {
                // The info alert stays visible until its dismiss callback clears the flag and
                // resets the view model.
                infoAlertVisible.value = true
            }

            OtpScreenViewModel.OtpScreenState.ErrorAlert -> {
                // Only raises the flag; the block guarded by errorAlertVisible below does the rest
                // of the work.
                errorAlertVisible.value = true
            }
        }
    }

    // The message depends only on the input type; the when covers both InputType values.
    val infoAlertMessage = when (otpConfig.inputType) {
        InputType.EMAIL -> localizer.emailRequestCodeAlert.getString()
        InputType.PHONE -> localizer.phoneRequestCodeAlert.getString()
    }

    // This alert is always composed and shown or hidden through visible, whereas the error alert
    // below is composed only while its flag is set.
    AlertBoxUDS(
            title = infoAlertMessage,
            style = AlertUDSDefaults.infoStyle(),
            modifier = Modifier
                .statusBarsPadding()
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
            visible = infoAlertVisible.value,
            onAlertDismissedCallback = remember(viewModel) {
                {
                    // Dismissing also returns the view model to its initial state, so a later
                    // state change can show the alert again.
                    infoAlertVisible.value = false
                    viewModel.initState()
                }
            },
    )

    // These writes run during composition on every recomposition while the error alert is up: they
    // hide the spinner and apply error styling only when some code has been typed.
    if (errorAlertVisible.value) {
        showSpinner.value = false
        if (otpNumbers.value.isNotBlank()) {
            showError.value = true
        }
        val errorAlertMessage = when (otpConfig.inputType) {
            InputType.EMAIL -> localizer.emailRequestCodeErrorAlert.getString()
            InputType.PHONE -> localizer.phoneRequestCodeErrorAlert.getString()
        }

        AlertBoxUDS(
                title = errorAlertMessage,
                style = AlertUDSDefaults.dangerStyle(),
                modifier = Modifier
                    .statusBarsPadding()
                    .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
                visible = errorAlertVisible.value,
                onAlertDismissedCallback = remember(showSpinner, showError, viewModel) {
                    {
                        // Dismissing clears the typed code and every error indicator, so the user
                        // starts over with an empty input and a reset view model.
                        errorAlertVisible.value = false
                        showSpinner.value = false
                        showError.value = false
                        otpNumbers.value = StringLookup.lookup(29476)
                        viewModel.initState()
                    }
                },
        )
    }

    // The scaffold's back action calls onBack directly, and a close action appears only in the
    // onboarding flow.
    ScaffoldUDS(
            isScrollable = true,
            topBar = NavigationBarUDS(
                    title = BarTitle.TextBarTitle(text = localizer.topBarTitle.getString()),
                    leftAction = BarAction.IconBarAction(
                            image = UdsIcon.Back.asset,
                            contentDescription = localizer.topBarClose.getString(),
                            onClick = onBack
                    ),
                    rightAction = if (otpConfig.onboardingFlow) {
                        // Close does not leave immediately; it opens the leave-onboarding dialog,
                        // and only that dialog's secondary action calls onLeave.
                        closeAppBarAction(onClick = remember(showLeaveOnboarding) {
                            { showLeaveOnboarding.value = true }
                        })
                    } else null,
                    subHeader = {
                        if (otpConfig.onboardingFlow) {
                            // The progress bar appears only during onboarding, and its value comes
                            // straight from the config.
                            ProgressBarUDS(otpConfig.flowProgress, shape = RectangleShape)
                        }
                    }
            ),
            footerContent = ScaffoldFooter.BaseFooterUDS {
                // The footer owns the resend countdown; the screen only supplies what a resend
                // does.
                FooterContent(
                        localizer = localizer,
                        resendCountdown = otpConfig.resendCountdown,
                        resendCountdownTextPosition = CountdownAlignment.CENTER,
                        resendCode = remember(viewModel, emailPhoneInput, listenForSMS) {
                            {
                                // Requests a fresh code for the same address or number; the view
                                // model's resulting state is handled by the effect above.
                                viewModel.requestOtp(emailPhoneInput)
                                // Marks SMS listening as active; the SMS effect registers a
                                // receiver only when this flag is false.
                                listenForSMS.value = true
                            }
                        },
                )
            },
            centerAlignment = Alignment.TopCenter,
    ) { _, _ ->
        Column(modifier = Modifier
                .fillMaxWidth()
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally) {
            // The caption's link reuses onBack, so changing the email or phone returns to the
            // previous step.
            OtpRunningCaption(emailPhoneInput, useCase, localizer, onBack)
            // The change callback is remembered without keys, so the input receives the same
            // lambda instance on every recomposition.
            OtpInput(
                    otpConfig,
                    focus,
                    otpNumbers.value,
                    inputSlotsCount,
                    showError.value,
                    remember {
                        { otp -> otpNumbers.value = otp }
                    })
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
            // The spinner stays visible from the Checking state until a result or an error alert
            // turns it off.
            if (showSpinner.value) {
                SpinnerUDS(
                        label = localizer.codeChecked.getString(),
                )
            }
            if (showIncorrectCodeDialog.value) {
                ErrorDialog(
                        localizer = localizer.errorDialog,
                        onSecondaryClick = remember(viewModel, showError, showIncorrectCodeDialog) {
                            {
                                // The secondary action only clears the code and the error so the
                                // user can retype, keeping the current code valid.
                                viewModel.initState()
                                otpNumbers.value = StringLookup.lookup(29497)
                                showError.value = false
                                showIncorrectCodeDialog.value = false
                            }
                        },
                        onPrimaryClick = remember(viewModel, emailPhoneInput, showError, showIncorrectCodeDialog) {
                            {
                                // The primary action asks for a new code and clears the input,
                                // unlike the secondary action, which keeps the existing one.
                                viewModel.requestOtp(emailPhoneInput)
                                otpNumbers.value = StringLookup.lookup(29498)
                                showError.value = false
                                showIncorrectCodeDialog.value = false
                            }
                        },
                )
            }
            // Both conditions are needed: the flag is set after the delay, while the dialog
            // composable comes from the current ErrorDialog state.
            if (showErrorDialog.value && screenState is OtpScreenViewModel.OtpScreenState.ErrorDialog) {
                // The explicit cast is required because screenState is a delegated property, and
                // Kotlin does not smart-cast delegated locals.
                val e = screenState as OtpScreenViewModel.OtpScreenState.ErrorDialog
                val dialog = e.dialog

                // The state's dialog is invoked with a dismiss callback that hides it and resets
                // the view model.
                dialog(remember(showErrorDialog, viewModel) {
                    {
                        showErrorDialog.value = false
                        viewModel.initState()
                    }
                })
            }
            if (showLeaveOnboarding.value) {
                // The primary action keeps the user on the screen by closing the dialog; the
                // secondary action leaves through onLeave.
                OnboardingLeaveDialog(
                        localizer = localizer.leaveOnboarding,
                        onPrimaryClick = remember(showLeaveOnboarding) {
                            { showLeaveOnboarding.value = false }
                        },
                        onSecondaryClick = onLeave
                )
            }
        }
    }
}

/**
 * Lets the use case supply its own caption content. Otherwise it fills the localized template with
 * the email or the formatted phone number and the link label, then styles the address and makes
 * the label a link that calls onChangeEmailPhone.
 */
@Composable
fun OtpRunningCaption(
    phone: EmailPhone,
    otpUseCase: OtpUseCase,
    localizer: OtpScreenLocalizer,
    onChangeEmailPhone: () -> Unit
) {
    val caption = otpUseCase.getRunningCaption(phone)

    if (caption.showCustom) {
        // When a custom caption is requested but its content is null, nothing is drawn.
        caption.content?.invoke()
    } else {
        val modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0)

        // This shadows the outer caption. The first replace inserts the address or number, and the
        // second inserts the change-link label into whichever template was chosen.
        val caption = when (phone) {
            is EmailPhone.Email -> localizer.emailVerificationSent.getString()
                .replace(StringLookup.lookup(29445), phone.email)

            is EmailPhone.Phone -> localizer.phoneVerificationSent.getString()
                .replace(StringLookup.lookup(29447), phone.formatPhone())
        }.replace(StringLookup.lookup(29448), localizer.changeEmailPhone.getString())

        // The same address string that was inserted above is passed as textToSet for the style
        // attribute, so both must be produced the same way.
        val emailPhone = when(phone) {
            is EmailPhone.Email -> phone.email
            is EmailPhone.Phone -> phone.formatPhone()
        }

        // Two attributes are applied: secondary-tint body text for the address, and a link on the
        // change label whose click ignores its argument and calls onChangeEmailPhone.
        RunningCaptionUDS(
                text = RichText(
                        text = caption,
                        attributes = listOf(
                                RichTextAttribute(
                                        attributeType = RichTextAttributeType.Style(
                                                style = UnifiedDesignSystemTheme.typography.body2,
                                                color = UnifiedDesignSystemTheme.colors.tintSecondary
                                        ),
                                        textToSet = emailPhone
                                ),
                                RichTextAttribute(
                                        attributeType = RichTextAttributeType.Link(
                                                link = StringLookup.lookup(29450),
                                                onLinkClicked = remember(onChangeEmailPhone) {
                                                    { _ -> onChangeEmailPhone() }
                                                }),
                                        textToSet = localizer.changeEmailPhone.getString()
                                )
                        )
                ),
                modifier = modifier
        )
    }
}

/**
 * Maps the code and the error flag to an input state and picks the generic or the numeric input
 * group from config.otpType; both groups share the focus requester and the change callback.
 */
@Composable
private fun OtpInput(
        config: OtpConfig,
        focusRequester: FocusRequester,
        otp: String,
        inputSlotsCount: Int,
        isError: Boolean,
        onOtpChange: (String) -> Unit,
) {
    // Blank input is always Empty, even when isError is true. Example: a code with isError set
    // gives Danger, a code without it gives Typing, and blank input with isError set still gives
    // Empty.
    val otpInputState = if (otp.isBlank()) {
        NumericInputState.Empty
    } else {
        if (isError) {
            NumericInputState.Danger
        } else {
            NumericInputState.Typing
        }
    }
    when (config.otpType) {
        OtpType.GENERIC -> {
            GenericInputGroupUDS(
                    requester = focusRequester,
                    maxChars = inputSlotsCount,
                    input = otp,
                    inputState = otpInputState,
                    onValueChange = onOtpChange,
            )
        }

        OtpType.NUMERIC -> {
            NumericInputGroupUDS(
                    requester = focusRequester,
                    inputSlotsCount = inputSlotsCount,
                    input = otp,
                    inputState = otpInputState,
                    onValueChange = onOtpChange,
            )
        }
    }
    // Focus is requested once, when the input first enters composition.
    LaunchedEffect(Unit) { focusRequester.requestFocus() }
}

/**
 * Shows a countdown until resending is allowed, then a resend button. Pressing the button calls
 * resendCode, refills the counter and shows the countdown again, which restarts the ticking
 * effect.
 */
@Composable
private fun FooterContent(
        localizer: OtpScreenLocalizer,
        resendCountdown: Int,
        resendCountdownTextPosition: CountdownAlignment,
        resendCode: () -> Unit,
) {
    // Saveable, so the remaining seconds survive recreation instead of restarting at
    // resendCountdown.
    val countdown = rememberSaveable { mutableIntStateOf(resendCountdown) }
    // With a resendCountdown of zero or less, the resend button shows at once.
    var showCountdown = rememberSaveable { mutableStateOf(countdown.intValue > 0) }
    val composableScope = rememberCoroutineScope()
    // Keyed on the visibility flag, so setting it to true after a resend starts a new loop. The
    // loop runs in the remembered scope rather than the effect's own coroutine.
    LaunchedEffect(showCountdown.value) {
        composableScope.launch {
            // Counts down once per second and hides the countdown when it reaches zero
            while (countdown.intValue > 0) {
                delay(1_000)
                // Example: starting at 60, the loop takes 60 one-second steps to reach 0, and then
                // the countdown is hidden.
                countdown.intValue -= 1
            }
            showCountdown.value = false
        }
    }
    Column(
            modifier = Modifier.fillMaxWidth(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        if (showCountdown.value) {
            val time = countdown.intValue.toDuration(DurationUnit.SECONDS)
            // toComponents splits the remaining seconds into minutes and seconds; for example, 75
            // seconds becomes minutes 1 and seconds 15 before formatting.
            val formattedTime = time.toComponents { minutes, seconds, _ ->
                String.format(StringLookup.lookup(29427), minutes, seconds)
            }
            CountdownUDS(
                    text = localizer.resendCodeCountdown.getString(),
                    value = formattedTime,
                    progress = 1 - countdown.intValue.toFloat() / resendCountdown,
                    alignment = resendCountdownTextPosition,
            )
        } else {
            Text(
                    text = localizer.codeNotReceived.getString(),
                    style = UnifiedDesignSystemTheme.typography.caption1,
                    color = UnifiedDesignSystemTheme.colors.tintSecondary
            )
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_5))
            ButtonSmallUDS(
                    text = localizer.resendCode.getString(),
                    leftIcon = UdsIcon.Retry1.asset,
                    onClick = remember(
                            countdown,
                            resendCountdown,
                            resendCode,
                            showCountdown
                    ) {
                        {
                            // The counter is refilled before the flag is set to true, so the
                            // restarted loop counts down from the full duration.
                            resendCode()
                            countdown.intValue = resendCountdown
                            showCountdown.value = true
                        }
                    },
            )
            Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_5))
        }
    }

}

/**
 * Preview that renders OtpScreenContent inside the design-system theme.
 */
@Preview(showBackground = true)
@Composable
fun OtpScreenPreview() {
    UnifiedDesignSystemTheme {
        OtpScreenContent()
    }
}
