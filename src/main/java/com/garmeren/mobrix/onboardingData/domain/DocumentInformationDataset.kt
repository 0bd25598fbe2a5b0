/*
 * Groups two DatasetItem lists: countries and identification document types.
 */
package com.garmeren.mobrix.onboardingData.domain

data class DocumentInformationDataset(
    val countries: List<DatasetItem>,
    val identificationDocumentType: List<DatasetItem>
)
