/*
 * Implements DocumentInformationUseCase by sending document data for an application to
 * ApplicationRepository.patchDocuments and returning the repository's response as is.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalDocumentsData
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.useCases.DocumentInformationUseCase

class PersonalDocumentsUseCaseImpl(
    private val repository: ApplicationRepository,
) : DocumentInformationUseCase {

    /**
     * applicationId picks which application is patched; nothing here checks it or catches
     * repository errors.
     */
    override suspend fun sendDocumentsData(
        applicationId: String,
        request: PersonalDocumentsData,
    ): PatchApplicationResponse =
        repository.patchDocuments(applicationId, request)
}
