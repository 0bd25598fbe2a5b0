/*
 * Pairs a dataset state with a submission state, defaulting to Loading and Idle.
 */
package com.garmeren.mobrix.onboarding.documentsInformation

data class DocumentsUiState(
    val datasetState: DocumentsDatasetState = DocumentsDatasetState.Loading,
    val submissionState: DocumentsSubmissionState = DocumentsSubmissionState.Idle,
)
