/*
 * Renders the summary step of a payment between accounts of the same bank and drives its execution
 * from the user's confirmation. On first composition the screen checks the current back stack
 * entry's saved state for a value; if one is there, it is consumed and handed to the view model,
 * otherwise the summary widget is shown directly. The view model's payment execution state is then
 * observed, and each state either shows a spinner, hides the widget and fires the success, error
 * or PIN navigation callback, or leaves the screen as it is. The confirm button asks the view
 * model to persist the order, and the cancel button opens a dialog whose leave action calls
 * onLeave.
 */
package rs.seldedex.mBanking.mobrix.payments.within_bank_payment.summary

import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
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
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.formatAmount
import ypncmcas.t

/**
 * info and data are nullable, so every cell that reads them has a fallback or conditional.
 * orderId, orderKey and data reach the view model only through the confirm button. The five
 * callbacks hand navigation decisions back to the caller.
 */
@Composable
fun WithinBankPaymentSummaryScreen(
    localization: PaymentsLocalization.WithinBankPaymentSummaryLocalization,
    info: PaymentInfo?,
    orderId: String,
    orderKey: String,
    data: CommissionData?,
    controller: NavController,
    onNavigateToPinAuthorization: () -> Unit,
    onPaymentSuccess: () -> Unit,
    onPaymentError: () -> Unit,
    onBack: () -> Unit,
    onLeave: () -> Unit,
) {
    val context = LocalContext.current
    // error throws IllegalStateException when no ViewModelStoreOwner is provided, so this screen
    // must be hosted inside one, such as a navigation destination.
    val instance = LocalViewModelStoreOwner.current ?: error(t.a(86542))
    // viewModel returns the instance already stored for this owner, if there is one, so the
    // factory runs only when no instance exists yet, not on every recomposition.
    val viewModel: WithinBankPaymentSummaryViewModel = viewModel(
        viewModelStoreOwner = instance,
        factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds this one view model type, which is
            // why the cast to T needs the unchecked-cast suppression.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(
                modelClass: Class<T>
            ): T {
                return WithinBankPaymentSummaryViewModel(context.applicationContext as Application) as T
            }
        }
    )

    // Null when there is no current back stack entry, in which case the check below falls through
    // to showing the widget.
    val backStackEntry = controller.currentBackStackEntry?.savedStateHandle

    // Keyed on Unit, so this runs once when the screen enters composition, not on recomposition.
    LaunchedEffect(Unit) {
        val value = backStackEntry?.get<String>(t.a(66071))
        if (value != null) {
            // The entry is removed before initWithOrder runs, so the same saved value is not
            // handed to the view model a second time if this screen is composed again on the same
            // back stack entry.
            backStackEntry.remove<String>(t.a(66071))
            viewModel.initWithOrder(value)
        } else {
            // With no saved value, the summary is shown right away.
            viewModel.showWidget = true
        }
    }

    // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED, and every
    // new state triggers recomposition, so the branches below run again for each state change.
    when (viewModel.paymentExecutionState().collectAsStateWithLifecycle().value) {
        is WithinBankPaymentSummaryViewModel.PaymentExecutionState.Error -> {
            // The widget is hidden before the error callback fires. The effect is keyed on Unit,
            // so it runs once each time this branch enters composition, not on every recomposition
            // within it.
            viewModel.showWidget = false
            LaunchedEffect(Unit) {
                onPaymentError()
            }
        }

        is WithinBankPaymentSummaryViewModel.PaymentExecutionState.Loading -> {
            // While loading, the summary is replaced by a big spinner centred in a box that fills
            // the whole screen.
            viewModel.showWidget = false
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SpinnerUDS(
                    size = SpinnerSize.Big
                )
            }
        }

        is WithinBankPaymentSummaryViewModel.PaymentExecutionState.Success -> {
            // Same pattern as the error branch: hide the summary, then call onPaymentSuccess once
            // while this branch stays composed.
            viewModel.showWidget = false
            LaunchedEffect(Unit) {
                onPaymentSuccess()
            }
        }

        is WithinBankPaymentSummaryViewModel.PaymentExecutionState.Nothing -> {}

        is WithinBankPaymentSummaryViewModel.PaymentExecutionState.ToPin -> {
            LaunchedEffect(Unit) {
                // All three steps run in one effect, in this order. The state is reset and the
                // widget hidden before onNavigateToPinAuthorization is called.
                viewModel.resetPaymentExecutionState()
                viewModel.showWidget = false
                onNavigateToPinAuthorization()
            }
        }
    }

    // The scaffold, its footer buttons and the cancel dialog are all composed only while
    // showWidget is true. Loading, success, error and ToPin each set it to false.
    if (viewModel.showWidget) {
        ScaffoldUDS(
            true,
            contentAlignment = Alignment.TopCenter,
            navigationBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
                leftAction = BarAction.IconBarAction(
                    image = UdsIcon.Back.asset, contentDescription = t.a(86541), onClick = onBack
                )
            ),
            footer = ScaffoldFooter.StickyFooterUDS {
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                // The confirm lambda is remembered with orderId, orderKey and data as keys. A
                // change in any of them rebuilds the lambda, so a click never persists values from
                // an earlier composition.
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.confirmButton.getString(),
                        buttonState = ButtonState.Default,
                        onClick = remember(
                            viewModel,
                            orderId,
                            orderKey,
                            data
                        ) { { viewModel.persistOrderInOurSystem(orderId, orderKey, data) } }
                    ),
                    secondaryContent = ButtonStackUDSContent(
                        text = localization.cancelButton.getString(),
                        buttonState = ButtonState.Default,
                        onClick = remember(viewModel) { { viewModel.showCancelDialog = true } },
                    )
                )
            }
        ) { _ ->
            WidgetUDS {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                    modifier = Modifier
                ) {
                    // Rows are shown in a fixed order: party details, then amounts, then details
                    // and date. A field that is null in info shows the text from t.a(86556)
                    // instead.
                    ListSubHeaderUDS(
                        text = localization.subtitle.getString(),
                        size = ListSubHeaderSize.Large
                    )

                    // Type
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.type.getString()),
                        trailing =
                            ListCellUDSTrailing.Label(
                                RichText(localization.typeValue.getString())
                            ),
                        showDivider = true
                    )

                    // Debit account
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.debitAccount.getString()),
                        trailing =
                            ListCellUDSTrailing.Label(
                                RichText(info?.selectedDebitAccount?.accountNumber ?: t.a(86556))
                            ),
                        showDivider = true
                    )

                    // Beneficiary
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.beneficiaryName.getString()),
                        trailing =
                            ListCellUDSTrailing.Label(
                                RichText(info?.beneficiaryName ?: t.a(86556))
                            ),
                        showDivider = true
                    )

                    // Beneficiary account number
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.accountNumber.getString()),
                        trailing =
                            ListCellUDSTrailing.Label(
                                RichText(info?.beneficiaryAccountNumber ?: t.a(86556))
                            ),
                        showDivider = false
                    )

                    // The account number cell above has showDivider set to false, so only this
                    // separator marks the boundary between the party rows and the amount rows.
                    SeparatorUDS()

                    // Amount
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.amount.getString()),
                        trailing =
                            ListCellUDSTrailing.Label(
                                (RichText(info?.amount?.formatAmount(context) + t.a(86557) + info?.amountCurrency))),
                        showDivider = true
                    )

                    // Commission amount
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.commissionAmount.getString()),
                        trailing =
                            ListCellUDSTrailing.Label(
                                (RichText(data?.commissionAmount?.formatAmount(context) + t.a(86557) + data?.commissionCurrencyCode))),
                        showDivider = info?.selectedDebitAccount?.currencyCode != info?.convertedAmountCurrency
                    )

                    // The conversion rows appear only when the debit account's currency differs
                    // from convertedAmountCurrency. The commission cell above uses the same
                    // comparison for its divider. For example, a debit account in one currency and
                    // a converted amount in another shows both rows, and the commission cell gets
                    // a divider. If the currencies match, or info is null so both sides are null,
                    // the rows are skipped and the commission cell has no divider.
                    if (info?.selectedDebitAccount?.currencyCode != info?.convertedAmountCurrency) {
                        // Converted Payment Amount
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(localization.convertedAmount.getString()),
                            trailing =
                                ListCellUDSTrailing.Label(
                                    RichText(info?.convertedAmount.toString()
                                        .formatAmount(context) + t.a(86557) + info?.selectedDebitAccount?.currencyCode)
                                ),
                            showDivider = true
                        )

                        // Exchange rate
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(localization.exchangeRate.getString()),
                            trailing =
                                ListCellUDSTrailing.Label(
                                    RichText(info?.exchangeRate.toString())
                                ),
                            showDivider = false
                        )
                    }

                    // The details cell caps its trailing text at 144dp, aligns it to the end and
                    // truncates it at the end, so long payment details don't push against the
                    // label.
                    SeparatorUDS()

                    // Details
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.details.getString()),
                        trailing =
                            ListCellUDSTrailing.Label(
                                RichText(info?.paymentDetails ?: t.a(86556)),
                                Modifier
                                    .width(144.dp)
                                    .wrapContentWidth(Alignment.End),
                                TruncationType.End()
                            ),
                        showDivider = true
                    )

                    // Date
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.date.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(info?.date ?: t.a(86556))),
                        showDivider = false
                    )

                    // The dialog is declared inside the widget's column but shown only while
                    // showCancelDialog is true, which the footer's cancel button sets. Its
                    // outlined button just clears the flag and keeps the user on the summary.
                    if (viewModel.showCancelDialog) {
                        DialogUDS(
                            title = RichText(localization.popupTitle.getString()),
                            caption = RichText(localization.popupDescription.getString()),
                            buttonsContainer = ButtonStackContainer(
                                secondary = ButtonStackUDSContent(
                                    localization.popupCancelButton.getString(),
                                    onClick = remember(viewModel) {
                                        { viewModel.showCancelDialog = false }
                                    }, style = ButtonStyle.Outlined
                                ),
                                primary = ButtonStackUDSContent(
                                    localization.popupLeaveButton.getString(),
                                    onClick = remember(viewModel, onLeave) {
                                        {
                                            // The flag is cleared before onLeave runs, so the
                                            // dialog does not reappear if this screen stays in
                                            // composition after leaving.
                                            viewModel.showCancelDialog = false
                                            onLeave()
                                        }
                                    }, style = ButtonStyle.Contained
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
