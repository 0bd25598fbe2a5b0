package com.garmeren.mobrix.onboarding

import androidx.compose.animation.AnimatedContentScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import com.garmeren.mobrix.onboarding.originOfFunds.OriginOfFundsScreen

/**
 * Stored once in an object, so every use shares the same lambda instance.
 */
internal object ComposableSingletonsOnboardingNavigationKt {
	// destination content showing the origin of funds screen with no-op callbacks
	val originOfFundsDestination: @Composable AnimatedContentScope.(NavBackStackEntry) -> Unit = {
		OriginOfFundsScreen(onCancel = {}, onContinue = {})
	}
}
