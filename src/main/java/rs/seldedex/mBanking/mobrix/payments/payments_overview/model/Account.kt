/*
 * Holds one account record that Gson maps from JSON, binding each Kotlin property to the
 * capitalized key named in its @SerializedName annotation.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.model

import com.google.gson.annotations.SerializedName

/**
 * Every property is nullable and defaults to null, so a key missing from the JSON leaves that
 * field null.
 */
data class Account(
    @SerializedName("ProductID") val productId: Long? = null,
    @SerializedName("AccountNumber") val accountNumber: String? = null,
    @SerializedName("SocialIdentityNumber") val socialIdentityNumber: String? = null,
    @SerializedName("ProductName") val productName: String? = null,
    @SerializedName("CreateDate") val createDate: String? = null,
    @SerializedName("ProductCodeCore") val productCodeCore: String? = null,
    @SerializedName("PrincipalID") val principalId: Long? = null,
    @SerializedName("UserID") val userId: Long? = null,
    @SerializedName("CustomName") val customName: String? = null,
    @SerializedName("IsOwner") val isOwner: Boolean? = null
)
