/*
 * Sends residency request data for an application. Its types match
 * ApplicationRepository.patchResidency, and it returns a PatchApplicationResponse.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.ResidencyBodyRequestData

interface ResidencyDataUseCase {
    suspend fun sendResidencyData(applicationId: String, request: ResidencyBodyRequestData): PatchApplicationResponse
}
