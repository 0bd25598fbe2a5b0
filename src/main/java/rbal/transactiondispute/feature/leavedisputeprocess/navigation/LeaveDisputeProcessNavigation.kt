package rbal.transactiondispute.feature.leavedisputeprocess.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.dialog

import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.leavedisputeprocess.LeaveDisputeProcessRoute

/**
 * Navigates to the leave dispute process screen.
 * @param navOptions Additional [NavOptions] used for the navigation.
 */
fun NavController.navigateToLeaveDisputeProcess(navOptions: NavOptions? = null) {
  navigate(route = LeaveDisputeProcess, navOptions = navOptions)
}

/**
 * Adds a leave dispute process dialog destination to the [NavGraph].
 * Events configuration is optional, allowing to track content view and
 * content actions like Got it press.
 * @param eventsConfiguration Optional [TransactionDisputeEventsConfiguration] to track dialog events.
 * @param onDismiss Called when the dialog is dismissed.
 */
fun NavGraphBuilder.leaveDisputeProcess(
  eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
  onDismiss: () -> Unit,
) {
  dialog<LeaveDisputeProcess>(
    dialogProperties = DialogProperties(),
  ) {
    val eventTracker = eventsConfiguration?.eventTracker
    val onDismissClick = remember(eventsConfiguration, eventTracker, onDismiss) {
      {
        // The event is recorded before onDismiss runs. With no configuration or event, only
        // onDismiss runs.
        eventsConfiguration?.events?.leaveDisputeProcessDialogDismissed?.let { event ->
          eventTracker?.recordEvent(event)
        }
        onDismiss()
      }
    }

    LeaveDisputeProcessRoute(
      onDismiss = dropUnlessResumed(block = onDismissClick),
    )

    // Keyed on Unit, this runs once when the destination enters composition, so recompositions do
    // not record the opened event again.
    DisposableEffect(Unit) {
      eventsConfiguration?.events?.leaveDisputeProcessDialogOpened?.let { event ->
        eventTracker?.recordEvent(event)
      }
      onDispose {}
    }
  }
}
