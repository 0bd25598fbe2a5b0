@file:JvmName("MarkdownParserKt")

package com.garmeren.mobrix.digitalcommerce.utils

import StringLookup.StringLookup
import kotlin.text.Regex

fun String.replaceMarkdownLinks(): String {
    // The pattern needs a capture group; otherwise groupValues[1] throws on the first match.
    val linkPattern = Regex(StringLookup.lookup(11651))

    return linkPattern.replace(this) { matchResult ->
        matchResult.groupValues[1] // Keep only the first group of each match
    }
}
