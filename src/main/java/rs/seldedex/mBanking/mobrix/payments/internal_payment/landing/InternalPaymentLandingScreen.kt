package rs.seldedex.mBanking.mobrix.payments.internal_payment.landing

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
import rs.seldedex.mBanking.api.domain.AuthorizedCreditAccount
import rs.seldedex.mBanking.mobrix.payments.internal_payment.model.PaymentInfo

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue

/**
 * Payment between the customer's own accounts: debit account, then one of the credit accounts
 * the bank allows for it, amount and the currency to exchange into, payment details. Review
 * converts the amount when the two currencies differ, builds the order and its commission, then
 * hands them to the summary.
 */
@Composable
fun InternalPaymentLandingScreen(
    localization: PaymentsLocalization.InternalPaymentLandingLocalization,
    debitAccounts: List<AuthorizedDebitAccount>,
    repeatPayment: Payment?,
    navigateToSummary: (paymentInfo: PaymentInfo, xmlOrderEnvelope: String, commissionData: CommissionData?) -> Unit,
    navigateToFailure: () -> Unit,
    onBack: () -> Unit,
) {
    val context = LocalContext.current

    val viewModel = viewModel<InternalPaymentLandingViewModel>(
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return InternalPaymentLandingViewModel(context.applicationContext as Application, repeatPayment) as T
            }
        }
    )

    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    val scope = rememberCoroutineScope()
    var creditAccounts by remember { mutableStateOf<List<AuthorizedCreditAccount>>(emptyList()) }
    var showNoData by remember { mutableStateOf(false) }

    when (val state = viewModel.authorizedCreditAccountsState.collectAsStateWithLifecycle().value) {
        is InternalPaymentLandingViewModel.GetAuthorizedCreditAccountsState.Success ->
            creditAccounts = state.getAuthorizedCreditAccountsModel
        is InternalPaymentLandingViewModel.GetAuthorizedCreditAccountsState.NoData -> LaunchedEffect(state) { showNoData = true }
        is InternalPaymentLandingViewModel.GetAuthorizedCreditAccountsState.Error -> LaunchedEffect(state) { navigateToFailure() }
        else -> {}
    }

    when (val state = viewModel.paymentExecutionState().collectAsStateWithLifecycle().value) {
        is InternalPaymentLandingViewModel.PaymentExecutionState.Success -> {
            LaunchedEffect(Unit) {
                viewModel.resetPaymentExecutionState()
                viewModel.showWidget = false
                navigateToSummary(state.paymentInfo, state.xmlOrderEnvelope, state.commissionData)
            }
        }
        is InternalPaymentLandingViewModel.PaymentExecutionState.Error -> {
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
                val isReviewButtonEnabled = viewModel.selectedDebitAccountValid
                        && viewModel.selectedCreditAccountValid
                        && viewModel.amountValid
                        && viewModel.selectedExchangeCurrencyValid

                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.reviewButton.getString(),
                        buttonState = if (isReviewButtonEnabled) ButtonState.Default else ButtonState.Disabled,
                        onClick = {
                            viewModel.getCurrencyCalculatedAmount(
                                inputAmount = viewModel.amount.toString(),
                                inputCurrency = viewModel.currency,
                                outputCurrency = viewModel.selectedExchangeCurrency,
                                paymentInfo = PaymentInfo(
                                    selectedDebitAccount = viewModel.selectedDebitAccount,
                                    selectedCreditAccount = viewModel.selectedCreditAccount,
                                    amount = viewModel.amount.toString(),
                                    amountCurrency = viewModel.currency,
                                    convertedAmount = viewModel.amount.toString(),
                                    convertedAmountCurrency = viewModel.selectedExchangeCurrency,
                                    exchangeRate = null,
                                    paymentDetails = viewModel.paymentDetails,
                                    date = Helper.getCurrentDate(StringLookup.lookup(33144)),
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
                            BottomSheetHeaderUDS(title = BarTitle.TextBarTitle(text = localization.debitAccountPopupTitle.getString()))
                            debitAccounts.forEach { account ->
                                ListCellChoiceUDS(
                                    text = ListCellChoiceText(
                                        label = RichText(text = account.accountCustomName ?: account.accountNumber.orEmpty()),
                                        subtitle = RichText(text = account.accountNumber.orEmpty()),
                                    ),
                                    leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                                    checked = account == viewModel.selectedDebitAccount,
                                    trailing = ListCellChoiceTrailingUDS.Value(text = "${account.availableBalance} ${account.currencyCode}"),
                                    onClick = {
                                        scope.launch { bottomSheetScaffoldState.bottomSheetState.hide() }
                                        viewModel.selectedDebitAccount = account
                                        viewModel.currency = account.currencyCode.orEmpty()
                                        viewModel.selectedDebitAccountValid = true
                                        // The credit accounts depend on the debit account.
                                        viewModel.selectedCreditAccount = AuthorizedCreditAccount()
                                        viewModel.selectedCreditAccountValid = false
                                        viewModel.getAuthorizedCreditAccounts(
                                            account.productCodeCore.orEmpty(),
                                            account.accountNumber.orEmpty()
                                        )
                                    }
                                )
                            }
                        }

                        BottomSheetType.CreditAccountSelector -> {
                            BottomSheetHeaderUDS(title = BarTitle.TextBarTitle(text = localization.creditAccountPopupTitle.getString()))
                            creditAccounts.forEach { account ->
                                ListCellChoiceUDS(
                                    text = ListCellChoiceText(
                                        label = RichText(text = account.accountCustomName ?: account.accountNumber.orEmpty()),
                                        subtitle = RichText(text = account.accountNumber.orEmpty()),
                                    ),
                                    leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                                    checked = account == viewModel.selectedCreditAccount,
                                    trailing = ListCellChoiceTrailingUDS.Value(text = account.currencyCode.orEmpty()),
                                    onClick = {
                                        scope.launch { bottomSheetScaffoldState.bottomSheetState.hide() }
                                        viewModel.selectedCreditAccount = account
                                        viewModel.selectedCreditAccountValid = true
                                        // The amount can be given in either account's currency.
                                        viewModel.availableCurrencies.clear()
                                        viewModel.availableCurrencies.addAll(
                                            listOfNotNull(viewModel.selectedDebitAccount.currencyCode, account.currencyCode).distinct()
                                        )
                                    }
                                )
                            }
                        }

                        BottomSheetType.CurrencySelector -> {
                            BottomSheetHeaderUDS(title = BarTitle.TextBarTitle(text = localization.exchangeRatePopupTitle.getString()))
                            viewModel.availableCurrencies.forEach { currency ->
                                ListCellChoiceUDS(
                                    text = ListCellChoiceText(label = RichText(text = currency)),
                                    leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                                    checked = currency == viewModel.selectedExchangeCurrency,
                                    onClick = {
                                        scope.launch { bottomSheetScaffoldState.bottomSheetState.hide() }
                                        viewModel.selectedExchangeCurrency = currency
                                        viewModel.selectedExchangeCurrencyValid = true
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
                    ListSubHeaderUDS(size = ListSubHeaderSize.Large, text = localization.topSubtitle.getString())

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

                    SelectInputUDS(
                        value = viewModel.selectedCreditAccount.accountCustomName ?: viewModel.selectedCreditAccount.accountNumber,
                        label = localization.creditAccount.getString(),
                        placeholder = localization.creditAccountHint.getString(),
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            viewModel.currentBottomSheet = BottomSheetType.CreditAccountSelector
                            scope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
                        },
                    )

                    SeparatorUDS()

                    ListSubHeaderUDS(size = ListSubHeaderSize.Medium, text = localization.middleSubtitle.getString())

                    AmountInputUDS(
                        decimal = viewModel.amount ?: BigDecimal.ZERO,
                        units = AmountUnits.Units(units = viewModel.currency),
                        onValueChange = {
                            viewModel.amount = it
                            viewModel.amountValid = it != null && it.signum() > 0
                        },
                        alignment = AmountInputAlignment.LEFT_ALIGN,
                    )

                    SelectInputUDS(
                        value = viewModel.selectedExchangeCurrency,
                        label = localization.exchangeRate.getString(),
                        placeholder = localization.exchangeRateHint.getString(),
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            viewModel.currentBottomSheet = BottomSheetType.CurrencySelector
                            scope.launch { bottomSheetScaffoldState.bottomSheetState.expand() }
                        },
                    )

                    SeparatorUDS()

                    ListSubHeaderUDS(size = ListSubHeaderSize.Medium, text = localization.bottomSubtitle.getString())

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

                    // The chosen debit account has no account to pay into.
                    if (showNoData) {
                        DialogUDS(
                            title = RichText(localization.noDataDialogTitle.getString()),
                            caption = RichText(localization.noDataDialogText.getString()),
                            buttonsContainer = ButtonStackContainer(
                                primary = ButtonStackUDSContent(
                                    text = localization.noDataDialogPositiveButton.getString(),
                                    onClick = { showNoData = false },
                                ),
                                secondary = ButtonStackUDSContent(
                                    text = localization.noDataDialogNegativeButton.getString(),
                                    onClick = {
                                        showNoData = false
                                        onBack()
                                    },
                                ),
                                orientation = ButtonStackOrientation.Vertical,
                            ),
                        )
                    }
                }
            }
        }

        val isLoading =
            viewModel.paymentExecutionState().collectAsStateWithLifecycle().value is InternalPaymentLandingViewModel.PaymentExecutionState.Loading
                    || viewModel.authorizedCreditAccountsState.collectAsStateWithLifecycle().value is InternalPaymentLandingViewModel.GetAuthorizedCreditAccountsState.Loading

        if (isLoading) {
            Box(modifier = Modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
                SpinnerUDS(label = localization.loading.getString(), size = SpinnerSize.Big)
            }
        }
    }
}
