/*
 * Renders the confirmation step of an internal transfer between accounts and reacts to the outcome
 * of executing it. The composable gets or creates an InternalPaymentSummaryViewModel scoped to the
 * current ViewModelStoreOwner, then collects its payment execution state. While no execution state
 * is reported it draws a summary of the accounts, amounts and details, and the confirm button
 * hands the order id to the view model. Loading swaps the summary for a spinner, and Success or
 * Error clear the view model's showWidget flag and call the matching callback once. A cancel
 * dialog, driven by the view model's showCancelDialog flag, guards leaving the screen.
 */
package rs.seldedex.mBanking.mobrix.payments.internal_payment.summary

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
import androidx.compose.runtime.getValue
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
import rs.seldedex.mBanking.mobrix.payments.internal_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.formatAmount
import StringLookup.StringLookup

/**
 * Info and data may be null; each row then falls back to a looked-up string or builds its text
 * from the null parts. orderId is used only when the user confirms, and the four callbacks are
 * passed straight through to the buttons and state changes.
 */
@Composable
fun InternalPaymentSummaryScreen(localization: PaymentsLocalization.InternalPaymentSummaryLocalization,
                                 info: PaymentInfo?,
                                 orderId: String,
                                 data: CommissionData?,
                                 onSuccess: () -> Unit,
                                 onError: () -> Unit,
                                 onBack: () -> Unit,
                                 onLeave: () -> Unit) {
    // The context is used twice: to reach the Application for the view model factory and to format
    // amounts.
    val context = LocalContext.current

    // Fails with IllegalStateException and a looked-up message if no owner is provided, because
    // the view model below must be scoped to one.
    val viewModelStoreOwner = checkNotNull(LocalViewModelStoreOwner.current) { StringLookup.get(54482).toString() }
    // An instance already stored under this owner for this class is returned as is, so the factory
    // runs only the first time. The flags set on the view model therefore last across
    // recompositions of this screen.
    val viewModel: InternalPaymentSummaryViewModel = viewModel(
        modelClass = InternalPaymentSummaryViewModel::class.java,
        viewModelStoreOwner = viewModelStoreOwner,
        factory = object : ViewModelProvider.Factory {
            // The requested class is ignored, and the factory always builds an
            // InternalPaymentSummaryViewModel from the Application.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val application = context.applicationContext as Application
                return InternalPaymentSummaryViewModel(application) as T
            }
        }
    )
    // Collection runs only while the lifecycle is at least STARTED, and each new state triggers
    // recomposition of this function.
    val paymentExecutionState by viewModel.paymentExecutionState().collectAsStateWithLifecycle()
    // Nothing adds no UI here, so the summary below depends only on showWidget.
    when (paymentExecutionState) {
        is InternalPaymentSummaryViewModel.PaymentExecutionState.Nothing -> {}
        is InternalPaymentSummaryViewModel.PaymentExecutionState.Error -> {
            // Hiding the summary first leaves nothing behind the error. Keying the effect on the
            // state value makes onError run once per new Error value, not on every recomposition.
            viewModel.showWidget = false
            LaunchedEffect(paymentExecutionState) { onError() }
        }
        is InternalPaymentSummaryViewModel.PaymentExecutionState.Loading -> {
            // While loading, only the centered spinner is drawn, because showWidget is cleared
            // before the summary check below.
            viewModel.showWidget = false
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SpinnerUDS(label = localization.loading.getString(), size = SpinnerSize.Big)
            }

        }
        is InternalPaymentSummaryViewModel.PaymentExecutionState.Success -> {
            viewModel.showWidget = false
            // onSuccess is called once per Success value, for the same reason as the error branch.
            LaunchedEffect(paymentExecutionState) { onSuccess() }
        }
    }

    // The when above runs first in each pass, so Loading, Success or Error have already cleared
    // this flag before it is read.
    if(viewModel.showWidget) {
        // The sticky footer holds confirm and cancel side by side, and the back arrow in the bar
        // calls onBack with no dialog.
        ScaffoldUDS(
            isBottomAttached = true,
            contentAlignment = Alignment.TopCenter,
            navBarProperties = NavigationBarUDS(
                title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
                leftAction = BarAction.IconBarAction(
                    image = UdsIcon.Back.asset,
                    contentDescription = StringLookup.get(54481),
                    onClick = onBack
                )
            ),
            footerProperties = ScaffoldFooter.StickyFooterUDS(
                content = {
                    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    ButtonStackUDS(orientation = ButtonStackOrientation.Horizontal, primaryContent = ButtonStackUDSContent(
                        text = localization.confirmButton.getString(),
                        buttonState = ButtonState.Default,
                        onClick = remember(viewModel, orderId) {{ viewModel.persistOrderInOurSystem(orderId) }}
                    ), secondaryContent = ButtonStackUDSContent(
                        text = localization.cancelButton.getString(),
                        buttonState = ButtonState.Default,
                        onClick = remember(viewModel) { { viewModel.showCancelDialog = true } }
                    ))
                }
            ),
        ) { innerPadding, scrollState ->
            WidgetUDS {
                // Rows follow a fixed order: subheader, type, both accounts, a separator, the
                // amounts, the optional conversion rows, a separator, then details and date.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    ListSubHeaderUDS(
                        text = localization.subtitle.getString(),
                        size = ListSubHeaderSize.Large
                    )
                    // The type value comes from localization, not from info, so it is the same for
                    // every payment.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.type.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(localization.typeValue.getString())),
                        showDivider = true
                    )
                    // The debit and credit rows show the account number, or the shared fallback
                    // string when info or the account is missing.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.debitAccount.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(info?.selectedDebitAccount?.accountNumber ?: StringLookup.get(54496))),
                        showDivider = true
                    )
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.creditAccount.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(info?.selectedCreditAccount?.accountNumber ?: StringLookup.get(54496))),
                        showDivider = false
                    )
                    SeparatorUDS()
                    // The amount text is built from three parts joined together: the formatted
                    // amount, a looked-up separator, then the currency code.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.amount.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(info?.amount?.formatAmount(context)+StringLookup.get(54497)+info?.amountCurrency)),
                        showDivider = true
                    )
                    // The divider is drawn only when the currencies differ, because the conversion
                    // rows then follow. With EUR on both sides it is false, and the commission row
                    // ends the block before the separator.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.commissionAmount.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(data?.commissionAmount?.formatAmount(context)+StringLookup.get(54497)+data?.commissionCurrencyCode)),
                        showDivider = info?.selectedDebitAccount?.currencyCode != info?.selectedCreditAccount?.currencyCode,
                    )
                    // The converted amount is shown in convertedAmountCurrency, the account currency
                    // the amount was converted into
                    val currency = if(info?.selectedDebitAccount?.currencyCode != info?.selectedCreditAccount?.currencyCode) {
                        // With debit RSD, credit EUR and convertedAmountCurrency RSD, this branch
                        // picks RSD. When the currencies match, the debit currency is used, but
                        // that value is never shown.
                        if(info?.convertedAmountCurrency == info?.selectedDebitAccount?.currencyCode) {
                            info?.selectedDebitAccount?.currencyCode
                        } else {
                            // If convertedAmountCurrency is not the debit currency, the credit
                            // currency is used. With debit RSD, credit EUR and converted EUR, this
                            // yields EUR.
                            info?.selectedCreditAccount?.currencyCode
                        }
                    } else {
                        info?.selectedDebitAccount?.currencyCode
                    }
                    // This uses the same test as the commission divider, so the converted amount
                    // and the exchange rate always appear or disappear together.
                    if(info?.selectedDebitAccount?.currencyCode != info?.selectedCreditAccount?.currencyCode) {
                        // The converted amount is first turned into a string and then formatted
                        // with the String form of formatAmount.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(localization.convertedAmount.getString()),
                            trailing = ListCellUDSTrailing.Label(RichText(info?.convertedAmount.toString().formatAmount(context)+StringLookup.get(54497)+currency)),
                            showDivider = true
                        )
                        // The exchange rate is shown through toString only, with no amount
                        // formatting or currency.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(localization.exchangeRate.getString()),
                            trailing = ListCellUDSTrailing.Label(RichText(info?.exchangeRate.toString())),
                            showDivider = false
                        )
                    }
                    SeparatorUDS()
                    // The trailing text is limited to 144dp, aligned right and cut at the end, so
                    // long payment details stay on one line beside the label.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.details.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(info?.paymentDetails ?: StringLookup.get(54496)), Modifier.width(144.dp).wrapContentWidth(Alignment.End), TruncationType.End()),
                        showDivider = true
                    )
                    // The date is shown exactly as the string held in info.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(localization.date.getString()),
                        trailing = ListCellUDSTrailing.Label(RichText(info?.date ?: StringLookup.get(54496))),
                        showDivider = false
                    )
                    // The dialog appears only while the summary itself is shown, since it sits
                    // inside the widget.
                    if(viewModel.showCancelDialog) {
                        DialogUDS(
                            title = RichText(localization.popupTitle.getString()),
                            caption = RichText(localization.popupDescription.getString()),
                            buttonsContainer = ButtonStackContainer(
                                secondary = ButtonStackUDSContent(
                                    text = localization.popupCancelButton.getString(),
                                    style = ButtonStyle.Outlined,
                                    onClick = remember(viewModel) { { viewModel.showCancelDialog = false } }
                                ),
                                primary = ButtonStackUDSContent(
                                    text = localization.popupLeaveButton.getString(),
                                    style = ButtonStyle.Contained,
                                    onClick = remember(viewModel, onLeave) { {
                                        // The flag lives on a view model that can outlive this
                                        // composition, so it is cleared before leaving. Otherwise
                                        // the dialog would open again if the screen were shown
                                        // again with the same owner.
                                        viewModel.showCancelDialog = false
                                        onLeave()
                                    } }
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
