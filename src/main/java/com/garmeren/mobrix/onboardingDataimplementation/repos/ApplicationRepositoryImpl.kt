/*
 * Implements ApplicationRepository by forwarding each section of an onboarding application to
 * ApplicationDataSource, with one patch call per section. Every method takes the applicationId and
 * a section-specific payload, passes both to the matching data source method, and returns its
 * PatchApplicationResponse as is. No state is kept between calls, and no order among the patches
 * is enforced here, so any sequencing belongs to callers or the backend.
 */
package com.garmeren.mobrix.onboardingDataimplementation.repos

import com.garmeren.mobrix.onboardingData.domain.AccountPurposesData
import com.garmeren.mobrix.onboardingData.domain.FACTAConfirmationData
import com.garmeren.mobrix.onboardingData.domain.OriginOfFundsData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.PersonalData
import com.garmeren.mobrix.onboardingData.domain.PersonalDocumentsData
import com.garmeren.mobrix.onboardingData.domain.ResidencyBodyRequestData
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData
import com.garmeren.mobrix.onboardingData.repos.ApplicationRepository
import com.garmeren.mobrix.onboardingData.dataSource.ApplicationDataSource

internal
class ApplicationRepositoryImpl(
    private val dataSource: ApplicationDataSource,
) : ApplicationRepository {

    override suspend fun patchPersonalData(
        applicationId: String,
        data: PersonalData
    ): PatchApplicationResponse =
        dataSource.patchPersonalData(applicationId, data)

    /**
     * The interface and data source names differ here: patchResidency maps to patchResidencyData,
     * so any rename must keep this pairing intact.
     */
    override suspend fun patchResidency(
        applicationId: String,
        data: ResidencyBodyRequestData
    ): PatchApplicationResponse =
        dataSource.patchResidencyData(applicationId, data)

    /**
     * Delegates to patchFACTAConfirmationData; exceptions from the data source are not caught here
     * and reach the caller.
     */
    override suspend fun patchFACTAConfirmation(
        applicationId: String,
        data: FACTAConfirmationData
    ): PatchApplicationResponse =
        dataSource.patchFACTAConfirmationData(applicationId, data)

    override suspend fun patchDocuments(
        applicationId: String,
        data: PersonalDocumentsData
    ): PatchApplicationResponse =
        dataSource.patchDocuments(applicationId, data)

    override suspend fun patchResidentialAddress(
        applicationId: String,
        data: ResidentialAddressData
    ): PatchApplicationResponse =
        dataSource.patchResidentialAddress(applicationId, data)

    override suspend fun patchAccountPurposes(
        applicationId: String,
        data: AccountPurposesData
    ): PatchApplicationResponse =
        dataSource.patchAccountPurposes(applicationId, data)

    override suspend fun patchOriginOfFunds(
        applicationId: String,
        data: OriginOfFundsData
    ): PatchApplicationResponse =
        dataSource.patchOriginOfFunds(applicationId, data)
}
