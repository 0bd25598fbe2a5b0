/*
 * Exposes the same two calls as PackageSelectionDataRepo: listing packages and selecting one by
 * code.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.PackagesData

interface PackageSelectionUseCase {
    suspend fun getPackagesData(): List<PackagesData>
    suspend fun selectPackage(code: String)
}
