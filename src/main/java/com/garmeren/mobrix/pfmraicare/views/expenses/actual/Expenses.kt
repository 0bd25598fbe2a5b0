/*
 * Renders a card widget that compares actual spending with planned spending, first as a total and,
 * once expanded, for either the essential or the non-essential group broken down by category.
 * Expenses keeps two pieces of remembered UI state, the expanded flag and the selected tab index,
 * and passes one group's slice of ExpensesData to ExpendedView. ExpendedView draws that group's
 * summary row, doughnut and SpentVsPlanToSpend row, then one ExpensesCategoryView per category.
 * The total and every category row are drawn by CloseBudgetInternal from a diff of planned minus
 * actual, and that same diff picks their colours. Expand and tab taps are reported through the
 * optional event tracker, and category info taps go out through the showInfo callback.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.actual

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutUDS
import com.garmeren.mobrix.design.charts.doughnutchart.DoughnutEntry
import com.garmeren.mobrix.design.charts.doughnutchart.DoughnutEntryType
import com.garmeren.mobrix.design.charts.doughnutchart.DoughnutProperties
import com.garmeren.mobrix.design.charts.doughnutchart.DoughnutType
import com.garmeren.mobrix.design.pill.PillSize
import com.garmeren.mobrix.design.pill.PillUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.ListSubHeaderUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.text.RichTextAttribute
import com.garmeren.mobrix.design.text.RichTextAttributeType
import com.garmeren.mobrix.design.theme.ChartLegendColors
import com.garmeren.mobrix.design.theme.GroupedColors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmRaicareData.domain.BudgetCategory
import com.garmeren.mobrix.pfmraicare.analytics.PfmRaicareEventsConfiguration
import com.garmeren.mobrix.pfmraicare.config.format
import com.garmeren.mobrix.pfmraicare.config.formatAmount
import com.garmeren.mobrix.pfmraicare.config.formatForPercentage
import com.garmeren.mobrix.pfmraicare.views.common.CloseBudgetInternal
import com.garmeren.mobrix.pfmraicare.views.common.CloseBudgetLocalizer
import com.garmeren.mobrix.pfmraicare.views.common.ClosedBudgetWidgetLocalizer
import com.garmeren.mobrix.pfmraicare.views.expenses.BudgetCategoriesLocalizer

import kotlin.math.ceil

import ypncmcas.t

/**
 * Top-level widget for the expenses comparison. The header action toggles a collapsed or expanded
 * layout. The segmented tabs choose which of the two spending groups in expenditures is handed to
 * ExpendedView. showInfo is not called here directly; it is forwarded unchanged to every category
 * row of the visible group, together with that group's essential flag.
 */
