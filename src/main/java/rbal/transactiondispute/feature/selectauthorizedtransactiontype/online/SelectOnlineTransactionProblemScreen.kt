/*
 * Renders a screen where the user picks one online-transaction problem type from a fixed radio
 * list and then continues. The route collects the view model's UI state and passes it to a
 * stateless screen. The screen reports taps back through callbacks. Tapping an option goes to the
 * view model, which updates selectedReason. Recomposition then re-checks the matching radio and
 * enables Continue. Continue forwards the chosen OnlineTransactionProblemType to the
 * caller-supplied onContinue.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online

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

import rbal.transactiondisputedata.utils.OnlineTransactionProblemType

/**
 * Connects the view model to the screen and owns the navigation callbacks. Back and Cancel go
 * straight to the caller. Reason taps go to the view model. Continue only reaches the caller once
 * a reason has been stored in state.
 */
@Composable
internal fun SelectOnlineTransactionProblemRoute(
    model: SelectOnlineTransactionProblemViewModel = viewModel(),
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onContinue: (OnlineTransactionProblemType) -> Unit,
) {
    // The delegated state recomposes the screen on each new UI state. Collection is tied to the
    // lifecycle, so updates are not collected while the screen is in the background.
    val state by model.uiState.collectAsStateWithLifecycle()

    // The Continue lambda reads selectedReason when it is tapped, not when it is created. If no
    // reason is selected, the let skips the call, so onContinue never receives null. This check
    // applies even if the button's disabled state were bypassed.
    SelectOnlineTransactionProblemScreen(
        state = state,
        onBack = onBack,
        onCancel = onCancel,
        onReasonSelected = model::onReasonSelected,
        onContinue = {
            state.selectedReason?.let(onContinue)
        },
    )
}

/**
 * Stateless by design: everything it shows comes from state, and every interaction is reported
 * through a callback. The defaults let the preview call it with no arguments.
 */
@Composable
private fun SelectOnlineTransactionProblemScreen(
    state: SelectOnlineTransactionProblemUiState = SelectOnlineTransactionProblemUiState(),
    onBack: () -> Unit = {},
    onCancel: () -> Unit = {},
    onReasonSelected: (OnlineTransactionProblemType) -> Unit = {},
    onContinue: () -> Unit = {},
) {
    // Remembered so the scroll position survives recompositions caused by selecting a reason.
    val scrollState = rememberScrollState()

    // The top bar is built from a NavigationBarUDS value. Its content() returns a composable
    // lambda, which the trailing () invokes inside the slot. Scaffold is given zero content
    // insets, so the bottom system inset is handled only by the button stack's
    // navigationBarsPadding.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_online_problem_top_bar_title),
                ),
                leftAction = backArrowAppBarAction(onClick = onBack),
                rightAction = BarAction.TextBarAction(
                    text = stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancel,
                ),
            ).content()()
        },
        bottomBar = {
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_continue),
                    buttonState = if (state.selectedReason != null) {
                        // Continue is enabled only when a reason exists. For example, the initial
                        // state has selectedReason null, so the button starts Disabled. Once the
                        // user taps an option, the new state makes it Default.
                        ButtonState.Default
                    } else {
                        ButtonState.Disabled
                    },
                    onClick = onContinue,
                ),
                modifier = Modifier.navigationBarsPadding(),
            )
        },
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Static heading and caption above the options. Neither depends on state.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_online_problem_heading),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(R.string.transaction_dispute_online_problem_caption),
                ),
                alignment = HeadlineGroupAlignment.Start,
            )

            // Groups the five choices into one widget. The inner Column keeps padding_2_0 around
            // and between the cells.
            WidgetUDS(
            ) {
                Column(
                    modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    verticalArrangement = Arrangement.spacedBy(
                        UnifiedDesignSystemTheme.spaces.padding_2_0,
                    ),
                ) {
                    // The five cells form a single-choice group. Each one is checked only when
                    // selectedReason equals its own enum constant, so at most one appears checked
                    // at a time. A tap sends that constant to onReasonSelected; the screen never
                    // changes the selection itself. A new OnlineTransactionProblemType value does
                    // not appear here unless a cell is added for it.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                stringResource(
                                    R.string.transaction_dispute_online_problem_option_charged_more_than_once,
                                ),
                            ),
                        ),
                        checked = state.selectedReason == OnlineTransactionProblemType.CHARGED_MORE_THAN_ONCE,
                        onClick = { onReasonSelected(OnlineTransactionProblemType.CHARGED_MORE_THAN_ONCE) },
                    )
                    // Same pattern for ITEM_SERVICE_ISSUE. Tapping an already-checked cell sends
                    // the same value again.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                stringResource(
                                    R.string.transaction_dispute_online_problem_option_item_service_issue,
                                ),
                            ),
                        ),
                        checked = state.selectedReason == OnlineTransactionProblemType.ITEM_SERVICE_ISSUE,
                        onClick = { onReasonSelected(OnlineTransactionProblemType.ITEM_SERVICE_ISSUE) },
                    )
                    // Same pattern for CHARGED_AFTER_CANCELING_SUBSCRIPTION. The onClick is
                    // wrapped across lines only because of the constant's length.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                stringResource(
                                    R.string.transaction_dispute_online_problem_option_charged_after_canceling_subscription,
                                ),
                            ),
                        ),
                        checked = state.selectedReason == OnlineTransactionProblemType.CHARGED_AFTER_CANCELING_SUBSCRIPTION,
                        onClick = {
                            onReasonSelected(OnlineTransactionProblemType.CHARGED_AFTER_CANCELING_SUBSCRIPTION)
                        },
                    )
                    // Same pattern for REFUND_NOT_ARRIVED. The label comes from its own string
                    // resource, so translations stay tied to the matching enum constant.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                stringResource(
                                    R.string.transaction_dispute_online_problem_option_refund_not_arrived,
                                ),
                            ),
                        ),
                        checked = state.selectedReason == OnlineTransactionProblemType.REFUND_NOT_ARRIVED,
                        onClick = { onReasonSelected(OnlineTransactionProblemType.REFUND_NOT_ARRIVED) },
                    )
                    // OTHER is the last option. It is selected the same way as the specific
                    // reasons, and its constant is what onContinue receives.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(
                                stringResource(
                                    R.string.transaction_dispute_online_problem_option_other,
                                ),
                            ),
                        ),
                        checked = state.selectedReason == OnlineTransactionProblemType.OTHER,
                        onClick = { onReasonSelected(OnlineTransactionProblemType.OTHER) },
                    )
                }
            }
        }
    }
}

/**
 * Preview with the default state: no reason selected, so every radio is unchecked and Continue is
 * disabled.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewSelectOnlineTransactionProblemScreen() {
    // The theme wrapper supplies the colors and spaces that the screen reads from
    // UnifiedDesignSystemTheme.
    UnifiedDesignSystemTheme {
        SelectOnlineTransactionProblemScreen()
    }
}
