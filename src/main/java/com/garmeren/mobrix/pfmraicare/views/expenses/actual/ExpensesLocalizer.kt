/*
 * Gathers every piece of text an expenses screen draws on (titles, tab and donut labels, spent and
 * left-to-spend captions, planned-amount labels and spending tips) into one immutable value. Each
 * property defaults to a Localizer.Res that wraps a string resource id from the module's R class.
 * Code that displays the screen can read its text from a single instance instead of naming
 * resource ids one by one. The file holds no logic and no mutable state, only these default
 * values.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.actual

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * Because this is a data class with a default for every property, ExpensesLocalizer() gives the
 * full standard set, and a caller can replace any single entry through a named argument or copy()
 * while the rest keep their defaults. equals and hashCode compare every property, so two instances
 * built with the same overrides are equal. The properties fall into blank-line groups: screen
 * labels, the bottom sheet button, closed-expense planned labels with the general more, less and
 * equal tips, and then three per-category tip sets. All three sets list the same ten categories in
 * the same order, from credit card repayment to entertainment, so adding a category means adding
 * one entry to each set to keep them parallel.
 */
data class ExpensesLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expenses_title),
    val showMore: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_show_more),
    val showLess: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_show_less),
    val xOfYourIncomeLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_x_of_your_income_label),
    val essentialTabLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_essential_tab_label),
    val nonEssentialTabLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_non_essential_tab_label),
    val totalBudgetDonutLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_total_budget_donut_label),
    val actualSpendOnEssentialExpenses: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expenses_actual_spend_on_essential_expenses),
    val actualSpendOnNonEssentialExpenses: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expenses_actual_spend_on_non_essential_expenses),
    val xOfTotalBudgetLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_x_of_total_budget_label),
    val xEssentialExpensesLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_x_of_essential_expenses_label),
    val leftToSpend: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_left_to_spend),
    val spentLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expenses_spent_amount_label),
    val spentPlannedToSpend: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expenses_spent_vs_planned_spend_label),
    val infoButton: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expenses_info_button_description),
    val yourCategory: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expenses_your_category),

    val bottomSheetButtonLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expenses_bottom_sheet_button_label),

    val plannedIncomeLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_planned_income_label),
    val tipMoreThenPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_tip_more_then_planned),
    val tipLessThenPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_tip_less_then_planned),
    val tipEqualPlanned: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_tip_equal_planned),
    val plannedToSpend: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_planned_to_spend),
    val plannedToPay: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_planned_to_pay),
    val plannedToPayBack: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_planned_to_pay_back),
    val plannedToRepay: Localizer = Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_planned_to_repay),

    val creditCardRepaymentMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_credit_card_repayment_more_planned_tip),
    val loanMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_loan_more_planned_tip),
    val billsAndUtilitiesMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_bills_and_utilities_more_planned_tip),
    val groceriesMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_groceries_more_planned_tip),
    val transportationMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_transportation_more_planned_tip),
    val bankingMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_banking_more_planned_tip),
    val shoppingMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_shopping_more_planned_tip),
    val eatingOutMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_eating_out_more_planned_tip),
    val otherPurchasesMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_other_purchases_more_planned_tip),
    val entertainmentMorePlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_entertainment_more_planned_tip),

    val creditCardRepaymentLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_credit_card_repayment_less_planned_tip),
    val loanLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_loan_less_planned_tip),
    val billsAndUtilitiesLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_bills_and_utilities_less_planned_tip),
    val groceriesLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_groceries_less_planned_tip),
    val transportationLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_transportation_less_planned_tip),
    val bankingLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_banking_less_planned_tip),
    val shoppingLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_shopping_less_planned_tip),
    val eatingOutLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_eating_out_less_planned_tip),
    val otherPurchasesLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_other_purchases_less_planned_tip),
    val entertainmentLessPlannedTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_entertainment_less_planned_tip),

    val creditCardRepaymentEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_credit_card_repayment_equal_tip),
    val loanEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_loan_equal_tip),
    val billsAndUtilitiesEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_bills_and_utilities_equal_tip),
    val groceriesEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_groceries_equal_tip),
    val transportationEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_transportation_equal_tip),
    val bankingEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_banking_equal_tip),
    val shoppingEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_shopping_equal_tip),
    val eatingOutEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_eating_out_equal_tip),
    val otherPurchasesEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_other_purchases_equal_tip),
    val entertainmentEqualTip: Localizer =
        Localizer.Res(R.string.morbix_pfmraicare_closed_expenses_entertainment_equal_tip)

)
