/*
 * Holds reusable composable lambdas for the check-transaction flow: a fixed progress bar, a
 * spinner, and the screen in its default state and its card-details-loading state.
 */
package rbal.transactiondispute.feature.checktransaction

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.progress.ProgressBarUDS

internal object ComposableSingletonsCheckTransactionScreenKt {
    /**
     * Progress is fixed at 0.2f, so the bar always shows the same fill.
     */
    internal val progressBar: @Composable () -> Unit = {
        ProgressBarUDS(progress = 0.2f)
    }

    /**
     * The receiver is AnimatedVisibilityScope, so this can only be invoked inside
     * AnimatedVisibility content.
     */
    internal val spinner: @Composable AnimatedVisibilityScope.() -> Unit = { SpinnerUDS() }

    /**
     * Relies on every CheckTransactionScreen parameter default.
     */
    internal val defaultCheckTransactionScreen: @Composable () -> Unit = {
        CheckTransactionScreen()
    }

    /**
     * Only isLoadingCardDetails is set; every other field keeps its CheckTransactionUiState default.
     */
    internal val loadingCheckTransactionScreen: @Composable () -> Unit = {
        CheckTransactionScreen(
            uiState = CheckTransactionUiState(isLoadingCardDetails = true)
        )
    }
}
