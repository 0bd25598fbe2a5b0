/*
 * Backs a residency-information form: it loads reference lists on creation, tracks the user's
 * choices and submits them. Construction calls loadInitialDatasets, which moves the dataset flow
 * from Loading to either Success, carrying countries, cities and languages, or Error. Each setter
 * writes one private MutableStateFlow that the UI reads through a read-only view, and five of
 * these flows feed isContinueEnabled. onContinueClicked copies the selections into a request and
 * reports its progress through the submission flow, which resetSubmissionState returns to Idle.
 */
package com.garmeren.mobrix.onboarding.residencyInformation

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.onboardingData.domain.ResidencyBodyRequestData
import com.garmeren.mobrix.onboardingData.useCases.ResidencyDataUseCase
import com.garmeren.mobrix.onboardingData.useCases.ResidencyLoadUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import ypncmcas.t

class ResidencyViewModel (
    private val datasetUseCase: ResidencyLoadUseCase,
    private val residencyDataUseCase: ResidencyDataUseCase
) : ViewModel(){

    private val _datasetState = MutableStateFlow<DatasetState>(DatasetState.Loading)

    private val _submissionState = MutableStateFlow<SubmissionState>(SubmissionState.Idle)

    private val _selectedBirthDate = MutableStateFlow<String>(t.a(100165))

    val selectedBirthDate = _selectedBirthDate.asStateFlow()

    private val _selectedBirthCountry = MutableStateFlow<String>(t.a(100165))
    val selectedBirthCountry = _selectedBirthCountry.asStateFlow()

    private val _selectedBirthCountryName = MutableStateFlow<String>(t.a(100165))
    val selectedBirthCountryName = _selectedBirthCountryName.asStateFlow()

    private val _selectedBirthCity = MutableStateFlow<String>(t.a(100165))
    val selectedBirthCity = _selectedBirthCity.asStateFlow()

    private val _selectedLanguage = MutableStateFlow<String>(t.a(100165))
    val selectedLanguage = _selectedLanguage.asStateFlow()

    private val _selectedCitizenship = MutableStateFlow<String>(t.a(100165))
    val selectedCitizenship = _selectedCitizenship.asStateFlow()

    init {
        loadInitialDatasets()
    }

    /**
     * This is true only while all five selections are non-blank; the country display name is not
     * checked. Collection stops five seconds after the last subscriber leaves, and the value is
     * false until the first combined result arrives.
     */
    val isContinueEnabled: StateFlow<Boolean> = combine(
        selectedBirthDate,
        selectedBirthCountry,
        selectedBirthCity,
        selectedLanguage,
        selectedCitizenship
    ) { values ->
        values.all { it.isNotBlank() }
    }.stateIn(
        scope = viewModelScope,
        started = SharingStarted.WhileSubscribed(5_000L),
        initialValue = false
    )

    fun datasetState() = _datasetState.asStateFlow()
    fun submissionState() = _submissionState.asStateFlow()

    /**
     * Sets Loading even though that is already the initial value. Any exception from loadDataset
     * is caught and stored in Error instead of being thrown.
     */
    private fun loadInitialDatasets() {
        viewModelScope.launch {
            _datasetState.value = DatasetState.Loading
            runCatching { datasetUseCase.loadDataset() }
                .onSuccess { residencyDatasets ->
                    _datasetState.value = DatasetState.Success(
                        countries = residencyDatasets.countries,
                        cities = residencyDatasets.cities,
                        languages = residencyDatasets.languages
                    )
                }
                .onFailure { ex ->
                    _datasetState.value = DatasetState.Error(ex)
                }
        }
    }

    fun setSelectedBirthDate(value: String) {
        _selectedBirthDate.value = value
    }

    /**
     * Choosing a country also overwrites the city, so a city picked under an earlier country does
     * not stay selected.
     */
    fun setSelectedBirthCountry(code: String, name: String) {
        _selectedBirthCountry.value = code
        _selectedBirthCountryName.value = name
        _selectedBirthCity.value = t.a(100170)
    }

    fun setSelectedBirthCity(value: String) {
        _selectedBirthCity.value = value
    }

    fun setSelectedLanguage(value: String) {
        _selectedLanguage.value = value
    }

    fun setSelectedCitizenship(value: String) {
        _selectedCitizenship.value = value
    }

    fun onContinueClicked(applicationId: String) {
        viewModelScope.launch {
            _submissionState.value = SubmissionState.Loading

            // The selections are read once when this coroutine runs, so later edits are not sent.
            // Citizenship goes into residencyStateCode and the city into residencyCityCode.
            val dataRequest = ResidencyBodyRequestData(
                birthDay = selectedBirthDate.value,
                birthCountryCode = selectedBirthCountry.value,
                residencyCityCode = selectedBirthCity.value,
                residencyStateCode = selectedCitizenship.value,
                languageCode = selectedLanguage.value
            )

            // A failure ends in Error holding the exception. Either outcome stays in place until
            // resetSubmissionState is called.
            runCatching {
                residencyDataUseCase.sendResidencyData(applicationId, dataRequest)
            }.onSuccess {
                _submissionState.value = SubmissionState.Success
            }.onFailure { ex ->
                _submissionState.value = SubmissionState.Error(ex)
            }
        }
    }

    fun resetSubmissionState() {
        _submissionState.value = SubmissionState.Idle
    }
}
