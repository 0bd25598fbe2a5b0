/*
 * Screen state starts with the dataset loading and nothing submitted yet.
 */
package com.garmeren.mobrix.onboarding.residencyInformation

data class BirthAndResidencyUiState(
    val datasetState: DatasetState = DatasetState.Loading,
    val submissionState: SubmissionState = SubmissionState.Idle,
)
