/*
 * Passes package listing straight to PackageSelectionDataRepo; choosing a package touches neither
 * the repository nor any state here.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.PackagesData
import com.garmeren.mobrix.onboardingData.repos.PackageSelectionDataRepo
import com.garmeren.mobrix.onboardingData.useCases.PackageSelectionUseCase

class PackageSelectionUseCaseImpl(
    private val packageSelectionRepo: PackageSelectionDataRepo
): PackageSelectionUseCase {

    /**
     * Returns the repository's list as is, with no filtering or ordering.
     */
    override suspend fun getPackagesData(): List<PackagesData> =
        packageSelectionRepo.getPackagesData()

    override suspend fun selectPackage(code: String) {
        // No-op: the selection is not persisted here.
    }

}
