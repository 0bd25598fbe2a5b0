/*
 * Declares the suspending repository contract for updating one onboarding application section by
 * section. Every method takes the application's identifier plus one section's data and returns a
 * PatchApplicationResponse. Callers can therefore submit sections separately, and the interface
 * itself sets no order among the calls.
 */
package com.garmeren.mobrix.onboardingData.repos

import com.garmeren.mobrix.onboardingData.domain.AccountPurposesData
import com.garmeren.mobrix.onboardingData.domain.FACTAConfirmationData
import com.garmeren.mobrix.onboardingData.domain.OriginOfFundsData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalData
import com.garmeren.mobrix.onboardingData.domain.PersonalDocumentsData
import com.garmeren.mobrix.onboardingData.domain.ResidencyBodyRequestData
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData

interface ApplicationRepository {
    /**
     * These are suspend functions, so they must be called from a coroutine. Unlike OtpRepository,
     * no result here is wrapped in Result.
     */
    suspend fun patchAccountPurposes(applicationId: String, data: AccountPurposesData): PatchApplicationResponse
    suspend fun patchDocuments(applicationId: String, data: PersonalDocumentsData): PatchApplicationResponse
    suspend fun patchFACTAConfirmation(applicationId: String, data: FACTAConfirmationData): PatchApplicationResponse
    suspend fun patchOriginOfFunds(applicationId: String, data: OriginOfFundsData): PatchApplicationResponse
    suspend fun patchPersonalData(applicationId: String, data: PersonalData): PatchApplicationResponse
    suspend fun patchResidency(applicationId: String, data: ResidencyBodyRequestData): PatchApplicationResponse
    suspend fun patchResidentialAddress(applicationId: String, data: ResidentialAddressData): PatchApplicationResponse
}
