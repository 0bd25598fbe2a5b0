/*
 * Supplies option lists for the professional information step. Each list is fetched by its own
 * NetworkProfessionalInformationImpl call and returned unchanged as a list of
 * ProfessionalInformationData.
 */
package com.garmeren.mobrix.onboardingDataimplementation.repos

import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData
import com.garmeren.mobrix.onboardingData.repos.ProfessionalInformationDataRepo
import com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkProfessionalInformationImpl

internal class ProfessionalInformationRepoImpl(
    private val networkData: NetworkProfessionalInformationImpl
) : ProfessionalInformationDataRepo {

    /**
     * All three getters share one item type, so callers cannot tell the lists apart by type and
     * must rely on which method they called.
     */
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
