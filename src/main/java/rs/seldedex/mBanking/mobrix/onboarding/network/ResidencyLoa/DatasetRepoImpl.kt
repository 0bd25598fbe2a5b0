/*
 * Adapts a network dataset source to the datasets repository: each method forwards the given
 * dataset type to the matching source call and returns its list unchanged, with no caching.
 */
package rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoa

import com.garmeren.mobrix.onboardingData.domain.DatasetItem
import com.garmeren.mobrix.onboardingData.domain.DatasetItemCity
import com.garmeren.mobrix.onboardingData.domain.DatasetItemLanguages
import com.garmeren.mobrix.onboardingData.domain.DatasetType
import com.garmeren.mobrix.onboardingData.repos.DatasetsRepo

import rs.seldedex.mBanking.mobrix.onboarding.network.ResidencyLoad.NetworkDatasetsImpl

class DatasetRepoImpl(private val datasetsDataSource: NetworkDatasetsImpl) : DatasetsRepo {

    /**
     * The type is passed through unchanged, so which dataset comes back is decided entirely by the
     * network source.
     */
    override suspend fun getDataset(type: DatasetType): List<DatasetItem> {
        return datasetsDataSource.datasetData(type)
    }

    override suspend fun getCities(type: DatasetType): List<DatasetItemCity> {
        return datasetsDataSource.datasetDataCity(type)
    } override suspend fun getLanguages(type: DatasetType): List<DatasetItemLanguages> {
        return datasetsDataSource.datasetLanguages(type)
    }
}
