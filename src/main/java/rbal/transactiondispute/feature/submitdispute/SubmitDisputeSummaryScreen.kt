/*
 * Shows a read-only summary of a transaction dispute before it is sent, and reacts to the result
 * of sending it. SubmitDisputeSummaryRoute reads two state flows and several properties from
 * SubmitDisputeViewModel, builds the one-line reason text, and passes everything to the stateless
 * SubmitDisputeSummaryScreen. That screen lays out the email, the reason, optional free text, up
 * to three selected transactions and up to three attached files. Tapping a header's show-all
 * action sets a saved flag that opens a bottom sheet with the full list, with showDeleteButton
 * passed as false. Continue calls submitDispute, and the failure or success fields in the UI state
 * then start one-shot effects that call the navigation callbacks.
 */
package rbal.transactiondispute.feature.submitdispute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSStyle
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import io.github.vinceglb.filekit.extension
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.size

import kotlin.collections.take

import rbal.transactiondispute.feature.submitdispute.attachements.SelectedFilesSheet
import rbal.transactiondispute.feature.submitdispute.attachements.ui.getFileExtensionIcon
import rbal.transactiondispute.feature.submitdispute.transactionlist.SelectedTransactionsSheet
import rbal.transactiondispute.feature.submitdispute.ui.SupportedFileTypesInformation
import rbal.transactiondispute.usecase.GetLocalizedDisputeReasonUseCase
import rbal.transactiondisputedata.model.Transaction
import rbal.transactiondisputedata.usecase.FileSizeFormatter
import rbal.transactiondisputedata.utils.AuthorizedTransactionType

import ypncmcas.t

/**
 * Connects the view model to the screen. It collects state in a lifecycle-aware way, so collection
 * pauses while the lifecycle is below STARTED. It also derives the reason text, owns the two
 * sheet-visibility flags, and turns submit results into the onFailedToSubmitDispute and
 * onSuccessfullySubmittedDispute callbacks.
 */
