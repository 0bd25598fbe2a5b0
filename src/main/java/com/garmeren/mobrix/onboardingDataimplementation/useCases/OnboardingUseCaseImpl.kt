/*
 * Defines a zero default, in seconds, for the resend countdown.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

private const val DEFAULT_RESEND_COUNTDOWN_SECONDS = 0
