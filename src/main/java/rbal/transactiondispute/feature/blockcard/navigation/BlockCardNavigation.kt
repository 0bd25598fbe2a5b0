/*
 * Registers the three destinations of the block-card flow in a navigation graph, and adds an
 * extension that opens the flow for a given card id. The BlockCard screen gets its transaction id
 * from a dispute view model owned by the CheckEmail entry. When blocking finishes, it moves on to
 * either the success destination or the failure destination. Each destination logs opened and
 * closed events while it is in composition, and logs events for its user actions. An event is
 * recorded only when the configuration, that event and the tracker are all non-null. The success
 * screen passes the card id back to the caller. The failure screen goes back up the stack to
 * retry.
 */
package rbal.transactiondispute.feature.blockcard.navigation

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
import rbal.transactiondispute.feature.blockcard.BlockCardRoute
import rbal.transactiondispute.feature.blockcard.BlockCardViewModel
import rbal.transactiondispute.feature.blockcard.BlockCardViewModelFactory
import rbal.transactiondispute.feature.blockcard.CardBlockFailedRoute
import rbal.transactiondispute.feature.blockcard.CardBlockedSuccessRoute
import rbal.transactiondispute.feature.checkemail.navigation.CheckEmail
import rbal.transactiondisputedata.TransactionDispute
import rbal.transactiondisputedata.TransactionDisputeViewModel
import rbal.transactiondisputedata.TransactionDisputeViewModelFactory
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import ypncmcas.t

/**
 * Pushes BlockCard with the given card id. A null navOptions leaves the controller's defaults in
 * place.
 */
fun NavController.navigateToBlockCard(
    cardId: String,
    navOptions: NavOptions? = null,
) {
    this.navigate(route = BlockCard(cardId = cardId), navOptions = navOptions)
}

fun NavGraphBuilder.blockCard(
    transactionDisputeDataSource: TransactionDisputeDataSource,
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    navController: NavController,
    onBack: () -> Unit,
    onCancelClick: () -> Unit,
    onCardBlockedSuccessfully: (cardId: String) -> Unit,
    onReturnToDashboardClick: () -> Unit,
) {
    composable<BlockCard> {
        // The dispute view model is shared through the CheckEmail back stack entry.
        val parentEntry = remember(it) { navController.getBackStackEntry<CheckEmail>() }

        // With CheckEmail's entry as the store owner, this returns the same instance that screen
        // created. BlockCard must therefore only be reached while CheckEmail is on the back stack,
        // because getBackStackEntry throws otherwise.
        val transactionDisputeViewModel: TransactionDisputeViewModel = viewModel(
            viewModelStoreOwner = parentEntry,
            factory = TransactionDisputeViewModelFactory(transactionDisputeDataSource),
        )

        // This model is owned by the BlockCard entry itself, so each visit gets fresh block-card
        // state. The factory is built on every recomposition but is only used the first time the
        // model is created.
        val viewModel: BlockCardViewModel = viewModel(
            factory = BlockCardViewModelFactory(
                dataSource = transactionDisputeDataSource,
                transactionId = transactionDisputeViewModel.transactionId,
            )
        )

        // This is null when no configuration is supplied, which turns every recordEvent call below
        // into a no-op.
        val eventTracker = eventsConfiguration?.eventTracker

        // Back and cancel are wrapped in dropUnlessResumed, so taps are ignored while the entry is
        // not resumed, for example during a transition. The outcome callbacks are instead
        // remembered on what they capture, so the route receives the same lambda instances across
        // recompositions.
        BlockCardRoute(
            viewModel = viewModel,
            onBackClick = dropUnlessResumed { onBack() },
            onCancelClick = dropUnlessResumed { onCancelClick() },
            onCardBlockFailed = remember(eventsConfiguration, eventTracker, navController) {
                {
                    eventsConfiguration?.events?.blockCardScreenCardBlockFailed?.let {
                        eventTracker?.recordEvent(it)
                    }

                    // Pushes the failure screen on top of BlockCard, so going up from there
                    // returns here.
                    navController.navigate(CardBlockFailed)
                }
            },
            onCardBlockedSuccessfully = remember(eventsConfiguration, eventTracker, viewModel, navController) {
                {
                    eventsConfiguration?.events?.blockCardScreenCardBlocked?.let {
                        // Tags the success event with the card id from the view model.
                        eventTracker?.recordEvent(
                            it.plusParam(t.a(79439) to viewModel.cardId)
                        )
                    }

                    val cardId = viewModel.cardId

                    // Pops everything above TransactionDispute but keeps that destination. For
                    // example, a stack of TransactionDispute, CheckEmail, BlockCard becomes
                    // TransactionDispute, BlockedCardSuccessfully.
                    navController.navigate(BlockedCardSuccessfully(cardId)) {
                        popUpTo<TransactionDispute> {
                            inclusive = false
                        }
                    }
                }
            },
        )

        // Keyed on Unit, so opened fires once when the destination enters composition and closed
        // fires once when it leaves, never on recomposition.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.blockCardScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }

            onDispose {
                eventsConfiguration?.events?.blockCardScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }

    composable<BlockedCardSuccessfully> { backStackEntry ->
        val route = backStackEntry.toRoute<BlockedCardSuccessfully>()
        // The card id is read from the route arguments, since this destination has no view model
        // of its own.
        val cardId = route.cardId

        val eventTracker = eventsConfiguration?.eventTracker

        CardBlockedSuccessRoute(
            onClose = dropUnlessResumed {
                eventsConfiguration?.events?.cardBlockedSuccessfullyScreenDismissed?.let {
                    eventTracker?.recordEvent(it.plusParam(t.a(79448) to cardId))
                }

                // Hands the card id to the host after logging the dismissal. Leaving this screen
                // is up to that callback.
                onCardBlockedSuccessfully(cardId)
            },
        )

        DisposableEffect(Unit) {
            eventsConfiguration?.events?.cardBlockedSuccessfullyScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }

            onDispose {
                eventsConfiguration?.events?.cardBlockedSuccessfullyScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }

    composable<CardBlockFailed> {
        val eventTracker = eventsConfiguration?.eventTracker

        CardBlockFailedRoute(
            onRetry = dropUnlessResumed {
                eventsConfiguration?.events?.cardBlockFailedScreenTryAgainClicked?.let {
                    eventTracker?.recordEvent(it)
                }

                // Pops the failure screen, which lands back on BlockCard so the user can try
                // blocking again.
                navController.navigateUp()
            },
            onGoToDashboard = remember(
                eventsConfiguration,
                eventTracker,
                onReturnToDashboardClick
            ) {
                {
                    eventsConfiguration?.events?.cardBlockFailedScreenReturnToDashboardClicked?.let {
                        eventTracker?.recordEvent(it)
                    }

                    // This callback is not wrapped in dropUnlessResumed, so it still runs while
                    // the entry is not resumed.
                    onReturnToDashboardClick()
                }
            },
        )

        // Follows the same open/close event pairing as the other two destinations.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.cardBlockFailedScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }

            onDispose {
                eventsConfiguration?.events?.cardBlockFailedScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }
}
