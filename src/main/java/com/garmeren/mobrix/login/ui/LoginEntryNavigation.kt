/*
 * Login entry points that forward to the PIN login feature. The two navigation extensions reach
 * its navigateToLogin. addLoginGraph registers the PIN graph with the same dependencies, tracker
 * and back handler.
 */
package com.garmeren.mobrix.login.ui

import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import com.garmeren.mobrix.analytics.event.EventTracker
import com.garmeren.mobrix.pin.ui.PinLoginDependencies
import com.garmeren.mobrix.pin.ui.addPinLoginGraph
import com.garmeren.mobrix.pin.ui.navigateToLogin as navigateToPinLogin

/**
 * Kept only as a forwarder, so a call behaves exactly like navigateToLogin with the same
 * arguments.
 */
@Deprecated(message = "navigateToStartLogin", replaceWith = ReplaceWith("navigateToLogin(isAnimated,builder)"))
fun NavController.startLogin(
   isAnimated: Boolean,
   builder: (NavOptionsBuilder.() -> Unit)? = null,
) {
   navigateToLogin(isAnimated, builder)
}

fun NavController.navigateToLogin(
   isAnimated: Boolean,
   builder: (NavOptionsBuilder.() -> Unit)? = null,
) {
   // A null builder makes the PIN call with isAnimated alone rather than passing null through.
   if (builder != null) {
      navigateToPinLogin(isAnimated, builder)
   } else {
      navigateToPinLogin(isAnimated)
   }
}

fun NavGraphBuilder.addLoginGraph(
   pinLoginDependencies: PinLoginDependencies,
   analyticsEventTracker: EventTracker? = null,
   onBackPressed: (() -> Unit)? = null,
) {
   addPinLoginGraph(
      pinLoginDependencies,
      analyticsEventTracker,
      onBackPressed,
   )
}
