/*
 * Suspends to fetch eligibility data for one application by its identifier.
 */
package com.garmeren.mobrix.onboardingData.repos

import com.garmeren.mobrix.onboardingData.domain.EligibilityData

interface EligibilityCheckDataRepo {
    suspend fun checkEligibility(applicationId: String): EligibilityData
}