@Composable
fun SubmitDisputeSummaryRoute(
    viewModel: SubmitDisputeViewModel,
    onBack: () -> Unit,
    onFailedToSubmitDispute: () -> Unit,
    onSuccessfullySubmittedDispute: (claimId: Long) -> Unit,
) {

    // uiState drives the Continue button's loading state, the what-happened text and the submit
    // outcome. transactionListState supplies the selected transactions and files to both the
    // summary and the sheets.
    val uiState by viewModel.uiState.collectAsStateWithLifecycle()
    val transactionListState by viewModel.transactionListUiState.collectAsStateWithLifecycle()
    // The lookup is keyed on the three view-model values, so it reruns only when one of them
    // differs from the previous composition. A null result means there is no localized text for
    // that combination, and the fallback chain below handles that case.
    val reasonTextResId = remember(
        viewModel.isFraudulent,
        viewModel.transactionTypeNonFraud,
        viewModel.reason
    ) {
        GetLocalizedDisputeReasonUseCase.invoke(
            isFraudulent = viewModel.isFraudulent,
            transactionType = viewModel.transactionTypeNonFraud,
            reason = viewModel.reason
        )
    }
    // Fraudulent disputes show one fixed label. Otherwise the summary joins the authorized-use
    // label, the localized transaction type when the stored type maps to ATM, POS or ONLINE, and
    // the reason text.
    val reasonSummary = if (viewModel.isFraudulent) {
        stringResource(R.string.transaction_dispute_submit_summary_unauthorized_use_of_card)
    } else {
        val authorizedLabel = stringResource(R.string.transaction_dispute_submit_summary_authorized_use_of_card)
        // Any value that fromString does not map to one of the three listed types falls to else,
        // so the type part is dropped rather than shown as raw text.
        val transactionType = when(AuthorizedTransactionType.fromString(viewModel.transactionTypeNonFraud)) {
            AuthorizedTransactionType.ATM -> R.string.transaction_dispute_select_authorized_option_atm
            AuthorizedTransactionType.POS -> R.string.transaction_dispute_select_authorized_option_pos
            AuthorizedTransactionType.ONLINE -> R.string.transaction_dispute_select_authorized_option_online
            else -> null
        }?.let {
            // The resource id is chosen first and resolved only when it is non-null, so a missing
            // type yields null instead of a string lookup.
            stringResource(it)
        }
        // Falls back from the localized reason to the raw reason string, and then to the value of
        // t.a(62162), so this part is never null.
        val disputeReasonLabel = reasonTextResId?.let {
            stringResource(it)
        } ?: viewModel.reason ?: t.a(62162)
        // listOfNotNull can only remove the transaction type, because authorizedLabel and
        // disputeReasonLabel are always present. For example, type POS with a localized reason
        // joins three parts with the t.a(62163) separator, while an unknown type joins two.
        listOfNotNull(
            authorizedLabel,
            transactionType,
            disputeReasonLabel
        ).joinToString(t.a(62163))
    }

    // rememberSaveable keeps these flags across configuration changes such as rotation, so an open
    // sheet is shown again after the activity is recreated.
    val showTransactionsSheet = rememberSaveable { mutableStateOf(false) }
    val showFilesSheet = rememberSaveable { mutableStateOf(false) }

    // The screen holds no dispute state of its own. It only raises the show-all and continue
    // events, which this route maps to the sheet flags and to submitDispute.
    SubmitDisputeSummaryScreen(
        state = uiState,
        transactionListState = transactionListState,
        email = viewModel.email,
        reasonSummary = reasonSummary,
        onBack = onBack,
        onShowAllTransactions = { showTransactionsSheet.value = true },
        onShowAllFiles = { showFilesSheet.value = true },
        onContinue = viewModel::submitDispute
    )

    // The sheet gets the same transactionListState as the summary, so it lists every selected
    // transaction rather than the first three. Dismissing it only clears the flag.
    if (showTransactionsSheet.value) {
        SelectedTransactionsSheet(
            transactionListUiState = transactionListState,
            showDeleteButton = false,
            onRemoveTransaction = viewModel::addOrRemoveTransaction,
            onDismissRequest = { showTransactionsSheet.value = false }
        )
    }

    // Like the transactions sheet, this one receives the full file selection, and closing it only
    // clears showFilesSheet.
    if(showFilesSheet.value) {
        SelectedFilesSheet(
            uiState = transactionListState,
            showDeleteButton = false,
            onClose = { showFilesSheet.value = false },
            onRemoveFileAttachment = viewModel::removeFileAttachment,
        )
    }

    // Comparing with true treats a null flag as no failure. The effect is keyed on the whole
    // uiState, so it starts again whenever the state changes while the flag is still true. Each
    // run calls the navigation callback first and then asks the view model to reset the flag.
    if (uiState.failedToSubmitDispute == true) {
        LaunchedEffect(uiState) {
            onFailedToSubmitDispute()
            viewModel.resetFailedToSubmitDispute()
        }
    }
    // rememberUpdatedState lets the running effect call the latest callback passed in. This means
    // the effect is not restarted when the caller supplies a new lambda while uiState stays the
    // same.
    if (uiState.successfullySubmittedDispute != null) {
        val currentOnSuccessfullySubmittedDispute by rememberUpdatedState(onSuccessfullySubmittedDispute)
        LaunchedEffect(uiState) {
            // Only the claim id from the response is handed to the caller.
            val disputeResponse = uiState.successfullySubmittedDispute!!
            currentOnSuccessfullySubmittedDispute.invoke(disputeResponse.claimId)
        }
    }
}

/**
 * Stateless layout of the summary: everything it shows comes from its parameters, and the defaults
 * let previews supply only email and reasonSummary. The content scrolls vertically between a fixed
 * top navigation bar and a bottom Continue button.
 */
