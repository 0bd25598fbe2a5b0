/*
 * Sends the FACTA confirmation step of an onboarding application by passing the id and body to
 * ApplicationRepository.patchFACTAConfirmation and returning its PatchApplicationResponse
 * unchanged, with no checks made first.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.FactaConfirmation

import com.garmeren.mobrix.onboardingData.domain.FACTAConfirmationData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.useCases.FACTAConfirmationUseCase

class FACTAConfirmationUseCaseImpl(private val repo: ApplicationRepository) : FACTAConfirmationUseCase {
    override suspend fun sendFACTAConfirmationData(
        applicationId: String,
        requestBody: FACTAConfirmationData
    ): PatchApplicationResponse {
        return repo.patchFACTAConfirmation(applicationId, requestBody)
    }
}
