/*
 * Describes one savings account as Gson reads it from JSON. Each field is nullable and defaults to
 * null, so a missing key leaves that field null.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.model

import com.google.gson.annotations.SerializedName

import StringLookup.StringLookup

data class GetSavingsAccountsModel(

    @SerializedName("name") val name : String? = null,
    @SerializedName("accountNumber") val accountNumber : String? = null,
    @SerializedName("balance") val balance : Double? = null,
    @SerializedName("currency") val currency : String? = null
){

    /**
     * A null field is appended as the text null between the looked-up pieces.
     */
    override fun toString(): String {
        return StringBuilder(StringLookup.get(20026)).append(name).append(StringLookup.get(20027)).append(accountNumber).append(StringLookup.get(20028)).append(balance).append(StringLookup.get(20029)).append(currency).append(StringLookup.get(20030)).toString()
    }
}
