/*
 * Sends PersonalData for an application. Its types match ApplicationRepository.patchPersonalData,
 * and it yields a PatchApplicationResponse.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalData

interface PersonalDataUseCase {
    suspend fun sendPersonalData(applicationId: String, request: PersonalData): PatchApplicationResponse
}
