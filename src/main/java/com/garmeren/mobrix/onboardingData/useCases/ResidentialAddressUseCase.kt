/*
 * Sends residential address data for an application, with the same parameter and result types as
 * ApplicationRepository.patchResidentialAddress.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData

interface ResidentialAddressUseCase {
    suspend fun sendResidentialAddressData(applicationId: String, request: ResidentialAddressData): PatchApplicationResponse
}
