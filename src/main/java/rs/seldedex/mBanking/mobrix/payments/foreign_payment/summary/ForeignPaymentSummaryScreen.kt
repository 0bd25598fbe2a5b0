/*
 * Shows the confirmation summary for a foreign payment and drives its execution through
 * ForeignPaymentSummaryViewModel. On first composition it either resumes an order string read from
 * the current back-stack entry's saved state or makes the summary widget visible. From then on,
 * the view model's payment execution state decides whether a spinner is drawn, control goes to PIN
 * authorization, or success or error is reported through the callbacks. The summary reads fields
 * of PaymentInfo and CommissionData, with fallback text where a value is null. Confirm calls
 * persistOrderInOurSystem, and Cancel opens a leave dialog driven by the view model's
 * showCancelDialog flag.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.summary

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.layout.Spacer
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.TruncationType
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import rs.seldedex.mBanking.mobrix.payments.PaymentsLocalization
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.formatAmount
import ypncmcas.t

/**
 * Composable entry point for the summary step. paymentInfo is only read for display;
 * commissionData is displayed and also passed to the confirm call together with quoteID and
 * paymentID. onNavigateToPinAuthorization, onSuccess and onError are fired from execution-state
 * effects. onBack is wired to the top bar's right action, and onLeave to the dialog's leave
 * button.
 */
