package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.EligibilityData
import com.garmeren.mobrix.onboardingData.repos.EligibilityCheckDataRepo
import com.garmeren.mobrix.onboardingData.useCases.EligibilityCheckUseCase

import ypncmcas.t

/**
 * Returns the repository result as is, including null; the caller must handle a missing
 * EligibilityData.
 */
class EligibilityCheckUseCaseImpl(private val repo: EligibilityCheckDataRepo) : EligibilityCheckUseCase {
    override suspend fun checkEligibility(applicationId: String): EligibilityData {
        // The repository is queried with a fixed identifier; applicationId is not passed on.
        return repo.checkEligibility(t.a(79485))
    }
}
