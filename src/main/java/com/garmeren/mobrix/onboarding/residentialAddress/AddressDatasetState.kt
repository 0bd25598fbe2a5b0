/*
 * Describes the address lookup data as one of three states: still loading, loaded lists, or failed
 * with a throwable.
 */
package com.garmeren.mobrix.onboarding.residentialAddress

import com.garmeren.mobrix.onboardingData.domain.DatasetItem

sealed interface AddressDatasetState {

    data object Loading : AddressDatasetState

    /**
     * Holds all four lookup lists together once they have loaded.
     */
    data class Success(
        val countries: List<DatasetItem>,
        val cities: List<DatasetItem>,
        val neighborhood: List<DatasetItem>,
        val street: List<DatasetItem>,
    ) : AddressDatasetState

    data class Error(val throwable: Throwable) : AddressDatasetState
}