@Composable
internal fun SubmitDisputeSummaryScreen(
    state: SubmitDisputeUiState = SubmitDisputeUiState(),
    reasonSummary: String,
    transactionListState: TransactionListUiState =  TransactionListUiState(),
    email: String,
    onBack: () -> Unit = {},
    onShowAllTransactions: () -> Unit = {},
    onShowAllFiles: () -> Unit = {},
    onContinue: () -> Unit = {},
) {

    // Remembered here so the scroll position survives recomposition of the scrolling Column below.
    val scrollState = rememberScrollState()

    // contentWindowInsets is zero, so innerPadding covers only the bars. The bottom bar applies
    // navigation-bar and keyboard padding itself, which keeps the Continue button above the
    // keyboard when it is open.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_submit_dispute_top_bar_title)
                ),
                leftAction = backArrowAppBarAction(
                    onClick = onBack
                ),
                subHeader = {}
            ).content().invoke()
        },
        bottomBar = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(
                        R.string.transaction_dispute_common_action_continue
                    ),
                    buttonState = if (state.isSubmittingDispute) {
                        // Loading is shown while isSubmittingDispute is true, and Default is shown
                        // otherwise.
                        ButtonState.Loading
                    } else {
                        ButtonState.Default
                    },
                    onClick = onContinue
                ),
                modifier = Modifier
                    .navigationBarsPadding()
                    .imePadding()
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
    ) { innerPadding ->
        Column(
            modifier = Modifier
                .padding(innerPadding)
                .fillMaxSize()
                .verticalScroll(scrollState),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Fixed heading and caption from resources; nothing in this group depends on the
            // state.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    RichText(
                        stringResource(R.string.transaction_dispute_submit_summary_heading)
                    )
                ),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(
                    stringResource(R.string.transaction_dispute_submit_summary_caption)
                ),
                alignment = HeadlineGroupAlignment.Start
            )
            // All summary sections sit inside this single widget card, with SeparatorUDS lines
            // between them.
            WidgetUDS() {
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start,
                ) {
                    // The email is shown exactly as the route passes it, with no formatting
                    // applied here.
                    ListCellUDS(
                        label = ListCellUDSLabel.CaptionLabel(
                            caption = RichText(
                                stringResource(R.string.transaction_dispute_submit_summary_email_label)
                            ),
                            label = RichText(email)
                        )
                    )
                    SeparatorUDS()
                    WidgetHeaderUDS(
                        title = stringResource(R.string.transaction_dispute_submit_summary_reason_widget_title)
                    )
                    // showDivider and the block below use the same isNotEmpty test, so this
                    // divider is drawn only when the what-happened cell follows.
                    ListCellUDS(
                        label = ListCellUDSLabel.CaptionLabel(
                            caption = RichText(
                                stringResource(R.string.transaction_dispute_submit_summary_reason_widget_title)
                            ),
                            label = RichText(reasonSummary)
                        ),
                        showDivider = state.whatHappened.isNotEmpty()
                    )
                    // An empty string hides both the what-happened cell and its separator.
                    val whatHappened = state.whatHappened
                    if (whatHappened.isNotEmpty()) {
                        ListCellUDS(
                            label = ListCellUDSLabel.CaptionLabel(
                                caption = RichText(
                                    stringResource(R.string.transaction_dispute_submit_summary_reason_label_what_happened)
                                ),
                                label = RichText(whatHappened)
                            )
                        )
                        SeparatorUDS()
                    }
                    // The whole transactions section, header included, is skipped when nothing is
                    // selected. The files section below has no such guard and always shows its
                    // header.
                    if (transactionListState.selectedTransactions.isNotEmpty()) {
                        // Only the first three entries are listed; the full list opens via the header action
                        val selectedTransactions = transactionListState.selectedTransactions.take(3)
                        // The count comes from the full selection, not the trimmed list. For
                        // example, five selected transactions show three rows and a show-all
                        // action with the count 5.
                        val actionTitleForAll =
                            transactionListState.selectedTransactions.takeIf { it.isNotEmpty() }?.run {
                                stringResource(
                                    R.string.transaction_dispute_common_action_show_all_with_count,
                                    count()
                                )
                            }
                        // The header action opens the full transaction list through
                        // onShowAllTransactions.
                        WidgetHeaderUDS(
                            title = stringResource(R.string.transaction_dispute_submit_summary_selected_transactions_widget_title),
                            slot = actionTitleForAll?.let {
                                ActionSlot.TextAction(
                                    text = it,
                                    onClick = onShowAllTransactions
                                )
                            }
                        )
                        if (selectedTransactions.isEmpty()) {
                            Text(
                                modifier = Modifier.fillMaxWidth().padding(
                                    horizontal = UnifiedDesignSystemTheme.spaces.padding_3_5,
                                    vertical = UnifiedDesignSystemTheme.spaces.padding_2_5
                                ),
                                text = stringResource(R.string.transaction_dispute_submit_summary_selected_transactions_empty_caption),
                                textAlign = TextAlign.Center,
                                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                style = UnifiedDesignSystemTheme.typography.body2
                            )
                        } else {
                            // For each row, the label falls back from merchantName to merchant and
                            // then to the value of t.a(62196), and the date uses the same final
                            // fallback. The trailing value is the amount's toString, then
                            // t.a(62197), then the currency, so 9.0 in EUR is built from "9.0",
                            // that string and "EUR". The amount is not locale-formatted.
                            selectedTransactions.forEach { selectedTransaction ->
                                ListCellUDS(
                                    label = ListCellUDSLabel.LabelCaption(
                                        label = RichText(
                                            selectedTransaction.merchantName ?: selectedTransaction.merchant ?: t.a(62196)
                                        ),
                                        caption = RichText(
                                            selectedTransaction.date ?: t.a(62196)
                                        ),
                                    ),
                                    trailing = ListCellUDSTrailing.Value(
                                        value = RichText(
                                            selectedTransaction.amount.toString() + t.a(62197) +
                                                    selectedTransaction.currency
                                        )
                                    ),
                                    listCellStyle = ListCellUDSStyle.Contained
                                )
                            }
                        }
                        // Adds a small gap before the separator that closes the transactions
                        // section.
                        Spacer(modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_0_5))
                        SeparatorUDS()
                    }
                    // As with transactions, at most three files are listed. The show-all action
                    // appears only when at least one file is selected, and its count covers all of
                    // them.
                    val selectedFiles = transactionListState.selectedFiles.take(3)
                    val actionTitleForAll =
                        transactionListState.selectedFiles.takeIf { it.isNotEmpty() }?.run {
                            stringResource(
                                R.string.transaction_dispute_common_action_show_all_with_count,
                                count()
                            )
                        }
                    // The header action opens the full file list through onShowAllFiles, and there
                    // is no action slot when the selection is empty.
                    WidgetHeaderUDS(
                        title = stringResource(R.string.transaction_dispute_submit_summary_attached_documentation_widget_title),
                        slot = actionTitleForAll?.let {
                            ActionSlot.TextAction(
                                text = it,
                                onClick = onShowAllFiles
                            )
                        }
                    )
                    // With no files, a centered caption replaces the list and the supported-types
                    // note is not shown.
                    if (selectedFiles.isEmpty()) {
                        Text(
                            modifier = Modifier.fillMaxWidth().padding(
                                horizontal = UnifiedDesignSystemTheme.spaces.padding_3_5,
                                vertical = UnifiedDesignSystemTheme.spaces.padding_2_5
                            ),
                            text = stringResource(R.string.transaction_dispute_submit_summary_attached_documentation_empty_caption),
                            textAlign = TextAlign.Center,
                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                            style = UnifiedDesignSystemTheme.typography.body2
                        )
                    } else {
                        Column(
                            modifier = Modifier.padding(
                                bottom = UnifiedDesignSystemTheme.spaces.padding_1_5
                            ),
                            verticalArrangement = Arrangement.Top,
                            horizontalAlignment = Alignment.Start,
                        ) {
                            // The icon is chosen from the file's extension, and the caption is the
                            // file's size formatted by formatFileSizeToMB. Both are read from the
                            // file each time this row is composed.
                            selectedFiles.forEach { file ->
                                ListCellUDS(
                                    leading = ListCellUDSLeading.Icon(
                                        painter = getFileExtensionIcon(file.extension),
                                        contentDescription = null
                                    ),
                                    label = ListCellUDSLabel.LabelCaption(
                                        label = RichText(file.name),
                                        caption = RichText(
                                            FileSizeFormatter.formatFileSizeToMB(file.size())
                                        )
                                    ),
                                    listCellStyle = ListCellUDSStyle.Contained
                                )
                            }
                        }
                        // The supported-file-types note appears only under a non-empty file list.
                        SupportedFileTypesInformation(
                            modifier = Modifier.padding(
                                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0
                            ).padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0)
                        )
                    }
                }
            }
        }
    }
}

