/*
 * Holds the professional-information screen's state as StateFlows: dropdown options, per-type
 * loading and error maps, and three selected values. loadDropdownData fetches options keyed by a
 * type string and tracks each fetch in the loading and error flows. The three setters feed
 * isContinueEnabled, and onContinueClicked bundles the selections into a PersonalData sent through
 * the personal-data use case while submissionState reports progress.
 */
package com.garmeren.mobrix.onboarding.professionalInformation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.onboardingData.domain.PersonalData
import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData
import com.garmeren.mobrix.onboardingData.useCases.PersonalDataUseCase
import com.garmeren.mobrix.onboardingData.useCases.ProfessionalInformationUseCase

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch

import ypncmcas.t

class ProfessionalInformationViewModel(
    private val useCase: ProfessionalInformationUseCase,
    private val personalDataUseCase: PersonalDataUseCase
) : ViewModel() {

    /**
     * Starts Idle; onContinueClicked moves it to Loading, then to Success or Error.
     */
    private val _submissionState = MutableStateFlow<SubmissionState>(SubmissionState.Idle)
    val submissionState: StateFlow<SubmissionState> = _submissionState.asStateFlow()

    // Dropdown options per type (job type, martial status, employment status)
    private val _dropdownData = MutableStateFlow<Map<String, List<ProfessionalInformationData>>>(emptyMap())
    val dropdownData: StateFlow<Map<String, List<ProfessionalInformationData>>> = _dropdownData.asStateFlow()

    /**
     * Type keys with a fetch in flight; a key is added before the request and removed in finally.
     */
    private val _loadingStates = MutableStateFlow<Set<String>>(emptySet())
    val loadingStates: StateFlow<Set<String>> = _loadingStates.asStateFlow()

    /**
     * Last IOException per type key; a later successful load for the same key removes it.
     */
    private val _errorStates = MutableStateFlow<Map<String, IOException>>(emptyMap())
    val errorStates: StateFlow<Map<String, IOException>> = _errorStates.asStateFlow()

    private val _selectedMartialStatus = MutableStateFlow<String>(t.a(80435))
    val selectedMartialStatus: StateFlow<String> = _selectedMartialStatus.asStateFlow()

    private val _selectedEmploymentStatus = MutableStateFlow<String>(t.a(80435))
    val selectedEmploymentStatus: StateFlow<String> = _selectedEmploymentStatus.asStateFlow()

    private val _selectedJobType = MutableStateFlow<String>(t.a(80435))
    val selectedJobType: StateFlow<String> = _selectedJobType.asStateFlow()

    // Determines whether the Continue button is enabled.
    val isContinueEnabled: StateFlow<Boolean> = combine(selectedJobType, selectedMartialStatus, selectedEmploymentStatus) { jobType, martialStatus, employmentStatus ->
        jobType.isNotBlank() && martialStatus.isNotBlank() && employmentStatus.isNotBlank()
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * An unrecognised type key stores an empty list instead of failing. Exceptions other than
     * IOException are not recorded in errorStates, but finally still clears the loading flag.
     */
    fun loadDropdownData(type: String) {
        viewModelScope.launch {
            _loadingStates.update { it + type }
            try {
                val data = when (type) {
                    t.a(10898) ->  useCase.getProfessionTypesData()
                    t.a(10899) -> useCase.getMartialStatusesData()
                    t.a(10900) -> useCase.getEmploymentStatusesData()
                    else -> emptyList()
                }
                // Merging into the map keeps options already loaded for other types, and reloading
                // a type replaces its list.
                _dropdownData.update { it + (type to data) }
                _errorStates.update { it - type }
            } catch (e: IOException) {
                _errorStates.update { it + (type to e) }
            } finally {
                _loadingStates.update { it - type }
            }
        }
    }

    fun setSelectedMartialStatus(martialStatus: String) {
        _selectedMartialStatus.value = martialStatus
    }

    fun setSelectedEmploymentStatus(employmentStatus: String) {
        _selectedEmploymentStatus.value = employmentStatus
    }

     fun setSelectedJob(job: String) {
         _selectedJobType.value = job
     }

    /**
     * The three selections are read when the coroutine runs, after Loading is set, so the values
     * sent are those current at that moment.
     */
    fun onContinueClicked(applicationId : String) {
        viewModelScope.launch {
            _submissionState.value = SubmissionState.Loading
            // PersonalData takes its arguments by position, in the order martial status,
            // employment status, job type.
            val professionalData = PersonalData(_selectedMartialStatus.value, _selectedEmploymentStatus.value, _selectedJobType.value)
            try{
                personalDataUseCase.sendPersonalData(applicationId, professionalData)
                _submissionState.value = SubmissionState.Success
            } catch(e: Throwable) {
                _submissionState.value = SubmissionState.Error(e)
            }
        }
    }
}
