/*
 * Picks the string a chat timestamp shows for a date; TimeDate passes it to getFormattedDate,
 * which adds today or yesterday labels, and text is composable because that function is.
 */
package com.garmeren.mobrix.design.chat

import StringLookup.StringLookup
import android.text.format.DateFormat
import androidx.compose.runtime.Composable
import java.util.Date

sealed class TimestampStyle {

    abstract @Composable
    fun text(date: Date, localization: CharTimestampLocalization): String

    /**
     * Ignores localization and formats with one fixed pattern through Android DateFormat.
     */
    data object TimeOnly : TimestampStyle() {
        @Composable
        override fun text(date: Date, localization: CharTimestampLocalization) =
            DateFormat.format(`StringLookup`.lookup(88669), date.time).toString()
    }

    object TimeDate : TimestampStyle() {
        @Composable
        override fun text(date: Date, localization: CharTimestampLocalization) = getFormattedDate(date, localization)

    }
}
