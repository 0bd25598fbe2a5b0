/*
 * Holds the state of a parking payment form: the zone list loaded through ParkingZoneUseCase, the
 * entered car plate, the chosen zone and whether the form is valid. getParkingZone must be called
 * to leave the initial Loading state. onCarPlateChange and onZoneSelected update their flows and
 * recompute validity on every call. handleNextClick sends the sanitized plate and payment details
 * to a callback, preferring a selected zone over prefill data.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.parkingPrishtinaData.domain.ParkingZoneData
import com.garmeren.mobrix.parkingPrishtinaData.domain.PrefillData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingZoneUseCase

import java.io.IOException

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import ypncmcas.t

/**
 * Lengths are compared with strict greater-than, so this bound only requires a non-empty plate.
 */
private const val MIN_CAR_PLATE_LENGTH = 0

class ParkingPayViewModel(
    private val useCase: ParkingZoneUseCase,
) : ViewModel() {

    sealed class ParkingZoneDataState {
        data object Loading : ParkingZoneDataState()
        data class Success(val data: List<ParkingZoneData>) : ParkingZoneDataState()
        data class Error(val exception: Throwable) : ParkingZoneDataState()
    }

    /**
     * Loading is only the initial value; getParkingZone never sets it again on later calls.
     */
    private val _parkingDataState =
        MutableStateFlow<ParkingZoneDataState>(ParkingZoneDataState.Loading)
    fun parkingDataState(): StateFlow<ParkingZoneDataState> = _parkingDataState

    private val _carPlate = MutableStateFlow<String>(t.a(11604))
    private val _selectedZone = MutableStateFlow<String?>(null)
    /**
     * Starts false and changes only in validateForm, so it stays false until both a plate and a
     * zone have been supplied.
     */
    private val _isFormValid = MutableStateFlow(false)
    val isFormValid: StateFlow<Boolean>
        get() = _isFormValid

    /**
     * Runs in viewModelScope, so the load is cancelled with the ViewModel; only an IOException is
     * turned into an Error state.
     */
    fun getParkingZone() {
        this.viewModelScope.launch {
            try {
                val data = useCase.getParkingZone()
                _parkingDataState.value = ParkingZoneDataState.Success(data)
            } catch (e: IOException) {
                _parkingDataState.value = ParkingZoneDataState.Error(e)
            }
        }
    }

    fun onCarPlateChange(carPlate: String) {
        _carPlate.value = carPlate
        validateForm()
    }

    fun onZoneSelected(zone: String) {
        _selectedZone.value = zone
        validateForm()
    }

    fun getPrefillSelectedIndex(
        zones: List<ParkingZoneData>,
        prefillData: PrefillData,
    ): Int {
        // A blank prefill zone returns -1, the same value indexOfFirst gives when no zone matches.
        if (prefillData.zone.isBlank()) return -1
        // The comparison ignores case, so a prefill zone "zone a" selects a zone named "Zone A".
        return zones.indexOfFirst { it.zoneName.equals(prefillData.zone, true) }
    }

    fun isPrefillFormValid(prefillData: PrefillData, currentCarPlate: String): Boolean {
        // Trimming first means a plate of only spaces has length 0 and fails the check.
        val validCarPlate = currentCarPlate
            .trim()
            .length > MIN_CAR_PLATE_LENGTH
        val validZone = !prefillData.zone.isBlank()
        val validAmount = prefillData.amount > 0

        return validCarPlate && validZone && validAmount
    }

    fun handleNextClick(
        selectedZone: ParkingZoneData?,
        prefillData: PrefillData,
        carPlate: String,
        callback: (String, String, Double, String, String) -> Unit,
    ) {
        val sanitizedCarPlate = sanitizeCarPlate(carPlate)

        // A selected zone takes precedence over prefill data; with no selection and invalid
        // prefill, the callback is not invoked.
        when {
            selectedZone != null -> {
                callback(
                    sanitizedCarPlate,
                    selectedZone.zoneName,
                    selectedZone.paymentAmount,
                    selectedZone.currency,
                    selectedZone.timeframe,
                )
            }

            // Validity is checked on the raw plate, while the callback receives the sanitized one.
            isPrefillFormValid(prefillData, carPlate) -> {
                callback(
                    sanitizedCarPlate,
                    prefillData.zone,
                    prefillData.amount,
                    prefillData.currency,
                    prefillData.timeframe,
                )
            }
        }
    }

    private fun validateForm() {
        // Uses the raw, unsanitized plate as stored by onCarPlateChange.
        val carPlate = _carPlate.value
        val isCarPlateComplete = carPlate.length > MIN_CAR_PLATE_LENGTH
        val isZoneSelected = _selectedZone.value != null
        // Plates shorter than six characters fail before the regex runs, so "AB12" is invalid
        // whatever the pattern is.
        val isCarPlateValid = carPlate.length >= 6 && carPlate.matches(Regex(t.a(11607)))

        _isFormValid.value = isCarPlateComplete && isZoneSelected && isCarPlateValid
    }

    private fun sanitizeCarPlate(carPlate: String) =
        carPlate.replace(t.a(11605), t.a(11606)).trim()
}
