/*
 * Provides the same three parameterless list loaders as ProfessionalInformationDataRepo, each
 * returning ProfessionalInformationData items.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData

interface ProfessionalInformationUseCase {
    suspend fun getEmploymentStatusesData(): List<ProfessionalInformationData>
    suspend fun getMartialStatusesData(): List<ProfessionalInformationData>
    suspend fun getProfessionTypesData(): List<ProfessionalInformationData>
}
