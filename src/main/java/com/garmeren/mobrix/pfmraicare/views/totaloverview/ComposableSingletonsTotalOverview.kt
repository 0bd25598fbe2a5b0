/*
 * Defines a composable lambda that builds fixed sample cash and debt data and renders
 * TotalOverview with it; every label and the currency come from StringLookup by numeric key.
 */
package com.garmeren.mobrix.pfmraicare.views.totaloverview

import androidx.compose.runtime.Composable
import strings.StringLookup

val totalOverviewPreview: @Composable () -> Unit =
    {
        val data = ProductData(
            totalCashData = TotalCashData(
                sumAvailableBalanceBccy = 2414.0,
                availableBalancePerAccount = listOf(
                    AccountData(StringLookup.get(85364), 343.9),
                    AccountData(StringLookup.get(85365), 902.9),
                    AccountData(StringLookup.get(85366), 1098.1),
                    AccountData(StringLookup.get(85367), 70.0)
                ),
                currency = StringLookup.get(85368)
            ),
            totalDebtsData = TotalDebtsData(
                sumLoanOutstandingBalanceBccy = 1706.8,
                outstandingBalancePerAccount = listOf(
                    AccountData(StringLookup.get(85364), 343.9),
                    AccountData(StringLookup.get(85365), 902.9),
                    AccountData(StringLookup.get(85366), 1098.1),
                    AccountData(StringLookup.get(85367), 70.0)
                ),
                currency = StringLookup.get(85368)
            )
        )
        TotalOverview(data, null, TotalOverviewLocalizer(), {}, {})
    }
