/*
 * Renders the summary step of a foreign payment workflow with Jetpack Compose. SummaryScreen gets
 * a SummaryScreenViewModel built from the workflow inputs and collects its summary data and
 * navigation events. It also owns the cancel-dialog flag, which both the system back gesture and
 * the top bar action set. SummaryScreenContent holds no state of its own: it draws a scroll-aware
 * scaffold with an optional progress bar, a card of labelled rows taken from SummaryScreenData,
 * and a sticky Continue button. Continue runs callAuthorization first when the data carries a
 * paymentId, and otherwise calls the view model directly.
 */
package com.garmeren.mobrix.foreignpayments.summary

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignpayments.SummaryScreenLocalizer
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.formatRateValue
import com.garmeren.mobrix.foreignpayments.common.toFormattedDate
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager

import strings.StringLookup

/**
 * Connects the view model to the stateless content. The default model uses viewModel with key
 * null, so the current owner's store holds at most one SummaryScreenViewModel.
 * SummaryScreenFactory, with all the workflow arguments, is used only when that instance is first
 * created. Later calls with different arguments get the existing model back. Without a
 * LocalViewModelStoreOwner the default throws IllegalStateException.
 */
@Composable
internal fun SummaryScreen(
    localizer: SummaryScreenLocalizer,
    fromAccountTitle: String,
    workflowId: String,
    workflow: Workflow<TransactionDetailResponse>,
    workflowManager: WorkflowManager,
    fromAccount: String,
    accountCurrency: String,
    customerId: String,
    callAuthorization: CallAuthorization,
    isSessionExpired: IsSessionExpired,
    beneficiaryId: String?,
    model: SummaryScreenViewModel = viewModel(
        viewModelStoreOwner = LocalViewModelStoreOwner.current
            ?: throw IllegalStateException(StringLookup.decode(91667)),
        key = null,
        factory = SummaryScreenFactory(
            workflowId = workflowId,
            response = workflow,
            fromAccount = fromAccount,
            accountCurrency = accountCurrency,
            customerId = customerId,
            beneficiaryId = beneficiaryId,
            workflowManager = workflowManager,
            callAuthorization = callAuthorization,
            isSessionExpired = isSessionExpired
        )
    ),
    onCancelTransfer: OnCancelTransfer,
    navigateNext: NavigateNext
) {
    var showCancelDialog by remember { mutableStateOf(false) }

    // While this screen is composed, system back is intercepted and never leaves the screen
    // directly. It only opens the same confirmation dialog as the top bar action.
    BackHandler {
        showCancelDialog = true
    }
    // Reading value here makes the screen recompose on every new SummaryScreenData. Collection
    // pauses while the lifecycle is below STARTED.
    val data = model.summaryScreenData.collectAsStateWithLifecycle().value
    // The navigation flow is read with an initial null, so nothing navigates until the model
    // emits.
    val navigateEvent = model.navigateToSecondScreen.collectAsStateWithLifecycle(initialValue = null)
    // Keyed on the event value, the effect runs again only when the value changes. Emitting a
    // value equal to the previous one does not call navigateNext a second time.
    LaunchedEffect(navigateEvent.value) {
        navigateEvent.value?.let {
            navigateNext(it)
        }
    }
    // The dialog stays up while the flag is true. onClose clears the flag. onCancel is handed
    // straight to the caller's onCancelTransfer and does not clear the flag here.
    if (showCancelDialog) {
        CancelTransferDialog(
            localizer = localizer.cancelTransferDialogLocalizer,
            onCancel = onCancelTransfer,
            onClose = {
                showCancelDialog = false
            }
        )
    }
    // Remembering the bound reference per model keeps one function instance across recompositions.
    // That stops the click lambda in SummaryScreenContent, which is keyed on onContinue, from
    // being rebuilt on every pass.
    val onContinue = remember(model) {
        model::onContinueClicked
    }

    // Progress is read from workflowManager on each recomposition. A null value leaves the top bar
    // without a progress sub-header.
    SummaryScreenContent(
        localizer = localizer,
        fromAccountCaption = fromAccountTitle,
        data = data,
        progress = workflowManager.getCurrentStepProgressOrNull(),
        onCancel = {
            showCancelDialog = true
        },
        callAuthorization = callAuthorization,
        onContinue = onContinue
    )
}

/**
 * Draws only from its parameters, so callers or previews can supply any SummaryScreenData.
 * onContinue defaults to a no-op.
 */