/**
 * Preview with every list empty: no transactions section is shown, and the files section shows its
 * empty caption.
 */
@ExtendedPreview
@Composable
private fun PreviewSubmitDisputeSummaryScreenEmpty() {
    UnifiedDesignSystemTheme {
        SubmitDisputeSummaryScreen(
            state = SubmitDisputeUiState(),
            email = "user@mail.example",
            reasonSummary = "lorem ipsum dolor sit amet"
        )
    }
}

/**
 * Preview with one transaction. copy sets merchantName, so the row shows it ahead of merchant, and
 * with one selection the show-all action carries the count 1.
 */
@ExtendedPreview
@Composable
private fun PreviewSubmitDisputeSummaryScreen() {
    UnifiedDesignSystemTheme {
        SubmitDisputeSummaryScreen(
            state = SubmitDisputeUiState(),
            email = "user@mail.example",
            reasonSummary = "lorem ipsum dolor sit amet",
            transactionListState = TransactionListUiState(
                selectedTransactions = listOf(
                    Transaction(
                        merchant = "merchantService",
                        date = "01.01.2025",
                        amount = 9.0,
                        currency = "EUR", transactionId = "1", disputable = ""
                    ).copy(
                        merchantName = "some merchant name"
                    )
                )
            )
        )
    }
}
