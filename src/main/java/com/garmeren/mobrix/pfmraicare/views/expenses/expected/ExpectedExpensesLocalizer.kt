/*
 * Holds the texts for the expected-expenses view as Localizer values, covering the title, the show
 * more and show less toggle, the essential and non-essential tabs, the total-budget donut, the
 * planned-spending and share-of-income or share-of-budget labels, and one tip per spending
 * category. Every field defaults to Localizer.Res wrapping a string resource, so a caller that
 * builds the class with no arguments gets the bundled strings, and any single text can be swapped
 * by passing another Localizer for that field.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.expected

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmraicare.R

/**
 * As a data class it gets copy(), so copy(title = someLocalizer) replaces one text and keeps the
 * other defaults, and equality compares every field. Because all parameters have defaults, callers
 * usually pass named arguments. A positional call binds by order, so inserting a new field
 * anywhere but the end would shift which text each such argument fills.
 */
public data class ExpectedExpensesLocalizer(
    val title: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_title),
    val showMore: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_show_more),
    val showLess: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_show_less),
    val tipLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_tip_label),
    val xOfYourIncomeLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_x_of_your_income_label),

    val essentialTabLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_essential_tab_label),
    val nonEssentialTabLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_non_essential_tab_label),

    val totalBudgetDonutLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_total_budget_donut_label),

    val planedToSpendOnEssentialExpenses: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_planed_to_spend_on_essential_expenses),
    val planedToSpendOnNonEssentialExpenses: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_planed_to_spend_on_non_essential_expenses),

    val xOfTotalBudgetLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_x_of_total_budget_label),

    val xEssentialExpensesLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_x_of_essential_expenses_label),
    val xTreatsExpensesLabel: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_x_of_treats_expenses_label),

    //TIPS
    val creditCardRepaymentTip: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_credit_card_repayment_tip),
    val billsAndUtilitiesTip: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_bills_and_utilities_tip),
    val groceriesTip: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_groceries_tip),
    val transportationTip: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_transportation_tip),
    val bankingTip: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_banking_tip),
    val shoppingTip: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_shopping_tip),
    val eatingOutTip: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_eating_out_tip),
    val otherPurchasesTip: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_other_purchases_tip),
    val entertainmentTip: Localizer = Localizer.Res(R.string.morbix_pfmraicare_expected_expenses_entertainment_tip),

    )
