/*
 * Combines dataset and submission status; by default, data is loading and nothing has been
 * submitted.
 */
package com.garmeren.mobrix.onboarding.residentialAddress

data class ResidentialAddressUiState(
    val datasetState: AddressDatasetState = AddressDatasetState.Loading,
    val submissionState: AddressSubmissionState = AddressSubmissionState.Idle,
)
