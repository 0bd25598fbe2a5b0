/*
 * Fetches the country and document-type datasets from the datasets repository concurrently and
 * combines them into one DocumentInformationDataset for the personal-documents step.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.DatasetType
import com.garmeren.mobrix.onboardingData.domain.DocumentInformationDataset
import com.garmeren.mobrix.onboardingData.repos.DatasetsRepo
import com.garmeren.mobrix.onboardingData.useCases.LoadDocumentInformationUseCase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoadDocumentInformationUseCaseImpl(private val repo: DatasetsRepo) :
    LoadDocumentInformationUseCase {

    /**
     * coroutineScope waits for both children; if either getDataset call fails, the other is
     * cancelled and the exception is rethrown here.
     */
    override suspend fun loadPersonalDocumentsDataset(): DocumentInformationDataset = coroutineScope {
        val countries = async { repo.getDataset(DatasetType.COUNTRY) }
        val identificationDocumentType = async { repo.getDataset(DatasetType.DOCUMENT_TYPE) }

        // Both requests start before the first await, so the two fetches overlap rather than run
        // in sequence.
        DocumentInformationDataset(
            countries.await(),
            identificationDocumentType.await(),
        )
    }
}
