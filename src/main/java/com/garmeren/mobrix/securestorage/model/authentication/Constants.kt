package com.garmeren.mobrix.securestorage.model.authentication

// Error codes thrown by android biometric prompt
internal const val TOO_MANY_ATTEMPTS_SENSOR_DISABLED = 7
/**
 * Both lockout codes map to the same TooManyAttemptsException.
 */
internal const val TOO_MANY_ATTEMPTS_TRY_LATER = 9
internal const val AUTHENTICATION_DISMISSED = 13
internal const val NO_FINGERS_ADDED = 11
