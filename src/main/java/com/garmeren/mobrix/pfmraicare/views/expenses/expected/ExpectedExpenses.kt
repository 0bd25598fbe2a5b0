/*
 * Renders a card of planned expenses set against expected income, with a text action that expands
 * it into a tabbed breakdown. ExpectedExpenses holds two remembered values, the expanded flag and
 * the selected tab index. It hands the chosen tab's sum, categories and colours to ExpendedView.
 * ExpendedView draws a doughnut of that sum against the total and a legend cell with its share,
 * then one ExpensesCategoryView per category, sorted by amount. Each category view shows its share
 * of the tab's sum as a composition bar, plus a tip chosen by category. When a configuration is
 * supplied, taps on the toggle and the tabs are recorded as analytics events.
 */
package com.garmeren.mobrix.pfmraicare.views.expenses.expected

import androidx.compose.animation.animateContentSize
import androidx.compose.foundation.layout.Arrangement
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
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import com.garmeren.mobrix.design.charts.barchartcomposition.ChartCompositionUDS
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionSegment
import com.garmeren.mobrix.design.charts.barchartcomposition.models.ChartCompositionState
import com.garmeren.mobrix.design.charts.barchartcomposition.models.TopLeftLabel
import com.garmeren.mobrix.design.charts.barchartcomposition.models.TopRightLabel
import com.garmeren.mobrix.design.charts.doughnutchart.ChartDoughnutUDS
import com.garmeren.mobrix.design.charts.doughnutchart.DoughnutEntry
import com.garmeren.mobrix.design.charts.doughnutchart.DoughnutEntryType
import com.garmeren.mobrix.design.charts.doughnutchart.DoughnutProperties
import com.garmeren.mobrix.design.charts.doughnutchart.DoughnutType
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.ChartLegendColors
import com.garmeren.mobrix.design.theme.GroupedColors
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.pfmRaicareData.domain.BudgetCategory
import com.garmeren.mobrix.pfmraicare.analytics.PfmRaicareEventsConfiguration
import com.garmeren.mobrix.pfmraicare.config.format
import com.garmeren.mobrix.pfmraicare.config.formatForPercentage
import com.garmeren.mobrix.pfmraicare.views.common.WidgetWithChartCompositionContent
import com.garmeren.mobrix.pfmraicare.views.expenses.BudgetCategoriesLocalizer

import strings.StringLookup

/**
 * Entry composable for the widget. The income summary bar is shown in both states, and the area
 * below it switches between a single tip cell and the breakdown for the selected tab.
 */
