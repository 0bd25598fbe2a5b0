/*
 * Holds an IBAN check response that Gson fills from the JSON keys named in the SerializedName
 * annotations, and renders it as text built from string-table fragments. Every field is nullable,
 * so a key missing from the response leaves that field null.
 */
package rs.seldedex.mBanking.models

import com.google.gson.annotations.SerializedName

import StringLookup.StringTable

data class IbanValidationResult(
    @SerializedName("BankName")
    val bankName: String?,
    @SerializedName("BeneficiaryName")
    val beneficiaryName: Any?,
    @SerializedName("CurrencyCode")
    val currencyCode: Any?,
    @SerializedName("fwNamespace")
    val fwNamespace: String?,
    @SerializedName("fwStatus")
    val fwStatus: Int?,
    @SerializedName("fwType")
    val fwType: String?,
    @SerializedName("ID")
    val iD: Int?,
    @SerializedName("IsRbal")
    val isRbal: Boolean?,
    @SerializedName("SwiftCode")
    val swiftCode: String?,
    @SerializedName("Valid")
    val valid: Boolean?,
    @SerializedName("Version")
    val version: Int?
) {
    companion object {
        init {
            // Runs once, when the companion is first initialised, and registers this class with
            // StringTable under 1346.
            StringTable.registerClass(IbanValidationResult::class.java, 1346)
        }
    }

    override fun toString(): String {
        // Interleaves eleven looked-up fragments with the fields in declaration order and closes
        // with a twelfth fragment; a null field is written as the text null.
        return StringTable.lookup(11862) + bankName +
                StringTable.lookup(11863) + beneficiaryName +
                StringTable.lookup(11864) + currencyCode +
                StringTable.lookup(11865) + fwNamespace +
                StringTable.lookup(11866) + fwStatus +
                StringTable.lookup(11867) + fwType +
                StringTable.lookup(11868) + iD +
                StringTable.lookup(11869) + isRbal +
                StringTable.lookup(11870) + swiftCode +
                StringTable.lookup(11871) + valid +
                StringTable.lookup(11872) + version +
                StringTable.lookup(11873)
    }
}
