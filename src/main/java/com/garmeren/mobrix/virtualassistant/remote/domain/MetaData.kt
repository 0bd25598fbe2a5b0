/*
 * Carries a user's channel, area, segment, login, card and account context as one value that both
 * Gson and kotlinx.serialization can handle.
 */
package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import com.garmeren.mobrix.virtualassistant.BuildConfig
import kotlinx.serialization.Serializable

@Serializable
data class MetaData(
        val channel: String,
        val area: String,
        val segment: String,
        @SerializedName("login_name") val loginName: String,
        @SerializedName("limit_management_available") val limitManagementAvailable: Boolean,
        @SerializedName("user_agent") val userAgent: UserAgent? = null,
        @SerializedName("supported_dialog_set_version") val supportedDialogSetVersion: Int? = BuildConfig.DIALOGUES_VERSION,
        @SerializedName("credit_cards") val creditCards: List<Card>? = null,
        @SerializedName("debit_cards") val debitCards: List<Card>? = null,
        @SerializedName("current_accounts") val currentAccounts: List<Account>? = null,
        @SerializedName("savings_accounts") val savingsAccounts: List<Account>? = null,
)