@Composable
fun ExpectedExpenses(
    data: ExpectedExpensesData,
    localizer: ExpectedExpensesLocalizer,
    configuration: PfmRaicareEventsConfiguration?,
    budgetCategoriesLocalizer: BudgetCategoriesLocalizer
) {
    // The value is kept with remember, so it survives recomposition but resets to collapsed when
    // the widget leaves composition.
    var showMoreToggle by remember { mutableStateOf(false) }
    // Index 0 selects the essential breakdown. Any other value selects the non-essential one (see
    // the check further down).
    var essentialOrNonEssentialSelectedTabIndex by remember { mutableIntStateOf(0) }

    val title = localizer.title.getString()
    // The action text follows the current state: showLess while expanded, showMore while
    // collapsed.
    val action = (if (showMoreToggle) localizer.showLess else localizer.showMore).getString()
    // The lambda is rebuilt only when configuration changes. showMoreToggle is a delegated state
    // property, so the lambda reads its current value on each click, not the value it had when the
    // lambda was created.
    val onClickHandler = remember(configuration) {
        {
            // The event is chosen before the flag flips, so it names the action being taken. A tap
            // while expanded records the show-less event, and flipping first would record the
            // opposite one.
            configuration?.let {
                if (showMoreToggle) {
                    it.eventTracker.recordEvent(it.pfmRaicareEvents.menuTapShowLessExpectedExpenses)
                } else {
                    it.eventTracker.recordEvent(it.pfmRaicareEvents.menuTapShowMoreExpectedExpenses)
                }
            }
            showMoreToggle = !showMoreToggle
        }
    }

    WidgetUDS(title = title,
        rightSlot = ActionSlot.TextAction(
            text = action, onClick = onClickHandler
        ),
        style = WidgetStyle.Card) {
        Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
            // The planned total is compared with the expected income here, independent of the
            // toggle.
            WidgetWithChartCompositionContent(data.totalExpectedPlan, data.expectedIncome, data.currency, null, false, localizer.xOfYourIncomeLabel)

            // animateContentSize animates the height change when switching between the short tip
            // and the taller breakdown.
            Column(
                Modifier.animateContentSize(), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start
            ) {
                if (showMoreToggle) {
                    Spacer(Modifier.size(UnifiedDesignSystemTheme.spaces.padding_2_0))

                    // The tabs' own click lambdas do nothing; selection goes through the
                    // SegmentedTabUDS callback below. List order fixes the indices: 0 is
                    // essential, 1 is non-essential.
                    val tabs = listOf(TabUDS({}, localizer.essentialTabLabel.getString()), TabUDS(
                        {}, localizer.nonEssentialTabLabel.getString()
                    ))

                    // The callback records the event, if a configuration exists, then stores the
                    // new index. The resulting recomposition picks the matching branch below.
                    SegmentedTabUDS(tabs, false, selectedIndex = essentialOrNonEssentialSelectedTabIndex) {
                        configuration?.let { it.eventTracker.recordEvent(it.pfmRaicareEvents.menuTapEssentialNonEssential) }
                        essentialOrNonEssentialSelectedTabIndex = it
                    }

                    // The essential tab uses the need-unknown sum and categories, group 06 colours
                    // and upToTotal = true.
                    if (essentialOrNonEssentialSelectedTabIndex == 0) {
                        ExpendedView(
                            total = data.totalExpectedPlan,
                            activeSum = data.expectedPlanNeedUnknown,
                            currency = data.currency,
                            label = localizer.planedToSpendOnEssentialExpenses,
                            grouping = GroupedColors.VerticalGrouping.Group06,
                            chartLegendColors = ChartLegendColors.INFOGRAPHIC_06500,
                            categoryColorId = UnifiedDesignSystemTheme.colors.infographic.infographic06200,
                            totalColorId = UnifiedDesignSystemTheme.colors.infographic.infographic00200,
                            categories = data.expectedPlanNeedUnknownCategories,
                            expectedExpensesLocalizer = localizer,
                            budgetCategoriesLocalizer = budgetCategoriesLocalizer,
                            upToTotal = true
                        )
                    } else {
                        // The non-essential tab uses the want sum and categories, group 05 colours
                        // and upToTotal = false. That flag swaps the doughnut entry order and
                        // picks the treats label for each category.
                        ExpendedView(
                            total = data.totalExpectedPlan,
                            activeSum = data.expectedPlanWant,
                            currency = data.currency,
                            label = localizer.planedToSpendOnNonEssentialExpenses,
                            grouping = GroupedColors.VerticalGrouping.Group05,
                            chartLegendColors = ChartLegendColors.INFOGRAPHIC_05500,
                            categoryColorId = UnifiedDesignSystemTheme.colors.infographic.infographic05200,
                            totalColorId = UnifiedDesignSystemTheme.colors.infographic.infographic00200,
                            categories = data.expectedPlanWantCategories,
                            expectedExpensesLocalizer = localizer,
                            budgetCategoriesLocalizer = budgetCategoriesLocalizer,
                            upToTotal = false
                        )
                    }
                } else {
                    // The collapsed state shows only this tip, with no trailing element.
                    ListCellUDS(
                        label = ListCellUDSLabel.Text(text = localizer.tipLabel.getString()),
                        trailing = ListCellUDSTrailing.None
                    )
                }
            }
        }
    }
}

/**
 * Draws one tab's breakdown. It shows a doughnut of activeSum against total, then a legend row for
 * the share, then one category block per entry of categories. upToTotal controls the order of the
 * doughnut entries and is passed on to each category view.
 */
