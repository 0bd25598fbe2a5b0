/*
 * Registers the check-transaction destination in a navigation graph and offers a helper that
 * navigates to it. The screen's view model is seeded with the transactionId held by a dispute view
 * model, which comes from the enclosing TransactionDispute back stack entry. User actions go to
 * the host through the supplied callbacks, and opening and leaving the screen are reported as
 * events. An event is recorded only when the events configuration, that specific event and its
 * tracker are all non-null, but the callbacks run either way.
 */
package rbal.transactiondispute.feature.checktransaction.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.checktransaction.CheckTransactionRoute
import rbal.transactiondispute.feature.checktransaction.CheckTransactionViewModel
import rbal.transactiondispute.feature.checktransaction.CheckTransactionViewModelFactory
import rbal.transactiondisputedata.TransactionDispute
import rbal.transactiondisputedata.TransactionDisputeViewModel
import rbal.transactiondisputedata.TransactionDisputeViewModelFactory
import rbal.transactiondisputedata.data.TransactionDisputeDataSource

import ypncmcas.t

/**
 * The CheckTransaction object is the whole route, so no arguments travel with this navigation; the
 * screen reads its transaction id from the shared dispute view model instead.
 */
fun NavController.navigateToCheckTransaction(navOptions: NavOptions? = null) {
    navigate(route = CheckTransaction, navOptions)
}

@Suppress("LongMethod")
fun NavGraphBuilder.checkTransaction(
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    transactionDisputeDataSource: TransactionDisputeDataSource,
    navController: NavController,
    onBack: () -> Unit,
    onCancelClick: () -> Unit,
    onAuthorizedClick: (transactionId: String) -> Unit,
    onUnAuthorizedClick: (isPartyAuthorized: Boolean, transactionId: String) -> Unit,
) {
    composable<CheckTransaction> { entry ->
        // The dispute view model is scoped to the parent dispute graph entry.
        val transactionDisputeOwner = remember(entry) {
            // This throws if no TransactionDispute entry is on the back stack, so the destination
            // must sit inside that graph; keying remember on entry avoids repeating the lookup on
            // every recomposition.
            navController.getBackStackEntry<TransactionDispute>()
        }
        val transactionDisputeViewModel: TransactionDisputeViewModel = viewModel(
            viewModelStoreOwner = transactionDisputeOwner,
            factory = TransactionDisputeViewModelFactory(transactionDisputeDataSource),
        )
        val transactionId = transactionDisputeViewModel.transactionId
        val factory = CheckTransactionViewModelFactory(
            transactionDisputeDataSource,
            transactionId,
        )
        // The factory runs only when no CheckTransactionViewModel exists yet for this back stack
        // entry, so the transactionId captured at first creation stays fixed for the life of the
        // entry.
        val checkTransactionViewModel = viewModel<CheckTransactionViewModel>(
            factory = factory,
        )
        val eventTrackerPlugin = eventsConfiguration?.eventTracker

        // Clicks are dropped unless this entry is at least RESUMED, for example while a navigation
        // transition is still running, which keeps a double tap from navigating twice.
        val onBackClicked = dropUnlessResumed {
            onBack()
        }
        val onCancelClicked = dropUnlessResumed {
            onCancelClick()
        }
        // The lambda is rebuilt only when one of its keys changes, so the screen gets a stable
        // instance across recompositions; the clicked id is attached to the event as an extra
        // parameter before the host callback runs.
        val onAuthorized = remember(eventsConfiguration, eventTrackerPlugin, onAuthorizedClick) {
            { id: String ->
                eventsConfiguration?.events?.checkTransactionScreenAuthorizedClicked?.let { event ->
                    eventTrackerPlugin?.recordEvent(
                        event.plusParam(t.a(76151) to id),
                    )
                }
                onAuthorizedClick(id)
            }
        }
        val onSeeWhatIsAnUnauthorizedTransaction = remember(eventsConfiguration, eventTrackerPlugin) {
            {
                eventsConfiguration?.events?.checkTransactionScreenSeeWhatIsAnUnAuthorizedTransactionClicked?.let { event ->
                    eventTrackerPlugin?.recordEvent(event)
                }
                // This makes the lambda return Unit rather than the nullable result of let, which
                // gives it a () -> Unit type.
                Unit
            }
        }
        val onUnAuthorized = remember(eventsConfiguration, eventTrackerPlugin, onUnAuthorizedClick) {
            { isPartyAuthorized: Boolean, id: String ->
                eventsConfiguration?.events?.checkTransactionScreenUnAuthorizedClicked?.let { event ->
                    eventTrackerPlugin?.recordEvent(
                        event.plusParams(
                            mapOf(
                                t.a(76153) to isPartyAuthorized,
                                t.a(76152) to id,
                            ),
                        ),
                    )
                }
                // The flag and the id are both sent with the event, and the host callback receives
                // them unchanged.
                onUnAuthorizedClick(isPartyAuthorized, id)
            }
        }

        CheckTransactionRoute(
            model = checkTransactionViewModel,
            onBack = onBackClicked,
            onCancel = onCancelClicked,
            onRetrieveCardData = onAuthorized,
            onLearnMoreClick = onSeeWhatIsAnUnauthorizedTransaction,
            onBlockCard = onUnAuthorized,
        )

        // Keyed on Unit, the effect runs once when the destination enters composition, and its
        // dispose block records the close event when the destination leaves; a later change to
        // eventsConfiguration does not restart it.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.checkTransactionScreenOpened?.let { event ->
                eventTrackerPlugin?.recordEvent(event)
            }
            onDispose {
                eventsConfiguration?.events?.checkTransactionScreenClosed?.let { event ->
                    eventTrackerPlugin?.recordEvent(event)
                }
            }
        }
    }
}
