/*
 * Serves as the eligibility-check use case by delegating each call to the injected
 * EligibilityCheckDataRepo, with no validation, caching or mapping of the result.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.Eligibility

import com.garmeren.mobrix.onboardingData.domain.EligibilityData
import com.garmeren.mobrix.onboardingData.repos.EligibilityCheckDataRepo
import com.garmeren.mobrix.onboardingData.useCases.EligibilityCheckUseCase

class EligibilityCheckUseCaseImpl(private val eligibilityCheckDataRepo: EligibilityCheckDataRepo) : EligibilityCheckUseCase {
    override suspend fun checkEligibility(applicationId: String): EligibilityData {
        return eligibilityCheckDataRepo.checkEligibility(applicationId)
    }
}
