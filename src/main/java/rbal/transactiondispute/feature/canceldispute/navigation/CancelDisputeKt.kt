/*
 * Adds the cancel-dispute dialog to a Navigation Compose graph. navigateToCancelDispute pushes the
 * CancelDispute route, and cancelDispute registers a dialog destination that shows
 * CancelDisputeRoute. Both callbacks are wrapped in dropUnlessResumed, so clicks that arrive while
 * the entry is not resumed are dropped. Each tracking event is skipped when the configuration,
 * that event or the tracker is null.
 */
@file:JvmName("CancelDisputeKt")

package rbal.transactiondispute.feature.canceldispute.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.window.DialogProperties
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.dialog
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.canceldispute.CancelDisputeRoute

public fun NavController.navigateToCancelDispute(navOptions: NavOptions? = null) {
    navigate(route = CancelDispute, navOptions = navOptions)
}

public fun NavGraphBuilder.cancelDispute(
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    onDismiss: () -> Unit,
    onCancelDisputeClick: () -> Unit,
) {
    dialog<CancelDispute>(dialogProperties = DialogProperties()) {
        val eventTracker = eventsConfiguration?.eventTracker
        
        CancelDisputeRoute(
            onDismiss = dropUnlessResumed(block = onDismiss),
            onCancelDisputeClick = dropUnlessResumed {
                // The confirmed event is recorded before onCancelDisputeClick runs.
                eventsConfiguration?.events?.cancelDisputeDialogConfirmed?.let {
                    eventTracker?.recordEvent(it)
                }
                onCancelDisputeClick()
            },
        )
        
        // Keyed on Unit, this effect records the opened event once on entering composition.
        // onDispose records the dismissed event whenever the dialog leaves composition, including
        // after confirming.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.cancelDisputeDialogOpened?.let {
                eventTracker?.recordEvent(it)
            }
            onDispose {
                eventsConfiguration?.events?.cancelDisputeDialogDismissed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }
}
