/*
 * Sends an application's compliance confirmation by passing applicationId and the
 * ComplianceConfirmData request straight to ComplianceConfirmationDataSource.confirmationData, and
 * returns its PatchApplicationResponse unchanged.
 */
package com.garmeren.mobrix.onboardingDataimplementation.repos

import com.garmeren.mobrix.onboardingData.domain.ComplianceConfirmData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.repos.ComplianceConfirmationDataRepo
import com.garmeren.mobrix.onboardingData.dataSource.ComplianceConfirmationDataSource

internal
class ComplianceConfirmationRepoImpl(
    private val networkData: ComplianceConfirmationDataSource
) : ComplianceConfirmationDataRepo {

    /**
     * Nothing is validated or caught here, so failures from the data source reach the caller
     * directly.
     */
    override suspend fun sendConfirmationData(
        applicationId: String,
        request: ComplianceConfirmData
    ): PatchApplicationResponse =
        networkData.confirmationData(applicationId, request)
}
