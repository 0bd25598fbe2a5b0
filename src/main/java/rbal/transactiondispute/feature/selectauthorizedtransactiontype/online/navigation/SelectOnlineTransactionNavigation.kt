/*
 * Builds the navigation graph for choosing an online transaction problem and its two follow-up
 * screens, contact merchant and refund failed. The first screen's route carries the cardId, and
 * both follow-up screens read it back from that back stack entry, so the entry must stay on the
 * stack while they are shown. Each choice either ends the flow through onContinueClick or opens a
 * follow-up screen, which then calls onContinueClick itself. Every screen reports opened, continue
 * and closed analytics events only when eventsConfiguration, the matching event and its tracker
 * are all present.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.navigation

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
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.SelectOnlineTransactionProblemRoute
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.contactmerchant.ContactMerchantRoute
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.refundfailed.RefundFailedRoute
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.refundfailed.RefundFailedViewModel
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.refundfailed.RefundFailedViewModelFactory
import rbal.transactiondisputedata.TransactionDispute
import rbal.transactiondisputedata.TransactionDisputeViewModel
import rbal.transactiondisputedata.TransactionDisputeViewModelFactory
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import rbal.transactiondisputedata.utils.OnlineTransactionProblemType

import ypncmcas.t

/**
 * Functionality to navigate Select Online Transaction Problem route.
 *
 * @param navOptions Optional [NavOptions] for the navigation.
 */
fun NavController.navigateToSelectOnlineTransactionProblem(
    cardId: String,
    navOptions: NavOptions? = null
) {
    // The typed route stores cardId in this back stack entry, where the ContactMerchant and
    // RefundFailed destinations later look it up.
    navigate(route = SelectOnlineTransactionProblem(cardId), navOptions)
}

/**
 * Select Online Transaction Problem flow.
 *
 * Provides entry point for the Select Online Transaction Problem feature.
 * Creates a navigation graph for the
 * [rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.SelectOnlineTransactionProblemRoute].
 *
 * @param transactionDisputeDataSource The data source for transaction dispute operations.
 * @param eventsConfiguration Optional configuration for tracking analytics events.
 * @param navController Controller used for navigation inside the flow.
 * @param onBack Callback triggered when the user clicks the back button in the toolbar.
 * @param onCancelClick Lambda that is triggered when the client clicks "Cancel".
 * @param onContinueClick Lambda that is triggered when the client clicks "Continue".
 */