@Composable
private fun ExpendedView(
    total: Double,
    activeSum: Double,
    currency: String,
    label: Localizer,
    grouping: GroupedColors.VerticalGrouping,
    chartLegendColors: ChartLegendColors,
    categoryColorId: Color,
    totalColorId: Color,
    categories: List<ExpensesCategory>,
    expectedExpensesLocalizer: ExpectedExpensesLocalizer,
    budgetCategoriesLocalizer: BudgetCategoriesLocalizer,
    upToTotal: Boolean
) {
    Column(verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        // The remainder is total - activeSum, converted to Float. With the preview data (total
        // 450), the essential tab gives [320 active, 130 inactive] and the non-essential tab gives
        // [320 inactive, 130 active].
        val chartSection: List<DoughnutEntry> =
            if (upToTotal) {
                listOf(
                    DoughnutEntry(value = activeSum.toFloat(), doughnutEntryType = DoughnutEntryType.ActiveWithoutText),
                    DoughnutEntry(value = (total - activeSum).toFloat(), doughnutEntryType = DoughnutEntryType.Inactive)
                )
            } else {
                listOf(
                    DoughnutEntry(value = (total - activeSum).toFloat(), doughnutEntryType = DoughnutEntryType.Inactive),
                    DoughnutEntry(value = activeSum.toFloat(), doughnutEntryType = DoughnutEntryType.ActiveWithoutText)
                )
            }

        // The doughnut caption is the formatted total, then a looked-up string, then the currency
        // text.
        ChartDoughnutUDS(
            type = DoughnutType.Single(
                groupedColor = grouping,
                entries = chartSection,
                doughnutProperties = DoughnutProperties(doughnutTitle = expectedExpensesLocalizer.totalBudgetDonutLabel.getString(), doughnutCaption = "${total.format()}${StringLookup.get(54416)}$currency")
            ), modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = UnifiedDesignSystemTheme.spaces.padding_2_5)
        )

        Spacer(Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
        // The share is activeSum / total * 100, run through formatForPercentage and inserted into
        // xOfTotalBudgetLabel. For example, 320 / 450 * 100 ≈ 71.11 before formatting.
        ListCellUDS(
            leading = ListCellUDSLeading.Legend(
                color = chartLegendColors
            ), label = ListCellUDSLabel.Subtitle(text = label.getString()),
            trailing = ListCellUDSTrailing.LabelCaption(
                heading = RichText(text = "${activeSum.format()}${StringLookup.get(54416)}$currency"), description = RichText(
                    text = expectedExpensesLocalizer.xOfTotalBudgetLabel.getString((activeSum / total * 100).formatForPercentage())
                )
            )
        )

        SeparatorUDS(size = SeparatorSize.LARGE)

        // sortedByDescending is stable, so equal amounts keep their input order. The preview's
        // want categories render as 50, then shopping 40, then eating out 40.
        val sortedCategories = categories.sortedByDescending { it.amount }

        // The separator flag compares against categories.lastIndex. The sorted list has the same
        // size, so only the last rendered block omits its separator.
        sortedCategories.forEachIndexed { index, expensesCategory ->
            ExpensesCategoryView(
                category = expensesCategory,
                currency = currency,
                sumFrom = activeSum,
                categoryColorId = categoryColorId,
                totalColorId = totalColorId,
                expectedExpensesLocalizer = expectedExpensesLocalizer,
                budgetCategoryLocalizer = budgetCategoriesLocalizer,
                displaySeparator = categories.lastIndex != index,
                upToTotal = upToTotal
            )
        }
    }
}

/**
 * Draws one category block: a header, a two-segment bar of the category amount against the rest of
 * sumFrom, an optional tip cell and an optional trailing separator.
 */
