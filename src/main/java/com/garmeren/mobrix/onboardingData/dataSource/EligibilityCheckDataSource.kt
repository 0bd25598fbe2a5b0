/*
 * Declares one suspend check that returns EligibilityData for an application id.
 */
package com.garmeren.mobrix.onboardingData.dataSource

import com.garmeren.mobrix.onboardingData.domain.EligibilityData

interface EligibilityCheckDataSource {

    suspend fun checkEligibility(applicationId: String): EligibilityData
}
