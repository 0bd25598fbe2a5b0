/*
 * Shows one screen where the user picks an authorized transaction type (ATM, POS or online) from
 * radio-style choice cells and confirms it with a Continue button. The route passes its three
 * callbacks straight to the screen. The screen keeps the current choice as local Compose state,
 * starting with ATM. Tapping a cell replaces that state, and recomposition then updates which cell
 * is checked and whether Continue is enabled. Continue hands the current choice to the caller,
 * while Back and Cancel in the top bar only call their callbacks and leave navigation to whoever
 * supplies them.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype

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
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview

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

import rbal.transactiondisputedata.utils.AuthorizedTransactionType

/**
 * Entry point with no state or logic of its own: every callback is required here and forwarded
 * unchanged.
 */
@Composable
fun SelectAuthorizedTransactionTypeRoute(
    onBackClick: () -> Unit,
    onCancelClick: () -> Unit,
    onContinueClick: (AuthorizedTransactionType) -> Unit,
) {
    SelectAuthorizedTransactionTypeScreen(
        onBackClick = onBackClick,
        onCancelClick = onCancelClick,
        onContinueClick = onContinueClick,
    )
}

/**
 * Every callback defaults to an empty lambda so the preview can call this with no arguments.
 */
@Composable
fun SelectAuthorizedTransactionTypeScreen(
    onBackClick: () -> Unit = {},
    onCancelClick: () -> Unit = {},
    onContinueClick: (AuthorizedTransactionType) -> Unit = {},
) {
    // Remembered so the scroll offset survives recomposition; the content column uses it so the
    // options stay reachable when the screen is too short.
    val scrollState = rememberScrollState()
    // Declared nullable so the Continue button's enabled check and its safe call also cover a
    // no-selection state. It starts at ATM, though, and nothing here sets it back to null, so
    // Continue is enabled from the first frame. Because this uses remember rather than
    // rememberSaveable, the choice is not restored when the activity is recreated and falls back
    // to ATM.
    var selectedType by remember { mutableStateOf<AuthorizedTransactionType?>(AuthorizedTransactionType.ATM) }

    // Zero content insets stop the Scaffold from adding system-bar padding itself. The bottom bar
    // adds navigation-bar padding explicitly, so paddingValues covers only the bars' own sizes.
    Scaffold(
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_select_authorized_top_bar_title),
                ),
                leftAction = backArrowAppBarAction(onClick = onBackClick),
                rightAction = BarAction.TextBarAction(
                    text = stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancelClick,
                ),
            ).content()()
        },
        bottomBar = {
            ButtonStackUDS(
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_continue),
                    buttonState = if (selectedType != null) ButtonState.Default else ButtonState.Disabled,
                    onClick = { selectedType?.let(onContinueClick) },
                ),
                modifier = Modifier.navigationBarsPadding(),
            )
        },
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Heading and caption at the top with no overline, aligned to the start edge to match
            // the column.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_select_authorized_heading),
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(R.string.transaction_dispute_select_authorized_caption),
                ),
                alignment = HeadlineGroupAlignment.Start,
            )
            // The three options share one column inside WidgetUDS, padded and spaced by
            // padding_2_0.
            WidgetUDS {
                Column(
                    modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_2_0),
                    horizontalAlignment = Alignment.Start,
                ) {
                    // Each cell is checked only while selectedType equals its own constant, so
                    // exactly one cell is checked at a time. For example, tapping POS sets
                    // selectedType to POS, the ATM cell unchecks, the POS cell checks, and
                    // Continue then passes POS. Tapping the cell that is already checked assigns
                    // the same value and changes nothing.
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(stringResource(R.string.transaction_dispute_select_authorized_option_atm)),
                        ),
                        checked = selectedType == AuthorizedTransactionType.ATM,
                        onClick = { selectedType = AuthorizedTransactionType.ATM },
                        enabled = true,
                    )
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(stringResource(R.string.transaction_dispute_select_authorized_option_pos)),
                        ),
                        checked = selectedType == AuthorizedTransactionType.POS,
                        onClick = { selectedType = AuthorizedTransactionType.POS },
                        enabled = true,
                    )
                    ListCellChoiceUDS(
                        leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                        text = ListCellChoiceText(
                            label = RichText(stringResource(R.string.transaction_dispute_select_authorized_option_online)),
                        ),
                        checked = selectedType == AuthorizedTransactionType.ONLINE,
                        onClick = { selectedType = AuthorizedTransactionType.ONLINE },
                        enabled = true,
                    )
                }
            }
        }
    }
}

/**
 * Wrapped in UnifiedDesignSystemTheme so the theme colors and spacing used above resolve. It
 * renders with ATM preselected and no-op callbacks.
 */
@Preview(showBackground = true)
@Composable
private fun PreviewSelectAuthorizedTransactionTypeScreen() {
    UnifiedDesignSystemTheme {
        SelectAuthorizedTransactionTypeScreen()
    }
}
