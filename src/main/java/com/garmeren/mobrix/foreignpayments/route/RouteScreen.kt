package com.garmeren.mobrix.foreignpayments.route

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.amount.AmountInputAlignment
import com.garmeren.mobrix.design.input.amount.AmountInputUDS
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignpayments.RouteScreenLocalizer
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import com.garmeren.mobrix.icons.base.UdsIcon
import java.math.BigDecimal
import java.util.Currency

/**
 * The route step of a foreign payment: the debit account, the amount sent or received (editing one
 * side asks the workflow for the other), the fees and the estimated delivery. Continue is enabled
 * by the view model once the route allows the payment.
 */
@Composable
internal fun RouteScreen(
    localizer: RouteScreenLocalizer,
    workflowManager: WorkflowManager,
    bodyWorkFlowResponse: Workflow<RouteResponse>?,
    accounts: List<Account>,
    targetCurrency: SelectableItem,
    targetCountry: SelectableItem,
    customerId: String,
    networkUnit: String,
    beneficiaryId: String?,
    isSessionExpired: () -> Boolean,
    close: () -> Unit,
    onDomesticAccountChanged: (Account) -> Unit,
    onNavigationCallback: (NavigationDataItem) -> Unit,
    model: RouteScreenViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                RouteScreenViewModel(
                    selectedCurrencyItem = targetCurrency,
                    selectedCountry = targetCountry,
                    workflowManager = workflowManager,
                    isSessionExpired = isSessionExpired,
                    customerId = customerId,
                    nwu = networkUnit,
                    accounts = accounts,
                    beneficiaryId = beneficiaryId,
                    onSelectedAccountChange = onDomesticAccountChanged,
                    response = bodyWorkFlowResponse,
                ) as T
        }
    ),
) {
    BackHandler(onBack = close)
    val screenState by model.screenState.collectAsStateWithLifecycle()
    LaunchedEffect(model) {
        model.navigateToSecondScreen.collect { onNavigationCallback(it) }
    }
    var bottomSheetType by remember { mutableStateOf(RouteBottomSheetType.NONE) }
    val scrollState = rememberScrollState()

    ScaffoldUDS(
        verticallyScrollable = true,
        contentAlignment = Alignment.TopCenter,
        topBarUDS = NavigationBarUDS(
            isScrollingBelowTop = isScrollingBelowTop(scrollableState = scrollState),
            title = BarTitle.TextBarTitle(text = localizer.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localizer.topBarLeftActionContentDescription.getString(),
                onClick = close
            )
        ),
        footer = ScaffoldFooter.StickyFooterUDS(
            applySticky = isScrollingBelowBottom(scrollState),
            content = {
                ButtonStackUDS(
                    primaryContent = ButtonStackUDSContent(
                        text = localizer.buttonContinue.getString(),
                        buttonState = screenState.buttonState,
                        onClick = model::onContinueButtonClicked
                    )
                )
            }),
        scrollableState = scrollState
    ) { _, _ ->
        RouteScreenContent(
            localizer = localizer,
            data = screenState,
            onSourceAmountChanged = { amount ->
                model.updateSourceAmount(amount, amount != screenState.sourceAmount)
                model.getRouteData(true)
            },
            onTargetAmountChanged = { amount ->
                model.updateTargetAmount(amount, amount != screenState.targetAmount)
                model.getRouteData(false)
            },
            onBottomSheetTypeSelected = { bottomSheetType = it },
        )
    }

    RouteBottomSheet(
        type = bottomSheetType,
        localizer = localizer,
        accounts = accounts,
        account = screenState.account,
        onAccountSelected = { account ->
            bottomSheetType = RouteBottomSheetType.NONE
            model.updateSelectedAccount(account)
        },
        onDismiss = { bottomSheetType = RouteBottomSheetType.NONE }
    )
}

@Composable
private fun RouteScreenContent(
    localizer: RouteScreenLocalizer,
    data: RouteScreenStateData,
    onSourceAmountChanged: (BigDecimal?) -> Unit,
    onTargetAmountChanged: (BigDecimal?) -> Unit,
    onBottomSheetTypeSelected: (RouteBottomSheetType) -> Unit,
) {
    val isLoading = data.buttonState == ButtonState.Loading
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        WidgetUDS {
            Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
                ListSubHeaderUDS(text = localizer.fromAccountTitle.getString(), size = ListSubHeaderSize.Small)
                ListCellUDS(
                    label = ListCellUDSLabel.LabelCaption(
                        RichText(data.account.accountName),
                        RichText("${data.account.accountNumber} · ${data.account.accountBalance} ${data.account.accountCurrency}")
                    ),
                    onClick = { onBottomSheetTypeSelected(RouteBottomSheetType.MANAGE_ACCOUNT) }
                )
                ListSubHeaderUDS(text = localizer.youSendTitle.getString(), size = ListSubHeaderSize.Small)
                AmountInputUDS(
                    decimal = data.sourceAmount,
                    onValueChange = onSourceAmountChanged,
                    units = currencyUnits(data.sourceCurrency),
                    alignment = AmountInputAlignment.LEFT_ALIGN,
                    enabled = !isLoading
                )
                ListSubHeaderUDS(text = localizer.recipientGetsTitle.getString(), size = ListSubHeaderSize.Small)
                AmountInputUDS(
                    decimal = data.targetAmount,
                    onValueChange = onTargetAmountChanged,
                    units = currencyUnits(data.targetCurrency),
                    alignment = AmountInputAlignment.LEFT_ALIGN,
                    enabled = !isLoading
                )
                if (data.isDataLoaded && !data.isEligibleForPayment) {
                    ListCellUDS(label = ListCellUDSLabel.Label(RichText(localizer.insufficientFundsErrorMessage.getString())))
                }
            }
        }
        ListCellUDS(
            label = ListCellUDSLabel.LabelCaption(
                RichText(localizer.feeIncludedLabel.getString()),
                RichText("${data.totalFeesAmount} ${data.totalFeesCurrency}")
            ),
            onClick = { onBottomSheetTypeSelected(RouteBottomSheetType.FEES) }
        )
        data.formattedEstimatedDelivery?.let { delivery ->
            ListCellUDS(
                label = ListCellUDSLabel.LabelCaption(
                    RichText(localizer.estimatedTransactionTimeLabel.getString()),
                    RichText(delivery)
                )
            )
        }
    }
}

/**
 * A currency code the platform does not know is shown without units.
 */
private fun currencyUnits(currencyCode: String): AmountUnits =
    runCatching { Currency.getInstance(currencyCode) }.getOrNull()
        ?.let { AmountUnits.Currency(it) } ?: AmountUnits.None

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun RouteBottomSheet(
    type: RouteBottomSheetType,
    localizer: RouteScreenLocalizer,
    accounts: List<Account>,
    account: Account,
    onAccountSelected: (Account) -> Unit,
    onDismiss: () -> Unit,
) {
    if (type == RouteBottomSheetType.NONE) return
    ModalBottomSheet(onDismissRequest = onDismiss) {
        when (type) {
            RouteBottomSheetType.FEES -> FeesBottomSheetContentView(localizer.feesBottomSheetLocalizer)
            RouteBottomSheetType.MANAGE_ACCOUNT -> ManageAccountBottomSheetContentView(
                localizer = localizer.manageAccountBottomSheetLocalizer,
                list = accounts,
                account = account,
                onItemClick = onAccountSelected
            )
            RouteBottomSheetType.NONE -> Unit
        }
    }
}
