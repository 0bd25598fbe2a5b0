/*
 * Use-case contract that sends account purposes data for one application, with the same types as
 * ApplicationRepository.patchAccountPurposes.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.AccountPurposesData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse

interface AccountPurposesUseCase {
    suspend fun sendAccountPurposesData(applicationId: String, requestBody: AccountPurposesData): PatchApplicationResponse
}
