package rs.seldedex.mBanking.mobrix.onboarding.network.PersonalData

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalData
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.useCases.PersonalDataUseCase

class PersonalDataUseCaseImpl(private val repo: ApplicationRepository) : PersonalDataUseCase {

    override suspend fun sendPersonalData(
        applicationId: String,
        request: PersonalData
    ): PatchApplicationResponse {
        // Nothing here catches errors, so any exception from the repository reaches the caller.
        return repo.patchPersonalData(applicationId, request)
    }
}
