/*
 * Builds the dispute submission screen in Jetpack Compose: a stateful route that reads two state
 * flows from SubmitDisputeViewModel and a stateless screen that draws a free-text description
 * field, an optional list of extra transactions and a list of attached files. The route owns which
 * bottom sheet is open, records an event through the optional configuration whenever a sheet opens
 * or closes, and forwards text edits, removals and picked files to the view model. The screen
 * derives the Continue button state from the text length, the two requirement flags and the
 * selected files, and lists at most three rows per list, with a header action that opens the rest.
 * A file-size alert is overlaid on top and, one second after it appears, the route asks the view
 * model to clear it.
 */
package rbal.transactiondispute.feature.submitdispute

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonSmallUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDualHorizontalItem
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSStyle
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import io.github.vinceglb.filekit.extension
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.size
import kotlinx.coroutines.delay
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.submitdispute.attachements.FilePickerSheet
import rbal.transactiondispute.feature.submitdispute.attachements.SelectedFilesSheet
import rbal.transactiondispute.feature.submitdispute.attachements.ui.getFileExtensionIcon
import rbal.transactiondispute.feature.submitdispute.transactionlist.SelectedTransactionsSheet
import rbal.transactiondispute.feature.submitdispute.ui.SupportedFileTypesInformation
import rbal.transactiondisputedata.usecase.FileSizeFormatter
import rbal.transactiondisputedata.usecase.ShouldRequireFileProofsUseCase
import rbal.transactiondisputedata.usecase.ShouldRequireWhatHappenedUseCase
import ypncmcas.t

/**
 * Stateful entry point that connects the view model and navigation callbacks to
 * SubmitDisputeScreen and manages the three sheets and the size alert layered above it.
 */
