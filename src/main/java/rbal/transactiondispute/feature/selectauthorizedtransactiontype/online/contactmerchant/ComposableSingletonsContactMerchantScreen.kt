/*
 * Holds composable lambdas as object properties, so each is built once and then reused. Two of
 * them render ContactMerchantScreen for a fixed problem type, and one shows ProgressBarUDS.
 */
package rbal.transactiondispute.feature.selectauthorizedtransactiontype.online.contactmerchant

import androidx.compose.runtime.Composable

import com.garmeren.mobrix.design.progress.ProgressBarUDS

import rbal.transactiondisputedata.utils.OnlineTransactionProblemType

internal object ComposableSingletonsContactMerchantScreen {
    val progressBar: @Composable () -> Unit = {
        ProgressBarUDS(0.4f)
    }

    /**
     * Each screen lambda fixes its own reason and takes no arguments from the caller.
     */
    val chargedAfterCancelingSubscriptionScreen: @Composable () -> Unit = {
        ContactMerchantScreen(
            OnlineTransactionProblemType.CHARGED_AFTER_CANCELING_SUBSCRIPTION,
        )
    }

    val itemServiceIssueScreen: @Composable () -> Unit = {
        ContactMerchantScreen(
            OnlineTransactionProblemType.ITEM_SERVICE_ISSUE,
        )
    }
}