fun NavGraphBuilder.selectOnlineTransactionProblem(
    transactionDisputeDataSource: TransactionDisputeDataSource,
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    navController: NavController,
    onBack: () -> Unit,
    onCancelClick: () -> Unit,
    onContinueClick: (
        card: String,
        transactionProblemType: String,
        reason: String?,
        excludeNotReason: String?
    ) -> Unit
) {
    // The cardId is read from this entry's own route arguments, because this screen is the one
    // that received it.
    composable<SelectOnlineTransactionProblem> { backStackEntry ->
        val selectOnlineTransactionProblem: SelectOnlineTransactionProblem = backStackEntry.toRoute()
        val cardId = selectOnlineTransactionProblem.cardId

        // The tracker is null when eventsConfiguration is null, and every recordEvent call below
        // is then skipped.
        val eventTracker = eventsConfiguration?.eventTracker

        SelectOnlineTransactionProblemRoute(
            onBack = dropUnlessResumed(block = onBack),
            onCancel = dropUnlessResumed(block = onCancelClick),
            onContinue = { type: OnlineTransactionProblemType ->
                val selectOnlineTransactionProblemEvents =
                    eventsConfiguration?.events?.selectOnlineTransactionProblemScreenContinueClicked
                if (selectOnlineTransactionProblemEvents != null) {
                    // The event is recorded only when both the continue event and the tracker
                    // exist, with the cardId and the chosen type's name added as parameters.
                    eventTracker?.recordEvent(
                        selectOnlineTransactionProblemEvents
                            .plusParam(t.a(48036) to cardId)
                            .plusParam(t.a(48037) to type.name)
                    )
                }
                when (type) {
                    // These two types need no follow-up screen, so the flow ends at once, with
                    // null for both optional arguments.
                    OnlineTransactionProblemType.CHARGED_MORE_THAN_ONCE,
                    OnlineTransactionProblemType.OTHER -> {
                        onContinueClick(cardId, type.name, null, null)
                    }

                    // The enum is passed as its name string and turned back into the enum on the
                    // ContactMerchant screen with valueOf.
                    OnlineTransactionProblemType.ITEM_SERVICE_ISSUE,
                    OnlineTransactionProblemType.CHARGED_AFTER_CANCELING_SUBSCRIPTION -> {
                        navController.navigate(ContactMerchant(reason = type.name))
                    }

                    // RefundFailed takes no arguments and reads its amounts from the ViewModel
                    // scoped to the TransactionDispute entry.
                    OnlineTransactionProblemType.REFUND_NOT_ARRIVED -> {
                        navController.navigate(RefundFailed)
                    }

                }
            }
        )

        // With Unit as the key, the opened event fires once when this destination enters
        // composition, and the closed event fires once when it leaves.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.selectOnlineTransactionProblemScreenOpened?.let { event ->
                eventTracker?.recordEvent(event)
            }

            onDispose {
                eventsConfiguration?.events?.selectOnlineTransactionProblemScreenClosed?.let { event ->
                    eventTracker?.recordEvent(event)
                }
            }
        }
    }

    composable<ContactMerchant> { backStackEntry ->
        // Reference to the Select Online Transaction Problem screen backstackEntry.
        val selectOnlineTransactionProblemBackStackEntry = remember(backStackEntry) {
            // Keying remember on backStackEntry runs the lookup once per entry. getBackStackEntry
            // throws IllegalArgumentException if SelectOnlineTransactionProblem is not on the back
            // stack.
            navController.getBackStackEntry<SelectOnlineTransactionProblem>()
        }

        // Used to fetch the cardId from the SelectOnlineTransactionProblemBackstackEntry
        val selectOnlineTransactionProblem: SelectOnlineTransactionProblem =
            selectOnlineTransactionProblemBackStackEntry.toRoute()
        val cardId = selectOnlineTransactionProblem.cardId

        val contactMerchant: ContactMerchant = backStackEntry.toRoute()
        // Here reason holds an OnlineTransactionProblemType name, not free text, because it is set
        // from type.name when this screen is opened.
        val reason = contactMerchant.reason

        val eventTracker = eventsConfiguration?.eventTracker

        // valueOf throws IllegalArgumentException for a name that matches no constant, but the
        // only navigate call shown passes type.name, so the value maps back. For example,
        // ITEM_SERVICE_ISSUE is passed as "ITEM_SERVICE_ISSUE".
        ContactMerchantRoute(
            type = OnlineTransactionProblemType.valueOf(reason),
            onBackClick = dropUnlessResumed(block = { navController.navigateUp() }),
            onCancelClick = dropUnlessResumed(block = onCancelClick),
            onContinueClick = {
                val contactMerchantListCategoryRowClicked =
                    eventsConfiguration?.events?.contactMerchantScreenContinueClicked
                if (contactMerchantListCategoryRowClicked != null) {
                    // The cardId and the reason (the problem type name) are attached as parameters
                    // before the event is recorded.
                    eventTracker?.recordEvent(
                        contactMerchantListCategoryRowClicked
                            .plusParam(t.a(48044) to cardId)
                            .plusParam(t.a(48045) to reason)
                    )
                }

                onContinueClick(cardId, reason, null, null)
            }
        )

        DisposableEffect(Unit) {
            eventsConfiguration?.events?.contactMerchantScreenOpened?.let { event ->
                eventTracker?.recordEvent(event)
            }

            onDispose {
                eventsConfiguration?.events?.contactMerchantScreenClosed?.let { event ->
                    eventTracker?.recordEvent(event)
                }
            }
        }
    }

    composable<RefundFailed> { backStackEntry ->
        // Reference to the Transaction Dispute backstackEntry.
        val transactionBackstackEntry = remember(backStackEntry) {
            // The TransactionDispute entry must be on the back stack, or this throws. Using it as
            // the ViewModelStoreOwner shares one TransactionDisputeViewModel with the other
            // screens scoped to that entry.
            navController.getBackStackEntry<TransactionDispute>()
        }

        // Used to fetch minimal disputable amount and transaction amount.
        val transactionDisputeViewModel = viewModel<TransactionDisputeViewModel>(
            viewModelStoreOwner = transactionBackstackEntry,
            factory = TransactionDisputeViewModelFactory(transactionDisputeDataSource)
        )

        // Reference to the Select Online Transaction Problem screen backstackEntry.
        val selectAuthorizedDisputeTypeBackstackEntry = remember(backStackEntry) {
            navController.getBackStackEntry<SelectOnlineTransactionProblem>()
        }

        // Used to fetch the cardId from the Select Online Transaction Problem backstackEntry
        val selectAuthorizedDisputeTypeDestination: SelectOnlineTransactionProblem =
            selectAuthorizedDisputeTypeBackstackEntry.toRoute()
        val cardId = selectAuthorizedDisputeTypeDestination.cardId

        // Used to log analytics events
        val tracker = eventsConfiguration?.eventTracker

        // No owner is given, so this ViewModel is scoped to the RefundFailed entry. Its factory
        // runs only when no instance exists yet, so the amounts it receives are those read on the
        // first composition.
        val refundFailedModel = viewModel<RefundFailedViewModel>(
            factory = RefundFailedViewModelFactory(
                transactionDisputeViewModel.transactionAmount,
                transactionDisputeViewModel.minimalDisputableAmount
            )
        )

        // minAmount is also passed to the route alongside the model, taken from the same shared
        // ViewModel.
        RefundFailedRoute(
            model = refundFailedModel,
            currency = transactionDisputeViewModel.transactionCurrency,
            minAmount = transactionDisputeViewModel.minimalDisputableAmount,
            onBackClick = dropUnlessResumed(block = { navController.navigateUp() }),
            onCancelClick = dropUnlessResumed(block = onCancelClick),
            onContinueClick = { cents: String, formatted: String ->

                val reason: String = t.a(48056)

                eventsConfiguration?.events?.refundFailedScreenContinueClicked?.let { event ->
                    tracker?.recordEvent(
                        event
                            .plusParam(t.a(48057) to cardId)
                            .plusParam(t.a(48058) to reason)
                            .plusParam(t.a(48054) to cents)
                            .plusParam(t.a(48055) to formatted)
                    )
                }
                onContinueClick(cardId, reason, cents, formatted)
            }
        )

        // The opened and closed events follow the same one-time enter and leave lifecycle as the
        // other two screens.
        DisposableEffect(Unit) {
            eventsConfiguration?.events?.refundFailedScreenOpened?.let {
                tracker?.recordEvent(it)
            }
            onDispose {
                eventsConfiguration?.events?.refundFailedScreenClosed?.let {
                    tracker?.recordEvent(it)
                }
            }
        }
    }
}
