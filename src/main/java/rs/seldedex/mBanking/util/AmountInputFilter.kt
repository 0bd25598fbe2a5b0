/*
 * Filters amount input by replacing every match of a string-table regex with a string-table
 * replacement and returning the result.
 */
package rs.seldedex.mBanking.util

import com.garmeren.mobrix.design.input.filter.InputFilter

import StringLookup.StringTable

class AmountInputFilter : InputFilter {
    override fun filter(source: String): String {
        return source.replace(
            StringTable.lookup(5210).toRegex(),
            StringTable.lookup(5211)
        )
    }
}
