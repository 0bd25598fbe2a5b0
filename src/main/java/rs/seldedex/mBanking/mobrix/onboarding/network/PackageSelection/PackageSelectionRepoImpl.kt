package rs.seldedex.mBanking.mobrix.onboarding.network.PackageSelection

import com.garmeren.mobrix.onboardingData.domain.PackagesData
import com.garmeren.mobrix.onboardingData.repos.PackageSelectionDataRepo

/**
 * Forwards directly to the network source, so a failed fetch reaches callers as its IOException.
 */
class PackageSelectionRepoImpl(private val networkData: NetworkPackageSelectionImpl) :
    PackageSelectionDataRepo {

    override suspend fun getPackagesData(): List<PackagesData> =
        networkData.packagesData()

    override suspend fun selectPackage(code: String) =
        networkData.selectPackageData(code)
}
