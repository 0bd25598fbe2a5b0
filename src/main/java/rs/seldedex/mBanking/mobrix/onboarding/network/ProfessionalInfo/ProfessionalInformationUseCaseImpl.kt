/*
 * Passes each of the three list requests straight to the injected repo and returns its result
 * unchanged. It adds no caching, filtering or error handling, so any exception from the repo
 * reaches the caller as it is.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ProfessionalInfo

import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData
import com.garmeren.mobrix.onboardingData.repos.ProfessionalInformationDataRepo
import com.garmeren.mobrix.onboardingData.useCases.ProfessionalInformationUseCase
import strings.StringLookup

class ProfessionalInformationUseCaseImpl(private val repo: ProfessionalInformationDataRepo) :
    ProfessionalInformationUseCase {

    companion object {
        init {
            // This runs once, when the companion object is first initialized, and registers this
            // class with StringLookup under a fixed number.
            StringLookup.initClass(ProfessionalInformationUseCaseImpl::class.java, 2844)
        }
    }

    override suspend fun getMartialStatusesData(): List<ProfessionalInformationData> {
        return repo.getMartialStatusesData()
    }

    override suspend fun getEmploymentStatusesData(): List<ProfessionalInformationData> {
        return repo.getEmploymentStatusesData()
    }

    override suspend fun getProfessionTypesData(): List<ProfessionalInformationData> {
        return repo.getProfessionTypesData()
    }
}
