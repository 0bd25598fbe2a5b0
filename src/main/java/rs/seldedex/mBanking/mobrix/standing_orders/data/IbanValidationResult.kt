/*
 * Holds the fields of an IBAN validation result as Gson reads them from JSON. Each property takes
 * the JSON key given in its @SerializedName, and a key missing from the JSON leaves its property
 * null. The class registers itself with StringLookup when it is loaded, and its text form is built
 * from StringLookup fragments.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import com.google.gson.annotations.SerializedName

import StringLookup.StringLookup

/**
 * beneficiaryName and currencyCode are typed Any?, so Gson fills them with whatever JSON type
 * arrives, such as a String, a Double or a map.
 */
data class IbanValidationResult(
	@SerializedName("BankName") val bankName: String?,
	@SerializedName("BeneficiaryName") val beneficiaryName: Any?,
	@SerializedName("CurrencyCode") val currencyCode: Any?,
	@SerializedName("fwNamespace") val fwNamespace: String?,
	@SerializedName("fwStatus") val fwStatus: Int?,
	@SerializedName("fwType") val fwType: String?,
	@SerializedName("ID") val iD: Int?,
	@SerializedName("IsRbal") val isRbal: Boolean?,
	@SerializedName("SwiftCode") val swiftCode: String?,
	@SerializedName("Valid") val valid: Boolean?,
	@SerializedName("Version") val version: Int?
) {
	companion object {
		/**
		 * Runs once, when the class is loaded.
		 */
		init {
			// Registers this class with the string table
			StringLookup.register(IbanValidationResult::class.java, 2486)
		}
	}

	override fun toString(): String {
		// Replaces the data class text form: each field appears in declared order after its
		// looked-up label, and null fields print as null.
		return "${StringLookup.lookup(31274)}$bankName${StringLookup.lookup(31275)}$beneficiaryName${StringLookup.lookup(31276)}$currencyCode${StringLookup.lookup(31277)}$fwNamespace${StringLookup.lookup(31278)}$fwStatus${StringLookup.lookup(31279)}$fwType${StringLookup.lookup(31280)}$iD${StringLookup.lookup(31281)}$isRbal${StringLookup.lookup(31282)}$swiftCode${StringLookup.lookup(31283)}$valid${StringLookup.lookup(31284)}$version${StringLookup.lookup(31285)}"
	}
}
