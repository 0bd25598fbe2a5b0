/*
 * Shows a one-button informational dialog whose title, caption and button label come from string
 * resources. The internal route is the only entry point and forwards its dismiss callback to the
 * private dialog. Both the button click and any dismiss request from the dialog call that same
 * callback, so a caller sees one outcome however the dialog closes.
 */
package rbal.transactiondispute.feature.leavedisputeprocess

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
internal fun LeaveDisputeProcessRoute(
  onDismiss: () -> Unit,
) {
  LeaveDisputeProcessDialog(onDismiss = onDismiss)
}

@Composable
private fun LeaveDisputeProcessDialog(
  onDismiss: () -> Unit = {},
) {
  // The icon is passed with a null description, so it gets no accessibility label of its own.
  val icon = painterResource(UdsIcon.InfoOutlined.asset)
  DialogUDS(
    title = RichText(stringResource(R.string.transaction_dispute_leave_process_dialog_title)),
    caption = RichText(stringResource(R.string.transaction_dispute_leave_process_dialog_caption)),
    painter = icon,
    iconDescription = null,
    buttonsContainer = ButtonStackContainer(
      ButtonStackUDSContent(
        stringResource(R.string.transaction_dispute_common_action_got_it),
        onClick = onDismiss,
      ),
      orientation = ButtonStackOrientation.Vertical,
    ),
    onDismissRequest = onDismiss,
  )
}

@Preview("Leave Dispute Process Dialog", showBackground = true)
@Composable
private fun PreviewLeaveDisputeProcessDialog() {
  UnifiedDesignSystemTheme {
    // With no argument, the no-op default dismiss applies, so the button does nothing in the
    // preview.
    LeaveDisputeProcessDialog()
  }
}
