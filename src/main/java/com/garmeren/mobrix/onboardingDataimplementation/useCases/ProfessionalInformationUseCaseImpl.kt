/*
 * Supplies the three option lists of the professional-information step, each through one direct
 * call to ProfessionalInformationDataRepo. The class keeps no state of its own, so the three calls
 * may be made in any order, and each returns the repository's list exactly as received.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData
import com.garmeren.mobrix.onboardingData.repos.ProfessionalInformationDataRepo
import com.garmeren.mobrix.onboardingData.useCases.ProfessionalInformationUseCase

class ProfessionalInformationUseCaseImpl(
    private val professionalInformationRepo: ProfessionalInformationDataRepo
) : ProfessionalInformationUseCase {
    override suspend fun getMartialStatusesData(): List<ProfessionalInformationData> =
        professionalInformationRepo.getMartialStatusesData()

    override suspend fun getEmploymentStatusesData(): List<ProfessionalInformationData> =
        professionalInformationRepo.getEmploymentStatusesData()

    override suspend fun getProfessionTypesData(): List<ProfessionalInformationData> =
        professionalInformationRepo.getProfessionTypesData()

}
