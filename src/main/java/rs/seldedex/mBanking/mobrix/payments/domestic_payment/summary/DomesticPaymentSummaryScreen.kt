/*
 * Shows a confirmation summary of a domestic payment and runs its execution through a view model
 * tied to the current store owner. On first composition it looks for a pending order string in the
 * current back stack entry's saved state: if there is one, it is removed and passed to
 * initWithOrder; otherwise the summary form is shown. The collected execution state then decides
 * what is drawn: a spinner, the success or error callback, or navigation to PIN authorization. The
 * view-model flags showWidget and showCancelDialog are shared by these branches, the confirm and
 * cancel buttons and the leave dialog.
 */
package rs.seldedex.mBanking.mobrix.payments.domestic_payment.summary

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
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.model.PaymentInfo
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.summary.DomesticPaymentSummaryViewModel.PaymentExecutionState
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.formatAmount
import ypncmcas.t

/**
 * info and data may be null; every row that reads them falls back to fallbackText instead of
 * failing.
 */
@Composable
fun DomesticPaymentSummaryScreen(
    localization: PaymentsLocalization.DomesticPaymentSummaryLocalization,
    info: PaymentInfo?,
    orderId: String,
    orderType: String,
    data: CommissionData?,
    controller: NavController,
    onNavigateToPinAuthorization: () -> Unit,
    onSuccess: () -> Unit,
    onError: () -> Unit,
    onBack: () -> Unit,
    onLeave: () -> Unit
) {
    // Captured once so that both the view-model factory and formatAmount use the same context.
    val localContext = LocalContext.current
    // A custom factory is needed because the view model's constructor takes an Application.
    // Composition fails at once if no store owner is present. Because the instance belongs to that
    // owner, it keeps its state across recompositions and across returns from screens pushed on
    // top.
    val viewModel: DomesticPaymentSummaryViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: error(t.a(80896)),
        factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and always builds DomesticPaymentSummaryViewModel, so
            // the cast is only correct when that class is requested.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DomesticPaymentSummaryViewModel(
                    localContext.applicationContext as Application
                ) as T
            }
        }
    )

    // Null when there is no current entry; the effect below then just shows the form.
    val savedStateHandle = controller.currentBackStackEntry?.savedStateHandle

    // Keyed on Unit, so it runs once each time this composable enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        savedStateHandle?.let { stateHandle ->
            val order = stateHandle.get<String>(t.a(70500))
            if (order != null) {
                // The key is removed before initWithOrder so that a later entry into composition
                // does not start the same order a second time.
                stateHandle.remove<String>(t.a(70500))
                viewModel.initWithOrder(order)
            } else {
                // No pending order, so the user sees the summary and confirms it by hand.
                viewModel.showWidget = true
            }
        } ?: run {
            // The same outcome as the missing-order case when there is no saved state at all.
            viewModel.showWidget = true
        }
    }

    // Used in place of any missing field value in the rows below.
    val fallbackText = t.a(80910)
    // Placed between a formatted amount and its currency code in the amount and commission rows.
    val amountSeparator = t.a(80911)

    // Collection pauses while the lifecycle is below STARTED, so callbacks are not fired for a
    // hidden screen.
    val state by viewModel.paymentExecutionState().collectAsStateWithLifecycle()
    when (state) {
        is PaymentExecutionState.Loading -> {
            // Set during composition so that the spinner replaces the form rather than drawing
            // over it.
            viewModel.showWidget = false
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center) {
                SpinnerUDS(
                    label = localization.loading.getString(),
                    size = SpinnerSize.Big,
                )
            }
        }
        is PaymentExecutionState.Success -> {
            viewModel.showWidget = false
            // Runs onSuccess once while this branch stays in composition. If the state leaves
            // Success and later comes back to it, the effect starts again.
            LaunchedEffect(Unit) {
                onSuccess()
            }
        }
        is PaymentExecutionState.Error -> {
            viewModel.showWidget = false
            // Fires onError once for as long as the state stays Error. The form stays hidden
            // because of the line above.
            LaunchedEffect(Unit) {
                onError()
            }
        }
        is PaymentExecutionState.ToPin -> {
            // The state is reset before navigating. Otherwise it would still be ToPin when the
            // user comes back, and this branch would navigate again at once.
            LaunchedEffect(Unit) {
                viewModel.resetPaymentExecutionState()
                viewModel.showWidget = false
                onNavigateToPinAuthorization()
            }
        }
        is PaymentExecutionState.Nothing -> {
        }
    }

    // The form is drawn only while this flag is true. Loading, Success and Error clear it, and the
    // initial effect or initWithOrder's handling decide when it is set.
    if (viewModel.showWidget) {
        ScaffoldUDS(
            narrowSpacing = true,
            contentAlignment = Alignment.TopCenter,
            topBar = NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    run {
                        localization.topBarTitle.getString()
                    },
                ),
                rightAction = BarAction.IconBarAction(
                    image = UdsIcon.Back.asset,
                    contentDescription = t.a(80895),
                    onClick = onBack
                )
            ),
            footer = ScaffoldFooter.StickyFooterUDS(
                content = {
                    Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                    ButtonStackUDS(
                        orientation = ButtonStackOrientation.Horizontal,
                        primaryContent = ButtonStackUDSContent(
                            text = localization.confirmButton.getString(),
                            buttonState = ButtonState.Default,
                            onClick = {
                                viewModel.persistOrderInOurSystem(orderId, orderType, data)
                            }
                        ),
                        secondaryContent = ButtonStackUDSContent(
                            text = localization.cancelButton.getString(),
                            buttonState = ButtonState.Default,
                            onClick = {
                                viewModel.showCancelDialog = true
                            }
                        )
                    )
                }
            )
        )
        { _, _ ->
            WidgetUDS {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The header sits above the rows inside the same widget card.
                    ListSubHeaderUDS(
                        text = localization.subtitle.getString(),
                        size = ListSubHeaderSize.Large,
                    )
                    // The rows appear in this fixed order. Separators split them into account,
                    // amount, details and urgency groups.
                    run {
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.type.getString())
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                title = localization.typeValue.getString()
                            ),
                            showDivider = true
                        )
                        // Nested null-safe access shows fallbackText when either info or its
                        // selected debit account is missing.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.debitAccount.getString())
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                title = info?.selectedDebitAccount?.accountNumber ?: fallbackText
                            ),
                            showDivider = true
                        )
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.beneficiaryName.getString())
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                title = info?.beneficiaryName ?: fallbackText
                            ),
                            showDivider = true
                        )
                        // showDivider is false because the SeparatorUDS below draws the break
                        // between groups.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.accountNumber.getString())
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                title = info?.beneficiaryAccountNumber ?: fallbackText
                            ),
                            showDivider = false
                        )
                        // The separator marks the end of the account group. The row above it has
                        // no divider of its own.
                        SeparatorUDS()
                        // Amount and currency fall back separately. For example, a present amount
                        // with no currency reads as the formatted amount, then amountSeparator,
                        // then fallbackText. With info null, both parts become fallbackText.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.amount.getString())
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                title = (info?.amount?.formatAmount(localContext) ?: fallbackText) + amountSeparator + (info?.amountCurrency ?: fallbackText)
                            ),
                            showDivider = true
                        )
                        // The commission comes from data, not info, so it can fall back even when
                        // the payment fields are present.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.commissionAmount.getString())
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                title = (data?.commissionAmount?.formatAmount(localContext) ?: fallbackText) + amountSeparator + (data?.commissionCurrencyCode ?: fallbackText)
                            ),
                            showDivider = true
                        )
                        SeparatorUDS()
                        // The trailing text is held to 144dp, aligned to the end and truncated at
                        // the end, so long payment details cannot crowd out the label.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.details.getString())
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                modifier = Modifier
                                    .width(144.dp)
                                    .wrapContentWidth(Alignment.End),
                                label = RichText(info?.paymentDetails ?: fallbackText),
                                truncationType = TruncationType.End()
                            ),
                            showDivider = true
                        )
                        // The date is shown as the stored string, without any formatting here.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.date.getString())
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                title = info?.date ?: fallbackText
                            ),
                            showDivider = false
                        )
                        SeparatorUDS()
                        // Only an explicit true shows the yes text; both false and a null info or
                        // field show no.
                        ListCellUDS(
                            label = ListCellUDSLabel.Label(
                                label = RichText(localization.urgentPayment.getString())
                            ),
                            trailing = ListCellUDSTrailing.Label(
                                title = if (info?.urgentPayment == true) localization.urgentPaymentYes.getString() else localization.urgentPaymentNo.getString()
                            ),
                            showDivider = false
                        )

                    }

                    //-------------------------------------------------------------------------
                    // Popup
                    //-------------------------------------------------------------------------

                    if (viewModel.showCancelDialog) {
                        // The cancel button only closes the dialog. The leave button clears the
                        // flag first, so the dialog is not still open if the user returns, and
                        // then calls onLeave. Because the flag lives in the view model, an open
                        // dialog survives recomposition.
                        DialogUDS(
                            title = RichText(localization.popupTitle.getString()),
                            caption = RichText(localization.popupDescription.getString()),
                            buttonsContainer = ButtonStackContainer(
                                secondary = ButtonStackUDSContent(
                                    text = localization.popupCancelButton.getString(),
                                    style = ButtonStyle.Outlined,
                                    onClick = { viewModel.showCancelDialog = false }
                                ),
                                primary = ButtonStackUDSContent(
                                    text = localization.popupLeaveButton.getString(),
                                    style = ButtonStyle.Contained,
                                    onClick = {
                                        viewModel.showCancelDialog = false
                                        onLeave()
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
