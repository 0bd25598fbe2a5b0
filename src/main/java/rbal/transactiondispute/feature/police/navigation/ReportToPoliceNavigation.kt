/*
 * Registers the report-to-police destination and a NavController helper that navigates to it by
 * route object. The destination decodes its arguments and records screen events, then hands both
 * arguments to the caller's callback on continue.
 */
package rbal.transactiondispute.feature.police.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.police.ReportToPoliceRoute

fun NavController.navigateToReportToPolice(shouldBlockCard: Boolean, cardId: String) {
    navigate(ReportToPolice(shouldBlockCard, cardId))
}

fun NavGraphBuilder.reportToPolice(
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    onContinueToFormClick: (shouldBlockCard: Boolean, cardId: String) -> Unit,
) {
    composable<ReportToPolice> {
        val navArgs = it.toRoute<ReportToPolice>()
        val eventTracker = eventsConfiguration?.eventTracker
        ReportToPoliceRoute(
            onContinueClick = dropUnlessResumed {
                eventsConfiguration?.events?.reportToPoliceScreenContinueClicked?.let {
                    eventTracker?.recordEvent(it)
                }
                onContinueToFormClick(navArgs.shouldBlockCard, navArgs.cardId)
            },
        )
        // Keyed on Unit, the effect runs once while the entry is composed, and onDispose runs when
        // it leaves, so opened and closed events pair up. Each event is skipped if the
        // configuration, the event or the tracker is null.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.reportToPoliceScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }
            onDispose {
                eventsConfiguration?.events?.reportToPoliceScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }
}
