/*
 * Collects the amount and expected date of a failed refund and hands them to the caller.
 * RefundFailedRoute reads the view model's uiState and passes it, with callbacks, into
 * RefundFailedScreen. Amount edits and confirmed dates flow back to the view model through
 * onAmountChange and onDateChange, and Continue passes the amount's string form and uiState.date
 * upward. The screen keeps its own saveable state for whether the date sheet is open and which day
 * was last confirmed. Continue is enabled only when an amount exists, it is not below the minimum,
 * and a day has been confirmed.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.refundfailed

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.amount.AmountInputAlignment
import com.garmeren.mobrix.design.input.amount.AmountInputUDS
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.input.amount.InfoLineAmountInput
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon

import java.math.BigDecimal

import rbal.transactiondisputedata.usecase.SelectableDateUseCase

/**
 * Wires the view model into the screen. minAmount is used only to word the error message; whether
 * the amount is too low is read from uiState.isLowerThanMinimumAmount.
 */
@Composable
fun RefundFailedRoute(
    model: RefundFailedViewModel = viewModel(),
    currency: String,
    minAmount: Double,
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
    onContinueClick: (String, String) -> Unit
) {

    // Collection stops while the lifecycle is below STARTED. Because uiState is a delegated
    // property, the Continue lambda reads the current state when it is tapped, not the state from
    // when the lambda was built.
    val uiState by model.uiState.collectAsStateWithLifecycle()
    RefundFailedScreen(
        uiState = uiState,
        currency = currency,
        minAmount = minAmount,
        onBackClick = onBackClick,
        onCancelClick = onCancelClick,
        onAmountChange = model::onAmountChange,
        onDateChange = model::onDateChange,
        onContinueClick = {
            onContinueClick(uiState.amount.toString(), uiState.date)
        }
    )
}

