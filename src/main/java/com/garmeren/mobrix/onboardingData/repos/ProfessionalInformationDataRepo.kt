/*
 * Loads three option lists for the professional information step. All three share the
 * ProfessionalInformationData item type and are parameterless suspend calls.
 */
package com.garmeren.mobrix.onboardingData.repos

import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData

interface ProfessionalInformationDataRepo {
    suspend fun getEmploymentStatusesData(): List<ProfessionalInformationData>
    suspend fun getMartialStatusesData(): List<ProfessionalInformationData>
    suspend fun getProfessionTypesData(): List<ProfessionalInformationData>
}
