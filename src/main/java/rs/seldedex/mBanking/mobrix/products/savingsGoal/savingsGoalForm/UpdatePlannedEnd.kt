/*
 * Applies the date chosen in the planned-end picker: it closes the picker, stores the date as
 * text, marks it valid and requests a recalculation.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm

import androidx.compose.material3.DatePickerState
import androidx.compose.runtime.MutableState

import rs.seldedex.mBanking.util.toDate

import ypncmcas.t

internal suspend fun updatePlannedEnd(
    datePickerState: DatePickerState,
    showPlannedDatePicker: MutableState<Boolean>,
    plannedEnd: MutableState<String>,
    plannedEndValid: MutableState<Boolean>,
    triggerCalculation: MutableState<Boolean>
) {
    // With no selected date nothing changes, and the picker stays open.
    datePickerState.selectedDateMillis?.let { _ ->
        showPlannedDatePicker.value = false
        // The millis are read a second time here; t.a supplies the text only if that read gives
        // null.
        plannedEnd.value = datePickerState.selectedDateMillis?.toDate() ?: t.a(34802)
        plannedEndValid.value = true
        triggerCalculation.value = true
    }
}
