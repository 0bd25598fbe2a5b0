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
        // The shared formatter keeps whichever zone was set last, so UTC, the zone of the picker's
        // midnight value, is reapplied before every format.
        displayedFormat.timeZone = TimeZone.getTimeZone("UTC")
        val formattedDate = displayedFormat.format(Date(milliseconds))
        return formattedDate
    }
}
