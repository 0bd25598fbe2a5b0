/*
 * Serializable display form of an account, where the balance arrives as preformatted text and both
 * text defaults share one lookup.
 */
package com.garmeren.mobrix.virtualassistant.ui

import kotlinx.serialization.Serializable
import StringLookup.StringTable

/**
 * Because selected is a var, toggling it changes this instance's equals and hashCode.
 */
@Serializable
data class AccountItemUI(
    val accountName: String,
    val accountNumber: String,
    val currency: String = StringTable.get(57312),
    val formattedBalance: String = StringTable.get(57312),
    val payload: String,
    var selected: Boolean = false,
)
