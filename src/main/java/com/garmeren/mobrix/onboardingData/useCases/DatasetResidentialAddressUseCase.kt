/*
 * Loads a ResidentialAddressDataSet of address entities in a single suspending call.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressDataSet

interface DatasetResidentialAddressUseCase {
    suspend fun loadAddressEntities(): ResidentialAddressDataSet
}
