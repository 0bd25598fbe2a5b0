/*
 * Adapts the network eligibility source to the EligibilityCheckDataRepo interface, passing the
 * application id straight through and returning its result unchanged.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.Eligibility

import com.garmeren.mobrix.onboardingData.domain.EligibilityData
import com.garmeren.mobrix.onboardingData.repos.EligibilityCheckDataRepo

class EligibilityCheckDataRepoImpl(private val networkData: NetworkEligibilityCheckImpl) : EligibilityCheckDataRepo {
    override suspend fun checkEligibility(applicationId: String): EligibilityData = networkData.checkEligibility(applicationId)
}
