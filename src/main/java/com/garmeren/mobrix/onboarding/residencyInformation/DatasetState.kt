/*
 * Tracks loading of the reference lists, delivering countries, cities and languages together on
 * success.
 */
package com.garmeren.mobrix.onboarding.residencyInformation

import com.garmeren.mobrix.onboardingData.domain.DatasetItem
import com.garmeren.mobrix.onboardingData.domain.DatasetItemCity
import com.garmeren.mobrix.onboardingData.domain.DatasetItemLanguages

sealed interface DatasetState {
    data object Loading : DatasetState
    /**
     * Success holds all three lists at once, so they are exposed together.
     */
    data class Success(val countries: List<DatasetItem>, val cities: List<DatasetItemCity>, val languages: List<DatasetItemLanguages>) : DatasetState
    data class Error(val throwable: Throwable) : DatasetState
}
