/*
 * Adapts PersonalInformationImpl to the personal-information repository contract by forwarding to
 * createApplication. That call signals failure through a fallback response rather than an
 * exception.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.PersonalInformation

import com.garmeren.mobrix.onboardingData.domain.ApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalInformationData
import com.garmeren.mobrix.onboardingData.repos.PersonalInformationDataRepo

class PersonalInformationRepoImpl(
    private val networkData: PersonalInformationImpl
) : PersonalInformationDataRepo {

    override suspend fun setPersonalInformationData(bodyRequest: PersonalInformationData): ApplicationResponse {
        return networkData.createApplication(bodyRequest)
    }


}
