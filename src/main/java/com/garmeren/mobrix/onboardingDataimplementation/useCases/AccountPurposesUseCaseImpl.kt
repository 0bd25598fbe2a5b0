/*
 * Forwards an application's account-purposes data to the application repository as a patch and
 * returns the repository's response unchanged.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.AccountPurposesData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.useCases.AccountPurposesUseCase

class AccountPurposesUseCaseImpl(private val repository: ApplicationRepository) : AccountPurposesUseCase {
    /**
     * Nothing is checked or caught here, so any exception from patchAccountPurposes reaches the
     * caller.
     */
    override suspend fun sendAccountPurposesData(applicationId: String, requestBody: AccountPurposesData): PatchApplicationResponse = repository.patchAccountPurposes(applicationId, requestBody)
}
