/*
 * Implements the personal-information use case as a pass-through to the injected repository. When
 * wired with PersonalInformationRepoImpl, the call reaches createApplication, which performs the
 * POST.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.PersonalInformation

import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData
import com.garmeren.mobrix.onboardingData.repos.PersonalInformationDataRepo
import com.garmeren.mobrix.onboardingData.useCases.PersonalInformationUseCase

class PersonalInformationUseCaseImpl(
    private val personalInformationRepo: PersonalInformationDataRepo
) : PersonalInformationUseCase {
    /**
     * Returns the repository's result as is, with no checks or mapping.
     */
    override suspend fun setPersonalInformation(bodyRequest: PersonalInformationData): ApplicationResponse {
        return personalInformationRepo.setPersonalInformationData(bodyRequest)
    }
}
