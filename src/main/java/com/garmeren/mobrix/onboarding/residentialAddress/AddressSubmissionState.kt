/*
 * Tracks sending the address as idle, in progress, succeeded or failed; only the failure state
 * carries a throwable.
 */
package com.garmeren.mobrix.onboarding.residentialAddress

sealed interface AddressSubmissionState {

    data object Idle : AddressSubmissionState

    data object Loading : AddressSubmissionState

    data object Success : AddressSubmissionState

    data class Error(val throwable: Throwable) : AddressSubmissionState
}
