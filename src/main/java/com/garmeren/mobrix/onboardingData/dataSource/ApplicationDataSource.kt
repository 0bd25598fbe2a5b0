/*
 * Declares suspend calls that each send one section of an onboarding application, such as personal
 * data, address, origin of funds or documents, and each returns a PatchApplicationResponse. Every
 * call is keyed by an applicationId, so callers need one before using any of them. The interface
 * sets no order between the sections.
 */
package com.garmeren.mobrix.onboardingData.dataSource

import com.garmeren.mobrix.onboardingData.domain.AccountPurposesData
import com.garmeren.mobrix.onboardingData.domain.FACTAConfirmationData
import com.garmeren.mobrix.onboardingData.domain.OriginOfFundsData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalData
import com.garmeren.mobrix.onboardingData.domain.PersonalDocumentsData
import com.garmeren.mobrix.onboardingData.domain.ResidencyBodyRequestData
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData

interface ApplicationDataSource {

    suspend fun patchPersonalData(
        applicationId: String,
        request: PersonalData,
    ): PatchApplicationResponse

    suspend fun patchResidentialAddress(
        applicationId: String,
        request: ResidentialAddressData,
    ): PatchApplicationResponse

    suspend fun patchOriginOfFunds(
        applicationId: String,
        request: OriginOfFundsData,
    ): PatchApplicationResponse

    suspend fun patchFACTAConfirmationData(
        applicationId: String,
        request: FACTAConfirmationData,
    ): PatchApplicationResponse

    /**
     * The body parameter here is called data rather than request, so calls that use named
     * arguments must write data =.
     */
    suspend fun patchResidencyData(applicationId: String, data: ResidencyBodyRequestData): PatchApplicationResponse

    /**
     * Both patchAccountPurposes and patchDocuments follow the same applicationId-plus-request
     * shape as the calls above.
     */
    suspend fun patchAccountPurposes(applicationId: String, request: AccountPurposesData): PatchApplicationResponse

    suspend fun patchDocuments(applicationId: String, request: PersonalDocumentsData): PatchApplicationResponse
}
