/*
 * Adds a navigation destination for the SelectAuthorizedTransactionType route, plus a helper to
 * navigate to it. The card id is encoded into the typed route, then decoded from the back stack
 * entry and passed, with the chosen AuthorizedTransactionType, to the caller's continue callback.
 * An optional events configuration records opened, closed and continue analytics events.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavBackStackEntry
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.toRoute

import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.SelectAuthorizedTransactionTypeRoute
import rbal.transactiondisputedata.utils.AuthorizedTransactionType

import ypncmcas.t

fun NavController.navigateToSelectAuthorizedTransactionType(
    cardId: String,
    navOptions: NavOptions? = null,
) {
    this.navigate(SelectAuthorizedTransactionType(cardId = cardId), navOptions)
}

fun NavGraphBuilder.selectAuthorizedTransactionType(
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    onBack: () -> Unit,
    onCancelClick: () -> Unit,
    onContinueClick: (String, AuthorizedTransactionType) -> Unit, // cardId, transactionType
) {
    composable<SelectAuthorizedTransactionType> { backStackEntry: NavBackStackEntry ->
        val cardId = backStackEntry.toRoute<SelectAuthorizedTransactionType>().cardId
        val eventTracker = eventsConfiguration?.eventTracker

        // Back and cancel are wrapped in dropUnlessResumed, so taps that arrive while the entry is
        // not resumed, such as during a transition, are ignored; continue is not wrapped.
        SelectAuthorizedTransactionTypeRoute(
            onBackClick = dropUnlessResumed(block = onBack),
            onCancelClick = dropUnlessResumed(block = onCancelClick),
            onContinueClick = { authorizedTransactionType: AuthorizedTransactionType ->
                eventsConfiguration?.events?.selectAuthorizedTransactionTypeScreenContinueClicked?.let {
                    // The continue event gets two extra params, the card id and the type's enum
                    // name, and is recorded before onContinueClick, so it comes before any
                    // navigation.
                    eventTracker?.recordEvent(
                        it.plusParam(t.a(23058) to cardId).plusParam(t.a(23057) to authorizedTransactionType.name)
                    )
                }
                onContinueClick(cardId, authorizedTransactionType)
            }
        )

        // Keyed on Unit, so the opened event fires once per entry into composition and the closed
        // event once on leaving, never on recomposition.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.selectAuthorizedTransactionTypeScreenOpened?.let { event ->
                eventTracker?.recordEvent(event)
            }
            onDispose {
                eventsConfiguration?.events?.selectAuthorizedTransactionTypeScreenClosed?.let { event ->
                    eventTracker?.recordEvent(event)
                }
            }
        }
    }
}