@Composable
fun Expenses(
    expenditures: ExpensesData,
    localizer: ExpensesLocalizer,
    closedBudgetLocalizer: ClosedBudgetWidgetLocalizer,
    budgetCategoriesLocalizer: BudgetCategoriesLocalizer,
    configuration: PfmRaicareEventsConfiguration?,
    showInfo: (essential: Boolean, category: BudgetCategory) -> Unit
) {
    // Starts collapsed, so only the total comparison shows at first. This uses plain remember, so
    // the flag resets to false whenever the widget leaves composition or the activity is
    // recreated.
    var isShowMoreState by remember { mutableStateOf(false) }

    // Declared outside the expanded branch, so the chosen tab survives collapsing and expanding
    // again while the widget stays in composition. Index 0 means the essential tab.
    var selectedEssentialIndex by remember { mutableIntStateOf(0) }

    // Positive when spending stayed under plan, negative when it went over. With the preview data,
    // 5000.0 - 4684.25 = 315.75, so the first branch of each colour choice below applies. The
    // comparisons are exact against zero on doubles, so only an exactly equal pair of totals
    // reaches the else branch.
    val diff = expenditures.plannedTotalSpending - expenditures.actualTotalSpending
    // Chart colour for the total comparison, chosen by the sign of diff. A positive diff takes
    // 01200, a negative one 03200, and zero falls back to 00200.
    val infographicColor =
        when {
            diff > 0 -> UnifiedDesignSystemTheme.colors.infographic.infographic01200
            diff < 0 -> UnifiedDesignSystemTheme.colors.infographic.infographic03200
            else -> UnifiedDesignSystemTheme.colors.infographic.infographic00200
        }

    // Companion colour passed to CloseBudgetInternal as graphColorBackground. Only overspending
    // (diff < 0) gets a distinct shade, 03400; the under-plan and equal cases share 00200.
    val linkColor =
        when {
            diff > 0 -> UnifiedDesignSystemTheme.colors.infographic.infographic00200
            diff < 0 -> UnifiedDesignSystemTheme.colors.infographic.infographic03400
            else -> UnifiedDesignSystemTheme.colors.infographic.infographic00200
        }

    // The right slot is rebuilt on every toggle, so its label always names the action that the
    // next tap will perform (show less while expanded, show more while collapsed).
    WidgetUDS(
        title = localizer.title.getString(),
        rightSlot = if (isShowMoreState) {
            ActionSlot.TextAction(localizer.showLess.getString()) {
                // The event is recorded before the state flips. When configuration is null the
                // safe call skips tracking, but the toggle still happens. The non-null
                // configuration inside recordEvent relies on the smart cast from the preceding
                // safe call.
                configuration?.eventTracker
                    ?.recordEvent(configuration.pfmRaicareEvents.menuTapShowLessExpenses)
                // Flipping the state recomposes the widget, which swaps this slot to the show-more
                // action and removes the expanded section.
                isShowMoreState = !isShowMoreState
            }
        } else {
            // Mirror of the show-less action: it records the show-more event, then flips the same
            // flag to expand.
            ActionSlot.TextAction(localizer.showMore.getString()) {
                configuration?.eventTracker
                    ?.recordEvent(configuration.pfmRaicareEvents.menuTapShowMoreExpenses)
                isShowMoreState = !isShowMoreState
            }
        },
        style = WidgetStyle.Card
    ) {
        Column {
            // The total comparison is always shown, even while collapsed. The planned total goes
            // into the parameter named income, and diff is passed as amountToBePayed, so
            // CloseBudgetInternal receives planned minus actual rather than recomputing it.
            CloseBudgetInternal(
                spent = expenditures.actualTotalSpending,
                income = expenditures.plannedTotalSpending,
                currency = expenditures.currency,
                localizer = CloseBudgetLocalizer(
                    title = localizer.title,
                    plannedIncomeLabel = localizer.plannedIncomeLabel,
                    exactAsPlanned = closedBudgetLocalizer.exactAsPlanned,
                    morePlanned = closedBudgetLocalizer.moreThanPlanned,
                    lessPlanned = closedBudgetLocalizer.lessThanPlanned,
                    tipMoreThenPlanned = localizer.tipMoreThenPlanned,
                    tipLessThenPlanned = localizer.tipLessThenPlanned,
                    tipEqualPlanned = localizer.tipEqualPlanned,
                    successPillLabel = closedBudgetLocalizer.pillIncreaseLabel,
                    warningPillLabel = closedBudgetLocalizer.pillOverspentLabel,
                    onBudgetPillLabel = closedBudgetLocalizer.pillOnBudgetLabel
                ),
                chartColor = infographicColor,
                graphColorBackground = linkColor,
                amountToBePayed = diff
            )

            // animateContentSize on this inner column animates the height change when the expanded
            // section appears, disappears or switches tabs. The total comparison above sits
            // outside it and does not animate.
            Column(
                Modifier.animateContentSize()
            ) {
                // Everything below exists only while expanded. Collapsing drops the tab and
                // category composables, but not the selected tab index.
                if (isShowMoreState) {
                    SeparatorUDS(size = SeparatorSize.SMALL)
                    Spacer(
                        modifier = Modifier
                            .size(UnifiedDesignSystemTheme.spaces.padding_2_0)
                    )
                    // Tab selection is driven entirely by onTabSelected and
                    // selectedEssentialIndex; the per-tab onClick lambdas are no-ops.
                    SegmentedTabUDS(
                        tabs = listOf(
                            TabUDS(
                                text = localizer.essentialTabLabel.getString(),
                                onClick = {}
                            ),
                            TabUDS(
                                text = localizer.nonEssentialTabLabel.getString(),
                                onClick = {}
                            )
                        ),
                        scrollable = false,
                        selectedIndex = selectedEssentialIndex,
                        onTabSelected = { index ->
                            configuration?.eventTracker
                                ?.recordEvent(configuration.pfmRaicareEvents.menuTapEssentialNonEssentialClosedMonth)
                            selectedEssentialIndex = index
                        }
                    )

                    // Index 0 shows the essential group; any other index shows the non-essential
                    // group.
                    if (selectedEssentialIndex == 0) {
                        // Essential branch: passes actualSpending and plannedSpending as the group
                        // amounts and expectedPlanNeedUnknownCategories as the category list. The
                        // totals are passed in both branches so the doughnut and percentage are
                        // measured against the same overall figures.
                        ExpendedView(
                            expenditures.actualTotalSpending,
                            expenditures.plannedTotalSpending,
                            expenditures.actualSpending,
                            expenditures.plannedSpending,
                            expenditures.currency,
                            title = localizer.actualSpendOnEssentialExpenses,
                            color = GroupedColors.VerticalGrouping.Group06,
                            legendColor = ChartLegendColors.INFOGRAPHIC_02500,
                            isEssential = true,
                            expectedExpenses = expenditures.expectedPlanNeedUnknownCategories,
                            localizer = localizer,
                            budgetCategoriesLocalizer = budgetCategoriesLocalizer,
                            closedBudgetLocalizer = closedBudgetLocalizer,
                            showInfo = { essential, category ->
                                showInfo(essential, category)
                            }
                        )
                    } else {
                        // Non-essential branch: uses the want amounts and
                        // expectedPlanWantCategories, with isEssential false, so ExpendedView
                        // reorders the doughnut slices and category rows pick the non-essential
                        // colour.
                        ExpendedView(
                            expenditures.actualTotalSpending,
                            expenditures.plannedTotalSpending,
                            expenditures.actualWantSpending,
                            expenditures.plannedWantSpending,
                            expenditures.currency,
                            title = localizer.actualSpendOnNonEssentialExpenses,
                            color = GroupedColors.VerticalGrouping.Group05,
                            legendColor = ChartLegendColors.INFOGRAPHIC_05500,
                            isEssential = false,
                            expectedExpenses = expenditures.expectedPlanWantCategories,
                            localizer = localizer,
                            budgetCategoriesLocalizer = budgetCategoriesLocalizer,
                            closedBudgetLocalizer = closedBudgetLocalizer,
                            showInfo = { essential, category ->
                                showInfo(essential, category)
                            }
                        )
                    }
                }
            }
        }
    }
}

