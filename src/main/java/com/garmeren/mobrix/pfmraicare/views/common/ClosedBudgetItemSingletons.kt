package com.garmeren.mobrix.pfmraicare.views.common

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.util.Localizer
import StringLookup.StringLookup

/**
 * previewContent is built once and reused on every access, since this is an object. Its labels are
 * Localizer.Text values made from StringLookup results rather than resource ids, and
 * ClosedBudgetItem gets the fixed amounts 20.0 and 30.0 by position.
 */
internal object ClosedBudgetItemSingletons {

    // Sample closed budget item with fixed texts and amounts
    val previewContent: @Composable () -> Unit = {
        val localizer = CloseBudgetLocalizer(
            monthTitle = Localizer.Text(StringLookup.lookup(39162)),
            budgetAmountTitleTest = Localizer.Text(StringLookup.lookup(39163)),
            plannedAmount = Localizer.Text(StringLookup.lookup(39164)),
            moneyLeft = Localizer.Text(StringLookup.lookup(39165)),
            incomingMoney = Localizer.Text(StringLookup.lookup(39166)),
            outgoingMoney = Localizer.Text(StringLookup.lookup(39167)),
            generalRecommendations = Localizer.Text(StringLookup.lookup(39168)),
            topCategories = Localizer.Text(StringLookup.lookup(39169)),
            categoryBudgetTitleTest = Localizer.Text(StringLookup.lookup(39170)),
            plannedCategoryExpense = Localizer.Text(StringLookup.lookup(39171)),
            actualCategoryExpense = Localizer.Text(StringLookup.lookup(39172))

        )

        ClosedBudgetItem(20.0, 30.0, StringLookup.lookup(39173), localizer)

    }

}
