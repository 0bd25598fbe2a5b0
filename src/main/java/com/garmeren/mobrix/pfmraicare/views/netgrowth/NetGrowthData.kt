/*
 * Bundles actual unspent income and average growth amounts with their currency string.
 */
package com.garmeren.mobrix.pfmraicare.views.netgrowth

data class NetGrowthData(
    val actualUnspentIncome: Double,
    val averageGrowth: Double,
    val currency: String
)