/**
 * Draws one spending group: a summary row, a doughnut of the group against total actual spending,
 * a spent-versus-planned row for the group, then its categories. actualAmount and plannedAmount
 * are overall totals. amountSelected and amountPlannedSelected belong to the chosen group only.
 */
@Composable
private fun ExpendedView(
    actualAmount: Double,
    plannedAmount: Double,
    amountSelected: Double,
    amountPlannedSelected: Double,
    currency: String,
    title: Localizer,
    color: GroupedColors.VerticalGrouping,
    legendColor: ChartLegendColors,
    isEssential: Boolean,
    expectedExpenses: List<ActualExpensesCategory>,
    localizer: ExpensesLocalizer,
    budgetCategoriesLocalizer: BudgetCategoriesLocalizer,
    closedBudgetLocalizer: ClosedBudgetWidgetLocalizer,
    showInfo: (isEssential: Boolean, category: BudgetCategory) -> Unit
) {
    Column {
        // The caption gives the group's actual spend as a share of the planned total, not the
        // actual total, rounded up. With the preview data, 3000.0 / 5000.0 * 100 = 60.0 stays 60,
        // and 1684.25 / 5000.0 * 100 = 33.685 becomes 34. A planned total of exactly 0.0 shows no
        // percentage, which avoids dividing by zero.
        ListCellUDS(
            leading = ListCellUDSLeading.Legend(legendColor),
            label = ListCellUDSLabel.Subtitle(title.getString()),
            trailing = ListCellUDSTrailing.LabelCaption(
                label = RichText(
                    amountSelected.format() +
                            t.a(93550) +
                            currency
                ),
                caption = RichText(
                    if (plannedAmount == 0.0) "" else localizer.xOfTotalBudgetLabel.getString(
                        ceil(amountSelected / plannedAmount * 100).formatForPercentage()
                    )
                )
            )
        )

        Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))

        // The doughnut splits total actual spending into the selected group (active slice) and the
        // remainder (inactive slice). Its caption shows the actual total, so the two slices add up
        // to that caption. Non-essential preview: 1684.25 active and 4684.25 - 1684.25 = 3000.0
        // inactive.
        ChartDoughnutUDS(
            modifier = Modifier
                .align(alignment = Alignment.CenterHorizontally)
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_2_5),
            type = DoughnutType.Single(
                groupedColor = color,
                entries = if (isEssential) {
                    // Essential order puts the active slice first.
                    listOf(
                        DoughnutEntry(
                            value = amountSelected.toFloat(),
                            doughnutEntryType = DoughnutEntryType.ActiveWithoutText
                        ),
                        DoughnutEntry(
                            value = (actualAmount - amountSelected).toFloat(),
                            doughnutEntryType = DoughnutEntryType.Inactive
                        )
                    )} else {
                    // Non-essential order puts the inactive slice first and the active slice
                    // second. The values are the same as in the essential case; only the order of
                    // the entries differs.
                    listOf(
                        DoughnutEntry(
                            value = (actualAmount - amountSelected).toFloat(),
                            doughnutEntryType = DoughnutEntryType.Inactive
                        ),
                        DoughnutEntry(
                            value = amountSelected.toFloat(),
                            doughnutEntryType = DoughnutEntryType.ActiveWithoutText
                        )
                    )
                },
                doughnutProperties = DoughnutProperties(
                    doughnutTitle = localizer.totalBudgetDonutLabel.getString(),
                    doughnutCaption = actualAmount.format() + t.a(93550) + currency
                )
            )
        )

        // Compares the group's own actual and planned amounts, unlike the header percentage, which
        // uses the planned total. Both labels are formatted with formatAmount before being
        // inserted into the localized strings.
        SpentVsPlanToSpend(
            spentAmount = amountSelected,
            plannedAmount = amountPlannedSelected,
            spentLabel = localizer.spentLabel.getString(formatAmount(amountSelected, currency)),
            plannedSpendLabel = localizer.spentPlannedToSpend.getString(
                formatAmount(
                    amountPlannedSelected,
                    currency
                )
            ),
            closedBudgetLocalizer = closedBudgetLocalizer
        )

        SeparatorUDS(size = SeparatorSize.LARGE)

        // Rows are ordered by actual spend, highest first. sortedByDescending is stable, so ties
        // keep their input order. In the essential preview, CREDIT_CARD_REPAYMENT (1000.0) comes
        // after BILLS_UTILITIES (1200.0), and the two 800.0 entries keep their input order. The
        // separator test compares the sorted index with the list's lastIndex, which the sorting
        // does not change, so only the final sorted row has no separator. An empty list renders no
        // rows.
        for ((index, item) in expectedExpenses.sortedByDescending { it.actual }.withIndex()) {
            ExpensesCategoryView(
                category = item,
                currency = currency,
                isEssential = isEssential,
                localizer = localizer,
                expectedExpenses = budgetCategoriesLocalizer,
                closedBudgetWidgetLocalizer = closedBudgetLocalizer,
                hasSeparator = (expectedExpenses.lastIndex != index)
            ) {
                // Reports which group the row belongs to together with its BudgetCategory, so the
                // caller can tell the two groups apart.
                showInfo(isEssential, item.name)
            }
        }
    }
}

