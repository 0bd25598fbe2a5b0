/*
 * Renders the amount-entry step of an ATM transaction dispute. A route composable collects the
 * view model's UI state and passes it, with the currency, minimum amount and navigation callbacks,
 * to a screen composable that holds no dispute state of its own. Each edit in the amount field
 * goes back to the view model through onAmountChange. The state that comes back decides whether
 * Continue is enabled and how the hint under the input is styled. Focus moves to the amount field
 * once when the screen enters composition.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm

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
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.remember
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
import com.garmeren.mobrix.design.input.amount.AmountInputUDS
import com.garmeren.mobrix.design.input.amount.AmountUnits
import com.garmeren.mobrix.design.input.amount.InfoLineAmountInput
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import java.math.BigDecimal

/**
 * The view model defaults to the one scoped to the current ViewModelStoreOwner. minimumAmount is
 * used here only to format the hint text. Whether the amount is too low is read from
 * state.isLowerThanMinimumAmount, not compared in this file.
 */
@Composable
fun SelectATMTransactionAmountRoute(
    model: SelectATMTransactionProblemViewModel = viewModel(),
    currency: String,
    minimumAmount: Double,
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
    onContinueClick: () -> Unit,
) {
    // Collection pauses while the lifecycle is below STARTED, and each new emission recomposes the
    // screen with the latest amount and flags.
    val state by model.uiState.collectAsStateWithLifecycle()
    SelectATMTransactionAmountScreen(
        state = state,
        minimumAmount = minimumAmount,
        currency = currency,
        onBackClick = onBackClick,
        onCancelClick = onCancelClick,
        onAmountChange = model::onAmountChange,
        onContinueClick = onContinueClick,
    )
}

/**
 * Every parameter except currency has a default, so the previews can render it with only a
 * currency code.
 */
@Composable
private fun SelectATMTransactionAmountScreen(
    state: SelectATMTransactionProblemUiState = SelectATMTransactionProblemUiState(),
    currency: String,
    minimumAmount: Double = 0.0,
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onAmountChange: (amount: BigDecimal?) -> Unit = {},
    onContinueClick: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    val amount = state.amount
    // remember keeps one FocusRequester across recompositions, so the requester attached to
    // AmountInputUDS is the same one focused in the effect below.
    val focusRequester = remember { FocusRequester() }

    // Keyed on Unit, so it runs once when the screen enters composition and not on every amount
    // change. Effects run after composition is applied, so the input's requester is already
    // attached when focus is requested.
    LaunchedEffect(Unit) {
        focusRequester.requestFocus()
    }

    // The zero contentWindowInsets stop Scaffold from adding system-bar padding. The bottom bar
    // applies its own imePadding and navigationBarsPadding so the button stays above the keyboard.
    Scaffold(
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_atm_problem_top_bar_title),
                ),
                leftAction = backArrowAppBarAction(onClick = onBackClick),
                rightAction = BarAction.TextBarAction(
                    text = stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancelClick,
                ),
                subHeader = {},
            ).content().invoke()
        },
        bottomBar = {
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_continue),
                    buttonState = when {
                        // A null amount, for example an empty field, keeps Continue disabled. Only
                        // a non-null amount that is not flagged as below the minimum enables it.
                        amount == null -> ButtonState.Disabled
                        state.isLowerThanMinimumAmount -> ButtonState.Disabled
                        else -> ButtonState.Default
                    },
                    onClick = onContinueClick,
                ),
                modifier = Modifier
                    .imePadding()
                    .navigationBarsPadding(),
            )
        },
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .verticalScroll(scrollState),
            horizontalAlignment = Alignment.Start,
            verticalArrangement = Arrangement.Top,
        ) {
            HeadlineGroupUDS(
                HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_atm_amount_heading),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    stringResource(R.string.transaction_dispute_atm_amount_caption),
                ),
                alignment = HeadlineGroupAlignment.Center,
            )

            // The field shows the amount held in state and reports each edit, which may be null,
            // straight to onAmountChange.
            AmountInputUDS(
                decimal = amount,
                onValueChange = onAmountChange,
                units = AmountUnits.Units(currency),
                infoLine = if (state.isLowerThanMinimumAmount) {
                    // When below the minimum, the message is shown in the error style.
                    // minimumAmount.toInt() drops any fraction, so 20.5 is shown as 20.
                    InfoLineAmountInput.Error(
                        errorMessage = stringResource(
                            R.string.transaction_dispute_atm_amount_min_error,
                            minimumAmount.toInt(),
                            currency
                        )
                    )
                } else {
                    // Otherwise the same string resource, with the same arguments, is shown as
                    // plain text, so only the styling changes between the two branches.
                    InfoLineAmountInput.Text(
                        text = stringResource(
                            R.string.transaction_dispute_atm_amount_min_error,
                            minimumAmount.toInt(),
                            currency
                        )
                    )
                },
                requester = focusRequester,
            )
        }
    }
}

/**
 * Uses the default UI state, so the amount is null and Continue renders disabled.
 */
@Preview
@Composable
private fun PreviewSelectATMTransactionAmountScreen() {
    UnifiedDesignSystemTheme {
        SelectATMTransactionAmountScreen(
            currency = "EUR",
        )
    }
}

@Preview
@Composable
private fun PreviewSelectATMTransactionAmountErrorScreen() {
    UnifiedDesignSystemTheme {
        SelectATMTransactionAmountScreen(
            currency = "EUR",
        )
    }
}
