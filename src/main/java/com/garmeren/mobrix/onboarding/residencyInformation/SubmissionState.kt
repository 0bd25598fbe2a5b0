/*
 * Models a residency submission as idle, in progress, succeeded, or failed with its cause.
 */
package com.garmeren.mobrix.onboarding.residencyInformation

sealed interface SubmissionState {
    data object Idle : SubmissionState
    data object Loading : SubmissionState
    data object Success : SubmissionState
    data class Error(val throwable: Throwable) : SubmissionState
}