/**
 * One category row: a sub-header with an info icon, followed by a CloseBudgetInternal comparison
 * whose labels and tips are chosen by category.name. hasSeparator is decided by the caller from
 * the row's position in the sorted list.
 */
@Composable
private fun ExpensesCategoryView(
    category: ActualExpensesCategory,
    currency: String,
    isEssential: Boolean,
    localizer: ExpensesLocalizer,
    expectedExpenses: BudgetCategoriesLocalizer,
    closedBudgetWidgetLocalizer: ClosedBudgetWidgetLocalizer,
    hasSeparator: Boolean,
    showInfo: () -> Unit
) {
    // Same sign convention as the widget total. Preview LOAN_DEBT: 2000.0 - 4000.0 = -2000.0,
    // which selects the overspent colours 03200 and 03400. BANKING: 2000.0 - 184.25 = 1815.75,
    // which takes the under-plan branch.
    val diff = category.planned - category.actual
    val spentVSPlanChartColor =
        when {
            // Only the under-plan colour depends on the group: essential rows use 06200 and
            // non-essential rows use 05200. The over and equal colours are shared by both groups.
            diff > 0 -> {
                if (isEssential) UnifiedDesignSystemTheme.colors.infographic.infographic06200
                else UnifiedDesignSystemTheme.colors.infographic.infographic05200
            }

            diff < 0 -> UnifiedDesignSystemTheme.colors.infographic.infographic03200
            else -> UnifiedDesignSystemTheme.colors.infographic.infographic00200
        }

    val spendVSLabelColor =
        when {
            diff > 0 -> UnifiedDesignSystemTheme.colors.infographic.infographic00200
            diff < 0 -> UnifiedDesignSystemTheme.colors.infographic.infographic03400
            else -> UnifiedDesignSystemTheme.colors.infographic.infographic00200
        }

    // The title comes from the BudgetCategoriesLocalizer, which is passed in under the parameter
    // name expectedExpenses. The info icon's click is the row's showInfo lambda, already bound to
    // this item's category by ExpendedView.
    ListSubHeaderUDS(
        text = expectedExpenses.getBudgetCategoryLocalizer(category.name).getString(),
        size = ListSubHeaderSize.Medium,
        trailing = ListSubHeaderUDSTrailing.Icon(
            painter = UdsIcon.InfoOutlined.painterResource(),
            contentDescription = localizer.infoButton.getString(),
            onClick = showInfo
        )
    )

    // Label for the planned amount. BILLS_UTILITIES and BANKING share plannedToPay. Every category
    // without its own branch, such as OTHER or SHOPPING, uses plannedToSpend.
    val plannedTitle: Localizer = when (category.name) {
        BudgetCategory.CREDIT_CARD_REPAYMENT -> {
            localizer.plannedToRepay
        }

        BudgetCategory.BILLS_UTILITIES,
        BudgetCategory.BANKING -> localizer.plannedToPay

        BudgetCategory.LOAN_DEBT -> {
            localizer.plannedToPayBack
        }

        else -> localizer.plannedToSpend
    }

    // Ten categories have their own tip. Any other category, for example OTHER in the preview,
    // falls back to the other-purchases tip. The two following tip lookups use the same ten
    // categories and the same fallback, so a new category needs a branch in all three to get its
    // own text.
    val morePlannedTip: Localizer = when (category.name) {
        BudgetCategory.CREDIT_CARD_REPAYMENT -> localizer.creditCardRepaymentMorePlannedTip
        BudgetCategory.BILLS_UTILITIES -> localizer.billsAndUtilitiesMorePlannedTip
        BudgetCategory.BANKING -> localizer.bankingMorePlannedTip
        BudgetCategory.LOAN_DEBT -> localizer.loanMorePlannedTip
        BudgetCategory.GROCERY_SUPERMARKET_DROGERIE -> localizer.groceriesMorePlannedTip
        BudgetCategory.PUBLIC_TRANSPORT -> localizer.transportationMorePlannedTip
        BudgetCategory.SHOPPING -> localizer.shoppingMorePlannedTip
        BudgetCategory.EATING_DRINKING_OUT -> localizer.eatingOutMorePlannedTip
        BudgetCategory.OTHER_PURCHASE -> localizer.otherPurchasesMorePlannedTip
        BudgetCategory.LEISURE_ENTERTAINMENT -> localizer.entertainmentMorePlannedTip
        else -> localizer.otherPurchasesMorePlannedTip
    }

    val lessPlannedTip: Localizer = when (category.name) {
        BudgetCategory.CREDIT_CARD_REPAYMENT -> localizer.creditCardRepaymentLessPlannedTip
        BudgetCategory.BILLS_UTILITIES -> localizer.billsAndUtilitiesLessPlannedTip
        BudgetCategory.BANKING -> localizer.bankingLessPlannedTip
        BudgetCategory.LOAN_DEBT -> localizer.loanLessPlannedTip
        BudgetCategory.GROCERY_SUPERMARKET_DROGERIE -> localizer.groceriesLessPlannedTip
        BudgetCategory.PUBLIC_TRANSPORT -> localizer.transportationLessPlannedTip
        BudgetCategory.SHOPPING -> localizer.shoppingLessPlannedTip
        BudgetCategory.EATING_DRINKING_OUT -> localizer.eatingOutLessPlannedTip
        BudgetCategory.OTHER_PURCHASE -> localizer.otherPurchasesLessPlannedTip
        BudgetCategory.LEISURE_ENTERTAINMENT -> localizer.entertainmentLessPlannedTip
        else -> localizer.otherPurchasesLessPlannedTip
    }

    val equalPlannedTip: Localizer = when (category.name) {
        BudgetCategory.CREDIT_CARD_REPAYMENT -> localizer.creditCardRepaymentEqualTip
        BudgetCategory.BILLS_UTILITIES -> localizer.billsAndUtilitiesEqualTip
        BudgetCategory.BANKING -> localizer.bankingEqualTip
        BudgetCategory.LOAN_DEBT -> localizer.loanEqualTip
        BudgetCategory.GROCERY_SUPERMARKET_DROGERIE -> localizer.groceriesEqualTip
        BudgetCategory.PUBLIC_TRANSPORT -> localizer.transportationEqualTip
        BudgetCategory.SHOPPING -> localizer.shoppingEqualTip
        BudgetCategory.EATING_DRINKING_OUT -> localizer.eatingOutEqualTip
        BudgetCategory.OTHER_PURCHASE -> localizer.otherPurchasesEqualTip
        BudgetCategory.LEISURE_ENTERTAINMENT -> localizer.entertainmentEqualTip
        else -> localizer.otherPurchasesEqualTip
    }

    // CloseBudgetInternal receives the category's planned amount as income and the diff computed
    // above as amountToBePayed. The title still comes from the widget-level localizer;
    // plannedTitle and the three tips make each row category-specific.
    CloseBudgetInternal(
        spent = category.actual,
        income = category.planned,
        currency = currency,
        localizer = CloseBudgetLocalizer(
            title = localizer.title,
            plannedIncomeLabel = plannedTitle,
            exactAsPlanned = closedBudgetWidgetLocalizer.exactAsPlanned,
            morePlanned = closedBudgetWidgetLocalizer.moreThanPlanned,
            lessPlanned = closedBudgetWidgetLocalizer.lessThanPlanned,
            tipMoreThenPlanned = morePlannedTip,
            tipLessThenPlanned = lessPlannedTip,
            tipEqualPlanned = equalPlannedTip,
            successPillLabel = closedBudgetWidgetLocalizer.pillIncreaseLabel,
            warningPillLabel = closedBudgetWidgetLocalizer.pillOverspentLabel,
            onBudgetPillLabel = closedBudgetWidgetLocalizer.pillOnBudgetLabel
        ),
        chartColor = spentVSPlanChartColor,
        graphColorBackground = spendVSLabelColor,
        amountToBePayed = diff
    )

    // Separators appear between category rows only, never after the last sorted row.
    if (hasSeparator) {
        SeparatorUDS(size = SeparatorSize.LARGE)
    }
}

