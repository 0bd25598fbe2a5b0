/*
 * Wires up the destination shown when a dispute cannot be submitted. navigateToCantSubmitDispute
 * pushes a CantSubmitDispute route, and the graph destination reads it back, turns the status into
 * a ClaimStatus and passes callbacks to CantSubmitDisputeRoute. Open, close and customer-service
 * click events are recorded only when both the event and a tracker are configured, each tagged
 * with the raw status and the claim id or a fallback value.
 */
package rbal.transactiondispute.feature.cantdispute.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.cantdispute.CantSubmitDisputeRoute
import rbal.transactiondisputedata.utils.ClaimStatus
import ypncmcas.t

/**
 * Only the status string and claim id travel in the route, and navOptions are passed straight to
 * navigate.
 */
fun NavController.navigateToCantSubmitDispute(
    claimStatus: String,
    claimId: String? = null,
    navOptions: NavOptions? = null,
) {
    navigate(
        CantSubmitDispute(
            status = claimStatus,
            claimId = claimId
        ),
        navOptions
    )
}

fun NavGraphBuilder.cantSubmitDispute(
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    onBack: () -> Unit,
    onCallCustomerServiceClick: () -> Unit
) {
    // Arguments are rebuilt from the entry's saved state using the serialized CantSubmitDispute
    // fields.
    composable<CantSubmitDispute> { backStackEntry ->
        val args = backStackEntry.savedStateHandle.toRoute<CantSubmitDispute>()
        val claimStatus = ClaimStatus.fromString(args.status)
        val claimId = args.claimId
        val eventTracker = eventsConfiguration?.eventTracker
        // Back and close both run onBack, but dropUnlessResumed ignores calls made while the entry
        // is not resumed, so taps during a transition do not run onBack again.
        val navigateBack = dropUnlessResumed(block = onBack)
        val onClose = dropUnlessResumed(block = onBack)
        CantSubmitDisputeRoute(
            claimId,
            claimStatus,
            navigateBack,
            {
                val clickedEvent = eventsConfiguration?.events?.cantSubmitDisputeScreenCallCustomerServiceClicked
                if (clickedEvent != null && eventTracker != null) {
                    eventTracker.recordEvent(
                        clickedEvent.plusParams(
                            mapOf(
                                t.a(61382) to args.status,
                                t.a(61384) to (args.claimId ?: t.a(61383)),
                            )
                        )
                    )
                }
                // The caller's handler runs after the optional click event, even when no tracking
                // is configured.
                onCallCustomerServiceClick()
            },
            onClose,
        )
        // Keyed on Unit, so the opened event fires once when the destination enters composition
        // and the closed event once when it leaves, not on each recomposition.
        DisposableEffect(Unit) {
            val openedEvent = eventsConfiguration?.events?.cantSubmitDisputeScreenOpened
            if (openedEvent != null && eventTracker != null) {
                eventTracker.recordEvent(
                    openedEvent.plusParams(
                        mapOf(
                            t.a(61386) to args.status,
                            t.a(61388) to (args.claimId ?: t.a(61387)),
                        )
                    )
                )
            }
            onDispose {
                val closedEvent = eventsConfiguration?.events?.cantSubmitDisputeScreenClosed
                if (closedEvent != null && eventTracker != null) {
                    eventTracker.recordEvent(
                        closedEvent.plusParams(
                            mapOf(
                                t.a(87561) to args.status,
                                t.a(87563) to (args.claimId ?: t.a(87562)),
                            )
                        )
                    )
                }
            }
        }
    }
}
