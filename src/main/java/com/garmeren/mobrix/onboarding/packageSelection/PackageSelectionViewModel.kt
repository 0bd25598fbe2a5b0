/*
 * Runs a package-selection request: selectPackage emits Loading, calls the use case, then emits
 * Success or Error, each tagged with the same package code, into one state flow exposed as
 * packages. Both reset methods return that flow to Idle.
 */
package com.garmeren.mobrix.onboarding.packageSelection

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.onboardingData.useCases.PackageSelectionUseCase

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

internal class PackageSelectionViewModel(private val useCase: PackageSelectionUseCase) : ViewModel() {

    private val packageSelectedState = MutableStateFlow<PackageSelectedState>(PackageSelectedState.Idle)
    val packages: StateFlow<PackageSelectedState>
        get() = packageSelectedState

    fun selectPackage(packageCode: String) {
        viewModelScope.launch {
            // Loading is emitted before the use case runs, so observers see which code is in
            // flight.
            packageSelectedState.emit(PackageSelectedState.Loading(packageCode))
            try {
                useCase.selectPackage(packageCode)
                packageSelectedState.emit(PackageSelectedState.Success(packageCode))
            } catch (e: Exception) {
                packageSelectedState.emit(PackageSelectedState.Error(packageCode, e))
            }
        }
    }

    fun resetError() {
        viewModelScope.launch {
            packageSelectedState.emit(PackageSelectedState.Idle)
        }
    }

    fun resetState() {
        // Sets Idle at once, unlike resetError, which emits from a launched coroutine.
        packageSelectedState.value = PackageSelectedState.Idle
    }
}
