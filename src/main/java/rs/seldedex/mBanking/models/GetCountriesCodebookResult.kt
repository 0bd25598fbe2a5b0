/*
 * Describes one country entry as Gson maps it by name: its ISO 3166-1 numeric, alpha-2 and alpha-3
 * codes, currency names and codes, dial code and the value under the JSON key TraficSign. Every
 * mapped field is nullable and read-only. swiftMandatory is the only mutable property, and since
 * it has no serialized name, Gson matches it by its own field name.
 */
package rs.seldedex.mBanking.models

import com.google.gson.annotations.SerializedName
import strings.StringLookup

/**
 * Keeps the data-class equals and hashCode, which cover all eleven constructor properties
 * including swiftMandatory.
 */
data class GetCountriesCodebookResult(
        @SerializedName("EnglishName") val englishName: String?,
        @SerializedName("CountryCodeISO03166_1_Numeric") val countryCodeISO03166Numeric: String?,
        @SerializedName("CountryCodeISO03166_1_Alpha2") val countryCodeISO03166Alpha2: String?,
        @SerializedName("CountryCodeISO03166_1_Alpha3") val countryCodeISO03166Alpha3: String?,
        @SerializedName("CurrencyName") val currencyName: String?,
        @SerializedName("CurrencyCountryName") val currencyCountryName: String?,
        @SerializedName("CurrencyAlphabeticCode") val currencyAlphabeticCode: String?,
        @SerializedName("DialCode") val dialCode: String?,
        @SerializedName("TraficSign") val trafficSign: String?,
        @SerializedName("CurrencyNumericCode") val currencyNumericCode: String?,
        var swiftMandatory: Boolean = false
) {
    companion object {
        // Class-level setup run once when the class is loaded
        init {
            // Runs once when the class is initialized, so it comes before any toString call on an
            // instance.
            StringLookup.register(GetCountriesCodebookResult::class.java, 2311)
        }
    }

    override fun toString(): String {

        // Appends a null field as the text null and swiftMandatory as true or false.
        return  StringLookup.lookup(82372) + englishName + StringLookup.lookup(82373) + countryCodeISO03166Numeric + StringLookup.lookup(82374) + countryCodeISO03166Alpha2 + StringLookup.lookup(82375) + countryCodeISO03166Alpha3 + StringLookup.lookup(82376) + currencyName +
                StringLookup.lookup(82377) + currencyCountryName + StringLookup.lookup(82378) + currencyAlphabeticCode + StringLookup.lookup(82379) + dialCode + StringLookup.lookup(82380) + trafficSign + StringLookup.lookup(82381) +
                currencyNumericCode + StringLookup.lookup(82382) + swiftMandatory + StringLookup.lookup(82383)
    }
}
