/*
 * Fetches the country, city and language datasets from the repository concurrently and bundles
 * them into one residency result.
 */
package com.garmeren.mobrix.onboardingDataimplementation.useCases

import com.garmeren.mobrix.onboardingData.domain.DatasetType
import com.garmeren.mobrix.onboardingData.domain.ResidencyDatasets
import com.garmeren.mobrix.onboardingData.repos.DatasetsRepo
import com.garmeren.mobrix.onboardingData.useCases.ResidencyLoadUseCase
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

class LoadResidencyDatasetsUseCaseImpl(private val repo: DatasetsRepo) : ResidencyLoadUseCase {

    override suspend fun loadDataset(): ResidencyDatasets = coroutineScope {
        // All three requests start before any await, so they overlap; within coroutineScope, a
        // failure in one cancels the others and is rethrown from loadDataset.
        val countriesDeferred = async { repo.getDataset(DatasetType.COUNTRY) }
        val citiesDeferred = async { repo.getCities(DatasetType.CITY) }
        val languageDeferred = async { repo.getLanguages(DatasetType.LANGUAGE) }

        // The result is built only after all three have completed.
        ResidencyDatasets(
            countries = countriesDeferred.await(),
            cities = citiesDeferred.await(),
            languages = languageDeferred.await()
        )
    }
}
