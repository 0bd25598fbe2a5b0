/*
 * Submits personal information as a request body and returns an ApplicationResponse, not the
 * PatchApplicationResponse used by the section updates.
 */
package com.garmeren.mobrix.onboardingData.repos

import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData

interface PersonalInformationDataRepo {
    suspend fun setPersonalInformationData(bodyRequest: PersonalInformationData): ApplicationResponse
}
