/*
 * Loads the DocumentInformationDataset for the personal documents step without taking any
 * arguments.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.DocumentInformationDataset

interface LoadDocumentInformationUseCase {
    suspend fun loadPersonalDocumentsDataset(): DocumentInformationDataset
}
