/*
 * Implements the package selection use case by passing both calls straight to the injected
 * repository. It adds no caching, validation or error handling, so repository exceptions reach
 * callers unchanged.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.PackageSelection

import com.garmeren.mobrix.onboardingData.repos.PackageSelectionDataRepo
import com.garmeren.mobrix.onboardingData.useCases.PackageSelectionUseCase

class PackageSelectionUseCaseImpl(private val packageSelectionDataRepo: PackageSelectionDataRepo) :
    PackageSelectionUseCase {

    override suspend fun getPackagesData() =
        packageSelectionDataRepo.getPackagesData()

    override suspend fun selectPackage(code: String) =
        packageSelectionDataRepo.selectPackage(code)
}
