/*
 * Supplies the display label for each budget category shown in the expenses views. Every category
 * has its own Localizer property that defaults to a string resource. getBudgetCategoryLocalizer
 * picks the property that matches a given BudgetCategory. A caller builds one instance, overriding
 * any labels it wants, and then asks it for each category's label.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses

import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmRaicareData.domain.BudgetCategory
import com.garmeren.mobrix.pfmraicare.R

/**
 * Each constructor parameter defaults to a Localizer.Res string resource, so
 * BudgetCategoriesLocalizer() gives the stock labels, and a caller may pass, for example, banking
 * = another Localizer to replace just that one. As a data class, two instances are equal only when
 * all 25 labels are equal, and copy(shopping = ...) yields a new instance with one label changed
 * and the rest kept.
 */
data class BudgetCategoriesLocalizer(
    val aggregatedCategories: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_aggregated_categories
    ),
    val banking: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_banking
    ),
    val billsUtilities: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_bills_utilities
    ),
    val car: Localizer = Localizer.Res(resId = R.string.morbix_pfmraicare_budget_category_car),
    val cashDeposit: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_cash_deposit
    ),
    val cashWithdrawal: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_cash_withdrawal
    ),
    val creditCardRepayment: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_credit_card_repayment
    ),
    val eatingDrinkingOut: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_eating_drinking_out
    ),
    val familyCharity: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_family_charity
    ),
    val grocerySupermarketDrogerie: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_grocery_supermarket_drogerie
    ),
    val healthMedical: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_health_medical
    ),
    val homeImprovement: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_home_improvement
    ),
    val income: Localizer = Localizer.Res(resId = R.string.morbix_pfmraicare_budget_category_income),
    val investment: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_investment
    ),
    val leisureEntertainment: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_leisure_entertainment
    ),
    val loanDebt: Localizer = Localizer.Res(resId = R.string.morbix_pfmraicare_budget_category_loan_debt),
    val other: Localizer = Localizer.Res(resId = R.string.morbix_pfmraicare_budget_category_other),
    val otherPurchase: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_other_purchase
    ),
    val otherTransfer: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_other_transfer
    ),
    val peerToPeer: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_peer_to_peer
    ),
    val publicTransport: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_public_transport
    ),
    val saving: Localizer = Localizer.Res(resId = R.string.morbix_pfmraicare_budget_category_saving),
    val shopping: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_shopping
    ),
    val transferOwnAccount: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_transfer_own_account
    ),
    val travelHoliday: Localizer = Localizer.Res(
        resId = R.string.morbix_pfmraicare_budget_category_travel_holiday
    ),
) {
    // Returns the property paired with the given category; for example, BudgetCategory.CAR yields
    // whatever was passed as car, or the car string resource by default. The pairing is fixed by
    // the branches below, not by name lookup, so renaming a property does not change which
    // category it serves. Because the function is internal, code outside this module must read the
    // properties directly.
    internal fun getBudgetCategoryLocalizer(category: BudgetCategory): Localizer =
        when (category) {
            BudgetCategory.AGGREGATED_CATEGORIES -> aggregatedCategories
            BudgetCategory.BANKING -> banking
            BudgetCategory.BILLS_UTILITIES -> billsUtilities
            BudgetCategory.CAR -> car
            BudgetCategory.CASH_DEPOSIT -> cashDeposit
            BudgetCategory.CASH_WITHDRAWAL -> cashWithdrawal
            BudgetCategory.CREDIT_CARD_REPAYMENT -> creditCardRepayment
            BudgetCategory.EATING_DRINKING_OUT -> eatingDrinkingOut
            BudgetCategory.FAMILY_CHARITY -> familyCharity
            BudgetCategory.GROCERY_SUPERMARKET_DROGERIE -> grocerySupermarketDrogerie
            BudgetCategory.HEALTH_MEDICAL -> healthMedical
            BudgetCategory.HOME_IMPROVEMENT -> homeImprovement
            BudgetCategory.INCOME -> income
            BudgetCategory.INVESTMENT -> investment
            BudgetCategory.LEISURE_ENTERTAINMENT -> leisureEntertainment
            BudgetCategory.LOAN_DEBT -> loanDebt
            // OTHER, OTHER_PURCHASE and OTHER_TRANSFER map to three separate labels. Every branch
            // has the same Localizer type, so pointing a category at the wrong property still
            // compiles and only shows up as a wrong label on screen.
            BudgetCategory.OTHER -> other
            BudgetCategory.OTHER_PURCHASE -> otherPurchase
            BudgetCategory.OTHER_TRANSFER -> otherTransfer
            BudgetCategory.PEER_TO_PEER -> peerToPeer
            BudgetCategory.PUBLIC_TRANSPORT -> publicTransport
            BudgetCategory.SAVING -> saving
            BudgetCategory.SHOPPING -> shopping
            BudgetCategory.TRANSFER_OWN_ACCOUNT -> transferOwnAccount
            BudgetCategory.TRAVEL_HOLIDAY -> travelHoliday
        }
}
