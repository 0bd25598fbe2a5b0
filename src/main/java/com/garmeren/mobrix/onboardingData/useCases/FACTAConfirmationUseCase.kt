/*
 * Sends FACTAConfirmationData for an application. Its types match
 * ApplicationRepository.patchFACTAConfirmation, and it returns a PatchApplicationResponse.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.FACTAConfirmationData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse

interface FACTAConfirmationUseCase {
    suspend fun sendFACTAConfirmationData(applicationId: String, requestBody: FACTAConfirmationData): PatchApplicationResponse
}