@Composable
private fun ExpensesCategoryView(
    category: ExpensesCategory,
    currency: String,
    sumFrom: Double,
    categoryColorId: Color,
    totalColorId: Color,
    expectedExpensesLocalizer: ExpectedExpensesLocalizer,
    budgetCategoryLocalizer: BudgetCategoriesLocalizer,
    displaySeparator: Boolean,
    upToTotal: Boolean
) {
    // The header text comes from mapping the category enum through budgetCategoryLocalizer.
    ListSubHeaderUDS(
        text = budgetCategoryLocalizer.getBudgetCategoryLocalizer(category.name).getString(),
        size = ListSubHeaderSize.Medium
    )

    // The two weights are the category amount and what is left of the tab's sum. For bills at 95
    // under a sum of 320, the weights are 95 and 225. The remainder stays non-negative only while
    // the category amounts do not exceed sumFrom.
    val doughnutData = listOf(
        ChartCompositionSegment.NoCaption(
            weight = category.amount, color = categoryColorId
        ), ChartCompositionSegment.NoCaption(
            weight = sumFrom - category.amount, color = totalColorId
        )
    )

    // The share is category.amount / sumFrom * 100, so bills give 95 / 320 * 100 = 29.6875 before
    // formatting. The essential tab uses xEssentialExpensesLabel and the non-essential tab uses
    // xTreatsExpensesLabel.
    val topLeftLabel = if (upToTotal) {
        expectedExpensesLocalizer.xEssentialExpensesLabel.getString((category.amount / sumFrom * 100).formatForPercentage())
    } else {
        expectedExpensesLocalizer.xTreatsExpensesLabel.getString((category.amount / sumFrom * 100).formatForPercentage())
    }

    ChartCompositionUDS(
        state = ChartCompositionState.Default(
            segments = doughnutData, topLeftLabel = TopLeftLabel(label = topLeftLabel), topRightLabel = TopRightLabel(label = "${category.amount.format()}${StringLookup.get(54420)}${currency}")
        )
    )

    // Nine categories map to their own localized tip. Every other category gets the fallback
    // lookup string.
    val tip = when (category.name) {
        BudgetCategory.CREDIT_CARD_REPAYMENT -> expectedExpensesLocalizer.creditCardRepaymentTip.getString()
        BudgetCategory.BILLS_UTILITIES -> expectedExpensesLocalizer.billsAndUtilitiesTip.getString()
        BudgetCategory.GROCERY_SUPERMARKET_DROGERIE -> expectedExpensesLocalizer.groceriesTip.getString()
        BudgetCategory.PUBLIC_TRANSPORT -> expectedExpensesLocalizer.transportationTip.getString()
        BudgetCategory.BANKING -> expectedExpensesLocalizer.bankingTip.getString()
        BudgetCategory.SHOPPING -> expectedExpensesLocalizer.shoppingTip.getString()
        BudgetCategory.EATING_DRINKING_OUT -> expectedExpensesLocalizer.eatingOutTip.getString()
        BudgetCategory.OTHER_PURCHASE -> expectedExpensesLocalizer.otherPurchasesTip.getString()
        BudgetCategory.LEISURE_ENTERTAINMENT -> expectedExpensesLocalizer.entertainmentTip.getString()
        else -> StringLookup.get(54421)
    }

    // The tip cell is added only when the resolved text is not empty, so an empty localized tip
    // hides the row.
    if (tip.isNotEmpty()) {
        ListCellUDS(
            label = ListCellUDSLabel.Text(
                text = tip
            )
        )
    }

    // The separator sits between category blocks, driven by the flag computed in ExpendedView.
    if (displaySeparator) {
        SeparatorUDS(size = SeparatorSize.LARGE)
    }
}


// PREVIEW

@Composable
fun PreviewExpectedExpensesWidget() {
    // The sample numbers are consistent. Needs total 320 (95 + 80 + 75 + 70) and wants total 130
    // (50 + 40 + 40), which together make the 450 planned total. Every bar remainder is therefore
    // non-negative.
    val data = ExpectedExpensesData(
        totalExpectedPlan = 450.0,
        expectedPlanNeedUnknown = 320.0,
        expectedPlanWant = 130.0,
        expectedPlanNeedUnknownCategories = listOf(
            ExpensesCategory(amount = 95.0, name = BudgetCategory.BILLS_UTILITIES),
            ExpensesCategory(amount = 80.0, name = BudgetCategory.GROCERY_SUPERMARKET_DROGERIE),
            ExpensesCategory(amount = 75.0, name = BudgetCategory.PUBLIC_TRANSPORT),
            ExpensesCategory(amount = 70.0, name = BudgetCategory.CREDIT_CARD_REPAYMENT)
        ),
        expectedPlanWantCategories = listOf(
            ExpensesCategory(amount = 50.0, name = BudgetCategory.LEISURE_ENTERTAINMENT),
            ExpensesCategory(amount = 40.0, name = BudgetCategory.SHOPPING),
            ExpensesCategory(amount = 40.0, name = BudgetCategory.EATING_DRINKING_OUT)
        ),
        currency = "$",
        expectedIncome = 1000.0
    )

    // Both localizers are built with their no-argument constructors.
    val localizer = ExpectedExpensesLocalizer()
    val budgetCategoriesLocalizer = BudgetCategoriesLocalizer()

    UnifiedDesignSystemTheme {
        // With a null configuration, every ?.let around the tracker is skipped. Toggling and tab
        // switching still update the state.
        ExpectedExpenses(
            data = data,
            localizer = localizer,
            configuration = null,
            budgetCategoriesLocalizer = budgetCategoriesLocalizer
        )
    }
}
