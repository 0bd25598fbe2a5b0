/*
 * Registers the five screens of the dispute submission flow: the dispute form, a transaction
 * picker, a summary, a failure screen and a completion screen. The screens share state through
 * view models scoped to back stack entries. TransactionDisputeViewModel lives on the
 * TransactionDispute entry and supplies the email and transactionId. SubmitDisputeViewModel lives
 * on the SubmitDispute entry and is reused by the picker and summary, so these screens work only
 * while SubmitDispute, and above it TransactionDispute, are on the back stack. Each screen records
 * an opened event on entering composition and a closed event on leaving it, plus events for its
 * buttons.
 */
package rbal.transactiondispute.feature.submitdispute.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.submitdispute.SubmitDisputeRoute
import rbal.transactiondispute.feature.submitdispute.SubmitDisputeSummaryRoute
import rbal.transactiondispute.feature.submitdispute.SubmitDisputeViewModel
import rbal.transactiondispute.feature.submitdispute.SubmitDisputeViewModelFactory
import rbal.transactiondispute.feature.submitdispute.TransactionDisputeCompletedRoute
import rbal.transactiondispute.feature.submitdispute.TransactionDisputeFailedRoute
import rbal.transactiondispute.feature.submitdispute.transactionlist.TransactionListRoute
import rbal.transactiondisputedata.TransactionDispute
import rbal.transactiondisputedata.TransactionDisputeViewModel
import rbal.transactiondisputedata.TransactionDisputeViewModelFactory
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import ypncmcas.t

/**
 * Builds a type-safe SubmitDispute route from the arguments and pushes it; the four optional
 * details default to null, and a null navOptions applies no extra options.
 */
fun NavController.navigateToSubmitDispute(
    isFraudulent: Boolean,
    cardId: String,
    transactionType: String? = null,
    reason: String? = null,
    amount: String? = null,
    date: String? = null,
    navOptions: NavOptions? = null
) {
    val args = SubmitDispute(isFraudulent, cardId, transactionType, reason, amount, date)

    this.navigate(args, navOptions)
}

/**
 * When eventsConfiguration is null, every event call below is skipped by the safe calls and only
 * navigation happens.
 */
