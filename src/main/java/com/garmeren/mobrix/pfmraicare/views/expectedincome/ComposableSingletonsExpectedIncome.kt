/*
 * Stores a composable lambda that renders ExpectedIncome with fixed sample amounts, no
 * configuration and a fresh localizer.
 */
package com.garmeren.mobrix.pfmraicare.views.expectedincome

import androidx.compose.runtime.Composable
import StringLookup.StringLookup

val expectedIncomeLambda = @Composable {
    ExpectedIncome(
        data = ExpectedIncomeData(
            income = 3570.0,
            essentialExpenses = 2770.80,
            nonEssentialExpenses = 650.00,
            currency = StringLookup.lookup(55858)
        ),
        configuration = null,
        localizer = ExpectedIncomeLocalizer()
    )
}
