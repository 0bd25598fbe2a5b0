/*
 * Pairs an account type label with its balance as a Double.
 */
package com.garmeren.mobrix.pfmraicare.views.totaloverview

data class AccountData(
    val accountType: String,
    val balanceBccy: Double
)
