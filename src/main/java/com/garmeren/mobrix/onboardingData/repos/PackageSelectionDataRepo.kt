/*
 * Lists the available packages and records a chosen one by its code, returning nothing.
 */
package com.garmeren.mobrix.onboardingData.repos

import com.garmeren.mobrix.onboardingData.domain.PackagesData

interface PackageSelectionDataRepo {
    suspend fun getPackagesData(): List<PackagesData>
    suspend fun selectPackage(code: String)
}