/**
 * Compact row pairing a spent label and a planned label with a status pill. The caller formats
 * both labels, so this composable only compares the raw amounts to choose the pill. action
 * defaults to a no-op, which ExpendedView keeps.
 */
@Composable
fun SpentVsPlanToSpend(
    spentAmount: Double,
    plannedAmount: Double,
    spentLabel: String,
    plannedSpendLabel: String,
    closedBudgetLocalizer: ClosedBudgetWidgetLocalizer,
    action: (() -> Unit) = {}
) {
    // Spending exactly the planned amount still counts as on budget; only a strictly larger spend
    // switches to the overspent label and danger style. Preview: the essential group (3000.0 vs
    // 3500.0) is on budget, while the non-essential group (1684.25 vs 1500.0) is overspent.
    val (label, style) = if (spentAmount <= plannedAmount) {
        closedBudgetLocalizer.pillOnBudgetLabel.getString() to PillUDSDefaults.infoStyle()
    } else {
        closedBudgetLocalizer.pillOverspentLabel.getString() to PillUDSDefaults.dangerStyle()
    }

    // The spent amount is styled as primary body text and the planned amount as secondary caption
    // text. The pill's text and colour come from the comparison above.
    ListCellUDS(
        label = ListCellUDSLabel.LabelCaption(
            label = RichText(
                text = spentLabel,
                attributes = listOf(
                    RichTextAttribute(
                        attributeType = RichTextAttributeType.Style(
                            style = UnifiedDesignSystemTheme.typography.body2,
                            color = UnifiedDesignSystemTheme.colors.tintPrimary
                        )
                    )
                )
            ),
            caption = RichText(
                text = plannedSpendLabel,
                attributes = listOf(
                    RichTextAttribute(
                        attributeType = RichTextAttributeType.Style(
                            style = UnifiedDesignSystemTheme.typography.caption2,
                            color = UnifiedDesignSystemTheme.colors.tintSecondary
                        )
                    )
                )
            )
        ),
        trailing = ListCellUDSTrailing.Pill(
            label = label,
            pillStyle = style,
            size = PillSize.Small
        ),
        minHeight = ListCellUDSDefaults.smallMinHeight,
        onClick = action
    )
}

