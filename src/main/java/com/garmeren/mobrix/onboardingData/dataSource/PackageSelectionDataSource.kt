/*
 * Declares suspend calls to list packages and to select one by code. Selecting returns nothing.
 */
package com.garmeren.mobrix.onboardingData.dataSource

import com.garmeren.mobrix.onboardingData.domain.PackagesData

interface PackageSelectionDataSource {

    suspend fun selectPackageData(code: String)

    suspend fun packagesData(): List<PackagesData>
}
