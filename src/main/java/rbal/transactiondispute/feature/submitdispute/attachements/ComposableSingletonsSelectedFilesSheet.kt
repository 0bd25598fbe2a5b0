/*
 * Holds two stored composable lambdas that render the selected files sheet content, one with the
 * default state and one whose state lists a single selected file.
 */
package rbal.transactiondispute.feature.submitdispute.attachements

import androidx.compose.runtime.Composable
import io.github.vinceglb.filekit.PlatformFile
import java.io.File
import rbal.transactiondispute.feature.submitdispute.TransactionListUiState
import StringLookup.StringLookup

internal object ComposableSingletonsSelectedFilesSheet {
    val selectedFilesSheetSample: @Composable () -> Unit =
        @Composable { SelectedFilesSheetContent() }

    val oneSelectedFileSheetSample: @Composable () -> Unit =
        @Composable {
            // The single file's path comes from StringLookup and is wrapped as a PlatformFile.
            SelectedFilesSheetContent(
                TransactionListUiState(selectedFiles = listOf(PlatformFile(File(StringLookup.lookup(103157)))))
            )
        }
}
