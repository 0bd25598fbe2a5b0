package com.garmeren.mobrix.parkingPrishtina

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.parkingPrishtinaData.domain.TemplateData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.TemplateParkingUseCase
import java.io.IOException
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import strings.StringLookup

class ParkingTemplateViewModel(
    val useCase: TemplateParkingUseCase
) : ViewModel() {

    private val templatesParkingState =
        MutableStateFlow<TemplatesParkingState>(TemplatesParkingState.Loading)

    // Search query state
    private val _searchQuery = MutableStateFlow(StringLookup.get(100927))
    val searchQuery: StateFlow<String> = _searchQuery

    fun templateParkingState(): StateFlow<TemplatesParkingState> {
        return templatesParkingState
    }

    // Filtered list state
    private val _filteredParkingData = MutableStateFlow<List<TemplateData>>(emptyList())
    val filteredParkingData: StateFlow<List<TemplateData>> = _filteredParkingData

    sealed class TemplatesParkingState {
        data class Success(val data: List<TemplateData>) : TemplatesParkingState()
        data class Error(val e: Exception) : TemplatesParkingState()
        data object Loading : TemplatesParkingState()
    }

    fun fetchTemplatesData() {
        viewModelScope.launch {
            try {
                val data = useCase.getTemplateData()
                templatesParkingState.value = TemplatesParkingState.Success(data)
                // The current search query is reapplied to the newly loaded list here.
                filterParkingData(_searchQuery.value) // Shows all data when the query is empty

            } catch (e: IOException) {
                // Only IOException becomes Error; any other exception escapes the coroutine and
                // the state keeps its previous value.
                templatesParkingState.value = TemplatesParkingState.Error(e)
            }
        }
    }

    // Function to update the search query
    fun updateSearchQuery(query: String) {
        _searchQuery.value = query
        filterParkingData(query)
    }

    // Filter the list based on the query; without loaded data the list is empty
    private fun filterParkingData(query: String) {
        val state = templatesParkingState.value
        // Filtering always reads the loaded Success data, so while Loading or after Error the
        // filtered list is empty.
        val originalList = (state as? TemplatesParkingState.Success)?.data ?: emptyList()
        _filteredParkingData.value = if (query.isEmpty()) {
            originalList // Show all items if the query is empty
        } else {
            // Matching is a case-insensitive substring test on either car plate or zone name, so
            // "pr" matches "PR-123".
            originalList.filter {
                it.carPlate.contains(
                    query,
                    ignoreCase = true
                ) || it.zoneName.contains(query, ignoreCase = true)
            }
        }
    }
}
