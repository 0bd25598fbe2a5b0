/*
 * Builds the within-bank payment entry form in Compose on top of
 * WithinBankPaymentLandingViewModel, which holds every field value, validity flag and three
 * request states. The screen collects those states with lifecycle awareness. The codebook and
 * account-validation results decide whether the form is shown and whether the account field looks
 * invalid, and every Error state calls onError. Field callbacks write straight into the view
 * model, and the review button is enabled only when all seven validity flags are true. Pressing it
 * starts a currency calculation, and the screen navigates to the summary only once the payment
 * execution state turns Success.
 */
package rs.seldedex.mBanking.mobrix.payments.within_bank_payment.landing

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.amount.AmountInputAlignment
import com.garmeren.mobrix.design.input.amount.AmountInputUDS
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceLeadingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceText
import com.garmeren.mobrix.design.tables.ListCellChoiceTrailingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.icons.base.UdsIcon
import eu.newfrontier.iBanking.mobile.RZBKS.R
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.model.PaymentInfo
import rs.seldedex.mBanking.mobrix.standing_orders.common.CustomDatePicker
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.models.GetCurrencyCodeCodebookResult
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import rs.seldedex.mBanking.util.PaymentsSelectableDates
import rs.seldedex.mBanking.util.toDate
import rs.seldedex.mBanking.util.toMilliseconds
import strings.StringLookup
import java.math.BigDecimal

/**
 * Entry point of the screen. The debit accounts feed the account bottom sheet, and repeatPayment
 * and templatePayment are handed to the view model only when it is first created. The three
 * callbacks are the only ways this screen leaves: the summary with the execution result, an error,
 * or a cancel from the back arrow or the secondary button.
 */
