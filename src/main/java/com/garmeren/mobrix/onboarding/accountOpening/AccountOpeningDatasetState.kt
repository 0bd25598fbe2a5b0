/*
 * Represents loading of onboarding datasets as Loading, Error with its throwable, or Success
 * holding seven DatasetItem lists.
 */
package com.garmeren.mobrix.onboarding.accountOpening

import com.garmeren.mobrix.onboardingData.domain.DatasetItem

sealed interface AccountOpeningDatasetState {
    data object Loading : AccountOpeningDatasetState

    data class Error(
        val throwable: Throwable,
    ) : AccountOpeningDatasetState

    /**
     * All seven lists arrive together in one Success value, so this type has no partly loaded
     * state.
     */
    data class Success(
        val openingReason: List<DatasetItem>,
        val products: List<DatasetItem>,
        val transactionsCodes: List<DatasetItem>,
        val commercialBanks: List<DatasetItem>,
        val fundSources: List<DatasetItem>,
        val branches: List<DatasetItem>,
        val branchOfficers: List<DatasetItem>,
    ) : AccountOpeningDatasetState
}
