/*
 * Declares one suspend call that sends ResidentialAddressData for an application. Its inputs and
 * result match ApplicationDataSource.patchResidentialAddress.
 */
package com.garmeren.mobrix.onboardingData.dataSource

import com.garmeren.mobrix.onboardingData.domain.PatchApplicationResponse
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData

interface ResidentialAddressDataSource {
    suspend fun residentialAddressData(applicationId: String, request: ResidentialAddressData): PatchApplicationResponse
}
