/*
 * Registers the CheckEmail destination, which shows CheckEmailRoute with the email from a
 * TransactionDisputeViewModel scoped to the TransactionDispute back stack entry. Each click
 * handler first records an optional analytics event and then calls the supplied callback. Opening
 * and closing the screen also record events. The TransactionDispute entry must be on the back
 * stack whenever this destination is composed.
 */
package rbal.transactiondispute.feature.checkemail.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.composable
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.checkemail.CheckEmailRoute
import rbal.transactiondisputedata.TransactionDispute
import rbal.transactiondisputedata.TransactionDisputeViewModel
import rbal.transactiondisputedata.TransactionDisputeViewModelFactory
import rbal.transactiondisputedata.data.TransactionDisputeDataSource

fun NavGraphBuilder.checkEmail(
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    transactionDisputeDataSource: TransactionDisputeDataSource,
    navController: NavController,
    onBack: () -> Unit,
    onChangeEmailClick: () -> Unit,
    onCorrectEmailClick: () -> Unit
) {
    composable<CheckEmail> { entry ->
        val parentEntry = remember(entry) {
            navController.getBackStackEntry<TransactionDispute>()
        }
        // Scoping to the parent entry shares one ViewModel with sibling screens under
        // TransactionDispute; the factory is used only when none exists yet.
        val viewModel: TransactionDisputeViewModel = viewModel(
            viewModelStoreOwner = parentEntry,
            factory = TransactionDisputeViewModelFactory(transactionDisputeDataSource)
        )
        val email = viewModel.email
        val eventTracker = eventsConfiguration?.eventTracker
        CheckEmailRoute(
            email = email,
            onBackClick = dropUnlessResumed(block = onBack),
            onChangeEmailClick = remember(eventsConfiguration, eventTracker, onChangeEmailClick) {
                {
                    // Records only when both the event and the tracker are non-null; the callback
                    // runs regardless.
                    eventsConfiguration?.events?.checkEmailScreenChangeEmailClicked?.let {
                        eventTracker?.recordEvent(it)
                    }
                    onChangeEmailClick()
                }
            },
            onEmailCorrectClick = remember(eventsConfiguration, eventTracker, onCorrectEmailClick) {
                {
                    eventsConfiguration?.events?.checkEmailScreenCorrectEmailClicked?.let {
                        eventTracker?.recordEvent(it)
                    }
                    onCorrectEmailClick()
                }
            }
        )
        // The Unit key runs this once per entry into composition. The close event fires when this
        // composable leaves composition.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.checkEmailScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }

            onDispose {
                eventsConfiguration?.events?.checkEmailScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }
}
