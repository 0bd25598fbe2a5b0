/*
 * Holds the list of onboarding packages as one immutable value.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.PackageSelection.model

import com.garmeren.mobrix.onboardingData.domain.PackagesData

data class PackageDataModified(
    val items: List<PackagesData>
)
