/*
 * States of one documents submission: Idle, Loading, Success, or Error holding the thrown cause.
 */
package com.garmeren.mobrix.onboarding.documentsInformation

sealed interface DocumentsSubmissionState {
    data object Idle : DocumentsSubmissionState
    data object Loading : DocumentsSubmissionState
    data object Success : DocumentsSubmissionState
    data class Error(val throwable: Throwable) : DocumentsSubmissionState
}
