/*
 * Declares two private lockout-related constants, both set to 0.
 */
package com.garmeren.mobrix.biometrics.setup

private const val TOO_MANY_ATTEMPTS_SENSOR_DISABLED = 0
private const val TOO_MANY_ATTEMPTS_TRY_LATER = 0
