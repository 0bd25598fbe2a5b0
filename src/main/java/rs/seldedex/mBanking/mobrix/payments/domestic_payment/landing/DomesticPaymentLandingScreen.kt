package rs.seldedex.mBanking.mobrix.payments.domestic_payment.landing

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
import com.garmeren.mobrix.icons.base.UdsIcon
import eu.newfrontier.iBanking.mobile.RZBKS.R
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.standing_orders.common.CustomDatePicker
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.PaymentDetailsInputFilter
import rs.seldedex.mBanking.util.PaymentsSelectableDates
import rs.seldedex.mBanking.util.toDate
import rs.seldedex.mBanking.util.toMilliseconds
import strings.StringLookup
import java.math.BigDecimal
import androidx.compose.foundation.layout.Row
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.controls.SwitchUDS
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.model.PaymentInfo

/**
 * Domestic payment form: debit account, beneficiary (name, account checked in the core system,
 * bank), amount, payment details, date and the urgent flag. Review builds the order and its
 * commission in the view model, then hands both to the summary.
 */
@Composable
fun DomesticPaymentLandingScreen(
    localization: PaymentsLocalization.DomesticPaymentLandingLocalization,
    authorizedDebitAccounts: List<AuthorizedDebitAccount>,
    repeatPayment: Payment?,
    templatePayment: Template?,
    navigateToSummary: (
        paymentInfo: PaymentInfo,
        xmlOrderEnvelope: String,
        xmlOrderEnvelopeBody: String,
        commissionData: CommissionData?,
    ) -> Unit,
    navigateToFailure: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current

    val viewModel = viewModel<DomesticPaymentLandingViewModel>(
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return DomesticPaymentLandingViewModel(
                    context.applicationContext as Application,
                    repeatPayment = repeatPayment,
                    templatePayment = templatePayment,
                ) as T
            }
        }
    )

    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    val scope = rememberCoroutineScope()

    // The core check runs once the account field has lost focus and holds some text.
    LaunchedEffect(key1 = viewModel.beneficiaryAccountFieldFocused, key2 = viewModel.beneficiaryAccountNumber) {
        if (!viewModel.beneficiaryAccountFieldFocused && viewModel.beneficiaryAccountNumber.isNotEmpty()) {
            viewModel.validateIbanInCore(viewModel.beneficiaryAccountNumber)
        }
    }

    // A valid account also fills in the beneficiary's bank.
    when (val state = viewModel.validateIbanInCoreState().collectAsStateWithLifecycle().value) {
        is DomesticPaymentLandingViewModel.ValidateIbanInCoreState.Success -> {
            viewModel.beneficiaryAccountNumberError = !state.valid
            viewModel.beneficiaryAccountNumberValid = state.valid
            if (state.valid) {
                viewModel.beneficiaryBankName = state.bankName
                viewModel.beneficiaryBankNameValid = true
            }
        }

        is DomesticPaymentLandingViewModel.ValidateIbanInCoreState.Error -> LaunchedEffect(state) { navigateToFailure() }

        else -> {}
    }

    when (val state = viewModel.paymentExecutionState().collectAsStateWithLifecycle().value) {
        is DomesticPaymentLandingViewModel.PaymentExecutionState.Success -> {
            LaunchedEffect(Unit) {
                viewModel.resetPaymentExecutionState()
                viewModel.showWidget = false
                navigateToSummary(
                    state.paymentInfo,
                    state.xmlOrderEnvelope,
                    state.xmlOrderEnvelopeBody,
                    state.commissionData,
                )
            }
        }

        is DomesticPaymentLandingViewModel.PaymentExecutionState.Error -> {
            viewModel.showWidget = false
            LaunchedEffect(state) { navigateToFailure() }
        }

        else -> {}
    }

    if (viewModel.showWidget) {
        ScaffoldUDS(
            true,
            contentAlignment = Alignment.TopCenter,
            navigationBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(text = localization.topBarTitle.getString()),
                leftAction = BarAction.IconBarAction(
                    image = UdsIcon.Back.asset,
                    contentDescription = localization.cancelButton.getString(),
                    onClick = onBack,
                ),
            ),
            bottomBar = ScaffoldFooter.StickyFooterUDS {
                val isReviewButtonEnabled =
                    viewModel.selectedDebitAccountValid
                            && viewModel.beneficiaryNameValid
                            && viewModel.beneficiaryAccountNumberValid
                            && viewModel.beneficiaryBankNameValid
                            && viewModel.amountValid
                            && viewModel.paymentDetailsValid
                            && viewModel.dateValid

                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.reviewButton.getString(),
                        buttonState = if (isReviewButtonEnabled) ButtonState.Default else ButtonState.Disabled,
                        onClick = {
                            // Domestic payments are paid in the debit account's currency.
                            viewModel.preposessIDByOrderType(
                                PaymentInfo(
                                    selectedDebitAccount = viewModel.selectedDebitAccount,
                                    beneficiaryName = viewModel.beneficiaryName,
                                    beneficiaryAccountNumber = viewModel.beneficiaryAccountNumber,
                                    beneficiaryBankName = viewModel.beneficiaryBankName,
                                    amount = viewModel.amount.toString(),
                                    amountCurrency = viewModel.currency,
                                    convertedAmount = viewModel.amount.toString(),
                                    convertedAmountCurrency = viewModel.currency,
                                    exchangeRate = BigDecimal.ONE.toString(),
                                    paymentDetails = viewModel.paymentDetails,
                                    date = viewModel.date,
                                    urgentPayment = viewModel.urgentPayment,
                                )
                            )
                        },
                    ),
                    secondaryContent = ButtonStackUDSContent(
                        text = localization.cancelButton.getString(),
                        onClick = onBack,
                    ),
                )
            },
            bottomSheet = defaultBottomSheetConfig(
                bottomSheetScaffoldStateUDS = bottomSheetScaffoldState,
                bottomSheetContent = {
                    when (viewModel.currentBottomSheet) {
                        BottomSheetType.DebitAccountSelector -> {
                            BottomSheetHeaderUDS(
                                title = BarTitle.TextBarTitle(text = localization.debitAccountPopupTitle.getString()),
                            )
                            authorizedDebitAccounts.forEach { account ->
                                ListCellChoiceUDS(
                                    text = ListCellChoiceText(
                                        label = RichText(text = account.accountCustomName ?: account.accountNumber.orEmpty()),
                                        subtitle = RichText(text = account.accountNumber.orEmpty()),
                                    ),
                                    leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                                    checked = account == viewModel.selectedDebitAccount,
                                    trailing = ListCellChoiceTrailingUDS.Value(
                                        text = "${account.availableBalance} ${account.currencyCode}"
                                    ),
                                    onClick = {
                                        scope.launch { bottomSheetScaffoldState.bottomSheetState.hide() }
                                        viewModel.selectedDebitAccount = account
                                        viewModel.currency = account.currencyCode.orEmpty()
                                        viewModel.selectedDebitAccountValid = true
                                    }
                                )
                            }
                        }

                        null -> {}
                    }
                },
            ),
        ) { _ ->
            WidgetUDS {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    ListSubHeaderUDS(
                        size = ListSubHeaderSize.Large,
                        text = localization.topSubtitle.getString(),
                    )

                    SelectInputUDS(
                        value = viewModel.selectedDebitAccount.accountCustomName ?: viewModel.selectedDebitAccount.accountNumber,
                        label = localization.debitAccount.getString(),
                        placeholder = localization.debitAccountHint.getString(),
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            viewModel.currentBottomSheet = BottomSheetType.DebitAccountSelector
                            scope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
                        },
                    )

                    TextInputUDS(
                        value = viewModel.beneficiaryName,
                        label = localization.beneficiaryName.getString(),
                        placeholder = localization.beneficiaryNameHint.getString(),
                        autoCapitalize = true,
                        singleLine = true,
                        clearable = true,
                        filters = listOf(PaymentDetailsInputFilter()),
                        maxLength = 32,
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        onChange = {
                            viewModel.beneficiaryName = it
                            viewModel.beneficiaryNameValid = it.isNotEmpty()
                        },
                    )

                    TextInputUDS(
                        value = viewModel.beneficiaryAccountNumber,
                        label = localization.beneficiaryAccountNumber.getString(),
                        placeholder = localization.beneficiaryAccountNumberHint.getString(),
                        singleLine = true,
                        clearable = true,
                        maxLength = 16,
                        modifier = Modifier.onFocusChanged { focusState ->
                            viewModel.beneficiaryAccountFieldFocused = focusState.hasFocus
                        },
                        state = if (viewModel.beneficiaryAccountNumberError) TextInputState.Danger else TextInputState.Default,
                        message = if (viewModel.beneficiaryAccountNumberError) {
                            TextInputMessage.ErrorMessage(
                                message = localization.beneficiaryAccountNumberError.getString(),
                                localization.error.getString(),
                            )
                        } else null,
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        onChange = {
                            viewModel.beneficiaryAccountNumber = it
                            // Valid only once the core system has confirmed the account.
                            viewModel.beneficiaryAccountNumberValid = false
                        },
                    )

                    TextInputUDS(
                        value = viewModel.beneficiaryBankName,
                        label = localization.beneficiaryBankName.getString(),
                        placeholder = localization.beneficiaryBankNameHint.getString(),
                        singleLine = true,
                        clearable = true,
                        maxLength = 32,
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        onChange = {
                            viewModel.beneficiaryBankName = it
                            viewModel.beneficiaryBankNameValid = it.isNotEmpty()
                        },
                    )

                    SeparatorUDS()

                    ListSubHeaderUDS(
                        size = ListSubHeaderSize.Medium,
                        text = localization.middleSubtitle.getString(),
                    )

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

                    TextInputUDS(
                        value = viewModel.paymentDetails,
                        label = localization.paymentDetails.getString(),
                        placeholder = localization.paymentDetailsHint.getString(),
                        autoCapitalize = true,
                        singleLine = true,
                        clearable = true,
                        filters = listOf(PaymentDetailsInputFilter()),
                        maxLength = 140,
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        onChange = {
                            viewModel.paymentDetails = it
                            viewModel.paymentDetailsValid = it.isNotEmpty()
                        },
                    )

                    TextInputUDS(
                        value = viewModel.date,
                        label = localization.date.getString(),
                        placeholder = localization.dateHint.getString(),
                        enabled = false,
                        readOnly = true,
                        clearable = false,
                        trailing = TextInputTrailing.Action(
                            painter = painterResource(id = R.drawable.ui_ic_calendar),
                            contentDescription = localization.date.getString(),
                            onClick = { viewModel.showDatePicker = true },
                        ),
                        backgroundColor = TextInputBackgroundColor.OnBaseline,
                        onChange = { viewModel.date = it },
                    )

                    // The urgent flag; turning it on shows what an urgent payment is.
                    Row(verticalAlignment = Alignment.CenterVertically) {
                        ListSubHeaderUDS(
                            size = ListSubHeaderSize.Medium,
                            text = localization.urgentPayment.getString(),
                        )
                        SwitchUDS(
                            checked = viewModel.urgentPayment,
                            onCheckedChange = {
                                viewModel.urgentPayment = it
                                viewModel.showUrgentPayment = it
                            },
                        )
                    }

                    if (viewModel.showUrgentPayment) {
                        DialogUDS(
                            title = RichText(localization.urgentPaymentPopupTitle.getString()),
                            caption = RichText(localization.urgentPaymentPopupDescription.getString()),
                            buttonsContainer = ButtonStackContainer(
                                primary = ButtonStackUDSContent(
                                    text = localization.urgentPaymentPopupOkButton.getString(),
                                    onClick = { viewModel.showUrgentPayment = false },
                                ),
                                orientation = ButtonStackOrientation.Vertical,
                            ),
                        )
                    }

                    if (viewModel.showDatePicker) {
                        val date: Long = if (viewModel.date.isEmpty()) {
                            Helper.getCurrentDate(StringLookup.lookup(33144)).toMilliseconds()
                        } else {
                            viewModel.date.toMilliseconds()
                        }
                        val datePickerState =
                            rememberDatePickerState(initialSelectedDateMillis = date, selectableDates = PaymentsSelectableDates())
                        CustomDatePicker(
                            state = datePickerState,
                            positiveAction = localization.confirmButton.getString(),
                            negativeAction = localization.cancelButton.getString(),
                            onNegativeClick = { viewModel.showDatePicker = false },
                            onPositiveClick = {
                                viewModel.showDatePicker = false
                                datePickerState.selectedDateMillis?.let { viewModel.date = it.toDate() }
                                viewModel.dateValid = true
                            },
                        )
                    }
                }
            }
        }

        val isLoading =
            viewModel.paymentExecutionState()
                .collectAsStateWithLifecycle().value is DomesticPaymentLandingViewModel.PaymentExecutionState.Loading
                    || viewModel.validateIbanInCoreState()
                .collectAsStateWithLifecycle().value is DomesticPaymentLandingViewModel.ValidateIbanInCoreState.Loading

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
