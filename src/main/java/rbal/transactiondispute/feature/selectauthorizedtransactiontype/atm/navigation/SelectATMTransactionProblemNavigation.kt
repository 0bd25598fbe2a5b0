/*
 * Registers two Compose navigation destinations: one for picking an ATM transaction problem and
 * one for entering the disputed amount when the problem needs it. The problem screen's view model
 * is scoped to its own back stack entry. The amount screen looks up that entry and gets the same
 * instance, so the selected reason and amount are shared between the two screens. Both screens
 * read the minimal disputable amount, and the amount screen also reads the currency, from a
 * TransactionDisputeViewModel scoped to the TransactionDispute entry, which must be on the back
 * stack. Open, close and continue events are recorded only when an events configuration and its
 * tracker are present.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.events.recordTransactionDisputeEvent
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.SelectATMTransactionAmountRoute
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.SelectATMTransactionProblemRoute
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.SelectATMTransactionProblemViewModel
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.SelectATMTransactionProblemViewModelFactory
import rbal.transactiondisputedata.TransactionDispute
import rbal.transactiondisputedata.TransactionDisputeViewModel
import rbal.transactiondisputedata.TransactionDisputeViewModelFactory
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import rbal.transactiondisputedata.utils.ATMTransactionProblemType

fun NavController.navigateToSelectATMTransactionProblem(
    cardId: String,
    navOptions: NavOptions? = null,
) {
    // The route object carries only the card id; a null navOptions navigates with default options.
    this.navigate(SelectATMTransactionProblem(cardId), navOptions)
}

/**
 * Call this inside a graph whose back stack holds a TransactionDispute entry, because
 * getBackStackEntry throws when that route is not on the stack.
 */
