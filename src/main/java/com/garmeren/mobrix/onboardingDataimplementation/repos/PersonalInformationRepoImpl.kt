/*
 * Creates an onboarding application from PersonalInformationData through
 * NetworkPersonalInformationImpl.createApplication and returns the resulting ApplicationResponse.
 */
package com.garmeren.mobrix.onboardingDataimplementation.repos

import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData
import com.garmeren.mobrix.onboardingData.repos.PersonalInformationDataRepo
import com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkPersonalInformationImpl

internal class PersonalInformationRepoImpl(
    private val networkData: NetworkPersonalInformationImpl
) : PersonalInformationDataRepo {
    /**
     * Despite the setter-style name, this call creates an application; each call sends a new
     * creation request, with no guard here against duplicates.
     */
    override suspend fun setPersonalInformationData(bodyRequest: PersonalInformationData): ApplicationResponse {
        return networkData.createApplication(bodyRequest)
    }
}
