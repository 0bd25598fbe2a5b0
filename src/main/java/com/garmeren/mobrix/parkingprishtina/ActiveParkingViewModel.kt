/*
 * Loads parking records through the use case and keeps a searchable view of them for the UI. A
 * fetch fills the state flow and then rebuilds the filtered list from the stored query, while
 * updateSearchQuery stores a new query and refilters. The filtered list is only ever built from
 * the latest Success data, so it stays empty until a fetch succeeds.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.parkingPrishtinaData.domain.PrishtinaParkingData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.PrishtinaParkingUseCase

import StringLookup.StringLookup

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

class ActiveParkingViewModel(
    private val usecase: PrishtinaParkingUseCase,
) : ViewModel() {

    /**
     * Starts as Loading and only a fetch changes it; a repeat fetch does not go back to Loading.
     */
    private val prishtinaParkingState: MutableStateFlow<PrishtinaParkingState> = MutableStateFlow(PrishtinaParkingState.Loading)

    // Search state
    private val _searchQuery = MutableStateFlow(StringLookup.lookup(98995))
    val searchQuery: StateFlow<String> = _searchQuery

    // Filtered parking data
    private val _filteredParkingData = MutableStateFlow<List<PrishtinaParkingData>>(emptyList())
    val filteredParkingData: StateFlow<List<PrishtinaParkingData>> = _filteredParkingData

    sealed class PrishtinaParkingState {
        data object Loading : PrishtinaParkingState()
        data class Success(val data: List<PrishtinaParkingData>) : PrishtinaParkingState()
        data class Error(val exception: IOException) : PrishtinaParkingState()
    }

    /**
     * Hands out the same flow typed as read-only, so only this view model writes it.
     */
    fun prishtinaParkingState() = prishtinaParkingState as StateFlow<PrishtinaParkingState>

    fun fetchPrishtinaParkingData() {
        viewModelScope.launch {
            try {
                // Only IOException becomes Error; any other exception from the use case is not
                // caught here.
                val result = usecase.getPrishtinaParking()
                prishtinaParkingState.value = PrishtinaParkingState.Success(result)
                // The filtered list follows the current search query.
                filterParkingData(_searchQuery.value) // Set initial filtered data
            } catch (e: IOException) {
                // The filtered list is left as it was, so rows from an earlier success stay shown.
                prishtinaParkingState.value = PrishtinaParkingState.Error(e)
            }
        }
    }

    // Update search query and filter data
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
        filterParkingData(query)
    }

    // Filter parking data based on the search query
    private fun filterParkingData(query: String) {
        // Any state other than Success gives an empty list, so a query typed before data arrives
        // keeps results empty until the fetch refilters.
        val currentData = (prishtinaParkingState.value as? PrishtinaParkingState.Success)?.data.orEmpty()
        _filteredParkingData.value = if (query.isEmpty()) {
            currentData
        } else {
            // Matches plate or zone ignoring case, e.g. query "ab" keeps a record with plate
            // "01-AB-123".
            currentData.filter {
                it.carPlate.contains(query, ignoreCase = true) || it.parkingZone.contains(query, ignoreCase = true)
            }
        }
    }
}
