/*
 * Fetches country, city and language datasets concurrently from the datasets repository and
 * bundles them into one residency-datasets value.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad

import com.garmeren.mobrix.onboardingData.domain.DatasetType
import com.garmeren.mobrix.onboardingData.domain.ResidencyDatasets
import com.garmeren.mobrix.onboardingData.repos.DatasetsRepo
import com.garmeren.mobrix.onboardingData.useCases.ResidencyLoadUseCase

import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope

import StringLookup.StringLookup

class LoadResidencyDatasetsUseCaseImpl(private val repo: DatasetsRepo) : ResidencyLoadUseCase {

    companion object {
        init {
            // Registers this class with the string lookup table
            StringLookup.register(LoadResidencyDatasetsUseCaseImpl::class.java, 918)
        }
    }

    /**
     * If any fetch fails, coroutineScope cancels the other two and rethrows, so no partial bundle
     * is built.
     */
    override suspend fun loadDataset(): ResidencyDatasets = coroutineScope {

        val countriesDef = async { repo.getDataset(DatasetType.COUNTRY) }
        val citiesDef = async { repo.getCities(DatasetType.CITY) }
        val languagesDef = async { repo.getLanguages(DatasetType.LANGUAGE) }

        // The awaits run only after all three fetches have started, so the fetches overlap;
        // arguments follow countries, cities, languages order.
        ResidencyDatasets(
            countriesDef.await(),
            citiesDef.await(),
            languagesDef.await()
        )
    }
}
