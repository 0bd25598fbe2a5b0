/*
 * Declares three suspend lookups with no parameters. All of them return lists of
 * ProfessionalInformationData, so the three lists share one item shape.
 */
package com.garmeren.mobrix.onboardingData.dataSource

import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData

interface ProfessionalInformationDataSource {

    suspend fun professionTypesData(): List<ProfessionalInformationData>

    suspend fun employmentStatusesData(): List<ProfessionalInformationData>

    suspend fun martialStatusesData(): List<ProfessionalInformationData>
}
