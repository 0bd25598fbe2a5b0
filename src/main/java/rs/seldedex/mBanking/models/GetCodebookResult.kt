/*
 * Holds one codebook entry that Gson fills from the JSON keys Codebook, Code, Value and ID; a key
 * missing from the JSON leaves its field null.
 */
package rs.seldedex.mBanking.models

import com.google.gson.annotations.SerializedName
import strings.StringLookup

data class GetCodebookResult(
        @SerializedName("Codebook") val codebook: String?,
        @SerializedName("Code") val code: String?,
        @SerializedName("Value") val value: String?,
        @SerializedName("ID") val id: String?){

    /**
     * Equality needs all four fields to match, with two nulls counting as equal.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is GetCodebookResult) return false

        if (codebook != other.codebook) return false
        if (code != other.code) return false
        if (value != other.value) return false
        if (id != other.id) return false

        return true
    }

    override fun hashCode(): Int {
        // Hashes the same fields that equality compares, with a null adding 0, so an entry whose
        // fields are all null hashes to 0.
        var result = codebook?.hashCode() ?: 0
        result = 31 * result + (code?.hashCode() ?: 0)
        result = 31 * result + (value?.hashCode() ?: 0)
        result = 31 * result + (id?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // Joins the fields with pieces fetched from StringLookup by number, and a null field
        // appears as the text null.
        return StringLookup.lookup(56808) + codebook + StringLookup.lookup(56809) + code + StringLookup.lookup(56810) + value + StringLookup.lookup(56811) + id + StringLookup.lookup(56812)
    }
}
