/*
 * Holds one document upload preview record decoded by Gson, with each property bound to its JSON
 * key through @SerializedName. Every property is nullable, so keys missing from the payload stay
 * null instead of failing. The companion initializer registers the class with StringLookup, and
 * toString then draws its text from that lookup table.
 */
package rs.seldedex.mBanking.mobrix.my_profile.data

import com.google.gson.annotations.SerializedName

import StringLookup.StringLookup

/**
 * The Any? properties take whatever JSON type arrives, so Gson may give a String, a Double, a List
 * or a Map for the same field.
 */
data class DocumentTypeUploadPreview(
    @SerializedName("ClientFileName") val clientFileName: Any?,
    @SerializedName("DocumentContent") val documentContent: String?,
    @SerializedName("FileDefinitionID") val fileDefinitionID: Int?,
    @SerializedName("FileSize") val fileSize: Int?,
    @SerializedName("FolderPath") val folderPath: Any?,
    @SerializedName("fwNamespace") val fwNamespace: String?,
    @SerializedName("fwOrderID") val fwOrderID: Any?,
    @SerializedName("fwStatus") val fwStatus: Int?,
    @SerializedName("fwType") val fwType: String?,
    @SerializedName("ID") val iD: Int?,
    @SerializedName("Name") val name: String?,
    @SerializedName("ReceiveDate") val receiveDate: String?,
    @SerializedName("ServerFileName") val serverFileName: Any?,
    @SerializedName("State") val state: String?,
    @SerializedName("Status") val status: String?,
    @SerializedName("UserID") val userID: Int?
) {
    companion object {
        /**
         * The companion's initializer runs when the class is loaded, so registration always
         * precedes any toString call on an instance.
         */
        init {
            // Registers this class with the string table before its strings are looked up
            StringLookup.register(DocumentTypeUploadPreview::class.java, 1104)
        }
    }

    /**
     * Places a StringLookup fragment before and after each property, in declaration order: 17
     * fragments around 16 values, and null values print as "null".
     */
    override fun toString(): String = "${StringLookup.get(8723)}$clientFileName${StringLookup.get(8724)}$documentContent${StringLookup.get(8725)}$fileDefinitionID${StringLookup.get(8726)}$fileSize${StringLookup.get(8727)}$folderPath${StringLookup.get(8728)}$fwNamespace${StringLookup.get(8729)}$fwOrderID${StringLookup.get(8730)}$fwStatus${StringLookup.get(8731)}$fwType${StringLookup.get(8732)}$iD${StringLookup.get(8733)}$name${StringLookup.get(8734)}$receiveDate${StringLookup.get(8735)}$serverFileName${StringLookup.get(8736)}$state${StringLookup.get(8737)}$status${StringLookup.get(8738)}$userID${StringLookup.get(8739)}"
}
