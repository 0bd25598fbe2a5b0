/*
 * Models a submission as idle, loading, succeeded, or failed with the causing throwable.
 */
package com.garmeren.mobrix.onboarding.professionalInformation

sealed interface SubmissionState {
    data object Idle: SubmissionState
    data object Loading: SubmissionState
    data object Success: SubmissionState
    data class Error(val throwable: Throwable): SubmissionState
}