/**
 * Holds no business state; every value comes from uiState or the parameters, and the defaults let
 * the preview render it without a view model.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun RefundFailedScreen(
    uiState: RefundFailedUiState = RefundFailedUiState(),
    currency: String,
    minAmount: Double = 0.0,
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onAmountChange: (amount: BigDecimal?) -> Unit = {},
    onDateChange: (Long?) -> Unit = {},
    onContinueClick: () -> Unit = {}
) {

    val scrollState = rememberScrollState()
    // rememberSaveable keeps the sheet flag and the confirmed day across configuration changes.
    // confirmedDateState is kept apart from uiState.date so that the Continue rule depends only on
    // a day the user confirmed in the sheet.
    val showBottomSheetState = rememberSaveable { mutableStateOf(false) }
    val confirmedDateState = rememberSaveable { mutableStateOf<Long?>(null) }

    // The picker state outlives the sheet, so reopening the sheet shows the last tapped day.
    // Continue is enabled from the last confirmed day, not from this selection or uiState.date.
    val datePickerState = rememberDatePickerState(
        // Future dates cannot be picked
        selectableDates = object : SelectableDates {
            // Called with the UTC midnight millis of each calendar day, and it inverts the future
            // check. For example, tomorrow returns true from isFutureDate, so it is greyed out
            // here.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                return SelectableDateUseCase.isFutureDate(utcTimeMillis).not()
            }
        }
    )

    // Remembered so the same requester stays attached to the amount input across recompositions.
    val amountFocusRequester = remember {
        FocusRequester()
    }
    // Keyed on Unit, so focus is requested once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        amountFocusRequester.requestFocus()
    }

    Scaffold(
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_refund_failed_top_bar_title)
                ),
                leftAction = backArrowAppBarAction(onBackClick),
                rightAction = BarAction.TextBarAction(
                    text = stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancelClick
                ),
                subHeader = {}
            ).content().invoke()
        },
        bottomBar = {
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_continue),
                    buttonState = if (uiState.amount == null) ButtonState.Disabled
                    else if (uiState.isLowerThanMinimumAmount) ButtonState.Disabled
                    else if (confirmedDateState.value == null) ButtonState.Disabled
                    else ButtonState.Default,
                    onClick = onContinueClick
                ),
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
            )
        },
        content = { padding ->
            Column(
                modifier = Modifier
                    .padding(padding)
                    .fillMaxSize()
                    .verticalScroll(
                        state = scrollState,
                    ),
                horizontalAlignment = Alignment.Start,
                verticalArrangement = Arrangement.Top,
            ) {

                HeadlineGroupUDS(
                    overline = HeadlineGroupOverline.None,
                    heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                        text = stringResource(R.string.transaction_dispute_refund_failed_heading)

                    ),
                    caption = HeadlineGroupCaption.RichText(
                        text = stringResource(R.string.transaction_dispute_refund_failed_caption),
                        attributes = listOf(
                            RichTextAttribute(
                                attributeType = RichTextAttributeType.Style(
                                    style = UnifiedDesignSystemTheme.typography.body2Bold,
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary
                                ),
                                textToSet = stringResource(R.string.transaction_dispute_refund_failed_mandatory_label)
                            )
                        )
                    ),
                    alignment = HeadlineGroupAlignment.Start
                )

                WidgetUDS() {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0),
                        horizontalAlignment = Alignment.Start
                    ) {

                        WidgetHeaderUDS(
                            title = stringResource(R.string.transaction_dispute_refund_failed_amount_widget_title),
                            size = WidgetHeaderSize.Default
                        )

                        // toInt drops any fraction, so a minAmount of 50.0 appears as 50 in the
                        // message, followed by the currency.
                        val minAmountValue = minAmount.toInt()
                        // A null info line means the amount input shows no message at all.
                        val errorMessage = if (uiState.isLowerThanMinimumAmount) {
                            InfoLineAmountInput.Error(
                                errorMessage = stringResource(
                                    R.string.transaction_dispute_refund_failed_amount_min_error,
                                    minAmountValue,
                                    currency
                                )
                            )
                        } else null
                        // Every edit, including a cleared field that passes null, goes straight to
                        // the view model. The displayed value and the low-amount flag then come
                        // back through uiState.
                        AmountInputUDS(
                            decimal = uiState.amount,
                            onValueChange = onAmountChange,
                            units = AmountUnits.Units(currency),
                            infoLine = errorMessage,
                            alignment = AmountInputAlignment.LEFT_ALIGN,
                            requester = amountFocusRequester
                        )

                        SeparatorUDS()


                        // Shows uiState.date, the view model's string, and its tap only sets the
                        // sheet flag. The field itself is not editable, so dates enter only
                        // through the sheet.
                        SelectInputUDS(
                            value = uiState.date,
                            label = stringResource(R.string.transaction_dispute_refund_failed_date_label),
                            enabled = false,
                            placeholder = stringResource(R.string.transaction_dispute_refund_failed_date_placeholder),
                            trailing = SelectInputTrailing.Icon(
                                painter = painterResource(UdsIcon.Calendar),
                                contentDescription = stringResource(R.string.transaction_dispute_refund_failed_calendar_icon_cd)
                            ),
                            onClick = {
                                showBottomSheetState.value = true
                            }
                        )
                    }
                }
            }
        }
    )

    // The sheet exists only while the flag is true. Dismissing it hides the sheet and leaves the
    // confirmed day unchanged. Confirming hides the sheet, records the picker's selection, then
    // forwards that selection to the view model. If no day was tapped, selectedDateMillis is null,
    // so Continue stays disabled and onDateChange receives null.
    if (showBottomSheetState.value) {
        ExpectedRefundDateSheet(
            datePickerState = datePickerState,
            onDismiss = {
                showBottomSheetState.value = false
            },
            onConfirm = {
                showBottomSheetState.value = false
                confirmedDateState.value = datePickerState.selectedDateMillis
                onDateChange(datePickerState.selectedDateMillis)
            }
        )
    }
}

/**
 * Renders the screen with its default state and no-op callbacks, with EUR as the amount unit.
 */
@Preview
@Composable
private fun RefundFailedScreenScreen() {
    UnifiedDesignSystemTheme {
        RefundFailedScreen(currency = "EUR")
    }
}
