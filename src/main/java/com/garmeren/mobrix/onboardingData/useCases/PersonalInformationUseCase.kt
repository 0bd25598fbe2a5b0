/*
 * Submits personal information and returns an ApplicationResponse, with the same signature as the
 * setter in PersonalInformationDataRepo.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData

interface PersonalInformationUseCase {
    suspend fun setPersonalInformation(bodyRequest: PersonalInformationData): ApplicationResponse
}
