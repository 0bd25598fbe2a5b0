/*
 * Serves reference lists for onboarding forms by delegating each request, keyed by a DatasetType,
 * to NetworkDatasetsImpl. The three lookups differ only in item type (generic items, cities and
 * languages), and each list is returned exactly as the data source produces it.
 */
package com.garmeren.mobrix.onboardingDataimplementation.repos

import com.garmeren.mobrix.onboardingData.domain.DatasetItem
import com.garmeren.mobrix.onboardingData.domain.DatasetItemCity
import com.garmeren.mobrix.onboardingData.domain.DatasetItemLanguages
import com.garmeren.mobrix.onboardingData.domain.DatasetType
import com.garmeren.mobrix.onboardingData.repos.DatasetsRepo
import com.garmeren.mobrix.onboardingDataimplementation.dataSource.NetworkDatasetsImpl

internal
class DatasetRepoImpl(
    private val datasetsDataSource: NetworkDatasetsImpl
) : DatasetsRepo{

    override suspend fun getDataset(type: DatasetType): List<DatasetItem> {
        return datasetsDataSource.datasetData(type)
    }

    /**
     * The DatasetType is passed through as given, so the caller decides which dataset is read as
     * cities.
     */
    override suspend fun getCities(type: DatasetType): List<DatasetItemCity> {
        return datasetsDataSource.datasetDataCity(type)

    }

    override suspend fun getLanguages(type: DatasetType): List<DatasetItemLanguages> {
        return datasetsDataSource.datasetLanguages(type)
    }

}
