/*
 * Shows a single-choice list of four point-of-sale problem types for a transaction dispute and
 * hands the chosen one to the caller. The route composable links a view model to a stateless
 * screen: it collects the view model's UI state, sends each radio tap to the model's
 * onReasonSelected, and on Continue passes the state's current selectedReason to onContinue. The
 * screen draws only from the state it is given, so a tapped option shows as checked only after new
 * state with that value comes back in. A preview renders the screen with default arguments inside
 * the design theme.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.pos

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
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
import com.garmeren.mobrix.design.tables.ListCellChoiceLeadingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceText
import com.garmeren.mobrix.design.tables.ListCellChoiceUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import rbal.transactiondisputedata.utils.POSTransactionProblemType

/**
 * The caller supplies the three navigation callbacks, and the view model defaults to the one
 * scoped to the current ViewModelStoreOwner; onContinue receives a non-null problem type.
 */
@Composable
fun SelectPOSTransactionProblemRoute(
    model: SelectPOSTransactionProblemViewModel = viewModel(),
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
    onContinue: (POSTransactionProblemType) -> Unit,
) {
    // The State holder is kept rather than its value, so lambdas built here can read the latest
    // value when they run instead of the value from this composition; collection follows the
    // lifecycle and pauses below STARTED.
    val state = model.uiState.collectAsStateWithLifecycle()

    // The Continue lambda reads state.value when clicked, and if selectedReason is null it does
    // nothing, so onContinue never receives null even if the disabled button were bypassed.
    SelectPOSTransactionProblemScreen(
        state = state.value,
        onBackClick = onBackClick,
        onCancelClick = onCancelClick,
        onReasonSelected = model::onReasonSelected,
        onContinueClick = {
            state.value.selectedReason?.let { reason ->
                onContinue(reason)
            }
        },
    )
}

/**
 * Every parameter has a default, so the screen can be composed with no arguments, as the preview
 * does; it keeps no selection state of its own.
 */
@Composable
fun SelectPOSTransactionProblemScreen(
    state: SelectPOSTransactionProblemUiState = SelectPOSTransactionProblemUiState(),
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onReasonSelected: (POSTransactionProblemType) -> Unit = {},
    onContinueClick: () -> Unit = {},
) {
    // rememberScrollState keeps the column's scroll offset across recompositions so the list does
    // not jump back to the top when the selection changes.
    val scrollState = rememberScrollState()
    // Read once per composition and shared by the Continue button state and all four radio cells,
    // so they always agree on which reason is selected.
    val selectedReason = state.selectedReason

    // Top-level Scaffold for fixed NavigationBar and ButtonStack
    Scaffold(
        modifier = Modifier,
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(id = R.string.transaction_dispute_pos_problem_top_bar_title),
                ),
                leftAction = backArrowAppBarAction(onClick = onBackClick),
                rightAction = BarAction.TextBarAction(
                    text = stringResource(id = R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancelClick,
                ),
            ).content().invoke()
        },
        bottomBar = {
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(id = R.string.transaction_dispute_common_action_continue),
                    buttonState = if (selectedReason == null) ButtonState.Disabled else ButtonState.Default,
                    onClick = onContinueClick,
                ),
                modifier = Modifier
                    .navigationBarsPadding(),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(paddingValues = innerPadding)
                .fillMaxSize()
                .verticalScroll(state = scrollState),
        ) {
            // The heading and caption sit inside the scrolling column, so on short screens they
            // scroll away while the top and bottom bars stay fixed.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(id = R.string.transaction_dispute_pos_problem_heading),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(id = R.string.transaction_dispute_pos_problem_caption),
                ),
                alignment = HeadlineGroupAlignment.Start,
            )

            // Inner paddings are turned off here because the nested column below applies its own
            // padding_2_0 on all sides.
            WidgetUDS(applyInnerPaddings = false) {
                // padding_2_0 serves both as the outer padding and as the gap between cells, so
                // the spacing stays even around and between the options.
                Column(
                    modifier = Modifier.padding(all = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    verticalArrangement = Arrangement.spacedBy(space = UnifiedDesignSystemTheme.spaces.padding_2_0),
                ) {
                    // Each cell is checked when selectedReason equals its own enum value; because
                    // one value is compared against four different constants, at most one radio
                    // shows as checked, and none are checked when the value is null.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                text = stringResource(id = R.string.transaction_dispute_pos_problem_option_charged_more_than_once),
                            ),
                        ),
                        checked = selectedReason == POSTransactionProblemType.POS_CHARGED_MORE_THAN_ONCE,
                        onClick = { onReasonSelected(POSTransactionProblemType.POS_CHARGED_MORE_THAN_ONCE) },
                        enabled = true,
                    )
                    // Tapping sends ANOTHER_METHOD_FAILED upward; the checked look changes only
                    // when the incoming state carries that value.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                text = stringResource(id = R.string.transaction_dispute_pos_problem_option_another_method_failed),
                            ),
                        ),
                        checked = selectedReason == POSTransactionProblemType.ANOTHER_METHOD_FAILED,
                        onClick = { onReasonSelected(POSTransactionProblemType.ANOTHER_METHOD_FAILED) },
                        enabled = true,
                    )
                    // Same pattern as the cells above, bound to UNSUCCESSFUL_AND_CANCELED for both
                    // its checked test and its click.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                text = stringResource(id = R.string.transaction_dispute_pos_problem_option_unsuccessful_canceled),
                            ),
                        ),
                        checked = selectedReason == POSTransactionProblemType.UNSUCCESSFUL_AND_CANCELED,
                        onClick = { onReasonSelected(POSTransactionProblemType.UNSUCCESSFUL_AND_CANCELED) },
                        enabled = true,
                    )
                    // The last option, SOMETHING_ELSE; a new POSTransactionProblemType would need
                    // its own cell added here with a matching checked test and click value.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                text = stringResource(id = R.string.transaction_dispute_pos_problem_option_something_else),
                            ),
                        ),
                        checked = selectedReason == POSTransactionProblemType.SOMETHING_ELSE,
                        onClick = { onReasonSelected(POSTransactionProblemType.SOMETHING_ELSE) },
                        enabled = true,
                    )
                }
            }
        }
    }
}

/**
 * Design-time preview only; being private, it cannot be called from other files.
 */
@Composable
@Preview
private fun PreviewSelectPOSTransactionProblemScreen() {
    // The theme wrapper is needed because the screen reads colors and spacing from
    // UnifiedDesignSystemTheme.
    UnifiedDesignSystemTheme {
        // Every callback here is an empty lambda and the state is the default
        // SelectPOSTransactionProblemUiState, so taps in the preview change nothing.
        SelectPOSTransactionProblemScreen()
    }
}
