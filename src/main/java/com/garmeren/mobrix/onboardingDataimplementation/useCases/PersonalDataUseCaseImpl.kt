/*
 * Forwards a personal-data update for one application to ApplicationRepository.patchPersonalData
 * and returns its response unchanged, with no validation or mapping in between.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalData
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.useCases.PersonalDataUseCase

class PersonalDataUseCaseImpl(
    private val repo: ApplicationRepository,
) : PersonalDataUseCase {
    /**
     * Any exception thrown by the repository reaches the caller.
     */
    override suspend fun sendPersonalData(applicationId: String, request: PersonalData): PatchApplicationResponse =
        repo.patchPersonalData(applicationId, request)
}
