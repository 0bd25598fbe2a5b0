/*
 * Answers every eligibility check with the same EligibilityData, a true flag plus one looked-up
 * string, whatever the applicationId.
 */
package com.garmeren.mobrix.onboardingDataimplementation.dataSource

import com.garmeren.mobrix.onboardingData.dataSource.EligibilityCheckDataSource
import com.garmeren.mobrix.onboardingData.domain.EligibilityData

import StringLookup.StringLookup

class NetworkEligibilityCheckImpl: EligibilityCheckDataSource {

    override suspend fun checkEligibility(applicationId: String): EligibilityData {
        return EligibilityData(true, StringLookup.lookup(80512))
    }
}