fun NavGraphBuilder.submitDispute(
    transactionDisputeDataSource: TransactionDisputeDataSource,
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    navController: NavController,
    onBack: () -> Unit,
    onCancelClick: () -> Unit,
    onGoToDashboardClick: () -> Unit
) {
    // toRoute decodes the typed arguments passed by navigateToSubmitDispute, for example
    // isFraudulent and cardId, from this entry.
    composable<SubmitDispute> { navBackStackEntry ->
        val navBackStack: SubmitDispute = navBackStackEntry.toRoute()

        val eventTracker = eventsConfiguration?.eventTracker

        // Keyed on the entry so the lookup runs once per entry; getBackStackEntry throws
        // IllegalArgumentException if no TransactionDispute entry is on the back stack.
        val parentEntry = remember(navBackStackEntry) {
            navController.getBackStackEntry<TransactionDispute>()
        }

        // Scoping to the TransactionDispute entry returns the instance shared by the whole flow,
        // so email and transactionId match across screens.
        val transactionDisputeViewModel = viewModel<TransactionDisputeViewModel>(
            viewModelStoreOwner = parentEntry,
            factory = TransactionDisputeViewModelFactory(transactionDisputeDataSource)
        )

        // With no owner given, this instance is stored on the SubmitDispute entry itself, which is
        // the store the picker and summary read from; the factory is used only when that store has
        // no instance yet.
        val submitDisputeViewModel = viewModel<SubmitDisputeViewModel>(
            factory = SubmitDisputeViewModelFactory(
                dataSource = transactionDisputeDataSource,
                email = transactionDisputeViewModel.email,
                transactionId = transactionDisputeViewModel.transactionId
            )
        )

        SubmitDisputeRoute(
            model = submitDisputeViewModel,
            configuration = eventsConfiguration,
            onBack = dropUnlessResumed(block = onBack),
            onCancel = dropUnlessResumed(block = onCancelClick),
            onAddTransactionClick = {
                eventsConfiguration?.events?.submitDisputeScreenAddTransactionClicked?.let {
                    eventTracker?.recordEvent(it)
                }

                navController.navigate(TransactionList)
            },
            onContinue = {
                eventsConfiguration?.events?.submitDisputeScreenContinueClicked?.let {
                    eventTracker?.recordEvent(it)
                }

                navController.navigate(SubmitDisputeSummary)
            }
        )

        // A Unit key runs the effect once per entry into composition, giving one opened and one
        // closed event per visit rather than one per recomposition.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.submitDisputeScreenOpened?.let {
                // The opened event carries isFraudulent and cardId as parameters.
                val event = it
                    .plusParam(t.a(33853) to navBackStack.isFraudulent)
                    .plusParam(t.a(33854) to navBackStack.cardId)

                eventTracker?.recordEvent(
                    event.plusParam(t.a(33856) to (navBackStack.transactionType ?: t.a(33855)))
                )
            }

            // Runs when this destination leaves composition, for example when it is popped or
            // covered by the transaction list.
            onDispose {
                eventsConfiguration?.events?.submitDisputeScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }

    composable<TransactionList> {
        // Looked up once per entry; this throws if the flow was entered without a
        // TransactionDispute entry on the back stack.
        val navBackStackEntry = remember(it) {
            navController.getBackStackEntry<TransactionDispute>()
        }

        val transactionDisputeViewModel = viewModel<TransactionDisputeViewModel>(
            viewModelStoreOwner = navBackStackEntry,
            factory = TransactionDisputeViewModelFactory(transactionDisputeDataSource)
        )

        // Using the SubmitDispute entry as owner makes the list work on the same
        // SubmitDisputeViewModel the form shows; the default owner would be this list entry and
        // would create a separate instance.
        val parentEntry = remember(it) {
            navController.getBackStackEntry<SubmitDispute>()
        }

        val submitDisputeViewModel = viewModel<SubmitDisputeViewModel>(
            viewModelStoreOwner = parentEntry,
            factory = SubmitDisputeViewModelFactory(
                dataSource = transactionDisputeDataSource,
                email = transactionDisputeViewModel.email,
                transactionId = transactionDisputeViewModel.transactionId
            )
        )

        val eventTracker = eventsConfiguration?.eventTracker

        TransactionListRoute(
            model = submitDisputeViewModel,
            eventsCfg = eventsConfiguration,
            onBackClick = dropUnlessResumed(block = onBack)
        )

        DisposableEffect(Unit) {
            eventsConfiguration?.events?.transactionListScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }

            onDispose {
                eventsConfiguration?.events?.transactionListScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }

    // The summary reads the same SubmitDisputeViewModel as the form, so it shows what was entered
    // there and in the transaction list.
    composable<SubmitDisputeSummary> { navBackStackEntry ->
        val parentEntry = remember(navBackStackEntry) {
            navController.getBackStackEntry<SubmitDispute>()
        }

        val dataNavBackStackEntry = remember(navBackStackEntry) {
            navController.getBackStackEntry<TransactionDispute>()
        }

        // The factory is used only if no instance exists yet in the same store. Normally the one
        // already made by the SubmitDispute destination is returned.
        val transactionDisputeViewModel = viewModel<TransactionDisputeViewModel>(
            viewModelStoreOwner = dataNavBackStackEntry,
            factory = TransactionDisputeViewModelFactory(transactionDisputeDataSource)
        )

        // Positional arguments here are dataSource, email and transactionId, in the same order as
        // the named arguments used by the other screens.
        val submitDisputeViewModel = viewModel<SubmitDisputeViewModel>(
            viewModelStoreOwner = parentEntry,
            factory = SubmitDisputeViewModelFactory(
                transactionDisputeDataSource,
                transactionDisputeViewModel.email,
                transactionDisputeViewModel.transactionId
            )
        )

        val eventTracker = eventsConfiguration?.eventTracker

        SubmitDisputeSummaryRoute(
            submitDisputeViewModel,
            onBack = dropUnlessResumed { navController.navigateUp() },
            onFailedToSubmitDispute = {
                eventsConfiguration?.events?.submitDisputeSummaryScreenFailedToSubmit?.let {
                    eventTracker?.recordEvent(it)
                }

                navController.navigate(TransactionDisputeFailed)
            },
            onSuccessfullySubmittedDispute = { claimId ->
                eventsConfiguration?.events?.submitDisputeSummaryScreenSuccessfullySubmitted?.let {
                    // The claim id from the submission result is added to the success event and
                    // also becomes the completion route's argument.
                    eventTracker?.recordEvent(it.plusParam(t.a(33870) to claimId))
                }

                navController.navigate(TransactionDisputeCompleted(claimId))
            }
        )

        DisposableEffect(Unit) {
            eventsConfiguration?.events?.submitDisputeSummaryScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }

            onDispose {
                eventsConfiguration?.events?.submitDisputeSummaryScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }

    // Retry returns to the summary; the dashboard button hands control to the caller.
    composable<TransactionDisputeFailed> {
        val eventTracker = eventsConfiguration?.eventTracker

        TransactionDisputeFailedRoute(
            onRetry = {
                eventsConfiguration?.events?.transactionDisputeFailedScreenRetryClicked?.let {
                    eventTracker?.recordEvent(it)
                }

                navController.navigateUp()
            },
            onGoToDashboard = {
                eventsConfiguration?.events?.transactionDisputeFailedScreenGoToDashboardClicked?.let {
                    eventTracker?.recordEvent(it)
                }

                onGoToDashboardClick()
            }
        )

        DisposableEffect(Unit) {
            eventsConfiguration?.events?.transactionDisputeFailedScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }

            onDispose {
                eventsConfiguration?.events?.transactionDisputeFailedScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }

    composable<TransactionDisputeCompleted> { navBackStackEntry ->
        val eventTracker = eventsConfiguration?.eventTracker

        // Decodes the TransactionDisputeCompleted arguments from the entry's saved state and
        // converts claimId to a String for display and events.
        val claimId = navBackStackEntry.savedStateHandle.toRoute<TransactionDisputeCompleted>().claimId.toString()

        TransactionDisputeCompletedRoute(
            merchantName = claimId,
            navigateToDashboard = {
                eventsConfiguration?.events?.transactionDisputeCompletedScreenGoToDashboardClicked?.let {
                    eventTracker?.recordEvent(it)
                }

                onGoToDashboardClick()
            }
        )

        DisposableEffect(Unit) {
            eventsConfiguration?.events?.transactionDisputeCompletedScreenOpened?.let {
                // The opened event carries the same claimId string that is passed to the screen.
                eventTracker?.recordEvent(it.plusParam(t.a(33884) to claimId))
            }

            onDispose {
                eventsConfiguration?.events?.transactionDisputeCompletedScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }
}
