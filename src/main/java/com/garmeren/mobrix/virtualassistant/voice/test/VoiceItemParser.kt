@file:JvmName("VoiceItemKt")

package com.garmeren.mobrix.virtualassistant.voice.test

import StringLookup.StringTable

/**
 * Parses a CSV file content into a list of [VoiceItem] objects.
 * 
 * Expected CSV format:
 * - Each line should contain at least 2 values
 * - First value should be the URL
 * - Second value should be the language
 * - Additional values are ignored
 * - Lines with fewer values are skipped
 * 
 * @param csvContent The raw CSV content as a string
 * @return List of parsed VoiceItem objects
 * 
 * @see VoiceItem
 */
fun parseCsvToVoiceItems(csvContent: String): List<VoiceItem> {
    // lines() splits on \n, \r\n and \r. A blank or trailing empty line yields one column and is
    // dropped.
    return csvContent.lines()
        .map { it.split(StringTable.lookup(35377)).map { s -> s.trim() } }
        .mapNotNull { columns ->
            if (columns.size >= 2) {
                VoiceItem(
                    url = columns[0],
                    language = columns[1]
                )
            } else null
        }
}
