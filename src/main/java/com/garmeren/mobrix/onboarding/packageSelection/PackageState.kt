/*
 * Models the package-list load: Loading, Success with the fetched list, or Error holding an
 * IOException.
 */
package com.garmeren.mobrix.onboarding.packageSelection

import com.garmeren.mobrix.onboardingData.domain.PackagesData

import java.io.IOException

sealed class PackageState {
    data object Loading : PackageState()
    data class Success(val data: List<PackagesData>) : PackageState()
    data class Error(val exception: IOException) : PackageState()
}
