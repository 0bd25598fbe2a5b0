/*
 * Filters payment details input by replacing each match of a string-table regex with a
 * string-table replacement.
 */
package rs.seldedex.mBanking.util

import com.garmeren.mobrix.design.input.filter.InputFilter

import StringLookup.StringTable

class PaymentDetailsInputFilter : InputFilter {
    override fun filter(source: String): String {
        return source.replace(StringTable.lookup(102455).toRegex(), StringTable.lookup(102456))
    }

}
