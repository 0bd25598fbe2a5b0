/*
 * Shows a screen where the user picks one of three ATM transaction problems and then continues.
 * The route collects the view model's UI state and passes it to a stateless screen together with
 * callbacks. Tapping an option goes to the view model's onReasonSelected, and the new state flows
 * back through uiState to redraw the radio choices. Continue is disabled until a reason is set,
 * and the route forwards the chosen reason to onContinue. Back and Cancel go straight to the
 * caller's callbacks.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm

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
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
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

import rbal.transactiondisputedata.utils.ATMTransactionProblemType

/**
 * Connects the view model to the stateless screen. The caller supplies navigation for back, cancel
 * and continue. The view model defaults to the one from viewModel(), so it is scoped to the
 * current ViewModelStoreOwner.
 */
@Composable
internal fun SelectATMTransactionProblemRoute(
    model: SelectATMTransactionProblemViewModel = viewModel(),
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onContinue: (ATMTransactionProblemType) -> Unit,
) {
    // With lifecycle-aware collection, the state stops updating while the lifecycle is below
    // STARTED. The delegated property re-reads the current value on each access.
    val uiState by model.uiState.collectAsStateWithLifecycle()

    // The continue lambda reads uiState when it is clicked, not when it is built. If
    // selectedReason is null at that moment, the click does nothing, even if the button were
    // somehow enabled.
    SelectATMTransactionProblemScreen(
        state = uiState,
        onBack = onBack,
        onCancel = onCancel,
        onReasonSelected = model::onReasonSelected,
        onContinue = {
            // Only continue once a reason has been chosen
            uiState.selectedReason?.let(onContinue)
        },
    )
}

/**
 * Stateless and fully driven by parameters. Every parameter has a default so the preview can call
 * it with no arguments.
 */
@Composable
private fun SelectATMTransactionProblemScreen(
    state: SelectATMTransactionProblemUiState = SelectATMTransactionProblemUiState(),
    onBack: () -> Unit = {},
    onCancel: () -> Unit = {},
    onReasonSelected: (ATMTransactionProblemType) -> Unit = {},
    onContinue: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    // This one read drives both the Continue button state and which radio is checked, so the two
    // always agree within a composition.
    val selectedReason = state.selectedReason

    // contentWindowInsets is zeroed, so the Scaffold adds no system-bar padding of its own. The
    // bottom bar applies navigation-bar and IME padding itself, and innerPadding only reflects the
    // bars' measured sizes.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    stringResource(R.string.transaction_dispute_atm_problem_top_bar_title),
                ),
                leftAction = backArrowAppBarAction(onBack),
                rightAction = BarAction.TextBarAction(
                    stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancel,
                ),
                subHeader = {},
            ).content()()
        },
        bottomBar = {
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_continue),
                    buttonState = if (selectedReason == null) ButtonState.Disabled else ButtonState.Default,
                    onClick = onContinue,
                ),
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding(),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // The heading and caption are static text from resources and do not depend on the
            // state.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_atm_problem_heading),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(R.string.transaction_dispute_atm_problem_caption),
                ),
                alignment = HeadlineGroupAlignment.Start,
            )

            // The surrounding widget groups the three choices into one card. The inner Column
            // spaces them evenly with the same padding_2_0 step it uses as inset.
            WidgetUDS(
            ) {
                Column(
                    modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each option is checked only when selectedReason equals its own enum value.
                    // Since there is a single selectedReason, at most one radio shows as checked.
                    // Tapping an already-checked option sends the same value to onReasonSelected
                    // again.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                text = stringResource(R.string.transaction_dispute_atm_problem_option_not_dispensed),
                            ),
                        ),
                        checked = selectedReason == ATMTransactionProblemType.NOT_DISPENSED,
                        onClick = {
                            onReasonSelected(ATMTransactionProblemType.NOT_DISPENSED)
                        },
                        enabled = true,
                    )

                    // The same pattern as the first option, mapped to SMALLER_AMOUNT.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                text = stringResource(R.string.transaction_dispute_atm_problem_option_smaller_amount),
                            ),
                        ),
                        checked = selectedReason == ATMTransactionProblemType.SMALLER_AMOUNT,
                        onClick = {
                            onReasonSelected(ATMTransactionProblemType.SMALLER_AMOUNT)
                        },
                        enabled = true,
                    )

                    // The label comes from a shared common string, while the value sent is
                    // ATMTransactionProblemType.OTHER.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                text = stringResource(R.string.transaction_dispute_common_option_other),
                            ),
                        ),
                        checked = selectedReason == ATMTransactionProblemType.OTHER,
                        onClick = {
                            onReasonSelected(ATMTransactionProblemType.OTHER)
                        },
                        enabled = true,
                    )
                }
            }
        }
    }
}

/**
 * Renders the screen inside the design-system theme so its colors and spacing resolve. It uses the
 * default state and no-op callbacks, so taps in the preview change nothing.
 */
@Preview
@Composable
private fun PreviewSelectATMTransactionProblemScreen() {
    UnifiedDesignSystemTheme {
        SelectATMTransactionProblemScreen()
    }
}
