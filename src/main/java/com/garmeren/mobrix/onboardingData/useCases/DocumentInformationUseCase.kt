/*
 * Sends personal documents data for an application, with the same parameter and result types as
 * ApplicationRepository.patchDocuments.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalDocumentsData

interface DocumentInformationUseCase {
    suspend fun sendDocumentsData(applicationId: String, request: PersonalDocumentsData): PatchApplicationResponse
}
