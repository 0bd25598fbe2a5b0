package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.model

import com.google.gson.annotations.SerializedName

/**
 * One savings goal as the goals list returns it: its name, the account it saves into, the amount
 * saved so far and the amount it aims at, their currency, and when it was set up.
 */
data class SavingsGoal(
    @SerializedName("name") val name: String? = null,
    @SerializedName("creditAccountNumber") val creditAccountNumber: String? = null,
    @SerializedName("calculatedAmount") val calculatedAmount: Double? = null,
    @SerializedName("totalAmount") val totalAmount: Double? = null,
    @SerializedName("currency") val currency: String? = null,
    @SerializedName("createdDate") val createdDate: String? = null,
)
