/*
 * Shows a confirmation dialog for cancelling a dispute. CancelDisputeRoute passes its two
 * callbacks unchanged to CancelDisputeDialog. That composable builds a design-system dialog with a
 * title, a caption, an info icon and two vertically stacked buttons.
 */
package rbal.transactiondispute.feature.canceldispute

import androidx.compose.runtime.Composable
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.tooling.preview.Preview
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon

@Composable
fun CancelDisputeRoute(
    onDismiss: () -> Unit,
    onCancelDisputeClick: () -> Unit,
) {
    CancelDisputeDialog(
        onDismiss = onDismiss,
        onCancelDisputeClick = onCancelDisputeClick,
    )
}

/**
 * The empty-lambda defaults let the preview call this with no arguments.
 */
@Composable
fun CancelDisputeDialog(
    onDismiss: () -> Unit = {},
    onCancelDisputeClick: () -> Unit = {},
) {
    // The primary continue button and the dismiss request both call onDismiss, so only the
    // secondary button reaches onCancelDisputeClick.
    DialogUDS(
        title = RichText(stringResource(R.string.transaction_dispute_cancel_dispute_dialog_title)),
        caption = RichText(stringResource(R.string.transaction_dispute_cancel_dispute_dialog_caption)),
        painter = painterResource(id = UdsIcon.InfoOutlined.asset), iconDescription = null,
        buttonsContainer = ButtonStackContainer(
            primary = ButtonStackUDSContent(
                text = stringResource(R.string.transaction_dispute_common_action_continue),
                onClick = onDismiss,
            ),
            secondary = ButtonStackUDSContent(
                text = stringResource(R.string.transaction_dispute_cancel_dispute_dialog_positive_action),
                onClick = onCancelDisputeClick,
            ),
            orientation = ButtonStackOrientation.Vertical,
        ),
        onDismissRequest = onDismiss,
    )
}

/**
 * Renders the dialog with no-op callbacks inside the design-system theme.
 */
@Preview
@Composable
private fun PreviewCancelDisputeDialogPreview() {
    UnifiedDesignSystemTheme {
        CancelDisputeDialog()
    }
}
