/*
 * Serializable account record holding a numeric balance that defaults to zero, with the default
 * currency taken from the string table.
 */
package com.garmeren.mobrix.virtualassistant.ui

import kotlinx.serialization.Serializable
import StringLookup.StringTable

@Serializable
data class AccountItem(
    val accountName: String,
    val accountNumber: String,
    val balance: Double = 0.0,
    val currency: String = StringTable.get(35548),
    val payload: String,
)