@Composable
fun SummaryScreenContent(
    localizer: SummaryScreenLocalizer,
    fromAccountCaption: String,
    data: SummaryScreenData,
    progress: Float? = null,
    onCancel: () -> Unit,
    callAuthorization: CallAuthorization,
    onContinue: () -> Unit = {}
) {
    // One ScrollState drives both bar effects. isScrollingBelowTop styles the top bar, and
    // isScrollingBelowBottom decides whether the footer is drawn as sticky.
    val scaffoldState = rememberScrollState()
    ScaffoldUDS(
        isScrollable = true,
        contentAlignment = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.topBarTitle.getString()),
            rightAction = BarAction.TextBarAction(
                text = localizer.topBarRightActionLabel.getString(),
                onClick = onCancel
            ),
            isScrollingBelowTop = scaffoldState.isScrollingBelowTop(),
            subHeader = progress?.let {
                {
                    // This lambda exists only when progress is non-null. Otherwise subHeader is
                    // null and no bar is drawn.
                    ProgressBarUDS(progress = it)
                }
            }
        ),
        scaffoldFooter = ScaffoldFooter.StickyFooterUDS(
            applySticky = scaffoldState.isScrollingBelowBottom(),
            content = {
                ButtonStackUDS(
                    primaryContent = ButtonStackUDSContent(
                        text = localizer.buttonContinue.getString(),
                        buttonState = data.continueButtonState,
                        onClick = remember(data, callAuthorization, onContinue) {
                            {
                                // With a paymentId, authorization runs first with the workflow and
                                // payment ids, and onContinue is passed as its callback. Without
                                // one, onContinue runs at once. The lambda is remembered on data,
                                // callAuthorization and onContinue, so a change to any of them
                                // builds a new one instead of keeping stale ids.
                                if (data.paymentId != null) {
                                    callAuthorization(data.workflowId, data.paymentId) { onContinue() }
                                } else {
                                    onContinue()
                                }
                            }
                        }
                    )
                )
            }
        ),
        state = scaffoldState
    ) { _, _ ->
        WidgetUDS(
            rightSlot = null,
            title = localizer.paymentInfoLabel.getString(),
            modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_1_0),
            style = WidgetStyle.Card,
            size = WidgetHeaderSize.Large
        ) {
            Column(
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // The caption line shows the caller's account title, and the value line shows the
                // account from the model data.
                ListCellUDS(
                    label = ListCellUDSLabel.Label(RichText(localizer.fromLabel.getString())),
                    trailing = ListCellUDSTrailing.CaptionLabel(RichText(fromAccountCaption), RichText(data.fromAccount)),
                    showDivider = true
                )

                ListCellUDS(
                    label = ListCellUDSLabel.Label(RichText(localizer.toLabel.getString())),
                    trailing = ListCellUDSTrailing.Label(
                        text = data.toAccount
                    ),
                    showDivider = false
                )

                // Medium separators split the card into groups: accounts, recipient, amounts, and
                // due date.
                SeparatorUDS(size = SeparatorSize.MEDIUM)

                // The name is held to a 148dp slot with its content aligned to the end, so it
                // stays right-aligned inside that width.
                ListCellUDS(
                    label = ListCellUDSLabel.Label(RichText(localizer.recipientNameLabel.getString())),
                    trailing = ListCellUDSTrailing.Label(
                        RichText(data.beneficiaryName),
                        modifier = Modifier
                            .width(148.dp)
                            .wrapContentWidth(Alignment.End)
                    ),
                    showDivider = false
                )

                SeparatorUDS(size = SeparatorSize.MEDIUM)

                ListCellUDS(
                    label = ListCellUDSLabel.Label(RichText(localizer.amountToBeReceived.getString())),
                    trailing = ListCellUDSTrailing.Value(RichText(data.targetAmount)),
                    showDivider = true
                )

                ListCellUDS(
                    label = ListCellUDSLabel.Label(RichText(localizer.amountToBeSend.getString())),
                    trailing = ListCellUDSTrailing.Value(RichText(data.sourceAmount)),
                    showDivider = true
                )

                // The fee row draws a divider only when a rate row follows it, so the last row
                // before the separator has no divider.
                ListCellUDS(
                    label = ListCellUDSLabel.Label(RichText(localizer.ourFeeLabel.getString())),
                    trailing = ListCellUDSTrailing.Label(text = data.feeAmount),
                    showDivider = data.showRate
                )

                if (data.showRate) {
                    // This row appears only when showRate is true. A null rate falls back to a
                    // fixed lookup string instead of a formatted value.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(RichText(localizer.rateLabel.getString())),
                        trailing = ListCellUDSTrailing.Label(
                            text = data.rate?.formatRateValue() ?: StringLookup.decode(91695)
                        ),
                        showDivider = false
                    )
                }
                SeparatorUDS(size = SeparatorSize.MEDIUM)

                (data.formattedEstimatedDelivery ?: (data.estimatedDelivery?.toFormattedDate()
                    ?.let { localizer.dueDateBy.getString(it) }))?.let {
                    // The due date row appears when formattedEstimatedDelivery is non-null.
                    // Failing that, it appears when estimatedDelivery formats to a non-null date,
                    // which is then wrapped in the dueDateBy text. If both give null, the row is
                    // skipped and the separator above ends the card's rows.
                    ListCellUDS(
                        label = ListCellUDSLabel.Label(RichText(localizer.dueDate.getString())),
                        trailing = ListCellUDSTrailing.Label(
                            text = it
                        ),
                        showDivider = false
                    )
                }

                // The bottom spacer uses the same padding_1_0 as the card's top padding, so the
                // spacing above and below the content matches.
                Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))

            }
        }
    }
}

@Preview
@Composable
fun SummaryScreenPreview() {
    UnifiedDesignSystemTheme {
    }
}
