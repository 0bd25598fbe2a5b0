/*
 * Registers the screen for choosing a point-of-sale transaction problem in a navigation graph, and
 * provides the matching navigate call. The destination reads the card id from its typed route and
 * wraps the continue callback. The wrapper first reports the chosen problem type to the optional
 * event tracker, then passes it on by its enum name. Opened and closed events follow the
 * destination's time in composition. Any analytics step is skipped when the configuration, the
 * tracker or that particular event is null.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.pos.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.pos.SelectPOSTransactionProblemRoute
import rbal.transactiondisputedata.utils.POSTransactionProblemType
import strings.StringLookup

/**
 * Back and cancel are passed through dropUnlessResumed, so clicks are ignored unless the back
 * stack entry is resumed.
 */
internal fun NavGraphBuilder.selectPOSTransactionProblem(
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    onBack: () -> Unit,
    onCancelClick: () -> Unit,
    onContinueClick: (cardId: String, selectedPOSTransactionProblemType: String) -> Unit,
) {
    composable<SelectPOSTransactionProblem> { backStackEntry ->

        val screenEdition = backStackEntry.toRoute<SelectPOSTransactionProblem>()
        val cardId = screenEdition.cardId
        val eventTracker = eventsConfiguration?.eventTracker

        // Keyed on every captured value, so the wrapper is rebuilt only when one of them changes
        // and otherwise keeps the same lambda instance across recompositions.
        val onContinueClick = remember(eventsConfiguration, eventTracker, cardId, onContinueClick) { { selectedPOSTransactionProblemType: POSTransactionProblemType ->
            eventsConfiguration?.events?.selectPOSTransactionProblemScreenContinueClicked?.let { event ->
                eventTracker?.recordEvent(
                    event.plusParam(StringLookup.get(100190) to cardId)
                        .plusParam(StringLookup.get(100191) to selectedPOSTransactionProblemType.name)
                )
            }
            // Only the enum's name string is passed upward, not the enum value itself.
            onContinueClick(cardId, selectedPOSTransactionProblemType.name)
        } }

        SelectPOSTransactionProblemRoute(
            onBackClick = dropUnlessResumed(block = onBack),
            onCancelClick = dropUnlessResumed(block = onCancelClick),
            onContinue = { type -> onContinueClick(type) },
        )

        // With a Unit key, the opened event is recorded once when the destination enters
        // composition. It is not repeated on recomposition.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.selectPOSTransactionProblemScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }
            // Runs when the destination leaves composition, so the closed event pairs with the
            // opened event above.
            onDispose {
                eventsConfiguration?.events?.selectPOSTransactionProblemScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }
}

/**
 * When navOptions is null, the navigation uses the controller's default behaviour.
 */
internal fun NavController.navigateToSelectPOSTransactionProblem(
    cardId: String,
    navOptions: NavOptions? = null,
) = navigate(SelectPOSTransactionProblem(cardId = cardId), navOptions)
