/*
 * Describes the result of loading the documents datasets: Loading, Success with countries and
 * identification document types, or Error holding the thrown cause.
 */
package com.garmeren.mobrix.onboarding.documentsInformation

import com.garmeren.mobrix.onboardingData.domain.DatasetItem

sealed interface DocumentsDatasetState {
    data object Loading : DocumentsDatasetState
    data class Success(
        val countries: List<DatasetItem>,
        val identificationDocumentType: List<DatasetItem>,
    ) : DocumentsDatasetState
    data class Error(val throwable: Throwable) : DocumentsDatasetState
}
