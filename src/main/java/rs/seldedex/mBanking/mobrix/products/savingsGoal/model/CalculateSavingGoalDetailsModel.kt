/*
 * Carries a calculated amount and a frequency that Gson reads from the JSON keys named in the
 * annotations, and an absent key leaves its value null.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.model

import com.google.gson.annotations.SerializedName

import StringLookup.StringLookup

data class CalculateSavingGoalDetailsModel(

    @SerializedName("calculatedAmount") val calculatedAmount : Double?  = null,
    @SerializedName("frequency") val frequency : Int?  = null
){

    override fun toString(): String {
        return StringBuilder(StringLookup.get(88986)).append(calculatedAmount).append(StringLookup.get(88987)).append(frequency).append(StringLookup.get(88988)).toString()
    }
}
