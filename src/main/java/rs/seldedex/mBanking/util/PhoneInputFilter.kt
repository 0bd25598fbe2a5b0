/*
 * Replaces every match of a looked-up regex in the source with a looked-up replacement string.
 */
package rs.seldedex.mBanking.util

import StringLookup.StringLookup
import com.garmeren.mobrix.design.input.filter.InputFilter

class PhoneInputFilter : InputFilter {

    override fun filter(source: String): String =
        Regex(StringLookup.get(10669)).replace(source, StringLookup.get(10670))
}
