/*
 * Declares three suspend lookups that all take a DatasetType. They differ only in the item type of
 * the list they return, so callers choose the method by the shape of item they need.
 */
package com.garmeren.mobrix.onboardingData.dataSource

import com.garmeren.mobrix.onboardingData.domain.DatasetItem
import com.garmeren.mobrix.onboardingData.domain.DatasetItemCity
import com.garmeren.mobrix.onboardingData.domain.DatasetItemLanguages
import com.garmeren.mobrix.onboardingData.domain.DatasetType

interface DataSetsDataSource {
    suspend fun datasetData(type: DatasetType): List<DatasetItem>
    suspend fun datasetDataCity(type: DatasetType): List<DatasetItemCity>
    suspend fun datasetLanguages(type: DatasetType): List<DatasetItemLanguages>
}
