/*
 * Loads the dataset bundle for account opening in a single suspending call.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.AccountOpeningDataset

interface AccountOpeningDataSetUseCase {
    suspend fun loadAccountOpeningDataset(): AccountOpeningDataset
}