@Composable
fun SubmitDisputeRoute(
    model: SubmitDisputeViewModel,
    configuration: TransactionDisputeEventsConfiguration? = null,
    onBack: () -> Unit,
    onCancel: () -> Unit,
    onAddTransactionClick: () -> Unit,
    onContinue: () -> Unit,
) {
    // The Box lets the sheets and the alert be drawn over the screen, and it gives the alert its
    // align modifier for the top-centre position.
    Box {
        // Both flows are collected with lifecycle awareness; transactionListUiState holds the
        // selected transactions, the selected files and the size-exceeded flag that the sheets,
        // the lists and the alert all read.
        val uiState by model.uiState.collectAsStateWithLifecycle()
        val transactionListUiState by model.transactionListUiState.collectAsStateWithLifecycle()

        // Sheet visibility flags use rememberSaveable, so an open sheet stays open after
        // recreation, such as a rotation; at most one flag is set by each click handler.
        val isTransactionDisputeSheetVisible = rememberSaveable { mutableStateOf(false) }
        val isSelectedFilesSheetVisible = rememberSaveable { mutableStateOf(false) }
        val isFilePickSheetVisible = rememberSaveable { mutableStateOf(false) }
        // Both requirement flags come from model.reason and are remembered without keys, so they
        // are computed on first composition and kept across recompositions.
        val shouldRequireWhatHappened = remember { ShouldRequireWhatHappenedUseCase(model.reason) }
        val shouldRequireFileProofs = remember { ShouldRequireFileProofsUseCase(model.reason) }

        // Each sheet-opening callback records its optional event only when both the configuration
        // and that specific event are non-null, then sets the sheet flag; onFilesRemovedFn is the
        // one that opens the selected-files sheet, while onFilesRemoved passes an index to
        // removeFileAttachment.
        SubmitDisputeScreen(
            uiState = uiState,
            isFraudulent = model.isFraudulent,
            shouldRequireWhatHappened = shouldRequireWhatHappened,
            shouldRequireFileProofs = shouldRequireFileProofs,
            transactionListUiState = transactionListUiState,
            onBack = onBack,
            onCancel = onCancel,
            onWhatHappenedChange = model::onWhatHappenedChange,
            onAddTransactionClick = onAddTransactionClick,
            onAddTransactionChange = model::addOrRemoveTransaction,
            onTransactionsClick = {
                configuration?.events?.submitDisputeScreenSelectedTransactionsSheetOpened?.let { event ->
                    configuration.eventTracker.recordEvent(event)
                }
                isTransactionDisputeSheetVisible.value = true
            },
            onFilesAttachedClick = {
                configuration?.events?.submitDisputeScreenFilePickerSheetOpened?.let { event ->
                    configuration.eventTracker.recordEvent(event)
                }
                isFilePickSheetVisible.value = true
            },
            onFilesRemoved = model::removeFileAttachment,
            onFilesRemovedFn = {
                configuration?.events?.submitDisputeScreenSelectedFilesSheetOpened?.let { event ->
                    configuration.eventTracker.recordEvent(event)
                }
                isSelectedFilesSheetVisible.value = true
            },
            onContinue = onContinue,
        )

        // The transactions sheet shares the same addOrRemoveTransaction callback as the trash
        // icons on the screen, so a removal in either place updates the same list.
        if (isTransactionDisputeSheetVisible.value) {
            SelectedTransactionsSheet(
                transactionListUiState = transactionListUiState,
                onRemoveTransaction = model::addOrRemoveTransaction,
                onDismissRequest = {
                    configuration?.events?.submitDisputeScreenSelectedTransactionsSheetClosed?.let { event ->
                        configuration.eventTracker.recordEvent(event)
                    }
                    isTransactionDisputeSheetVisible.value = false
                },
            )
        }
        // Picking files adds each file to the view model in turn and then records the same closed
        // event as a plain dismiss, so both ways of leaving the picker are tracked alike.
        if (isFilePickSheetVisible.value) {
            FilePickerSheet(
                onDismiss = {
                    configuration?.events?.submitDisputeScreenFilePickerSheetClosed?.let { event ->
                        configuration.eventTracker.recordEvent(event)
                    }
                    isFilePickSheetVisible.value = false
                },
                onFilesPicked = { files ->
                    files.forEach { file -> model.addFileAttachment(file) }
                    configuration?.events?.submitDisputeScreenFilePickerSheetClosed?.let { event ->
                        configuration.eventTracker.recordEvent(event)
                    }
                    isFilePickSheetVisible.value = false
                },
            )
        }
        // The selected-files sheet gets the whole transaction list state, because the file list
        // lives there, and removes files through the same removeFileAttachment used on the screen.
        if (isSelectedFilesSheetVisible.value) {
            SelectedFilesSheet(
                uiState = transactionListUiState,
                onClose = {
                    configuration?.events?.submitDisputeScreenSelectedFilesSheetClosed?.let { event ->
                        configuration.eventTracker.recordEvent(event)
                    }
                    isSelectedFilesSheetVisible.value = false
                },
                onRemoveFileAttachment = model::removeFileAttachment,
            )
        }
        // The alert is composed only while the flag is true; it is a one-off notice rather than
        // something the user can dismiss.
        if (transactionListUiState.shouldNotifyAboutFileSizeExceeded) {
            AlertBoxUDS(
                title = stringResource(id = R.string.transaction_dispute_file_size_limit_exceeded),
                style = AlertUDSDefaults.dangerStyle(),
                modifier = Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .wrapContentHeight(),
                visible = true, type = AlertTrailingType.Icon,
            )

            // Hide the notice again after a short delay.
            LaunchedEffect(transactionListUiState) {
                // The effect is keyed on the whole transactionListUiState, so any change to that
                // state within the second restarts the one-second wait before the flag is cleared;
                // if the flag turns false first, the block leaves composition and the effect is
                // cancelled.
                delay(1000L)
                model.clearFileSizeLimitExceeded()
            }
        }
    }
}

/**
 * Stateless screen whose parameters all have defaults, so previews can call it with only what they
 * need; every user action is reported through a callback.
 */
