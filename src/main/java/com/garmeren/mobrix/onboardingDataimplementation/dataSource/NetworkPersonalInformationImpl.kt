/*
 * Creates an application by returning a fixed ApplicationResponse that holds one looked-up string.
 */
package com.garmeren.mobrix.onboardingDataimplementation.dataSource

import com.garmeren.mobrix.onboardingData.dataSource.PersonalInformationDataSource
import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData

import StringLookup.StringLookup

class NetworkPersonalInformationImpl: PersonalInformationDataSource {

    /**
     * bodyRequest is not read, so every call gets an equal response whatever data it carries.
     */
    override suspend fun createApplication(bodyRequest: PersonalInformationData): ApplicationResponse {
        return ApplicationResponse(StringLookup.lookup(67292))
    }

}
