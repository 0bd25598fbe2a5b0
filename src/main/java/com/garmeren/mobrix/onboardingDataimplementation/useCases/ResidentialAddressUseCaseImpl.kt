/*
 * Sends a residential address for one application through
 * ApplicationRepository.patchResidentialAddress and returns the repository's
 * PatchApplicationResponse unchanged.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.useCases.ResidentialAddressUseCase

class ResidentialAddressUseCaseImpl(
    private val repository: ApplicationRepository,
) : ResidentialAddressUseCase {

    /**
     * applicationId and request pass through as given; this class adds no validation, caching or
     * error handling, so repository failures reach the caller.
     */
    override suspend fun sendResidentialAddressData(
        applicationId: String,
        request: ResidentialAddressData,
    ): PatchApplicationResponse =
        repository.patchResidentialAddress(applicationId, request)
}