/**
 * Preview with fixed sample data. Its totals are chosen so that the essential group is under plan
 * and the non-essential group is over plan, which shows both pill states.
 */
@Preview
@Composable
fun PreviewExpectedExpensesWidget() {
    UnifiedDesignSystemTheme {
        // With a null configuration, no taps are tracked, and showInfo is a no-op. The essential
        // list has two BILLS_UTILITIES entries, and both are rendered as separate rows because
        // nothing deduplicates categories.
        Expenses(
            ExpensesData(
                actualTotalSpending = 4684.25,
                plannedTotalSpending = 5000.0,
                actualSpending = 3000.0,
                plannedSpending = 3500.0,
                actualWantSpending = 1684.25,
                plannedWantSpending = 1500.0,
                currency = "€",
                expectedPlanNeedUnknownCategories = listOf(
                    ActualExpensesCategory(
                        name = BudgetCategory.BILLS_UTILITIES,
                        planned = 1000.0,
                        actual = 800.0
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.BILLS_UTILITIES,
                        planned = 1000.0,
                        actual = 1200.0
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.GROCERY_SUPERMARKET_DROGERIE,
                        planned = 600.0,
                        actual = 300.0
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.CREDIT_CARD_REPAYMENT,
                        planned = 1000.0,
                        actual = 1000.0
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.LOAN_DEBT,
                        planned = 2000.0,
                        actual = 4000.0
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.BANKING,
                        planned = 2000.0,
                        actual = 184.25
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.PUBLIC_TRANSPORT,
                        planned = 1000.0,
                        actual = 800.0
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.OTHER,
                        planned = 1000.0,
                        actual = 200.0
                    )
                ),
                expectedPlanWantCategories = listOf(
                    ActualExpensesCategory(
                        name = BudgetCategory.SHOPPING,
                        planned = 1000.0,
                        actual = 800.0
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.EATING_DRINKING_OUT,
                        planned = 1000.0,
                        actual = 1200.0
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.OTHER_PURCHASE,
                        planned = 600.0,
                        actual = 300.0
                    ),
                    ActualExpensesCategory(
                        name = BudgetCategory.LEISURE_ENTERTAINMENT,
                        planned = 1000.0,
                        actual = 1000.0
                    )
                )
            ),
            localizer = ExpensesLocalizer(),
            closedBudgetLocalizer = ClosedBudgetWidgetLocalizer(),
            configuration = null,
            budgetCategoriesLocalizer = BudgetCategoriesLocalizer()
        ) { _, _ -> }
    }
}
