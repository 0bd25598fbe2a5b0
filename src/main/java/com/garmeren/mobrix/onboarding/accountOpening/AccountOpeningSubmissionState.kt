/*
 * Represents a submission as Idle, Loading, Success or Error; only Error carries data, the
 * throwable that failed it.
 */
package com.garmeren.mobrix.onboarding.accountOpening

sealed interface AccountOpeningSubmissionState {
    data object Idle : AccountOpeningSubmissionState

    data object Loading : AccountOpeningSubmissionState

    data object Success : AccountOpeningSubmissionState

    data class Error(
        val throwable: Throwable,
    ) : AccountOpeningSubmissionState
}
