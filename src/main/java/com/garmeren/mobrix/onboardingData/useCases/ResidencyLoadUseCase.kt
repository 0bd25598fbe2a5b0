/*
 * Loads all residency datasets together as one ResidencyDatasets value.
 */
package com.garmeren.mobrix.onboardingData.useCases

import com.garmeren.mobrix.onboardingData.domain.ResidencyDatasets

interface ResidencyLoadUseCase {
    suspend fun loadDataset(): ResidencyDatasets
}
