/*
 * Tracks one submission: Idle before it starts, Loading during the call, then Success or Error
 * with the thrown cause.
 */
package com.garmeren.mobrix.onboarding.confirmation

sealed interface FactaSubmissionState {
    data object Idle : FactaSubmissionState
    data object Loading : FactaSubmissionState
    data object Success : FactaSubmissionState
    data class Error(val throwable: Throwable) : FactaSubmissionState
}
