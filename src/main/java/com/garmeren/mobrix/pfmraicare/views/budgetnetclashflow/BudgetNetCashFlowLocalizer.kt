/*
 * Gathers the string resources used by the budget net cash flow views into one immutable value.
 * Each property defaults to a Localizer.Res that wraps an app string resource, so callers can
 * build it with no arguments, as the preview does. They can also swap single labels through named
 * arguments or copy(). Two instances that hold the same resources compare equal.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetnetclashflow

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

public data class BudgetNetCashFlowLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_net_cash_flow_title),
    val titlePlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_planned_net_cash_flow_title),
    val tipLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_planned_net_cash_flow_tip_label),
    val xOfYourIncomeLabel: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_budget_planned_net_cash_flow_x_of_your_income_label),
    val plannedIncomeLabel: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_budget_net_cash_flow_planned_income_label),
    val tipMoreThenPlanned: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_budget_net_cash_flow_tip_more_then_planned),
    val tipLessThenPlanned: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_budget_net_cash_flow_tip_less_then_planned),
    val tipEqualPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_budget_net_cash_flow_tip_equal_planned),
)
