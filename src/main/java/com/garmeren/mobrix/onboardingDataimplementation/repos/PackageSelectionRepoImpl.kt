/*
 * Provides the available packages by delegating to PackageSelectionDataSource.packagesData and
 * returning that list unchanged.
 */
package com.garmeren.mobrix.onboardingDataimplementation.repos

import com.garmeren.mobrix.onboardingData.domain.PackagesData
import com.garmeren.mobrix.onboardingData.repos.PackageSelectionDataRepo
import com.garmeren.mobrix.onboardingData.dataSource.PackageSelectionDataSource

internal class PackageSelectionRepoImpl(
    private val networkData: PackageSelectionDataSource
) : PackageSelectionDataRepo {

    /**
     * An empty list from the data source is passed on as is.
     */
    override suspend fun getPackagesData(): List<PackagesData> {
        return networkData.packagesData()
    }

    override suspend fun selectPackage(code: String) = Unit
}
