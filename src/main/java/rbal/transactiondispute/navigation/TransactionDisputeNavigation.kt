/*
 * Builds the transaction dispute navigation graph and the call that opens it.
 * navigateToTransactionDispute pushes a TransactionDispute route that carries the transaction id,
 * amount, currency, minimal disputable amount and email. transactionDispute registers the screens
 * of that nested graph, starting at CheckEmail. Each screen receives lambdas that choose the next
 * destination, so all branching of the flow is decided here. The screens share one NavController,
 * and several also share one TransactionDisputeDataSource; leaving the flow means popping the
 * TransactionDispute route inclusively and calling a host callback.
 */
package rbal.transactiondispute.navigation

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.navigation
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.blockcard.navigation.blockCard
import rbal.transactiondispute.feature.blockcard.navigation.navigateToBlockCard
import rbal.transactiondispute.feature.canceldispute.navigation.cancelDispute
import rbal.transactiondispute.feature.canceldispute.navigation.navigateToCancelDispute
import rbal.transactiondispute.feature.checkemail.navigation.CheckEmail
import rbal.transactiondispute.feature.checkemail.navigation.checkEmail
import rbal.transactiondispute.feature.checktransaction.navigation.checkTransaction
import rbal.transactiondispute.feature.checktransaction.navigation.navigateToCheckTransaction
import rbal.transactiondispute.feature.leavedisputeprocess.navigation.leaveDisputeProcess
import rbal.transactiondispute.feature.leavedisputeprocess.navigation.navigateToLeaveDisputeProcess
import rbal.transactiondispute.feature.police.navigation.navigateToReportToPolice
import rbal.transactiondispute.feature.police.navigation.reportToPolice
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.navigation.navigateToSelectATMTransactionProblem
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.atm.navigation.selectATMTransactionProblem
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.navigation.navigateToSelectAuthorizedTransactionType
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.navigation.selectAuthorizedTransactionType
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.navigation.navigateToSelectOnlineTransactionProblem
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.navigation.selectOnlineTransactionProblem
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.pos.navigation.navigateToSelectPOSTransactionProblem
import rbal.transactiondispute.feature.selectauthorizedtransactiontype.pos.navigation.selectPOSTransactionProblem
import rbal.transactiondispute.feature.submitdispute.navigation.navigateToSubmitDispute
import rbal.transactiondispute.feature.submitdispute.navigation.submitDispute
import rbal.transactiondisputedata.TransactionDispute
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import rbal.transactiondisputedata.utils.AuthorizedTransactionType
import rbal.transactiondisputedata.utils.RBNetworkUnit
import ypncmcas.t

/**
 * Must be called inside the graph of a NavHost driven by the same navController passed here,
 * because every lambda navigates through it. eventsConfiguration may be null and is handed
 * unchanged to every screen. networkUnit is read only on the unauthorized branch, to decide
 * whether the police report step appears.
 */