@Composable
fun ForeignPaymentSummaryScreen(
    localization: PaymentsLocalization.ForeignPaymentSummaryLocalization,
    paymentInfo: PaymentInfo?,
    quoteID: String,
    paymentID: String,
    commissionData: CommissionData?,
    navController: NavController,
    onNavigateToPinAuthorization: () -> Unit,
    onSuccess: () -> Unit,
    onError: () -> Unit,
    onBack: () -> Unit,
    onLeave: () -> Unit,
) {
    // Captured so the factory below can reach the application context and formatAmount can format
    // the amount rows.
    val context = LocalContext.current
    // The view model is scoped to the nearest LocalViewModelStoreOwner, and checkNotNull throws
    // IllegalStateException if there is none. A custom factory is needed because the view model's
    // constructor takes an Application. The factory ignores modelClass and always builds this one
    // type.
    val viewModel = viewModel<ForeignPaymentSummaryViewModel>(
        viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { t.a(51494) },
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // The view model is given the application context rather than the composition's
                // Context, so it does not keep the activity alive across configuration changes.
                // The cast throws ClassCastException if applicationContext is not an Application.
                return ForeignPaymentSummaryViewModel(context.applicationContext as Application) as T
            }
        }
    )

    // Read during composition; if no entry is on the back stack, savedStateHandle below is null.
    val entry = navController.currentBackStackEntry
    // A null handle makes the effect below skip the resume path and go straight to showing the
    // summary.
    val savedStateHandle = entry?.savedStateHandle

    // A pending order handed back through the saved state is resumed; otherwise the summary is shown.
    LaunchedEffect(Unit) {
        // LaunchedEffect(Unit) runs once each time this screen enters composition. If the key is
        // absent, the value is null and the elvis branch shows the widget instead.
        savedStateHandle?.get<String>(t.a(99243))?.let {
            // The key is removed as soon as it is read, so a later re-entry into composition does
            // not hand the same order to initWithOrder a second time.
            savedStateHandle.remove<String>(t.a(99243))
            viewModel.initWithOrder(it)
        } ?: run { viewModel.showWidget = true }
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED. Each new
    // state value causes a recomposition that re-enters the when below.
    val paymentExecutionState = viewModel.paymentExecutionState().collectAsStateWithLifecycle().value

    // Side effects for the terminal states run inside LaunchedEffect, so a callback fires once per
    // state value instead of on every recomposition. Nothing draws no spinner and triggers no
    // callback, and leaves showWidget unchanged.
    when (paymentExecutionState) {
        is ForeignPaymentSummaryViewModel.PaymentExecutionState.Success -> {
            // Keyed on the state itself: recomposing with an equal Success value does not call
            // onSuccess again, while a new, unequal Success value restarts the effect. The summary
            // is hidden before the callback runs.
            LaunchedEffect(paymentExecutionState) {
                viewModel.showWidget = false
                onSuccess()
            }
        }

        is ForeignPaymentSummaryViewModel.PaymentExecutionState.Error -> {
            // Mirrors the Success branch with onError. It is keyed on the Error value, so a
            // distinct error value re-triggers the callback.
            LaunchedEffect(paymentExecutionState) {
                viewModel.showWidget = false
                onError()
            }
        }

        is ForeignPaymentSummaryViewModel.PaymentExecutionState.Loading -> {
            // Loading hides the summary directly during composition, so only the centered spinner
            // below is drawn while the request is in progress.
            viewModel.showWidget = false

            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center,
            ) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big
                )
            }
        }

        is ForeignPaymentSummaryViewModel.PaymentExecutionState.ToPin -> {
            // Keyed on Unit, so this runs once while the ToPin branch stays composed. The state is
            // reset before navigating. If it stayed ToPin, this branch would remain composed, and
            // returning to the screen would run the effect again and navigate a second time.
            LaunchedEffect(Unit) {
                viewModel.resetPaymentExecutionState()
                viewModel.showWidget = false
                onNavigateToPinAuthorization()
            }
        }

        is ForeignPaymentSummaryViewModel.PaymentExecutionState.Nothing -> Unit
    }

    // In this function, showWidget is set to true only by the first-composition effect when no
    // order key is present. It is set to false by the Success, Error, Loading and ToPin branches,
    // so the summary and the spinner are not drawn together.
    if (viewModel.showWidget) {
        // The back icon sits in the right action slot and calls onBack. In the footer, the confirm
        // lambda is remembered with viewModel, quoteID, paymentID and commissionData as keys, so a
        // change to any of them rebuilds it and it never captures stale IDs. The cancel lambda
        // only raises the dialog flag.
        ScaffoldUDS(
            true,
            contentAlignment = Alignment.TopCenter,
            topBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = localization.topBarTitle.getString(),
                ),
                rightAction = BarAction.IconBarAction(
                    image = UdsIcon.Back.asset,
                    contentDescription = t.a(51493),
                    onClick = onBack
                )
            ),
            bottomBar = ScaffoldFooter.StickyFooterUDS(
                content = {
                    Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    ButtonStackUDS(
                        orientation = ButtonStackOrientation.Horizontal,
                        primaryContent = ButtonStackUDSContent(
                            text = localization.confirmButton.getString(),
                            buttonState = ButtonState.Default,
                            onClick = remember(viewModel, quoteID, paymentID, commissionData) {
                                { viewModel.persistOrderInOurSystem(quoteID, paymentID, commissionData) }
                            }
                        ),
                        secondaryContent = ButtonStackUDSContent(
                            text = localization.cancelButton.getString(),
                            buttonState = ButtonState.Default,
                            onClick = remember(viewModel) { { viewModel.showCancelDialog = true } }
                        ),
                    )
                }
            )
        ) { _ ->
            WidgetUDS {
                // Rows are grouped as debit, beneficiary, amounts, details and then
                // purpose/intermediary. The last row of each group passes showDivider = false
                // because a SeparatorUDS follows it instead of a row divider.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {

                    // Large subheader above all rows; its text comes only from localization.
                    ListSubHeaderUDS(
                        text = localization.subtitle.getString(),
                        size = ListSubHeaderSize.Large,
                    )

                    // The type value is a static localized string, not a field of paymentInfo, so
                    // it reads the same for every payment.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.type.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = localization.typeValue.getString()
                        ),
                        showDivider = true
                    )

                    // Missing text fields here and in the rows below fall back to the same
                    // t.a(51508) text, so a null paymentInfo still renders every row. This row
                    // ends the debit group, so it has no divider.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.debitAccount.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.selectedDebitAccount?.accountNumber ?: t.a(51508)
                        ),
                        showDivider = false
                    )


                    // Separates the debit account from the beneficiary group.
                    SeparatorUDS()

                    // The beneficiary group runs from here through the bank country row, each row
                    // falling back on null.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.beneficiaryName.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.beneficiaryName ?: t.a(51508)
                        ),
                        showDivider = true
                    )

                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.beneficiaryAddress.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.beneficiaryAddress ?: t.a(51508)
                        ),
                        showDivider = true
                    )

                    // Account numbers can be long, so the trailing label gets a fixed 144dp width,
                    // is aligned to the end and is truncated at the end. This keeps the left label
                    // from being pushed aside.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.beneficiaryAccountNumber.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            label = RichText(
                                text = paymentInfo?.beneficiaryAccountNumber ?: t.a(51508)
                            ),
                            modifier = Modifier
                                .width(144.dp)
                                .wrapContentWidth(Alignment.End),
                            truncation = TruncationType.End()
                        ),
                        showDivider = true
                    )


                    // Uses the plain trailing label without width limits, unlike the account
                    // number row.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.beneficiarySwiftCode.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.beneficiarySwiftCode ?: t.a(51508)
                        ),
                        showDivider = true
                    )

                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.beneficiaryBankName.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.beneficiaryBankName ?: t.a(51508)
                        ),
                        showDivider = true
                    )

                    // Bank code is shown as given, with the same null fallback as the other
                    // beneficiary fields.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.beneficiaryBankCode.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.beneficiaryBankCode ?: t.a(51508)
                        ),
                        showDivider = true
                    )

                    // Shows the country name field, not a code. As the last beneficiary row, it
                    // has no divider.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.beneficiaryBankCountry.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.beneficiaryBankCountryName ?: t.a(51508)
                        ),
                        showDivider = false
                    )

                    // Separates beneficiary data from the amount rows.
                    SeparatorUDS()

                    // Builds the text as the formatAmount output, then the t.a(51509) joiner, then
                    // convertedAmountCurrency. For example, a payment in EUR from an RSD account
                    // shows the formatted amount followed by EUR here, while the converted row
                    // below carries RSD.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.amount.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = "${paymentInfo?.amount
                                ?.formatAmount(context)}${t.a(51509)}${paymentInfo?.convertedAmountCurrency}"
                        ),
                        showDivider = true
                    )

                    // Commission uses its own currency code from commissionData. The divider
                    // condition is the same test as the block below, so the divider appears only
                    // when conversion rows follow. If paymentInfo is null, both sides are null and
                    // equal, so no divider is drawn and no conversion rows appear.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.commissionAmount.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = "${commissionData?.commissionAmount?.formatAmount(context)}${t.a(51509)}${commissionData?.commissionCurrencyCode}"
                        ),
                        showDivider = paymentInfo?.selectedDebitAccount?.currencyCode != paymentInfo?.convertedAmountCurrency
                    )

                    // Conversion rows appear only when the debit account's currency differs from
                    // the payment currency. With matching currencies, such as EUR and EUR, the
                    // amount group ends at the commission row.
                    if (paymentInfo?.selectedDebitAccount?.currencyCode != paymentInfo?.convertedAmountCurrency) {

                        // convertedAmount goes through toString() before formatAmount and is
                        // labeled with the debit account's currency. This is the sum in the
                        // account's own currency, as opposed to the payment currency on the amount
                        // row.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.convertedAmount.getString()),
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                text = "${paymentInfo?.convertedAmount.toString().formatAmount(context)}${t.a(51509)}${paymentInfo?.selectedDebitAccount?.currencyCode}"
                            ),
                            showDivider = true
                        )

                        // The rate is inserted through a string template with no formatting. As
                        // the last row of the conditional group, it has no divider.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.exchangeRate.getString()),
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                text = "${paymentInfo?.exchangeRate}"
                            ),
                            showDivider = false
                        )
                    }

                    // Closes the amount group regardless of whether the conversion rows were
                    // shown.
                    SeparatorUDS()

                    // Free-text details get the same 144dp, end-truncated treatment as the account
                    // number, so long text stays on the trailing side.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.details.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            label = RichText(
                                text = paymentInfo?.paymentDetails ?: t.a(51508)
                            ),
                            modifier = Modifier
                                .width(144.dp)
                                .wrapContentWidth(Alignment.End),
                            truncation = TruncationType.End()
                        ),
                        showDivider = true
                    )

                    // The date string is displayed exactly as paymentInfo holds it; no formatting
                    // happens here.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.date.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.date ?: t.a(51508)
                        ),
                        showDivider = true
                    )

                    // Last row of the details group, so it has no divider before the separator.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.commissionType.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.selectedCommissionType ?: t.a(51508)
                        ),
                        showDivider = false
                    )

                    SeparatorUDS()

                    // Opens the final group of purpose, transaction code and intermediary bank
                    // fields.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.transferPurpose.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.selectedTransferPurpose ?: t.a(51508)
                        ),
                        showDivider = true
                    )

                    // Transaction code values may be long, so they use the fixed-width,
                    // end-truncated label like the other long fields.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.transactionCode.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            label = RichText(
                                text = paymentInfo?.selectedTransactionCode ?: t.a(51508)
                            ),
                            modifier = Modifier
                                .width(144.dp)
                                .wrapContentWidth(Alignment.End),
                            truncation = TruncationType.End()
                        ),
                        showDivider = true
                    )

                    // Intermediary bank fields may be null, in which case the shared fallback text
                    // is shown.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.intermediaryBankSwift.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.intermediaryBankSwift ?: t.a(51508)
                        ),
                        showDivider = true
                    )

                    // Final row of the list, so it has no divider.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(
                            label = RichText(localization.intermediaryBankName.getString()),
                        ),
                        trailing = ListCellUDSTrailing.Label(
                            text = paymentInfo?.intermediaryBankName ?: t.a(51508)
                        ),
                        showDivider = false
                    )


                    // The dialog is composed only while showCancelDialog is true, which is set by
                    // the footer's cancel button.
                    if (viewModel.showCancelDialog) {
                        // The outlined secondary button keeps the user on the screen. The
                        // contained primary button leaves it, and the buttons are stacked
                        // vertically.
                        DialogUDS(
                            title = RichText(
                                text = localization.popupTitle.getString(),
                            ),
                            caption = RichText(
                                text = localization.popupDescription.getString(),
                            ),
                            buttonsContainer = ButtonStackContainer(
                                secondary = ButtonStackUDSContent(
                                    text = localization.popupCancelButton.getString(),
                                    style = ButtonStyle.Outlined,
                                    onClick = remember(viewModel) {
                                        {
                                            // Only clears the flag, so the dialog closes and the
                                            // summary stays as it was.
                                            viewModel.showCancelDialog = false
                                        }
                                    }
                                ),
                                primary = ButtonStackUDSContent(
                                    text = localization.popupLeaveButton.getString(),
                                    style = ButtonStyle.Contained,
                                    onClick = remember(viewModel, onLeave) {
                                        {
                                            // The flag is cleared before onLeave runs, so if this
                                            // screen stays in composition after the callback, the
                                            // dialog is not shown again. The remember key includes
                                            // onLeave, so a new callback instance replaces the
                                            // captured one.
                                            viewModel.showCancelDialog = false
                                            onLeave()
                                        }
                                    }
                                ),
                                orientation = ButtonStackOrientation.Vertical
                            )
                        )
                    }
                }
            }
        }
    }
}
