/*
 * Shows the transactions picked for a dispute in a modal bottom sheet, with an optional trash
 * button on each row that reports that row's transactionId to the caller.
 * SelectedTransactionsSheet wraps the stateless SelectedTransactionsSheetContent in a
 * ModalBottomSheet. The same onDismissRequest serves as the system dismiss callback, the header
 * close action and the auto-close trigger. Neither function changes the selection itself: the
 * caller must remove the id from TransactionListUiState, and the recomposition that follows both
 * shrinks the list and lets the sheet close itself once nothing is left.
 */
package rbal.transactiondispute.feature.submitdispute.transactionlist

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Scaffold
import androidx.compose.material3.SheetState
import androidx.compose.material3.Text
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDualHorizontalItem
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import rbal.transactiondispute.feature.submitdispute.TransactionListUiState
import StringLookup.StringLookup

/**
 * The default sheetState skips the partially expanded stop, so the sheet opens at full height.
 * onRemoveTransaction gets the transactionId of the tapped row, not its index.
 */
@Composable
fun SelectedTransactionsSheet(
    transactionListUiState: TransactionListUiState,
    showDeleteButton: Boolean = true,
    onRemoveTransaction: (String) -> Unit,
    sheetState: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    onDismissRequest: () -> Unit = {},
) {
    // The scrim uses the backdrop color, while the sheet body uses the same surfaceBackground as
    // the inner Scaffold and header, so the layers read as one surface.
    val backdrop = UnifiedDesignSystemTheme.colors.surfaceBackdrop
    val containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground
    // statusBarsPadding plus padding_5 keep the top edge below the status bar. The zero
    // contentWindowInsets stop the sheet from adding system insets again, since the inner
    // WidgetUDS applies navigationBarsPadding for the bottom.
    ModalBottomSheet(
        onDismissRequest = onDismissRequest,
        sheetState = sheetState,
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = UnifiedDesignSystemTheme.spaces.padding_5),
        containerColor = containerColor,
        scrimColor = backdrop,
        contentWindowInsets = { WindowInsets(left = 0, top = 0, right = 0, bottom = 0) }
    ) {
        // onDismissRequest is passed as onClose, so the header's close button dismisses through
        // the same path as a swipe or scrim tap.
        SelectedTransactionsSheetContent(
            state = transactionListUiState,
            onClose = onDismissRequest,
            showDeleteButton = showDeleteButton,
            onRemoveTransaction = onRemoveTransaction,
        )
        // Close the sheet once the last selected transaction has been removed
        LaunchedEffect(transactionListUiState.selectedTransactions.size) {
            // The effect restarts only when the count changes, for example when it drops from 1 to
            // 0 after a delete. It also runs on first composition, so opening the sheet with an
            // empty selection dismisses it at once.
            if (transactionListUiState.selectedTransactions.isEmpty()) {
                onDismissRequest()
            }
        }
    }
}

/**
 * @param state UiState for the TransactionList screen
 */
@Composable
internal fun SelectedTransactionsSheetContent(
    state: TransactionListUiState = TransactionListUiState(),
    onClose: () -> Unit = {},
    showDeleteButton: Boolean = true,
    onRemoveTransaction: (String) -> Unit = {},
) {
    val containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground
    val selectedTransactions = state.selectedTransactions
    // The Scaffold's own content insets are zeroed for the same reason as the sheet's.
    // paddingValues then carries only the top bar height, which the Column applies.
    Scaffold(
        topBar = {
            BottomSheetHeaderUDS(
                rightAction = closeAppBarAction(onClose),
                backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
                title = BarTitle.TextBarTitle(text = stringResource(R.string.transaction_dispute_selected_transactions_top_bar_title)),
            )
        },
        containerColor = containerColor,
        contentWindowInsets = WindowInsets(left = 0, top = 0, right = 0, bottom = 0),
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues = paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            val headerText = stringResource(R.string.transaction_dispute_selected_transactions_header)
            WidgetHeaderUDS(
                title = headerText,
                size = WidgetHeaderSize.Large,
            )
            WidgetUDS(
                modifier = Modifier.navigationBarsPadding()
            ) {
                // This caption appears in the empty preview, and otherwise only until the sheet's
                // effect dismisses an emptied selection.
                if (selectedTransactions.isEmpty()) {
                    Text(
                        text = stringResource(R.string.transaction_dispute_selected_transactions_empty_caption),
                        modifier = Modifier
                            .padding(all = UnifiedDesignSystemTheme.spaces.padding_2_5)
                            .fillMaxWidth(),
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        textAlign = TextAlign.Center,
                        style = UnifiedDesignSystemTheme.typography.body2,
                    )
                } else {
                    LazyColumn {
                        // Keying rows by transactionId lets Compose follow each item when one is
                        // removed, which Modifier.animateItem needs in order to animate the rest
                        // into place. Keys must be unique within the list, or LazyColumn fails at
                        // runtime.
                        itemsIndexed(
                            selectedTransactions,
                            key = { _, item -> item.transactionId }
                        ) { idx, item ->
                            val merchantName = item.merchantName ?: item.merchant ?: StringLookup.lookup(36383)
                            // Like the merchant name above, which falls back from merchantName to
                            // merchant and then to a StringLookup string, the date uses the same
                            // StringLookup fallback when it is null.
                            val date = item.date ?: StringLookup.lookup(36383)
                            val amount = item.amount
                            val currency = item.currency
                            // showDivider is false only for the last index. With three items, rows
                            // 0 and 1 get a divider and row 2 does not.
                            ListCellUDS(
                                modifier = Modifier.animateItem(),
                                label = ListCellUDSLabel.LabelCaption(
                                    label = RichText(merchantName),
                                    caption = RichText(date),
                                ),
                                trailing =
                                    if (showDeleteButton) {
                                        // With deletion enabled, the trailing slot holds the
                                        // amount label next to a trash icon. The click only
                                        // forwards the id, and the row disappears only after the
                                        // caller updates the state.
                                        ListCellUDSDualHorizontalItem(
                                            firstTrailing = ListCellUDSTrailing.Label(RichText("$amount${StringLookup.lookup(36384)}$currency")),
                                            secondTrailing = ListCellUDSTrailing.IconAction(
                                                icon = painterResource(UdsIcon.Trash),
                                                contentDescription = stringResource(R.string.transaction_dispute_selected_transactions_delete_cd),
                                                onClick = {
                                                    onRemoveTransaction(item.transactionId)
                                                }
                                            ),
                                        )
                                    } else {
                                        // Without deletion, only the amount label is shown, joined
                                        // to the currency by the same StringLookup separator used
                                        // in the delete branch.
                                        ListCellUDSTrailing.Label(RichText("$amount${StringLookup.lookup(36384)}$currency"))
                                    },
                                showDivider = idx != selectedTransactions.lastIndex,
                            )
                        }
                    }
                }
            }
        }
    }
}

@Preview(name = "Empty State")
@Composable
private fun PreviewSelectedTransactionsSheetContentEmpty() {
    // Both previews wrap the content in UnifiedDesignSystemTheme because the content reads its
    // colors, spaces and typography from that theme.
    UnifiedDesignSystemTheme {
        SelectedTransactionsSheetContent(state = TransactionListUiState())
    }
}

@Preview(name = "With Selected Items")
@Composable
private fun PreviewSelectedTransactionsSheetContent() {
    UnifiedDesignSystemTheme {
        // All parameters are left at their defaults here, so the rows shown depend entirely on the
        // default TransactionListUiState.
        SelectedTransactionsSheetContent()
    }
}
