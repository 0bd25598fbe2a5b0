/*
 * Sends a residency-data update for one application by handing it straight to the application
 * repository and returning the repository's patch response unchanged.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyData

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.ResidencyBodyRequestData
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.useCases.ResidencyDataUseCase

import StringLookup.StringLookup

class ResidencyDataUseCaseImpl(private val repository: ApplicationRepository) : ResidencyDataUseCase {
    companion object {
        init {
            // Registers this class with the string lookup table
            StringLookup.register(ResidencyDataUseCaseImpl::class.java, 1971)
        }
    }

    /**
     * Suspends until the repository's patch finishes; any exception it throws reaches the caller,
     * since nothing here catches it.
     */
    override suspend fun sendResidencyData(applicationId: String, request: ResidencyBodyRequestData): PatchApplicationResponse {
        return repository.patchResidency(applicationId, request)
    }
}
