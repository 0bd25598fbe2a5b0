/*
 * Sends compliance confirmation data for the application with the given identifier and suspends
 * until a PatchApplicationResponse arrives.
 */
package com.garmeren.mobrix.onboardingData.repos

import com.garmeren.mobrix.onboardingData.domain.ComplianceConfirmData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse

interface ComplianceConfirmationDataRepo {
    suspend fun sendConfirmationData (applicationId: String, request: ComplianceConfirmData): PatchApplicationResponse
}
