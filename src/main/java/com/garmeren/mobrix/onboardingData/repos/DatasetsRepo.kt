/*
 * Fetches reference lists selected by a DatasetType. The three methods take the same parameter and
 * differ in the item type they return: city, generic or language.
 */
package com.garmeren.mobrix.onboardingData.repos

import com.garmeren.mobrix.onboardingData.domain.DatasetItem
import com.garmeren.mobrix.onboardingData.domain.DatasetItemCity
import com.garmeren.mobrix.onboardingData.domain.DatasetItemLanguages
import com.garmeren.mobrix.onboardingData.domain.DatasetType

interface DatasetsRepo {
    suspend fun getCities(type: DatasetType): List<DatasetItemCity>
    suspend fun getDataset(type: DatasetType): List<DatasetItem>
    suspend fun getLanguages(type: DatasetType): List<DatasetItemLanguages>
}
