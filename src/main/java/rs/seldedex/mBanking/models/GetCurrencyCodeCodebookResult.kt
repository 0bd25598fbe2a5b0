/*
 * Carries one currency entry as Gson maps it: the alphabetic code, the name and the numeric code,
 * with data-class equality comparing all three.
 */
package rs.seldedex.mBanking.models

import com.google.gson.annotations.SerializedName
import strings.StringLookup

data class GetCurrencyCodeCodebookResult(
    @SerializedName("CurrencyCode") val currencyCode: String?,
    @SerializedName("CurrencyName") val currencyName: String?,
    @SerializedName("CurrencyCodeNumeric") val currencyCodeNumeric :String?
) {
    override fun toString(): String {
        // Null fields print as null between the StringLookup pieces.
        return StringLookup.lookup(64247) + currencyCode + StringLookup.lookup(  64248) + currencyName + StringLookup.lookup(64249) + currencyCodeNumeric + StringLookup.lookup(64250)
    }
}
