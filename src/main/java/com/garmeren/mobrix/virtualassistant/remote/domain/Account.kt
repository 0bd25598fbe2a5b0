package com.garmeren.mobrix.virtualassistant.remote.domain

import com.google.gson.annotations.SerializedName
import kotlinx.serialization.Serializable

@Serializable
data class Account(
    /**
     * Account identifier.
     */
    val id: String,
    /**
     * Name of the user's account.
     */
    @SerializedName("account_name")
    val accountName: String,
    /**
     * Account number of the user.
     */
    @SerializedName("account_number")
    val accountNumber: String,
    /**
     * User's account IBAN.
     */
    val iban: String,
    /**
     * Business identifier code of the user's account.
     */
    val bic: String,
    /**
     * Balances that the user's account have.
     */
    val balances: List<Balance>
)
