/*
 * Forwards residency data for one application to ApplicationRepository.patchResidency and returns
 * its PatchApplicationResponse unchanged.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.ResidencyBodyRequestData
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.useCases.ResidencyDataUseCase

class ResidencyDataUseCaseImpl(
    private val repository: ApplicationRepository,
) : ResidencyDataUseCase {

    /**
     * No mapping or error handling happens here; the request goes to the repository as given and
     * failures reach the caller.
     */
    override suspend fun sendResidencyData(
        applicationId: String,
        request: ResidencyBodyRequestData
    ): PatchApplicationResponse =
        repository.patchResidency(applicationId, request)
}
