/*
 * Shows the files attached to a dispute in a full-height modal bottom sheet. Each file gets a row
 * with a type icon, its name, its size and, if enabled, a delete action. SelectedFilesSheet
 * supplies the sheet itself and passes everything to SelectedFilesSheetContent, which reads
 * selectedFiles from the given TransactionListUiState. A removal is reported upward only as a list
 * index through onRemoveFileAttachment. Nothing here changes the list, so a row disappears only
 * when the caller sends an updated uiState. Any dismiss request and the header's close action both
 * go to the same onClose callback.
 */
package rbal.transactiondispute.feature.submitdispute.attachements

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
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview

import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.closeAppBarAction
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon

import io.github.vinceglb.filekit.extension
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.size

import rbal.transactiondispute.feature.submitdispute.TransactionListUiState
import rbal.transactiondispute.feature.submitdispute.attachements.ui.getFileExtensionIcon
import rbal.transactiondisputedata.usecase.FileSizeFormatter

/**
 * The default state skips the partially expanded stop, so the sheet opens straight to full height.
 * A caller that passes its own SheetState must set the same flag to keep that behaviour. The
 * status bar padding plus the extra top spacing keep the sheet's top edge below the status bar.
 */
@Composable
fun SelectedFilesSheet(
    state: SheetState = rememberModalBottomSheetState(skipPartiallyExpanded = true),
    uiState: TransactionListUiState,
    showDeleteButton: Boolean = true,
    onClose: () -> Unit = {},
    onRemoveFileAttachment: (Int) -> Unit,
) {
    // The drag handle is removed and the sheet's window insets are zeroed. The inner Scaffold and
    // the navigationBarsPadding on the widget handle insets instead, so the bottom inset is not
    // applied twice.
    ModalBottomSheet(
        onDismissRequest = onClose,
        modifier = Modifier
            .statusBarsPadding()
            .padding(top = UnifiedDesignSystemTheme.spaces.padding_5),
        sheetState = state,
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        scrimColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop,
        dragHandle = null,
        contentWindowInsets = { WindowInsets(top = 0, bottom = 0) },
        content = {
            SelectedFilesSheetContent(
                uiState = uiState,
                onClose = onClose,
                showDeleteButton = showDeleteButton,
                onRemoveFileAttachment = onRemoveFileAttachment,
            )
        },
    )
}

/**
 * This function is split from the sheet and every parameter has a default. That lets previews
 * render it without a SheetState or a ModalBottomSheet.
 */
@Composable
internal fun SelectedFilesSheetContent(
    uiState: TransactionListUiState = TransactionListUiState(),
    onClose: () -> Unit = {},
    showDeleteButton: Boolean = true,
    onRemoveFileAttachment: (Int) -> Unit = {},
) {
    // The Scaffold's top inset is zero because the sheet's own modifier already pads for the
    // status bar. The values padding applied below then only accounts for the header bar.
    Scaffold(
        topBar = {
            BottomSheetHeaderUDS(
                title = BarTitle.TextBarTitle(
                    text = stringResource(R.string.transaction_dispute_selected_files_top_bar_title),
                ),
                rightAction = closeAppBarAction(onClose),
                backgroundColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
            )
        },
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        contentWindowInsets = WindowInsets(top = 0),
        content = { values ->
            Column(
                modifier = Modifier
                    .padding(values)
                    .fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start,
            ) {
                // A large section header sits above the file list and is shown even when the list
                // is empty.
                WidgetHeaderUDS(
                    title = stringResource(
                        R.string.transaction_dispute_selected_files_header,
                    ),
                    size = WidgetHeaderSize.Large,
                )
                // Navigation bar padding is applied here because the sheet and the Scaffold both
                // drop the bottom inset.
                WidgetUDS(
                    modifier = Modifier.navigationBarsPadding(),
                    content = {
                        val selectedFiles = uiState.selectedFiles

                        if (selectedFiles.isEmpty()) {
                            // When no files are selected, a centred caption replaces the list.
                            Text(
                                text = stringResource(
                                    R.string.transaction_dispute_selected_files_empty_caption,
                                ),
                                modifier = Modifier
                                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_5)
                                    .fillMaxWidth(),
                                style = UnifiedDesignSystemTheme.typography.body2,
                                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                textAlign = TextAlign.Center,
                            )
                        } else {
                            LazyColumn(
                                content = {
                                    itemsIndexed(selectedFiles) { index, file ->
                                        val fileName = file.name
                                        // The extension alone chooses the leading icon through
                                        // getFileExtensionIcon.
                                        val fileExtension = file.extension

                                        // The raw byte count from file.size() is turned into a
                                        // display string by FileSizeFormatter, and that string
                                        // becomes the row caption.
                                        val fileSizeMB = FileSizeFormatter.formatFileSizeToMB(file.size())

                                        // Every row except the last one draws a divider. With
                                        // three files, indices 0 and 1 get a divider and index 2,
                                        // the lastIndex, does not. animateItem lets rows animate
                                        // when the list changes.
                                        ListCellUDS(
                                            label = ListCellUDSLabel.LabelCaption(
                                                label = RichText(fileName),
                                                caption = RichText(fileSizeMB),
                                            ),
                                            leading = ListCellUDSLeading.Icon(
                                                painter = getFileExtensionIcon(fileExtension), contentDescription = null,
                                            ),
                                            trailing = if (showDeleteButton) {
                                                // The click sends the row's position, not the file.
                                                // With three files, tapping the trash icon on the
                                                // second row calls onRemoveFileAttachment(1), and
                                                // the caller must remove that index from its own
                                                // list.
                                                ListCellUDSTrailing.IconAction(
                                                    content = painterResource(
                                                        icon = UdsIcon.Trash,
                                                    ),
                                                    contentDescription = stringResource(
                                                        R.string.transaction_dispute_selected_files_delete_cd,
                                                    ),
                                                    onClick = { onRemoveFileAttachment(index) },
                                                )
                                            } else {
                                                // A null trailing slot leaves the row without any
                                                // action, which gives a read-only view when
                                                // showDeleteButton is false.
                                                null
                                            },
                                            showDivider = index != selectedFiles.lastIndex,
                                            modifier = Modifier.animateItem(),
                                        )
                                    }
                                },
                            )
                        }
                    },
                )
            }
        },
    )
}

/**
 * This preview renders the content with every parameter left at its default.
 */
@Preview
@Composable
private fun PreviewSelectedFilesSheetContentEmpty() {
    // The theme wrapper is needed because the content reads UnifiedDesignSystemTheme colours,
    // spacing and typography.
    UnifiedDesignSystemTheme {
        SelectedFilesSheetContent()
    }
}

/**
 * This preview passes a freshly constructed TransactionListUiState, so it shows whatever list that
 * state starts with.
 */
@Preview
@Composable
private fun PreviewSelectedFilesSheetContent() {
    // It is wrapped in the same theme as the other preview so the theme values resolve.
    UnifiedDesignSystemTheme {
        SelectedFilesSheetContent(
            uiState = TransactionListUiState(),
        )
    }
}
