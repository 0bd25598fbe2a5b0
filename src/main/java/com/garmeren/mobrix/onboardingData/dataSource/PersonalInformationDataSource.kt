/*
 * Declares the suspend call that creates an application from PersonalInformationData. It takes no
 * applicationId and returns an ApplicationResponse.
 */
package com.garmeren.mobrix.onboardingData.dataSource

import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData

interface PersonalInformationDataSource {

    suspend fun createApplication(
        bodyRequest: PersonalInformationData,
    ): ApplicationResponse
}
