package com.garmeren.mobrix.onboarding.utils

import StringLookup.StringLookup
import java.text.SimpleDateFormat
import java.util.Date
import java.util.TimeZone

class DateConverterUseCase {
    companion object {
        val displayedFormat = SimpleDateFormat(StringLookup.decode(3381))
    }
    fun getDateFromMilliseconds(milliseconds: Long): String {
        // The shared formatter keeps whichever zone was set last, so the device's current default
        // zone is reapplied before every format.
        displayedFormat.timeZone = TimeZone.getDefault()
        val formattedDate = displayedFormat.format(Date(milliseconds))
        return formattedDate
    }
}