fun NavGraphBuilder.selectATMTransactionProblem(
    transactionDisputeDataSource: TransactionDisputeDataSource,
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    navController: NavController,
    onBack: () -> Unit,
    onCancelClick: () -> Unit,
    onContinueClick: (
        cardId: String,
        atmTransactionProblemReason: String,
        transactionAmount: String?,
    ) -> Unit,
) {
    composable<SelectATMTransactionProblem> {
        val eventTracker = eventsConfiguration?.eventTracker
        // Keyed on this entry so the parent lookup runs once per entry instead of on every
        // recomposition.
        val parentEntry = remember(it) {
            navController.getBackStackEntry<TransactionDispute>()
        }
        // Scoping to the parent entry gives every destination of the dispute flow the same
        // instance, along with its minimal amount and currency.
        val transactionDisputeViewModel: TransactionDisputeViewModel =
            viewModel(
                viewModelStoreOwner = parentEntry,
                factory = TransactionDisputeViewModelFactory(transactionDisputeDataSource),
            )

        // No owner is passed, so this instance lives in this destination's entry; the amount
        // screen later fetches it from here by route.
        val selectATMTransactionProblemViewModel: SelectATMTransactionProblemViewModel =
            viewModel(
                factory = SelectATMTransactionProblemViewModelFactory(
                    minimalDisputableAmount = transactionDisputeViewModel.minimalDisputableAmount,
                ),
            )
        SelectATMTransactionProblemRoute(
            model = selectATMTransactionProblemViewModel,
            onBack = dropUnlessResumed(block = onBack),
            onCancel = dropUnlessResumed(block = onCancelClick),
            onContinue = remember(
                eventsConfiguration,
                eventTracker,
                selectATMTransactionProblemViewModel,
                navController,
                onContinueClick,
            ) {
                { atmTransactionProblemType ->
                    eventsConfiguration?.events?.selectATMTransactionProblemScreenContinueClicked?.recordTransactionDisputeEvent(
                        eventTracker = eventTracker,
                        cardId = selectATMTransactionProblemViewModel.cardId,
                        selectATMTransactionProblemReason = atmTransactionProblemType.name,
                    )

                    // The continue event is recorded for every problem type before this branch.
                    // SMALLER_AMOUNT and NOT_DISPENSED need an amount and open the amount screen;
                    // any other type finishes the flow at once with a null amount.
                    when (atmTransactionProblemType) {
                        ATMTransactionProblemType.SMALLER_AMOUNT,
                        ATMTransactionProblemType.NOT_DISPENSED -> {
                            // No arguments are passed: the amount screen gets the card id and
                            // reason from the shared view model.
                            navController.navigate(SelectATMTransactionAmount)
                        }

                        else -> {
                            onContinueClick(
                                selectATMTransactionProblemViewModel.cardId,
                                atmTransactionProblemType.name,
                                null,
                            )
                        }
                    }
                }
            },
        )

        // The Unit key runs this once while the destination stays composed: the opened event fires
        // on entry and the closed event fires when the screen leaves composition.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.selectATMTransactionProblemScreenOpened?.let { event ->
                eventTracker?.recordEvent(event)
            }

            onDispose {
                eventsConfiguration?.events?.selectATMTransactionProblemScreenClosed?.let { event ->
                    eventTracker?.recordEvent(event)
                }
            }
        }
    }

    composable<SelectATMTransactionAmount> {
        val eventTracker = eventsConfiguration?.eventTracker
        val parentEntry = remember(it) {
            navController.getBackStackEntry<TransactionDispute>()
        }

        val transactionDisputeViewModel: TransactionDisputeViewModel =
            viewModel(
                viewModelStoreOwner = parentEntry,
                factory = TransactionDisputeViewModelFactory(transactionDisputeDataSource),
            )

        // The problem entry sits below the amount screen on the stack. Scoping to it returns the
        // instance created there, with the reason already chosen; the factory is used only if no
        // instance exists.
        val parentParentEntry = remember(it) {
            navController.getBackStackEntry<SelectATMTransactionProblem>()
        }

        val selectATMTransactionProblemViewModel: SelectATMTransactionProblemViewModel =
            viewModel(
                viewModelStoreOwner = parentParentEntry,
                factory = SelectATMTransactionProblemViewModelFactory(
                    minimalDisputableAmount = transactionDisputeViewModel.minimalDisputableAmount,
                ),
            )

        SelectATMTransactionAmountRoute(
            model = selectATMTransactionProblemViewModel,
            currency = transactionDisputeViewModel.transactionCurrency,
            minimumAmount = transactionDisputeViewModel.minimalDisputableAmount,
            onBackClick = dropUnlessResumed(
                block = remember(navController) { { navController.navigateUp(); Unit } },
            ),
            onCancelClick = dropUnlessResumed(block = onCancelClick),
            onContinueClick = remember(
                selectATMTransactionProblemViewModel,
                eventsConfiguration,
                eventTracker,
                onContinueClick,
            ) {
                {
                    // Despite its name, this holds the selected reason. When it is null, the run
                    // block below is skipped, so neither the event nor onContinueClick fires.
                    val amount = selectATMTransactionProblemViewModel.uiState.value.selectedReason
                    // The amount is read at click time from the current state and passed on in
                    // string form.
                    val transactionAmount =
                        selectATMTransactionProblemViewModel.uiState.value.amount.toString()
                    amount?.run {
                        eventsConfiguration?.events?.selectATMTransactionAmountScreenContinueClicked?.recordTransactionDisputeEvent(
                            eventTracker = eventTracker,
                            cardId = selectATMTransactionProblemViewModel.cardId,
                            selectATMTransactionProblemReason = this.name,
                            transactionAmount = transactionAmount,
                        )
                        onContinueClick(
                            selectATMTransactionProblemViewModel.cardId,
                            this.name,
                            transactionAmount,
                        )
                    }
                }
            },
        )

        // This is the same open/close pairing as the problem screen, using the amount screen's
        // events.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.selectATMTransactionAmountScreenOpened?.let { event ->
                eventTracker?.recordEvent(event)
            }

            onDispose {
                eventsConfiguration?.events?.selectATMTransactionAmountScreenClosed?.let { event ->
                    eventTracker?.recordEvent(event)
                }
            }
        }
    }
}