@Composable
internal fun SubmitDisputeScreen(
    uiState: SubmitDisputeUiState = SubmitDisputeUiState(),
    isFraudulent: Boolean = true,
    shouldRequireWhatHappened: Boolean = false,
    shouldRequireFileProofs: Boolean = false,
    transactionListUiState: TransactionListUiState = TransactionListUiState(),
    onBack: () -> Unit = {},
    onCancel: () -> Unit = {},
    onWhatHappenedChange: (String) -> Unit = {},
    onAddTransactionClick: () -> Unit = {},
    onAddTransactionChange: (String) -> Unit = {},
    onTransactionsClick: () -> Unit = {},
    onFilesAttachedClick: () -> Unit = {},
    onFilesRemoved: (Int) -> Unit = {},
    onFilesRemovedFn: () -> Unit = {},
    onContinue: () -> Unit = {},
) {
    val scrollState = rememberScrollState()
    val whatHappened = uiState.whatHappened
    // One limit of 500 drives the Continue rule, the input's maxLength and maxCharacters, and the
    // character counter, so changing it here keeps all three in step.
    val maxWhatHappenedLength = 500

    // contentWindowInsets is zeroed so Scaffold adds no system-bar padding of its own; the bottom
    // bar pads itself for the navigation bar and the keyboard, which keeps Continue visible above
    // the keyboard.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(
                    stringResource(R.string.transaction_dispute_submit_dispute_top_bar_title),
                ),
                leftAction = backArrowAppBarAction(onBack),
                rightAction = BarAction.TextBarAction(
                    stringResource(R.string.transaction_dispute_common_action_cancel),
                    onClick = onCancel,
                ),
                subHeader = {},
            ).content().invoke()
        },
        bottomBar = {
            val continueButtonState = when {
                // The first matching rule wins: when a description is required, length 0 or 501
                // disables Continue and lengths 1 to 500 pass on to the file rule; when proofs are
                // required, an empty file list disables it.
                shouldRequireWhatHappened && whatHappened.length !in 1..maxWhatHappenedLength -> ButtonState.Disabled
                shouldRequireFileProofs && transactionListUiState.selectedFiles.isEmpty() -> ButtonState.Disabled
                else -> ButtonState.Default
            }
            ButtonStackUDS(
                ButtonStackOrientation.Vertical,
                ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_common_action_continue),
                    buttonState = continueButtonState,
                    onClick = onContinue,
                ),
                Modifier
                    .navigationBarsPadding()
                    .imePadding(),
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0, bottom = 0),
    ) { paddings ->
        Column(
            modifier = Modifier
                .padding(paddings)
                .fillMaxSize()
                .verticalScroll(scrollState),
        ) {
            // The description widget is always shown; only its required marker and the Continue
            // rule depend on shouldRequireWhatHappened.
            WidgetUDS(
                title = stringResource(R.string.transaction_dispute_submit_dispute_what_happened_widget_title),
                rightSlot = null,
                size = WidgetHeaderSize.Large,
            ) {
                Column {
                    Text(
                        text = stringResource(R.string.transaction_dispute_submit_dispute_what_happened_helper),
                        modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5),
                        color = UnifiedDesignSystemTheme.colors.tintPrimary,
                        style = UnifiedDesignSystemTheme.typography.body2,
                    )
                    // Empty text shows the default state, and any non-empty text, whether required
                    // or not and whatever its length, shows the success state.
                    val whatHappenedInputState = when {
                        whatHappened.isEmpty() -> TextInputState.Default
                        shouldRequireWhatHappened ->
                            if (whatHappened.length in 1 until maxWhatHappenedLength) {
                                TextInputState.Success
                            } else {
                                TextInputState.Success
                            }
                        else -> TextInputState.Success
                    }
                    TextInputUDS(
                        value = whatHappened,
                        onValueChange = onWhatHappenedChange,
                        label = stringResource(R.string.transaction_dispute_submit_dispute_what_happened_label),
                        isRequired = shouldRequireWhatHappened,
                        placeholder = stringResource(R.string.transaction_dispute_submit_dispute_what_happened_placeholder),
                        maxLength = maxWhatHappenedLength,
                        maxCharacters = maxWhatHappenedLength,
                        showCharacterCounter = true,
                        state = whatHappenedInputState,
                    )
                }
            }

            // The extra-transactions widget appears only for fraudulent disputes, so Continue
            // never depends on it.
            if (isFraudulent) {
                // Only the first three transactions are listed; the header action opens the full list.
                val transactions = transactionListUiState.selectedTransactions.take(3)
                // The count comes from the full list rather than the three shown; with five
                // selected, three rows appear and the header action is labelled with 5.
                val transactionsCount = transactionListUiState.selectedTransactions.size
                WidgetUDS(
                    title = stringResource(R.string.transaction_dispute_submit_dispute_additional_transactions_widget_title),
                    rightSlot = if (transactionsCount == 0) {
                        null
                    } else {
                        ActionSlot.TextAction(
                            stringResource(R.string.transaction_dispute_common_action_show_all_with_count, transactionsCount),
                            onTransactionsClick,
                        )
                    },
                    size = WidgetHeaderSize.Large,
                ) {
                    Column(
                        verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_1_5),
                    ) {
                        if (transactionsCount == 0) {
                            Text(
                                text = stringResource(R.string.transaction_dispute_submit_dispute_additional_transactions_empty_caption),
                                modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5),
                                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                style = UnifiedDesignSystemTheme.typography.body2,
                            )
                        } else {
                            Column {
                                transactions.forEach { transaction ->
                                    val merchantName = transaction.merchantName ?: transaction.merchant ?: t.a(90346)
                                    ListCellUDS(
                                        ListCellUDSLabel.LabelCaption(
                                            RichText(merchantName),
                                            RichText(transaction.date ?: t.a(90346)),
                                        ),
                                        trailing = ListCellUDSDualHorizontalItem(
                                            ListCellUDSTrailing.Label(
                                                RichText("${transaction.amount}${t.a(90348)}${transaction.currency}"),
                                            ),
                                            ListCellUDSTrailing.IconAction(
                                                painterResource(UdsIcon.Trash),
                                                stringResource(R.string.transaction_dispute_selected_transactions_delete_cd),
                                                onClick = { onAddTransactionChange(transaction.transactionId) },
                                            ),
                                        ),
                                        listCellStyle = ListCellUDSStyle.Contained,
                                    )
                                }
                            }
                        }
                        // The add button stays below both the caption and the rows, so adding is
                        // possible whether or not any transactions are selected.
                        ButtonSmallUDS(
                            text = stringResource(R.string.transaction_dispute_submit_dispute_add_transaction),
                            modifier = Modifier
                                .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5)
                                .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_5),
                            leftIcon = UdsIcon.Add.asset,
                            onClick = onAddTransactionClick,
                        )
                    }
                }
            }

            // Only the first three files are listed; the header action opens the full list.
            val files = transactionListUiState.selectedFiles.take(3)
            // As with transactions, the count covers every selected file while only the first
            // three are drawn.
            val filesCount = transactionListUiState.selectedFiles.size
            // The widget title takes a suffix chosen by shouldRequireFileProofs, t.a(90325) when
            // proofs are required and t.a(90326) otherwise.
            WidgetUDS(
                title = stringResource(R.string.transaction_dispute_submit_dispute_attach_files_widget_title) +
                    (if (shouldRequireFileProofs) t.a(90325) else t.a(90326)),
                rightSlot = if (filesCount == 0) {
                    null
                } else {
                    ActionSlot.TextAction(
                        stringResource(R.string.transaction_dispute_common_action_show_all_with_count, filesCount),
                        onFilesRemovedFn,
                    )
                },
                size = WidgetHeaderSize.Large,
            ) {
                Column(
                    verticalArrangement = Arrangement.spacedBy(UnifiedDesignSystemTheme.spaces.padding_1_5),
                ) {
                    if (filesCount == 0) {
                        Text(
                            text = stringResource(R.string.transaction_dispute_submit_dispute_attach_files_empty_caption),
                            modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_5),
                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                            style = UnifiedDesignSystemTheme.typography.body2,
                        )
                    } else {
                        Column(
                            modifier = Modifier.padding(bottom = UnifiedDesignSystemTheme.spaces.padding_1_5),
                        ) {
                            // The index i belongs to the first three items of selectedFiles, and
                            // take keeps that prefix in order, so i is also the file's position in
                            // the full list passed to onFilesRemoved.
                            files.forEachIndexed { i, file ->
                                val extension = file.extension
                                ListCellUDS(
                                    ListCellUDSLabel.LabelCaption(
                                        RichText(file.name),
                                        RichText(FileSizeFormatter.formatFileSizeToMB(file.size())),
                                    ),
                                    leading = ListCellUDSLeading.Icon(getFileExtensionIcon(extension), null),
                                    trailing = ListCellUDSTrailing.IconAction(
                                        painterResource(UdsIcon.Trash),
                                        stringResource(R.string.transaction_dispute_selected_files_delete_cd),
                                        onClick = { onFilesRemoved(i) },
                                    ),
                                    listCellStyle = ListCellUDSStyle.Contained,
                                )
                            }
                        }
                    }
                    // Unlike the list above, this button is drawn even when files exist, so more
                    // can be attached from the main screen until the limit is reached.
                    ButtonSmallUDS(
                        text = stringResource(R.string.transaction_dispute_submit_dispute_attach_documents),
                        modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
                        // No more attachments once more than 20 files are selected.
                        enabled = filesCount <= 20,
                        leftIcon = UdsIcon.Attach.asset,
                        onClick = onFilesAttachedClick,
                    )
                    // The supported types note sits under the attach button in every case, empty
                    // or not.
                    SupportedFileTypesInformation(
                        Modifier
                            .padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0)
                            .padding(bottom = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    )
                }
            }
        }
    }
}

/**
 * Preview with defaults only; isFraudulent defaults to true, so the empty transactions widget is
 * shown along with the empty description and file sections.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewSubmitDisputeEmptyScreen() {
    UnifiedDesignSystemTheme {
        SubmitDisputeScreen(
            uiState = SubmitDisputeUiState(),
        )
    }
}

/**
 * With both requirements on, empty text and no files, the first Continue rule already matches and
 * the button is shown disabled.
 */
@Composable
@Preview(showBackground = true)
private fun PreviewSubmitDisputeScreen() {
    UnifiedDesignSystemTheme {
        SubmitDisputeScreen(
            uiState = SubmitDisputeUiState(),
            isFraudulent = true,
            shouldRequireWhatHappened = true,
            shouldRequireFileProofs = true,
        )
    }
}