@Composable
fun WithinBankPaymentLandingScreen(
    localization: PaymentsLocalization.WithinBankPaymentLandingLocalization,
    debitAccounts: List<AuthorizedDebitAccount>,
    repeatPayment: Payment?,
    templatePayment: Template?,
    onNavigateToSummaryScreen: (
        paymentInfo: PaymentInfo,
        xmlOrderEnvelope: String,
        xmlOrderEnvelopeBody: String,
        commissionData: CommissionData?,
    ) -> Unit,
    onError: () -> Unit,
    onCancel: () -> Unit,
) {
    //region Properties

    val context = LocalContext.current

    // viewModel() returns the instance already stored for the current ViewModelStoreOwner, so this
    // factory runs only once. If repeatPayment or templatePayment change on later recompositions,
    // an existing view model does not see them.
    val viewModel = viewModel<WithinBankPaymentLandingViewModel>(
        factory = object : ViewModelProvider.Factory {
            // The unchecked cast is needed because the generic factory signature must return T,
            // while this factory only ever builds the one view model type.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return WithinBankPaymentLandingViewModel(
                    context.applicationContext as Application,
                    repeatPayment = repeatPayment,
                    templatePayment = templatePayment,
                ) as T
            }
        }
    )

    //endregion

    //region Utils

    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    // The scope is tied to this composition and is used only to expand or hide the bottom sheet,
    // because those state calls are suspending.
    val scope = rememberCoroutineScope()

    //endregion

    //region Side-Effects

    LaunchedEffect(Unit) {
        // Keyed on Unit, so the codebook is requested once each time the screen enters
        // composition, not on every recomposition.
        viewModel.getCurrencyCodeCodebook()
    }

    // Restarts whenever focus or the typed number changes. For example, typing "123" while focused
    // does nothing, and moving focus away then runs validateIbanInCore("123") once.
    LaunchedEffect(key1 = viewModel.beneficiaryAccountFieldFocused, key2 = viewModel.beneficiaryAccountNumber) {
        // Checks the number only after the field loses focus and only when it is non-empty, so
        // validation runs neither on every keystroke nor on a blank field.
        if (!viewModel.beneficiaryAccountFieldFocused && viewModel.beneficiaryAccountNumber.isNotEmpty()) {
            viewModel.validateIbanInCore(viewModel.beneficiaryAccountNumber)
        }
    }

    // The branches assign showWidget during composition, so a Success result reveals the form on
    // the same pass that reads it.
    when (val state = viewModel.currencyCodeCodebookState.collectAsStateWithLifecycle().value) {
        is WithinBankPaymentLandingViewModel.GetCurrencyCodeCodebookState.Success -> {
            // The currency list from the codebook feeds BottomSheetCurrencyContent through
            // viewModel.availableCurrencies.
            viewModel.showWidget = true
        }

        is WithinBankPaymentLandingViewModel.GetCurrencyCodeCodebookState.Error -> {
            // The form is hidden before onError runs, so the inputs are not drawn while the error
            // is handled.
            viewModel.showWidget = false

            // The Unit key makes onError fire once while this branch stays in composition. It
            // fires again only if the state leaves Error and later returns to it.
            LaunchedEffect(Unit) {
                onError()
            }
        }

        is WithinBankPaymentLandingViewModel.GetCurrencyCodeCodebookState.Loading,
        is WithinBankPaymentLandingViewModel.GetCurrencyCodeCodebookState.Nothing -> {
        }
    }

    // validateIbanInCoreState() is called as a function on every recomposition, and its current
    // value is collected each time.
    when (val state = viewModel.validateIbanInCoreState().collectAsStateWithLifecycle().value) {
        is WithinBankPaymentLandingViewModel.ValidateIbanInCoreState.Success -> {
            viewModel.showWidget = true

            // Sets both flags from the core result. beneficiaryAccountNumberError drives the
            // Danger style and the message on the account field, and beneficiaryAccountNumberValid
            // is one of the review button's conditions.
            if (state.valid) {
                viewModel.run {
                    beneficiaryAccountNumberError = false
                    beneficiaryAccountNumberValid = true
                }
            } else {
                viewModel.run {
                    beneficiaryAccountNumberError = true
                    beneficiaryAccountNumberValid = false
                }
            }
        }

        is WithinBankPaymentLandingViewModel.ValidateIbanInCoreState.Error -> {
            // Unlike the codebook error, this branch keeps the form visible before calling
            // onError.
            viewModel.showWidget = true

            LaunchedEffect(Unit) {
                onError()
            }
        }

        is WithinBankPaymentLandingViewModel.ValidateIbanInCoreState.Loading,
        is WithinBankPaymentLandingViewModel.ValidateIbanInCoreState.Nothing -> {
        }
    }

    // This is the only place onNavigateToSummaryScreen is called. Pressing review leads here only
    // through whatever state change the view model makes after getCurrencyCalculatedAmount.
    when (val state = viewModel.paymentExecutionState().collectAsStateWithLifecycle().value) {
        is WithinBankPaymentLandingViewModel.PaymentExecutionState.Success -> {
            // Runs once when the Success branch enters composition, so navigation is not repeated
            // on later recompositions of the same state.
            LaunchedEffect(Unit) {
                // The state is reset before the form is hidden and before navigating. The success
                // data is already captured in state, so the callback below still receives it.
                viewModel.resetPaymentExecutionState()

                viewModel.showWidget = false

                onNavigateToSummaryScreen(
                    state.paymentInfo,
                    state.xmlOrderEnvelope,
                    state.xmlOrderEnvelopeBody,
                    state.commissionData,
                )
            }
        }

        is WithinBankPaymentLandingViewModel.PaymentExecutionState.Error -> {
            // The form is hidden before onError is triggered, the same as for a codebook error.
            viewModel.showWidget = false

            LaunchedEffect(Unit) {
                onError()
            }
        }

        is WithinBankPaymentLandingViewModel.PaymentExecutionState.Loading,
        is WithinBankPaymentLandingViewModel.PaymentExecutionState.Nothing -> {
        }
    }

    //endregion

    if (viewModel.showWidget) {
        // The spinner further down is drawn after this scaffold inside the same showWidget branch,
        // so it appears over the form while any request is loading.
        ScaffoldUDS(
            true,
            contentAlignment = Alignment.TopCenter,
            navigationBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(text = localization.topBarTitle.getString()),
                leftAction = BarAction.IconBarAction(
                    image = UdsIcon.Back.asset,
                    contentDescription = StringLookup.lookup(33103),
                    onClick = onCancel,
                ),
            ),
            bottomBar = ScaffoldFooter.StickyFooterUDS {
                // All seven flags must be true. For example, a filled form with a date never
                // confirmed in the picker stays disabled, because dateValid is set only by the
                // picker's positive action.
                val isReviewButtonEnabled =
                    viewModel.selectedDebitAccountValid
                            && viewModel.beneficiaryNameValid
                            && viewModel.beneficiaryAccountNumberValid
                            && viewModel.amountValid
                            && viewModel.selectedCurrencyValid
                            && viewModel.paymentDetailsValid
                            && viewModel.dateValid

                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                // Review passes the debit account's currency as the input and selectedCurrency as
                // the output. The PaymentInfo carries viewModel.amount as a string for both amount
                // and convertedAmount.
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.reviewButton.getString(),
                        buttonState = if (isReviewButtonEnabled) {
                            ButtonState.Default
                        } else ButtonState.Disabled,
                        onClick = {
                            viewModel.getCurrencyCalculatedAmount(
                                inputAmount = viewModel.amount.toString(),
                                inputCurrency = viewModel.selectedDebitAccount.currencyCode,
                                outputCurrency = viewModel.selectedCurrency,
                                paymentInfo = PaymentInfo(
                                    selectedDebitAccount = viewModel.selectedDebitAccount,
                                    beneficiaryName = viewModel.beneficiaryName,
                                    beneficiaryAccountNumber = viewModel.beneficiaryAccountNumber,
                                    amount = viewModel.amount.toString(),
                                    amountCurrency = viewModel.currency,
                                    convertedAmount = viewModel.amount.toString(),
                                    convertedAmountCurrency = viewModel.selectedCurrency,
                                    paymentType = StringLookup.lookup(33119),
                                    paymentDetails = viewModel.paymentDetails,
                                    date = viewModel.date,
                                )
                            )
                        },
                    ),
                    secondaryContent = ButtonStackUDSContent(
                        text = localization.cancelButton.getString(),
                        onClick = onCancel,
                    ),
                )
            },
            bottomSheet = defaultBottomSheetConfig(
                bottomSheetScaffoldStateUDS = bottomSheetScaffoldState,
                bottomSheetContent = {
                    when (viewModel.currentBottomSheet) {
                        // The sheet hide is launched without waiting, so the selected account and
                        // its validity flag update in the same click as the sheet starts closing.
                        BottomSheetType.DebitAccountSelector -> {
                            BottomSheetDebitAccountsContent(
                                localization = localization,
                                debitAccounts = debitAccounts,
                                onAccountSelected = { account ->
                                    scope.launch { bottomSheetScaffoldState.bottomSheetState.hide() }

                                    viewModel.selectedDebitAccount = account

                                    viewModel.selectedDebitAccountValid = true
                                },
                            )
                        }

                        // selectedCurrency is also copied into currency, which is the unit shown
                        // by the amount input. For example, picking "EUR" relabels the amount
                        // field with "EUR".
                        BottomSheetType.CurrencySelector -> {
                            BottomSheetCurrencyContent(
                                localization = localization,
                                currencies = viewModel.availableCurrencies,
                                onCurrencySelected = { currency ->
                                    scope.launch { bottomSheetScaffoldState.bottomSheetState.hide() }

                                    viewModel.selectedCurrency = currency

                                    viewModel.currency = viewModel.selectedCurrency

                                    viewModel.selectedCurrencyValid = true
                                },
                            )
                        }

                        // currentBottomSheet is null until one of the two select inputs is tapped,
                        // so the sheet has no content before that.
                        null -> {}
                    }
                },
            ),
        ) { _ ->
            WidgetUDS {
                // Fields appear in this fixed order: debit account, beneficiary name, beneficiary
                // account, amount, currency, payment details, date.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ListSubHeaderUDS(
                        size = ListSubHeaderSize.Large,
                        text = localization.topSubtitle.getString(),
                    )

                    // Shows the account's custom name unless it is null or equals the looked-up
                    // string; otherwise the account number is shown. Tapping sets which sheet to
                    // show before expanding it, so the sheet opens with the right content.
                    SelectInputUDS(
                        value = if (viewModel.selectedDebitAccount.accountCustomName != null
                            && viewModel.selectedDebitAccount.accountCustomName != StringLookup.lookup(33138)
                        ) viewModel.selectedDebitAccount.accountCustomName else viewModel.selectedDebitAccount.accountNumber,
                        label = localization.debitAccount.getString(),
                        placeholder = localization.debitAccountHint.getString(),
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            viewModel.currentBottomSheet = BottomSheetType.DebitAccountSelector

                            scope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
                        },
                    )

                    // Input passes through PaymentDetailsInputFilter and is capped at 32
                    // characters. The name counts as valid whenever it differs from the looked-up
                    // string.
                    TextInputUDS(
                        value = viewModel.beneficiaryName,
                        label = localization.beneficiaryName.getString(),
                        placeholder = localization.beneficiaryNameHint.getString(),
                        autoCapitalize = true,
                        singleLine = true,
                        clearable = true,
                        filters = listOf(
                            PaymentDetailsInputFilter(),
                        ),
                        maxLength = 32,
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        onChange = {
                            viewModel.beneficiaryName = it

                            viewModel.beneficiaryNameValid = it != StringLookup.lookup(33147)
                        },
                    )

                    // The focus modifier feeds beneficiaryAccountFieldFocused, which the
                    // core-validation effect above watches. Each keystroke first sets
                    // beneficiaryAccountNumberValid from a plain string comparison. The core
                    // result then overwrites that flag after focus leaves.
                    TextInputUDS(
                        value = viewModel.beneficiaryAccountNumber,
                        label = localization.beneficiaryAccountNumber.getString(),
                        placeholder = localization.beneficiaryAccountNumberHint.getString(),
                        autoCapitalize = true,
                        singleLine = true,
                        clearable = true,
                        filters = listOf(
                            PaymentDetailsInputFilter(),
                        ),
                        maxLength = 32,
                        modifier = Modifier.onFocusChanged { focusState ->
                            viewModel.beneficiaryAccountFieldFocused = focusState.hasFocus
                        },
                        state = if (viewModel.beneficiaryAccountNumberError) {
                            TextInputState.Danger
                        } else TextInputState.Default,
                        message =
                            if (viewModel.beneficiaryAccountNumberError) {
                                // The error message is shown only while
                                // beneficiaryAccountNumberError is true, and only the
                                // core-validation Success branch changes that flag.
                                TextInputMessage.ErrorMessage(
                                    message = localization.beneficiaryAccountNumberError.getString(),
                                    StringLookup.lookup(33138),
                                )
                            } else null,
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        onChange = {
                            viewModel.beneficiaryAccountNumber = it

                            viewModel.beneficiaryAccountNumberValid = it != StringLookup.lookup(33151)
                        },
                    )

                    SeparatorUDS()

                    ListSubHeaderUDS(
                        size = ListSubHeaderSize.Medium,
                        text = localization.middleSubtitle.getString(),
                    )

                    // compareTo ignores scale, so 0 and 0.00 both leave amountValid false, while
                    // 12.50 sets it true. An equality check would treat 0.00 differently from
                    // ZERO.
                    AmountInputUDS(
                        decimal = viewModel.amount,
                        units = AmountUnits.Units(units = viewModel.currency),
                        onValueChange = {
                            viewModel.amount = it

                            viewModel.amountValid = viewModel.amount.compareTo(BigDecimal.ZERO) != 0
                        },
                        alignment = AmountInputAlignment.LEFT_ALIGN,
                    )

                    SeparatorUDS()

                    ListSubHeaderUDS(
                        size = ListSubHeaderSize.Medium,
                        text = localization.bottomSubtitle.getString(),
                    )

                    // Opens the currency sheet, which lists viewModel.availableCurrencies from the
                    // codebook response.
                    SelectInputUDS(
                        value = viewModel.selectedCurrency,
                        label = localization.currency.getString(),
                        placeholder = localization.currencyHint.getString(),
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            viewModel.currentBottomSheet = BottomSheetType.CurrencySelector

                            scope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
                        },
                    )

                    // Same filter as the name field but with a 140-character cap. Validity is
                    // again a comparison against a looked-up string.
                    TextInputUDS(
                        value = viewModel.paymentDetails,
                        label = localization.paymentDetails.getString(),
                        placeholder = localization.paymentDetailsHint.getString(),
                        autoCapitalize = true,
                        singleLine = true,
                        clearable = true,
                        filters = listOf(
                            PaymentDetailsInputFilter(),
                        ),
                        maxLength = 140,
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        onChange = {
                            viewModel.paymentDetails = it

                            viewModel.paymentDetailsValid = it != StringLookup.lookup(33153)
                        },
                    )

                    // Typing is switched off (disabled and read-only). The calendar trailing
                    // action is the path that opens the picker, and a date is stored only on the
                    // picker's confirm.
                    TextInputUDS(
                        value = viewModel.date,
                        label = localization.date.getString(),
                        placeholder = localization.dateHint.getString(),
                        enabled = false,
                        readOnly = true,
                        clearable = false,
                        trailing = TextInputTrailing.Action(
                            painter = painterResource(id = R.drawable.ui_ic_calendar),
                            contentDescription = StringLookup.lookup(33142),
                            onClick = { viewModel.showDatePicker = true },
                        ),
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        onChange = { viewModel.date = it },
                    )

                    // The picker exists only while showDatePicker is true. rememberDatePickerState
                    // is therefore recreated on each opening, starting from the current
                    // viewModel.date rather than a stale earlier choice.
                    if (viewModel.showDatePicker) {
                        // With no date chosen yet, the picker starts at today's date. That date is
                        // formatted with a looked-up pattern and then parsed back to milliseconds.
                        // Otherwise it starts at the stored date string.
                        val date: Long = if (viewModel.date.isEmpty()) {
                            val formattedDate =
                                Helper.getCurrentDate(StringLookup.lookup(33144))

                            formattedDate.toMilliseconds()
                        } else {
                            viewModel.date.toMilliseconds()
                        }

                        // PaymentsSelectableDates limits which days can be picked.
                        val datePickerState =
                            rememberDatePickerState(initialSelectedDateMillis = date, selectableDates = PaymentsSelectableDates())

                        // Cancel only closes the picker. Confirm closes it, stores the chosen date
                        // as a string (or the looked-up fallback when nothing is selected) and
                        // marks the date valid in both cases.
                        CustomDatePicker(
                            state = datePickerState,
                            positiveAction = localization.confirmButton.getString(),
                            negativeAction = localization.cancelButton.getString(),
                            onNegativeClick = {
                                viewModel.showDatePicker = false
                            },
                            onPositiveClick = {
                                viewModel.showDatePicker = false

                                val selectedDate =
                                    datePickerState.selectedDateMillis?.toDate()
                                        ?: StringLookup.lookup(33148)

                                viewModel.date = selectedDate
                                viewModel.dateValid = true
                            },
                        )
                    }
                }
            }
        }

        // The same three flows are collected again here. The spinner shows while any one of the
        // codebook, execution or account-validation requests is in Loading.
        val isLoading =
            viewModel.currencyCodeCodebookState
                .collectAsStateWithLifecycle().value is WithinBankPaymentLandingViewModel.GetCurrencyCodeCodebookState.Loading
                    || viewModel.paymentExecutionState()
                .collectAsStateWithLifecycle().value is WithinBankPaymentLandingViewModel.PaymentExecutionState.Loading
                    || viewModel.validateIbanInCoreState()
                .collectAsStateWithLifecycle().value is WithinBankPaymentLandingViewModel.ValidateIbanInCoreState.Loading

        // The full-size Box centres the spinner over the whole screen area.
        if (isLoading) {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big,
                )
            }
        }
    }
}

