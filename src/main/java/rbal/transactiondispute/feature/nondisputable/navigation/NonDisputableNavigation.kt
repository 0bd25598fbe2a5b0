package rbal.transactiondispute.feature.nondisputable.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable

import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.nondisputable.NonDisputableTransactionRoute

/**
 * Navigates to [NonDisputable] screen.
 *
 * @param navOptions The navigation "NavOptions", default null.
 */
internal fun NavController.navigateToNonDisputableTransaction(navOptions: NavOptions? = null) {
    navigate(route = NonDisputable, navOptions = navOptions)
}

/**
 * Adds the [NonDisputable] destination to the [NavGraphBuilder].
 *
 * @param eventsConfiguration instance of [TransactionDisputeEventsConfiguration], default null
 * @param onBack The action to perform when leaving the screen.
 */
internal fun NavGraphBuilder.nonDisputableTransaction(
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    onBack: () -> Unit,
) {
    composable<NonDisputable> {
        val eventTracker = eventsConfiguration?.eventTracker

        // Confirm and back both leave the screen. dropUnlessResumed ignores taps while the entry
        // is not resumed, so repeated taps during the exit transition cannot navigate twice.
        NonDisputableTransactionRoute(
            onBackClick = dropUnlessResumed(block = onBack),
            onCancelClick = dropUnlessResumed(block = onBack),
        )

        // Keyed on Unit: the opened event fires once on entering composition, and the closed event
        // fires once on leaving. A missing configuration, tracker or event skips recording.
        DisposableEffect(key1 = Unit) {
            eventsConfiguration?.events?.nonDisputableTransactionScreenOpened?.let {
                eventTracker?.recordEvent(it)
            }

            onDispose {
                eventsConfiguration?.events?.nonDisputableTransactionScreenClosed?.let {
                    eventTracker?.recordEvent(it)
                }
            }
        }
    }
}
