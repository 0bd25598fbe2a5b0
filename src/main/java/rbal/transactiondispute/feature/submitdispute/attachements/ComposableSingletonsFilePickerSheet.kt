/*
 * Holds one stored composable lambda that renders the file picker sheet content with its default
 * arguments.
 */
package rbal.transactiondispute.feature.submitdispute.attachements

import androidx.compose.runtime.Composable

internal object ComposableSingletonsFilePickerSheet {
    val filePickerSheetSample: @Composable () -> Unit =
        @Composable { FilePickerSheetContent() }
}
