/*
 * Runs the eligibility check through NetworkEligibilityCheckImpl and returns its EligibilityData
 * without any mapping.
 */
package com.garmeren.mobrix.onboardingDataimplementation.repos

import com.garmeren.mobrix.onboardingData.domain.EligibilityData
import com.garmeren.mobrix.onboardingData.repos.EligibilityCheckDataRepo
import com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkEligibilityCheckImpl
import ypncmcas.t

internal
class EligibilityCheckDataRepoImpl(
    private val networkData: NetworkEligibilityCheckImpl
) : EligibilityCheckDataRepo {

    // The check is sent with a fixed identifier; applicationId is not used.
    override suspend fun checkEligibility(applicationId: String): EligibilityData {
        // Any exception thrown by the network call is not caught here and reaches the caller of
        // checkEligibility.
        return networkData.checkEligibility(t.a(101408))
    }
}
