/*
 * Fetches the package list from the use case when loadData is called and publishes the result
 * through packages.
 */
package com.garmeren.mobrix.onboarding.packageSelection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.onboardingData.useCases.PackageSelectionUseCase

import java.io.IOException

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

class PackagesViewModel(private val useCase: PackageSelectionUseCase) : ViewModel() {
    /**
     * Starts as Loading, and a repeat loadData call does not set it back to Loading first.
     */
    private val packageDataState = MutableStateFlow<PackageState>(PackageState.Loading)
    val packages: StateFlow<PackageState>
        get() = packageDataState
    fun loadData() {
        viewModelScope.launch {
            // Only IOException becomes Error; other exceptions from the use case are not caught
            // here.
            try {
                val packageData = useCase.getPackagesData()
                packageDataState.value = PackageState.Success(packageData)
            } catch (e: IOException) {
                packageDataState.value = PackageState.Error(e)
            }
        }
    }
}
