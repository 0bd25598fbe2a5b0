/*
 * Holds the state of a residential address onboarding form: it loads country, city, neighborhood
 * and street lists on creation, keeps eight user-edited fields and submits them for an
 * application. Each field lives in a private MutableStateFlow that only its setter writes and that
 * is exposed read-only, and isContinueEnabled combines all eight. Loading and submission results
 * go out as two separate state flows, each moving from Loading to Success or Error. Submission
 * goes back to Idle only through resetSubmissionState.
 */
package com.garmeren.mobrix.onboarding.residentialAddress

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressBody
import com.garmeren.mobrix.onboardingData.domain.ResidentialAddressData
import com.garmeren.mobrix.onboardingData.useCases.DatasetResidentialAddressUseCase
import com.garmeren.mobrix.onboardingData.useCases.ResidentialAddressUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch
import StringLookup.StringPool

class ResidentialAddressViewModel(
    private val useCase: DatasetResidentialAddressUseCase,
    private val residentialAddressUseCase: ResidentialAddressUseCase
) : ViewModel() {
    /**
     * Dataset state starts at Loading, so an early collector sees Loading even before the
     * coroutine launched in init runs.
     */
    private val _datasetsState = MutableStateFlow<AddressDatasetState>(AddressDatasetState.Loading)
    private val _submissionState = MutableStateFlow<AddressSubmissionState>(AddressSubmissionState.Idle)

    /**
     * Every field starts from the same pooled string and changes only through its matching setter
     * below.
     */
    private val _residencyCountry = MutableStateFlow(StringPool.get(72829))
    val residencyCountry = _residencyCountry.asStateFlow()

    private val _residencyCity = MutableStateFlow(StringPool.get(72829))
    val residencyCity = _residencyCity.asStateFlow()

    private val _residencyVillage = MutableStateFlow(StringPool.get(72829))
    val residencyVillage = _residencyVillage.asStateFlow()

    private val _residencyNeighborhood = MutableStateFlow(StringPool.get(72829))
    val residencyNeighborhood = _residencyNeighborhood.asStateFlow()

    private val _residencyStreet = MutableStateFlow(StringPool.get(72829))
    val residencyStreet = _residencyStreet.asStateFlow()

    private val _buildingName = MutableStateFlow(StringPool.get(72829))
    val buildingName = _buildingName.asStateFlow()

    private val _floor = MutableStateFlow(StringPool.get(72829))
    val floor = _floor.asStateFlow()

    private val _entrance = MutableStateFlow(StringPool.get(72829))
    val entrance = _entrance.asStateFlow()

    /**
     * Property initializers and init blocks run in declaration order, so the flows above already
     * exist when the load starts.
     */
    init {
        loadInitialDatasets()
    }

    // Continue is enabled only while every address field is non-blank
    val isContinueEnabled = combine(
        residencyCountry, residencyCity, residencyVillage, residencyNeighborhood, residencyStreet, buildingName, floor, entrance
    ) { values ->
        values.all { it.isNotBlank() }
    }.stateIn(viewModelScope, SharingStarted.WhileSubscribed(5000), false)

    /**
     * Callers get a read-only view, so only this class can move the dataset state.
     */
    fun addressDatasetState(): StateFlow<AddressDatasetState> {
        return _datasetsState.asStateFlow()
    }

    fun addressSubmissionState(): StateFlow<AddressSubmissionState> {
        return _submissionState.asStateFlow()
    }

    fun setSelectedCountry(country: String) { _residencyCountry.value = country }
    fun setSelectedCity(city: String) { _residencyCity.value = city }
    fun setSelectedVillage(village: String) { _residencyVillage.value = village }
    fun setSelectedNeighborhood(neighborhood: String) { _residencyNeighborhood.value = neighborhood }
    fun setSelectedStreet(street: String) { _residencyStreet.value = street }
    fun setBuilding(building: String) { _buildingName.value = building }
    fun setEntrance(entrance: String) { _entrance.value = entrance }
    fun setFloor(floor: String) { _floor.value = floor }

    private fun loadInitialDatasets() {
        viewModelScope.launch {
            _datasetsState.value = AddressDatasetState.Loading
            // Any exception thrown by the use case becomes an Error state instead of escaping the
            // coroutine.
            runCatching {
                useCase.loadAddressEntities()
            }.onSuccess {
                // Only the country, city, neighborhood and street lists are copied into Success.
                _datasetsState.value = AddressDatasetState.Success(
                    countries = it.countries, cities = it.cities, neighborhood = it.neighborhood, street = it.street
                )
            }.onFailure {
                _datasetsState.value = AddressDatasetState.Error(it)
            }
        }
    }

    /**
     * StateFlow replays its latest value, so a handled Success or Error would reach a new
     * collector again unless it is cleared here.
     */
    fun resetSubmissionState() {
        _submissionState.value = AddressSubmissionState.Idle
    }

    fun onContinueClicked(applicationId: String) {
        viewModelScope.launch {
            // Loading is set before the request is built, so the UI reflects the click at once.
            _submissionState.value = AddressSubmissionState.Loading
            // The country and city values are sent as codes, so the setters must be given codes
            // rather than display names. The other codes, the door and building numbers and
            // otherAddress are fixed values, not user input.
            val address = ResidentialAddressData(
                ResidentialAddressBody(
                    countryCode = residencyCountry.value,
                    cityCode = residencyCity.value,
                    village = residencyVillage.value,
                    villageCode = StringPool.get(68921),
                    neighbourhood = residencyNeighborhood.value,
                    neighbourhoodCode = StringPool.get(68922),
                    street = residencyStreet.value,
                    streetCode = StringPool.get(68923),
                    doorNumber = 1,
                    buildingNumber = 1,
                    otherAddress = StringPool.get(68924),
                    floor = floor.value,
                    buildingName = _buildingName.value,
                    enterance = _entrance.value
                )
            )

            runCatching {
                // On success the result value is ignored. Only whether the call threw decides
                // between Success and Error.
                residentialAddressUseCase.sendResidentialAddressData(applicationId, address)
            }.onSuccess {
                _submissionState.value = AddressSubmissionState.Success
            }.onFailure {
                _submissionState.value = AddressSubmissionState.Error(it)
            }
        }
    }

    companion object {
        init {
            // The companion init runs when the class is initialized, so registration happens
            // before any instance's field initializers call StringPool.get.
            StringPool.register(ResidentialAddressViewModel::class.java, 319)
        }
    }
}
