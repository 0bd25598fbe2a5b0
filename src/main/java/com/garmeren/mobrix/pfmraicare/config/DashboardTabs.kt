/*
 * Lists the dashboard tabs; kotlinx.serialization encodes each as its SerialName key, not its
 * constant name.
 */
package com.garmeren.mobrix.pfmraicare.config

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
enum class DashboardTabs {
    @SerialName("dashboard.overviewTab") Overview,
    @SerialName("dashboard.budgetTab") Budgets,
    @SerialName("dashboard.savingsTab") Savings
}
