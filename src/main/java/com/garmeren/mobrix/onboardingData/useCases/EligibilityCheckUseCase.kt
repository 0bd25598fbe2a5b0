/*
 * Checks eligibility for an application, with the same signature as
 * EligibilityCheckDataRepo.checkEligibility.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.EligibilityData

interface EligibilityCheckUseCase {
    suspend fun checkEligibility(applicationId: String): EligibilityData
}
