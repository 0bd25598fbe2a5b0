/*
 * Declares one suspend call that sends a ComplianceConfirmData for an application and returns the
 * same response type as the patch calls.
 */
package com.garmeren.mobrix.onboardingData.dataSource

import com.garmeren.mobrix.onboardingData.domain.ComplianceConfirmData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse

interface ComplianceConfirmationDataSource {
    suspend fun confirmationData(applicationId: String, request: ComplianceConfirmData): PatchApplicationResponse
}
