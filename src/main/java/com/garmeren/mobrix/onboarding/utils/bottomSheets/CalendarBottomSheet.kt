/*
 * Shows a bottom sheet with a header, a close action and a date picker, and reports the picked day
 * as a formatted string. It turns maxPastYears and futureMonths into a window around the current
 * moment, limits both the selectable days and the selectable years to it, and starts the picker at
 * the window's upper end. Each selection, the first one included, goes through
 * DateConverterUseCase, which formats it in UTC, before reaching onDateSelected. The close icon
 * calls onClose directly.
 */
package com.garmeren.mobrix.onboarding.utils.bottomSheets

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.DisplayMode
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.input.date.DatePickerUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.onboarding.utils.DateConverterUseCase
import StringLookup.StringLookup
import java.util.Calendar

@Composable
fun CalendarBottomSheet(
    onDateSelected: (String) -> Unit,
    onClose: () -> Unit,
    maxPastYears: Int = 120,
    futureMonths: Int = 0,
) {
    val calendar = Calendar.getInstance()

    val minCalendar = Calendar.getInstance()
    // A negative maxPastYears counts as zero, so the window never starts after now. With the
    // default of 120 it starts 120 years before this moment.
    minCalendar.add(Calendar.YEAR, -maxPastYears.coerceAtLeast(0))
    val minTimeMillis = minCalendar.timeInMillis

    val futureCalendar = Calendar.getInstance()
    // futureMonths is added as given. With the default of 0 the upper bound is the current moment,
    // so the picker first shows the current date as selected.
    futureCalendar.add(Calendar.MONTH, futureMonths)
    val maxFutureTimeMillis = futureCalendar.timeInMillis

    val currentYear = calendar.get(Calendar.YEAR)

    // Days are compared in milliseconds, including the time of day at which the bounds were taken,
    // while years are compared as whole calendar years. With the defaults, the years from
    // currentYear minus 120 through the current year are offered.
    val selectableDates = object : SelectableDates {
        override fun isSelectableDate(utcTimeMillis: Long): Boolean {
            return utcTimeMillis in minTimeMillis..maxFutureTimeMillis
        }

        override fun isSelectableYear(year: Int): Boolean {
            return year in (currentYear - maxPastYears.coerceAtLeast(0))..futureCalendar.get(Calendar.YEAR)
        }
    }

    // Então passa no state:
    val state = rememberDatePickerState(
        initialSelectedDateMillis = maxFutureTimeMillis,
        initialDisplayMode = DisplayMode.Picker,
        selectableDates = selectableDates
    )
    Column(
        modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        BottomSheetHeaderUDS(
            title = BarTitle.TextBarTitle(StringLookup.decode(26294)),
            rightAction = BarAction.IconBarAction(
                image = R.drawable.ui_ic_close,
                contentDescription = null,
                onClick = onClose,
            ),
        )

        DatePickerUDS(
            state = state,
        )

        // The effect is keyed on the selection, so it reruns each time another day is picked.
        // Because the state starts with a selected date, onDateSelected also fires once right
        // after the sheet first appears.
        LaunchedEffect(state.selectedDateMillis) {
            state.selectedDateMillis?.let { millis ->
                onDateSelected(convertAndFormatDate(millis))
            }
        }
    }
}

/**
 * A new converter is made on each call, but its formatter is a shared companion value, so all
 * formatting goes through that single instance.
 */
private fun convertAndFormatDate(millis: Long): String {
    return DateConverterUseCase().getDateFromMilliseconds(millis)
}
