/*
 * Fetches the country, city, neighborhood and street datasets from the repository concurrently and
 * combines them into one ResidentialAddressDataSet.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.DatasetType
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressDataSet
import com.garmeren.mobrix.onboardingData.repos.DatasetsRepo
import com.garmeren.mobrix.onboardingData.useCases.DatasetResidentialAddressUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoadResidentialAddressUseCaseImpl(
    private val repo: DatasetsRepo
) : DatasetResidentialAddressUseCase {
    override suspend fun loadAddressEntities(): ResidentialAddressDataSet = coroutineScope {
        // All four async calls start before any await, so the fetches run in parallel; a failure
        // in one cancels the rest and rethrows from loadAddressEntities.
        val countries = async { repo.getDataset(DatasetType.COUNTRY) }
        val cities = async { repo.getDataset(DatasetType.CITY) }
        val neighborhood = async { repo.getDataset(DatasetType.NEIGHBORHOOD) }
        val street = async { repo.getDataset(DatasetType.STREET) }

        // Arguments are positional, so their order must match the constructor.
        ResidentialAddressDataSet(
            countries.await(),
            cities.await(),
            neighborhood.await(),
            street.await()
        )
    }
}
