/*
 * Setup outcome: Success with data, or a general or too-many-requests error; Nothing lets either
 * error fit any T.
 */
package com.garmeren.mobrix.biometrics.setup

sealed class SetupBiometricsResult<out T> {
    object Error : SetupBiometricsResult<Nothing>()
    object ErrorTooManyRequests : SetupBiometricsResult<Nothing>()
    data class Success<out T>(val data: T) : SetupBiometricsResult<T>()
}
