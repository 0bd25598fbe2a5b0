/*
 * Sends compliance confirmation for an application. Its signature matches
 * ComplianceConfirmationDataRepo.sendConfirmationData and returns a PatchApplicationResponse.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.ComplianceConfirmData
import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse

interface ComplianceConfirmationUseCase {
    suspend fun sendComplianceConfirmation(applicationId: String, request: ComplianceConfirmData): PatchApplicationResponse
}