/**
 * Renders one choice row per authorized debit account below a titled header. A click hands that
 * account back to the caller, which closes the sheet and stores it.
 */
@Composable
fun BottomSheetDebitAccountsContent(
    localization: PaymentsLocalization.WithinBankPaymentLandingLocalization,
    debitAccounts: List<AuthorizedDebitAccount>,
    onAccountSelected: (account: AuthorizedDebitAccount) -> Unit,
) {
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(
            text = localization.debitAccountPopupTitle.getString()
        ),
    )

    // The label falls back in order: custom name, then account number, then the looked-up string.
    // Each of the first two is skipped when null or equal to that string. Every row is drawn with
    // checked = false.
    debitAccounts.forEach { account ->
        ListCellChoiceUDS(
            text = ListCellChoiceText(
                label = RichText(
                    text =
                        if (account.accountCustomName != null && account.accountCustomName != StringLookup.lookup(33085)) {
                            account.accountCustomName
                        } else if (account.accountNumber != null && account.accountNumber != StringLookup.lookup(33085)) {
                            account.accountNumber
                        } else StringLookup.lookup(33085),
                ),
                subtitle = RichText(
                    text = account.accountNumber ?: StringLookup.lookup(33085),
                ),
            ),
            leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
            checked = false,
            trailing = ListCellChoiceTrailingUDS.Value(
                text = "${account.availableBalance}${StringLookup.lookup(33086)}${account.currencyCode}"
            ),
            onClick = { onAccountSelected(account) }
        )
    }
}

/**
 * Renders one row per codebook entry below a titled header. The currency code string is passed to
 * onCurrencySelected.
 */
@Composable
fun BottomSheetCurrencyContent(
    localization: PaymentsLocalization.WithinBankPaymentLandingLocalization,
    currencies: List<GetCurrencyCodeCodebookResult>,
    onCurrencySelected: (currency: String) -> Unit,
) {
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(
            text = localization.currencyPopupTitle.getString()
        ),
    )

    // The same toString() conversion is repeated in the click handler, so the label and the
    // selected value come from the same code.
    currencies.forEach { currency ->
        val currencyCode = currency.currencyCode.toString()

        // A flag leading icon is shown only when FlagEmojiAssets has one for the code; otherwise
        // the row has no leading element.
        ListCellUDS(
            label = ListCellUDSLabel.Label(currencyCode),
            leading =
                FlagEmojiAssets.flagByCurrencyCode(currencyCode)?.let { flag ->
                    ListCellUDSLeading.Flag(flag)
                } ?: ListCellUDSLeading.None,
            minHeight = ListCellUDSDefaults.smallMinHeight,
            showDivider = true,
            onClick = { onCurrencySelected(currency.currencyCode.toString()) },
        )
    }
}
