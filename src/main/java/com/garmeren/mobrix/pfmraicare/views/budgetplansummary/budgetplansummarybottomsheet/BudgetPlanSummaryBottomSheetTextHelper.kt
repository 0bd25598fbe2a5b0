/*
 * Turns a budget category and a flag for expected versus actual plans into localized text for a
 * summary bottom sheet. Each function is a stateless `when` over `Type`. The function picks an
 * entry from `ExpectedBudgetPlanSummaryBottomSheetLocalizer` when `isExpected` is true and from
 * `BudgetPlanSummaryBottomSheetLocalizer` otherwise, then resolves it with `getString(context)`.
 * Key descriptions are the exception: they read only from the regular localizer.
 */
package com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet

import android.content.Context

/**
 * A stateless object, so callers need no setup. Everything it reads comes in through the
 * arguments.
 */
object BudgetPlanSummaryBottomSheetTextHelper {

    /**
     * Title lookup. With `isExpected` true and `Type.SAVINGS`, the result is
     * `expectedLocalizer.savingsTitle` resolved against the given context.
     */
    fun getTitleText(
        context: Context,
        type: Type,
        isExpected: Boolean,
        localizer: BudgetPlanSummaryBottomSheetLocalizer,
        expectedLocalizer: ExpectedBudgetPlanSummaryBottomSheetLocalizer
    ) : String {
        // The `when` is used as an expression with no `else`, so it must cover every `Type`
        // constant. Adding a constant stops these functions compiling until each gets a branch.
        return when (type) {
            Type.INCOME -> {
                if (isExpected) expectedLocalizer.incomeTitle.getString(context)
                else localizer.incomeTitle.getString(context)
            }

            // The two localizers name this category differently. The expected one uses
            // `essentialExpenses*` entries and the regular one uses `essentials*`.
            Type.EXPENSES -> {
                if (isExpected) expectedLocalizer.essentialExpensesTitle.getString(context)
                else localizer.essentialsTitle.getString(context)
            }

            // Same split as expenses. The expected localizer uses `nonEssentialExpenses*` entries,
            // while the regular one uses `treats*`.
            Type.NON_EXPENSES -> {
                if (isExpected) expectedLocalizer.nonEssentialExpensesTitle.getString(context)
                else localizer.treatsTitle.getString(context)
            }

            Type.SAVINGS -> {
                if (isExpected) expectedLocalizer.savingsTitle.getString(context)
                else localizer.savingsTitle.getString(context)
            }
        }
    }

    /**
     * Follows the same category-to-entry mapping as `getTitleText`, but reads the description
     * entries.
     */
    fun getDescriptionText(
        context: Context,
        type: Type,
        isExpected: Boolean,
        localizer: BudgetPlanSummaryBottomSheetLocalizer,
        expectedLocalizer: ExpectedBudgetPlanSummaryBottomSheetLocalizer
    ) : String {
        return when (type) {
            Type.INCOME -> {
                if (isExpected) expectedLocalizer.incomeDescription.getString(context)
                else localizer.incomeDescription.getString(context)
            }

            Type.EXPENSES -> {
                if (isExpected) expectedLocalizer.essentialExpensesDescription.getString(context)
                else localizer.essentialsDescription.getString(context)
            }

            Type.NON_EXPENSES -> {
                if (isExpected) expectedLocalizer.nonEssentialExpensesDescription.getString(context)
                else localizer.treatsDescription.getString(context)
            }

            Type.SAVINGS -> {
                if (isExpected) expectedLocalizer.savingsDescription.getString(context)
                else localizer.savingsDescription.getString(context)
            }
        }
    }

    /**
     * Same mapping again, over the icon description entries. Keep all three functions in step when
     * a category's entry names change.
     */
    fun getIconDescriptionText(
        context: Context,
        type: Type,
        isExpected: Boolean,
        localizer: BudgetPlanSummaryBottomSheetLocalizer,
        expectedLocalizer: ExpectedBudgetPlanSummaryBottomSheetLocalizer
    ) : String {
        return when (type) {
            Type.INCOME -> {
                if (isExpected) expectedLocalizer.incomeIconDescription.getString(context)
                else localizer.incomeIconDescription.getString(context)
            }

            Type.EXPENSES -> {
                if (isExpected) expectedLocalizer.essentialExpensesIconDescription.getString(context)
                else localizer.essentialsIconDescription.getString(context)
            }

            Type.NON_EXPENSES -> {
                if (isExpected) expectedLocalizer.nonEssentialExpensesIconDescription.getString(context)
                else localizer.treatsIconDescription.getString(context)
            }

            Type.SAVINGS -> {
                if (isExpected) expectedLocalizer.savingsIconDescription.getString(context)
                else localizer.savingsIconDescription.getString(context)
            }
        }
    }

    /**
     * Takes no flag and no expected localizer, so the key text for a category is identical in
     * expected and actual mode.
     */
    fun getKeyDescriptionText(
        context: Context,
        type: Type,
        localizer: BudgetPlanSummaryBottomSheetLocalizer
    ) : String {
        return when (type) {
            Type.INCOME -> localizer.incomeKeyDescription.getString(context)

            Type.EXPENSES -> localizer.essentialsKeyDescription.getString(context)

            Type.NON_EXPENSES -> localizer.treatsKeyDescription.getString(context)

            Type.SAVINGS -> localizer.savingsKeyDescription.getString(context)
        }
    }


    /**
     * The category selector shared by all four lookups. Each constant needs a branch in every
     * function above.
     */
    enum class Type {
        INCOME,
        EXPENSES,
        NON_EXPENSES,
        SAVINGS
    }
}
