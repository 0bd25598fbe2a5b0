/*
 * Holds a composable lambda that renders ClosedBudgetItem with fixed sample values. It first
 * builds a CloseBudgetLocalizer whose eleven entries are all Localizer.Text values wrapping
 * strings fetched by id from StringLookup.lookup, then passes the amounts 20.0 and 30.0, one more
 * looked-up string and that localizer to ClosedBudgetItem.
 */
package com.garmeren.mobrix.pfmraicare.views.common

import androidx.compose.runtime.Composable
import com.garmeren.mobrix.design.util.Localizer
import StringLookup.StringLookup

/**
 * The object is internal, so the sample is reachable only inside this module; the lambda builds a
 * new localizer each time it runs rather than holding one.
 */
internal object ClosedBudgetItemSingletons {

    // Sample closed budget item with fixed texts and amounts
    val previewContent: @Composable () -> Unit = {
        val localizer = CloseBudgetLocalizer(
            title = Localizer.Text(StringLookup.lookup(39162)),
            plannedIncomeLabel = Localizer.Text(StringLookup.lookup(39163)),
            exactAsPlanned = Localizer.Text(StringLookup.lookup(39164)),
            morePlanned = Localizer.Text(StringLookup.lookup(39165)),
            lessPlanned = Localizer.Text(StringLookup.lookup(39166)),
            tipMoreThenPlanned = Localizer.Text(StringLookup.lookup(39167)),
            tipLessThenPlanned = Localizer.Text(StringLookup.lookup(39168)),
            tipEqualPlanned = Localizer.Text(StringLookup.lookup(39169)),
            successPillLabel = Localizer.Text(StringLookup.lookup(39170)),
            warningPillLabel = Localizer.Text(StringLookup.lookup(39171)),
            onBudgetPillLabel = Localizer.Text(StringLookup.lookup(39172))

        )

        ClosedBudgetItem(20.0, 30.0, StringLookup.lookup(39173), localizer)

    }

}
