package rs.seldedex.mBanking.mobrix.onboarding.network.ProfessionalInfo

import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData
import com.garmeren.mobrix.onboardingData.repos.ProfessionalInformationDataRepo

/**
 * Plain delegation with no caching, so every call sends a new request; failures already arrive
 * here as IOExceptions.
 */
class ProfessionalInformationRepoImpl(private val networkData: NetworkProfessionalInformationImpl) :
    ProfessionalInformationDataRepo {
    override suspend fun getMartialStatusesData(): List<ProfessionalInformationData> {
        return networkData.martialStatusesData()
    }

    override suspend fun getEmploymentStatusesData(): List<ProfessionalInformationData> {
        return networkData.employmentStatusesData()
    }

    override suspend fun getProfessionTypesData(): List<ProfessionalInformationData> {
        return networkData.professionTypesData()
    }
}