fun NavGraphBuilder.transactionDispute(
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    networkUnit: RBNetworkUnit,
    navController: NavController,
    transactionDisputeDataSource: TransactionDisputeDataSource,
    onBack: () -> Unit,
    onCancelClick: () -> Unit,
    onNeedsToChangeEmail: () -> Unit,
    onGoToDashboardClick: () -> Unit,
) {
    // Typed nested graph whose route object holds the arguments given to
    // navigateToTransactionDispute; entering it lands on CheckEmail first.
    navigation<TransactionDispute>(
        startDestination = CheckEmail,
    ) {
        // Entry screen, so back goes to the host's onBack rather than navigateUp. Asking to change
        // the email leads to the leave-process screen, and confirming the email moves on to
        // transaction checking.
        checkEmail(
            eventsConfiguration = eventsConfiguration,
            transactionDisputeDataSource = transactionDisputeDataSource,
            navController = navController,
            onBack = onBack,
            onChangeEmailClick = { navController.navigateToLeaveDisputeProcess() },
            onCorrectEmailClick = { navController.navigateToCheckTransaction() },
        )

        // Order matters here: the host is told that the email must change before the nested graph
        // is popped with TransactionDispute included, so back navigation cannot re-enter the flow.
        leaveDisputeProcess(
            eventsConfiguration = eventsConfiguration,
            onDismiss = {
                onNeedsToChangeEmail()

                // Kills the whole flow
                navController.popBackStack(
                    route = TransactionDispute::class,
                    inclusive = true,
                )
            },
        )

        // Splits the flow into authorized and unauthorized disputes. On the authorized path, the
        // value passed back is forwarded as cardId to the transaction type choice.
        checkTransaction(
            eventsConfiguration = eventsConfiguration,
            transactionDisputeDataSource = transactionDisputeDataSource,
            navController = navController,
            onBack = { navController.navigateUp() },
            onCancelClick = { navController.navigateToCancelDispute() },
            onAuthorizedClick = { data ->
                navController.navigateToSelectAuthorizedTransactionType(
                    cardId = data,
                )
            },
            onUnAuthorizedClick = { chargebackAmount, transactionId ->
                if (networkUnit == RBNetworkUnit.RBKO) {
                    // For the RBKO network unit, the unauthorized path always detours through the
                    // police report screen. The boolean is forwarded as shouldBlockCard, and that
                    // screen returns it so the same block-card decision can be made afterwards.
                    navController.navigateToReportToPolice(
                        shouldBlockCard = chargebackAmount,
                        cardId = transactionId,
                    )
                } else {
                    // Other network units decide at once. true sends the user to block the card,
                    // and false goes straight to a fraudulent submission. Example: a non-RBKO unit
                    // with true reaches blockCard, then submitDispute after the card is blocked.
                    if (chargebackAmount) {
                        navController.navigateToBlockCard(
                            cardId = transactionId,
                        )
                    } else {
                        navController.navigateToSubmitDispute(
                            isFraudulent = true,
                            cardId = transactionId,
                        )
                    }
                }
            },
        )

        // Repeats the same true/false branch after the police step, so RBKO and other units reach
        // the same two destinations for the same boolean.
        reportToPolice(
            eventsConfiguration = eventsConfiguration,
            onContinueToFormClick = { chargebackAmount, transactionId ->
                if (chargebackAmount) {
                    navController.navigateToBlockCard(
                        cardId = transactionId,
                    )
                } else {
                    navController.navigateToSubmitDispute(
                        isFraudulent = true,
                        cardId = transactionId,
                    )
                }
            }
        )

        // A successful block continues to submission marked fraudulent, so card-blocking disputes
        // always go block first, then submit. onReturnToDashboardClick leaves the rest of the flow
        // to the host.
        blockCard(
            transactionDisputeDataSource = transactionDisputeDataSource,
            eventsConfiguration = eventsConfiguration,
            navController = navController,
            onBack = { navController.navigateUp() },
            onCancelClick = { navController.navigateToCancelDispute() },
            onCardBlockedSuccessfully = { transactionId ->
                navController.navigateToSubmitDispute(
                    isFraudulent = true,
                    cardId = transactionId,
                )
            },
            onReturnToDashboardClick = onGoToDashboardClick,
        )

        selectAuthorizedTransactionType(
            eventsConfiguration = eventsConfiguration,
            onBack = { navController.navigateUp() },
            onCancelClick = { navController.navigateToCancelDispute() },
            onContinueClick = { transactionId, atmWithdrawnType ->
                when (atmWithdrawnType) {
                    // Each authorized type has its own problem-selection screen, and the
                    // transaction id is passed on as cardId. Any other AuthorizedTransactionType
                    // value falls into the empty else branch, so no navigation happens and the
                    // user stays on this screen.
                    AuthorizedTransactionType.ATM -> {
                        navController.navigateToSelectATMTransactionProblem(
                            cardId = transactionId,
                        )
                    }

                    AuthorizedTransactionType.POS -> {
                        navController.navigateToSelectPOSTransactionProblem(
                            cardId = transactionId,
                        )
                    }

                    AuthorizedTransactionType.ONLINE -> {
                        navController.navigateToSelectOnlineTransactionProblem(
                            cardId = transactionId,
                        )
                    }

                    else -> {
                        // no-op
                    }
                }
            },
        )

        // All three problem screens end at submitDispute with isFraudulent false. Their continue
        // lambdas pass arguments by position, so the order must match the parameters
        // navigateToSubmitDispute declares for each call shape.
        selectATMTransactionProblem(
            eventsConfiguration = eventsConfiguration,
            transactionDisputeDataSource = transactionDisputeDataSource,
            navController = navController,
            onBack = { navController.navigateUp() },
            onCancelClick = { navController.navigateToCancelDispute() },
            onContinueClick = { transactionId, atmWithdrawalSubReason, atmWithdrawnType ->
                navController.navigateToSubmitDispute(
                    false,
                    transactionId,
                    t.a(49714),
                    atmWithdrawalSubReason,
                    atmWithdrawnType,
                )
            },
        )

        // Forwards the chosen reason, the event date text and the disputable amount details. That
        // is one more value than the ATM path sends after the fixed argument.
        selectOnlineTransactionProblem(
            eventsConfiguration = eventsConfiguration,
            transactionDisputeDataSource = transactionDisputeDataSource,
            navController = navController,
            onBack = { navController.navigateUp() },
            onCancelClick = { navController.navigateToCancelDispute() },
            onContinueClick = { transactionId, onlineDisputeReason, onlineEventDateText, disputeableAmountDetails ->
                navController.navigateToSubmitDispute(
                    false,
                    transactionId,
                    t.a(49717),
                    onlineDisputeReason,
                    onlineEventDateText,
                    disputeableAmountDetails,
                )
            },
        )

        // Unlike the ATM and online screens, this one gets no data source or NavController. Only
        // one selection value beyond the transaction id is forwarded.
        selectPOSTransactionProblem(
            eventsConfiguration = eventsConfiguration,
            onBack = { navController.navigateUp() },
            onCancelClick = { navController.navigateToCancelDispute() },
            onContinueClick = { transactionId, atmWithdrawnType ->
                navController.navigateToSubmitDispute(
                    false,
                    transactionId,
                    t.a(49720),
                    atmWithdrawnType,
                )
            },
        )

        // Last step of every branch. Its only exits are back, cancel, or returning to the
        // dashboard through the host.
        submitDispute(
            eventsConfiguration = eventsConfiguration,
            transactionDisputeDataSource = transactionDisputeDataSource,
            navController = navController,
            onBack = { navController.navigateUp() },
            onCancelClick = { navController.navigateToCancelDispute() },
            onGoToDashboardClick = onGoToDashboardClick,
        )

        // Confirmation reached by every Cancel action in the flow. Dismissing goes back one step
        // only. Confirming pops the graph first and notifies the host afterwards, the reverse of
        // the order leaveDisputeProcess uses.
        cancelDispute(
            eventsConfiguration = eventsConfiguration,
            onDismiss = { navController.navigateUp() },
            onCancelDisputeClick = {
                // Kills the whole flow
                navController.popBackStack(
                    route = TransactionDispute::class,
                    inclusive = true,
                )

                onCancelClick()
            },
        )
    }
}

/**
 * Opens the flow by navigating to the TransactionDispute route with the given values. A null
 * transactionAmount and the default minimalDisputableAmount of 0.0 are stored exactly as given.
 * navOptions is passed straight to navigate, so the caller controls back stack behaviour.
 */
fun NavController.navigateToTransactionDispute(
    transactionId: String,
    transactionAmount: Double? = null,
    transactionCurrency: String,
    minimalDisputableAmount: Double = 0.0,
    email: String,
    navOptions: NavOptions? = null,
) {
    navigate(
        TransactionDispute(
            transactionId = transactionId,
            transactionAmount = transactionAmount,
            transactionCurrency = transactionCurrency,
            minimalDisputableAmount = minimalDisputableAmount,
            email = email,
        ),
        navOptions = navOptions,
    )
}
