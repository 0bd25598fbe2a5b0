/*
 * Sends an application's FACTA confirmation data by delegating straight to the application
 * repository's patch call and returning its response as is.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.FACTAConfirmationData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.useCases.FACTAConfirmationUseCase

class FACTAConfirmationUseCaseImpl(private val repo: ApplicationRepository) :
    FACTAConfirmationUseCase {
    /**
     * Adds no validation, so failures from patchFACTAConfirmation propagate to the caller.
     */
    override suspend fun sendFACTAConfirmationData(
        applicationId: String,
        requestBody: FACTAConfirmationData
    ): PatchApplicationResponse = repo.patchFACTAConfirmation(applicationId, requestBody)
}
