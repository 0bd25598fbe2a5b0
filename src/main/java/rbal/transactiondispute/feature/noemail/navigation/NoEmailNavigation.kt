/*
 * Registers a nested navigation graph under the NoEmail route and gives NavController a helper to
 * enter it. The network unit picks the graph's start screen: RBRS goes to NoValidEmail, and every
 * other unit goes to AddEmail. Each screen wraps its action callback so that an analytics event is
 * recorded before the caller's handler runs. Each screen also records opened and closed events as
 * it enters and leaves composition. Tracking is optional: without an events configuration the
 * callbacks still run, but nothing is recorded.
 */
package rbal.transactiondispute.feature.noemail.navigation

import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.remember
import androidx.lifecycle.compose.dropUnlessResumed
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptions
import androidx.navigation.compose.composable
import androidx.navigation.navigation
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.noemail.AddEmailRoute
import rbal.transactiondispute.feature.noemail.NoValidEmailRoute
import rbal.transactiondisputedata.utils.RBNetworkUnit
import ypncmcas.t

/**
 * Navigating to the graph route opens whichever start destination noEmail chose.
 */
fun NavController.navigateToNoEmail(navOptions: NavOptions? = null) {
    this.navigate(route = NoEmail, navOptions = navOptions)
}

fun NavGraphBuilder.noEmail(
    networkUnit: RBNetworkUnit,
    phoneNumber: String = t.a(12393),
    eventsConfiguration: TransactionDisputeEventsConfiguration? = null,
    onBack: () -> Unit = {},
    onCallCustomerServiceClick: () -> Unit = {},
    onAddEmailClick: () -> Unit = {}
) {
    navigation<NoEmail>(
        startDestination = when(networkUnit) {
            // Only RBRS starts on the no-valid-email screen, and any other enum value falls to
            // AddEmail.
            RBNetworkUnit.RBRS -> NoValidEmail
            else -> AddEmail
        }
    ) {
        composable<NoValidEmail> {
            val tracker = eventsConfiguration?.eventTracker
            // dropUnlessResumed ignores back clicks while this entry is not resumed, for example
            // during a transition, so repeated taps cannot pop the stack again.
            NoValidEmailRoute(
                onBackClick = dropUnlessResumed(block = onBack),
                maskedPhoneNumber = phoneNumber,
                onCallCs = remember(eventsConfiguration, tracker, onCallCustomerServiceClick) {
                    {
                        // The event is recorded first, and if the configuration, the event or the
                        // tracker is null, only the handler runs.
                        eventsConfiguration?.events?.noValidEmailScreenCallCustomerServiceClicked?.let { tracker?.recordEvent(it) }
                        onCallCustomerServiceClick()
                    }
                }
            )
            // Keyed on Unit, so opened fires once when the destination enters composition and
            // closed fires once when it leaves, not on recomposition.
            DisposableEffect(Unit) {
                eventsConfiguration?.events?.noValidEmailScreenOpened?.let { tracker?.recordEvent(it) }
                onDispose {
                    eventsConfiguration?.events?.noValidEmailScreenClosed?.let { tracker?.recordEvent(it) }
                }
            }
        }
        composable<AddEmail> {
            val tracker = eventsConfiguration?.eventTracker
            AddEmailRoute(
                onBackClick = dropUnlessResumed(block = onBack),
                onAddEmailClick = remember(eventsConfiguration, tracker, onAddEmailClick) {
                    {
                        // Same pattern as the call button: the event is recorded when present,
                        // then the caller's handler always runs.
                        eventsConfiguration?.events?.addEmailScreenAddEmailClicked?.let { tracker?.recordEvent(it) }
                        onAddEmailClick()
                    }
                }
            )
            DisposableEffect(Unit) {
                eventsConfiguration?.events?.addEmailScreenOpened?.let { tracker?.recordEvent(it) }
                onDispose {
                    eventsConfiguration?.events?.addEmailScreenClosed?.let { tracker?.recordEvent(it) }
                }
            }
        }
    }
}
