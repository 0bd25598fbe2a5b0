/*
 * Filters digit input by replacing each match of a string-table regex with a string-table
 * replacement and returning the result.
 */
package rs.seldedex.mBanking.util

import com.garmeren.mobrix.design.input.filter.InputFilter

import StringLookup.StringTable

class DigitInputFilter : InputFilter {
    override fun filter(source: String): String {
        return source.replace(
            StringTable.lookup(28747).toRegex(),
            StringTable.lookup(28748)
        )
    }
}
