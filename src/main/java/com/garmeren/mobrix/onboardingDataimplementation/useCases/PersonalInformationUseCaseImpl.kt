/*
 * Submits personal information through PersonalInformationDataRepo and returns the repository's
 * ApplicationResponse unchanged; unlike the patch use cases it takes no application id.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData
import com.garmeren.mobrix.onboardingData.repos.PersonalInformationDataRepo
import com.garmeren.mobrix.onboardingData.useCases.PersonalInformationUseCase

class PersonalInformationUseCaseImpl(
    private val repo: PersonalInformationDataRepo
) : PersonalInformationUseCase {

    /**
     * Repository exceptions propagate to the caller.
     */
    override suspend fun setPersonalInformation(bodyRequest: PersonalInformationData): ApplicationResponse =
        repo.setPersonalInformationData(bodyRequest)
}
