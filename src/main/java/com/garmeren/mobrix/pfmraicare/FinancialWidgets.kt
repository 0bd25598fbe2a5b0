/*
 * Turns a FinancialHealthResponse into Compose widgets. mapWidgetToComposable picks one private
 * mapper per FinancialWidgets value. Each mapper returns a composable lambda that reads the
 * response, the chosen month and the configuration only when it is composed. Most mappers look up
 * the entry whose date string equals the selected or last month, and render nothing when that
 * entry or another needed field is missing; ConsciousFinances always renders. Info and action taps
 * first record an analytics event through the optional events configuration, then pass a
 * BottomSheetData to the caller's bottomSheetContent callback. Month labels come from the date
 * strings through extractMonthAsNumber and mapNumberToMonth.
 */
package com.garmeren.mobrix.pfmraicare

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable
import androidx.compose.runtime.Composable
import strings.StringLookup
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.charts.barchart.model.BarChartEntry
import com.garmeren.mobrix.design.charts.barstackedchart.model.BarStackedChartEntry
import com.garmeren.mobrix.design.tables.widgetheader.ActionSlot
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDS
import com.garmeren.mobrix.pfmRaicareData.domain.BudgetPlanCategory
import com.garmeren.mobrix.pfmRaicareData.domain.EmergencyCashStatus
import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.domain.HealthIndicator
import com.garmeren.mobrix.pfmRaicareData.domain.NeedWantSaveCategory
import com.garmeren.mobrix.pfmraicare.analytics.PfmRaicareEventsConfiguration
import com.garmeren.mobrix.pfmraicare.common.toMonthName
import com.garmeren.mobrix.pfmraicare.config.RaiCareConfiguration
import com.garmeren.mobrix.pfmraicare.financialhealth.BottomSheetData
import com.garmeren.mobrix.pfmraicare.financialhealth.FinancialHealthLocalizer
import com.garmeren.mobrix.pfmraicare.views.averagegrowth.AverageGrowth
import com.garmeren.mobrix.pfmraicare.views.averagegrowth.AverageGrowthData
import com.garmeren.mobrix.pfmraicare.views.averagegrowth.AverageGrowthLocalizer
import com.garmeren.mobrix.pfmraicare.views.averagegrowth.averagegrowthbottomsheet.AverageGrowthInfoBottomSheet
import com.garmeren.mobrix.pfmraicare.views.budgetnetclashflow.BudgetNetCashFlow
import com.garmeren.mobrix.pfmraicare.views.budgetnetclashflow.BudgetNetCashFlowLocalizer
import com.garmeren.mobrix.pfmraicare.views.budgetplansummary.BudgetPlanSummary
import com.garmeren.mobrix.pfmraicare.views.budgetplansummary.BudgetPlanSummaryValues
import com.garmeren.mobrix.pfmraicare.views.budgetplansummary.budgetplansummarybottomsheet.BudgetPlanSummaryBottomSheet
import com.garmeren.mobrix.pfmraicare.views.budgetstructure.BudgetStructure
import com.garmeren.mobrix.pfmraicare.views.common.CloseBudgetLocalizer
import com.garmeren.mobrix.pfmraicare.views.common.ClosedBudgetItem
import com.garmeren.mobrix.pfmraicare.views.common.ClosedBudgetWidgetLocalizer
import com.garmeren.mobrix.pfmraicare.views.consciousfinances.ConsciousFinancesBanner
import com.garmeren.mobrix.pfmraicare.views.consciousfinances.ConsciousFinancesBannerLocalizer
import com.garmeren.mobrix.pfmraicare.views.emergencycash.EmergencyCash
import com.garmeren.mobrix.pfmraicare.views.emergencycash.EmergencyCashBottomSheet
import com.garmeren.mobrix.pfmraicare.views.emergencycash.EmergencyCashBottomSheetData
import com.garmeren.mobrix.pfmraicare.views.emergencycash.EmergencyCashValues
import com.garmeren.mobrix.pfmraicare.views.emergencycash.emergencyCashLabel
import com.garmeren.mobrix.pfmraicare.views.emergencycash.emergencyCashStyle
import com.garmeren.mobrix.pfmraicare.views.error.WidgetEmptyVew
import com.garmeren.mobrix.pfmraicare.views.error.WidgetEmptyVewLocalizer
import com.garmeren.mobrix.pfmraicare.views.expectedincome.ExpectedIncome
import com.garmeren.mobrix.pfmraicare.views.expectedincome.ExpectedIncomeData
import com.garmeren.mobrix.pfmraicare.views.expectedincome.ExpectedIncomeLocalizer
import com.garmeren.mobrix.pfmraicare.views.expectedsavings.ExpectedSavings
import com.garmeren.mobrix.pfmraicare.views.expectedsavings.ExpectedSavingsLocalizer
import com.garmeren.mobrix.pfmraicare.views.expenses.actual.ActualExpensesCategory
import com.garmeren.mobrix.pfmraicare.views.expenses.actual.CategoryEntryData
import com.garmeren.mobrix.pfmraicare.views.expenses.actual.Expenses
import com.garmeren.mobrix.pfmraicare.views.expenses.actual.ExpensesBottomSheet
import com.garmeren.mobrix.pfmraicare.views.expenses.actual.ExpensesData
import com.garmeren.mobrix.pfmraicare.views.expenses.expected.ExpectedExpenses
import com.garmeren.mobrix.pfmraicare.views.expenses.expected.ExpectedExpensesData
import com.garmeren.mobrix.pfmraicare.views.expenses.expected.ExpensesCategory
import com.garmeren.mobrix.pfmraicare.views.futuretrack.FutureTrack
import com.garmeren.mobrix.pfmraicare.views.futuretrack.FutureTrackAverageGrowth
import com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet.FutureTrackDetailsBottomSheet
import com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet.FutureTrackDetailsBottomSheetCellData
import com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet.FutureTrackDetailsBottomSheetData
import com.garmeren.mobrix.pfmraicare.views.futuretrack.detailsbottomsheet.FutureTrackInfoBottomSheet
import com.garmeren.mobrix.pfmraicare.views.healthindicator.FinancialHealthState
import com.garmeren.mobrix.pfmraicare.views.healthindicator.HealthIndicator
import com.garmeren.mobrix.pfmraicare.views.healthindicator.HealthIndicatorBottomSheet
import com.garmeren.mobrix.pfmraicare.views.netcashflow.NetCashFlow
import com.garmeren.mobrix.pfmraicare.views.netgrowth.NetGrowth
import com.garmeren.mobrix.pfmraicare.views.netgrowth.NetGrowthData
import com.garmeren.mobrix.pfmraicare.views.netgrowth.NetGrowthInfoBottomSheet
import com.garmeren.mobrix.pfmraicare.views.netgrowth.NetGrowthLocalizer
import com.garmeren.mobrix.pfmraicare.views.totalbudget.BudgetData
import com.garmeren.mobrix.pfmraicare.views.totalbudget.TotalBudget
import com.garmeren.mobrix.pfmraicare.views.totalbudget.monthselection.MonthSelectionBottomSheet
import com.garmeren.mobrix.pfmraicare.views.totalbudget.totalbudgetbottomsheet.TotalBudgetBottomSheet
import com.garmeren.mobrix.pfmraicare.views.totaloverview.AccountData
import com.garmeren.mobrix.pfmraicare.views.totaloverview.ProductData
import com.garmeren.mobrix.pfmraicare.views.totaloverview.TotalCashData
import com.garmeren.mobrix.pfmraicare.views.totaloverview.TotalDebtsData
import com.garmeren.mobrix.pfmraicare.views.totaloverview.TotalOverview
import com.garmeren.mobrix.pfmraicare.views.totaloverview.mapAccountType
import com.garmeren.mobrix.pfmraicare.views.totaloverview.totaloverviewbottomsheet.TotalOverviewBottomSheet

@Serializable
enum class FinancialWidgets {
    @SerialName("totalBudget")
    TotalBudget,

    @SerialName("totalOverview")
    TotalOverview,

    @SerialName("futureTrack")
    FutureTrack,

    @SerialName("budgetStructure")
    BudgetStructure,

    @SerialName("budgetPlanSummary")
    BudgetPlanSummary,

    @SerialName("emergencyCash")
    EmergencyCash,

    @SerialName("netCashFlow")
    NetCashFlow,

    @SerialName("healthIndicators")
    HealthIndicators,

    @SerialName("consciousFinances")
    ConsciousFinances,

    @SerialName("averageGrowth")
    AverageGrowth,

    @SerialName("expectedIncome")
    ExpectedIncome,

    @SerialName("expectedExpenses")
    ExpectedExpenses,

    @SerialName("expectedSavings")
    ExpectedSavings,

    @SerialName("budgetNetCashFlow")
    BudgetNetCashFlow,

    @SerialName("netGrowth")
    NetGrowth,
    /**
     * The semicolon ends the constant list so that member functions can follow it.
     */
    ;

    /**
     * Returns true for nine widgets: BudgetStructure, NetCashFlow, BudgetNetCashFlow,
     * ExpectedSavings, ExpectedExpenses, ExpectedIncome, EmergencyCash, FutureTrack and
     * BudgetPlanSummary. Returns false for the other six. The answer depends only on the constant,
     * never on response data, and the order of branches does not matter.
     */
    fun hasWidgetHeader(): Boolean {
        return when (this) {
            BudgetStructure -> true
            NetCashFlow -> true
            BudgetNetCashFlow -> true
            ExpectedSavings -> true
            ExpectedExpenses -> true
            ExpectedIncome -> true
            AverageGrowth -> false
            NetGrowth -> false
            EmergencyCash -> true
            FutureTrack -> true
            BudgetPlanSummary -> true
            HealthIndicators -> false
            ConsciousFinances -> false
            TotalOverview -> false
            TotalBudget -> false
        }
    }

    /**
     * Only BudgetStructure and NetCashFlow return true. These are also the two mappers below that
     * build chart entries, stacked bars for one and plain bars for the other.
     */
    fun hasBarChart(): Boolean {
        return when (this) {
            BudgetStructure -> true
            NetCashFlow -> true
            BudgetNetCashFlow -> false
            NetGrowth -> false
            ExpectedSavings -> false
            ExpectedExpenses -> false
            ExpectedIncome -> false
            AverageGrowth -> false
            EmergencyCash -> false
            BudgetPlanSummary -> false
            FutureTrack -> false
            HealthIndicators -> false
            ConsciousFinances -> false
            TotalOverview -> false
            TotalBudget -> false
        }
    }
}

/**
 * Dispatches a widget to its mapper and returns the mapper's composable lambda without composing
 * it, so nothing is read from data until the lambda runs. Each mapper takes only the arguments it
 * needs. lastMonth goes only to BudgetPlanSummary and EmergencyCash, and zoneName only to
 * BudgetPlanSummary. config goes only to FutureTrack and NetGrowth, and each tap callback goes to
 * one widget. With the default bottomSheetContent, info taps still record their events but open no
 * sheet.
 */
fun mapWidgetToComposable(
    widget: FinancialWidgets,
    data: FinancialHealthResponse,
    localizer: FinancialHealthLocalizer,
    config: RaiCareConfiguration,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    selectedMonth: MonthListItem,
    lastMonth: MonthListItem,
    zoneName: ZoneName,
    onBudgetReductionClick: () -> Unit,
    onConsciousFinancesClick: () -> Unit,
    bottomSheetContent: (data: BottomSheetData) -> Unit = {},
): @Composable () -> Unit {
    // The when covers every constant without an else, so it is checked as exhaustive at compile
    // time and a new widget needs a mapper here as well.
    return when (widget) {
        // TotalBudget follows the selected month, and its info event depends on whether that month
        // is an open budget plan month.
        FinancialWidgets.TotalBudget -> mapTotalBudget(
            data, localizer, selectedMonth, pfmRaicareEventsConfiguration, bottomSheetContent
        )

        FinancialWidgets.TotalOverview -> mapTotalOverview(
            data, pfmRaicareEventsConfiguration, localizer, bottomSheetContent
        )

        FinancialWidgets.FutureTrack -> mapFutureTrack(
            data, localizer, config, pfmRaicareEventsConfiguration, bottomSheetContent
        )

        // BudgetStructure and NetCashFlow receive neither the events configuration nor
        // bottomSheetContent from this mapper; they take only the response and the localizer.
        FinancialWidgets.BudgetStructure -> mapBudgetStructure(data, localizer)
        // Only this widget takes zoneName, which decides whether it follows lastMonth or
        // selectedMonth.
        FinancialWidgets.BudgetPlanSummary -> mapBudgetPlanSummary(
            zoneName,
            data,
            localizer,
            selectedMonth,
            lastMonth,
            pfmRaicareEventsConfiguration,
            bottomSheetContent
        )

        // EmergencyCash takes lastMonth, not selectedMonth, so picking another month does not
        // change which health indicator it reads.
        FinancialWidgets.EmergencyCash -> mapEmergencyCash(
            data, localizer, lastMonth, pfmRaicareEventsConfiguration, bottomSheetContent
        )

        FinancialWidgets.NetCashFlow -> mapNetCashFlow(data, localizer)
        FinancialWidgets.HealthIndicators -> mapHealthIndicators(
            data,
            localizer,
            pfmRaicareEventsConfiguration,
            onBudgetReductionClick,
            bottomSheetContent
        )

        // Only the banner's own localizer is passed down, because the banner needs no response
        // data.
        FinancialWidgets.ConsciousFinances -> mapConsciousFinances(
            localizer.consciousFinancesBannerLocalizer,
            pfmRaicareEventsConfiguration,
            onConsciousFinancesClick
        )

        FinancialWidgets.AverageGrowth -> mapAverageGrowth(
            data,
            localizer.averageGrowthLocalizer,
            selectedMonth,
            pfmRaicareEventsConfiguration,
            bottomSheetContent
        )

        // ExpectedIncome, ExpectedSavings and BudgetNetCashFlow get the shared closed-budget
        // strings for their closed-month view and no bottomSheetContent.
        FinancialWidgets.ExpectedIncome -> mapExpectedIncome(
            data,
            selectedMonth,
            localizer.expectedIncomeLocalizer,
            pfmRaicareEventsConfiguration,
            localizer.closedBudgetWidgetLocalizer
        )

        FinancialWidgets.ExpectedExpenses -> mapExpectedExpenses(
            localizer, data, selectedMonth, pfmRaicareEventsConfiguration, bottomSheetContent
        )

        FinancialWidgets.ExpectedSavings -> mapExpectedSavings(
            data, selectedMonth, localizer.expectedSavingsLocalizer, localizer.closedBudgetWidgetLocalizer
        )

        FinancialWidgets.BudgetNetCashFlow -> mapBudgetNetCashFlow(
            data, selectedMonth, localizer.budgetNetCashFlowLocalizer, localizer.closedBudgetWidgetLocalizer
        )

        // NetGrowth gets the month count for its info sheet from config. It gets no events
        // configuration, so its action tap records nothing.
        FinancialWidgets.NetGrowth -> mapNetGrowth(
            localizer.netGrowthLocalizer,
            data,
            selectedMonth,
            config.newAverageGrowthMonths,
            bottomSheetContent
        )
    }
}

/**
 * Shows the current item's month name as a header title with a select action. A tap records one of
 * two events, depending on whether item is an open budget plan month, then passes a month picker
 * sheet to bottomSheetContent. The picker receives the full list, the current item and
 * onMonthSelected unchanged, so picking a month is handled entirely by the caller's callback.
 */
@Composable
fun MonthSelector(
    localizer: FinancialHealthLocalizer,
    list: List<MonthListItem>,
    configuration: PfmRaicareEventsConfiguration?,
    item: MonthListItem,
    onMonthSelected: (MonthListItem) -> Unit,
    bottomSheetContent: (data: BottomSheetData) -> Unit
) {
    // Inside the recordEvent argument, configuration is used without ?. because that argument is
    // evaluated only after the safe calls have found configuration and eventTracker to be
    // non-null, which lets the compiler smart-cast it.
    WidgetHeaderUDS(
        slot = ActionSlot.SelectAction(text = localizer.totalBudgetLocalizer.select.getString(), onClick = {
            configuration?.eventTracker?.recordEvent(if (item.isBudgetPlanOverview) configuration.pfmRaicareEvents.menuTapSelectBudgets else configuration.pfmRaicareEvents.menuTapSelectBudgetsClosedMonth)
            bottomSheetContent(
                BottomSheetData(
                    buttonLabel = localizer.totalBudgetLocalizer.monthSelectionBottomSheetLocalizer.buttonLabel,
                    content = {
                        MonthSelectionBottomSheet(
                            list,
                            item,
                            onMonthSelected,
                            localizer = localizer.totalBudgetLocalizer.monthSelectionBottomSheetLocalizer
                        )
                    })
            )
        }),
        title = item.date.toMonthName()
    )
}

/**
 * Renders the total expected plan from the budget plan overview whose date equals the selected
 * month's date. It renders nothing when the list is null or has no match. For a closed month
 * (isBudgetPlanOverview false) the month name is passed as previousMonth; for an open month
 * previousMonth is null.
 */
private fun mapTotalBudget(
    data: FinancialHealthResponse,
    localizer: FinancialHealthLocalizer,
    selectedMonth: MonthListItem,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    bottomSheetContent: (data: BottomSheetData) -> Unit
): @Composable () -> Unit {
    return {
        // find compares date strings exactly, so the selected month's date must be written in the
        // same form as the response dates.
        data.budgetPlanOverviews
            ?.find { it.date == selectedMonth.date }?.let { totalBudget ->
                TotalBudget(
                    data = BudgetData(
                        totalBudget = totalBudget.totalExpectedPlan, currency = totalBudget.currency
                    ), localizer = localizer.totalBudgetLocalizer,
                    previousMonth = if (!selectedMonth.isBudgetPlanOverview) selectedMonth.date.toMonthName() else null,
                    onInfoClick = {
                        pfmRaicareEventsConfiguration?.apply {
                            // Open and closed months are recorded as different events, following
                            // the same flag that decides previousMonth above.
                            eventTracker?.recordEvent(
                                if (selectedMonth.isBudgetPlanOverview) pfmRaicareEvents.infoButtonTapTotalBudget
                                else pfmRaicareEvents.infoButtonTapTotalBudgetClosedMonth
                            )

                        }
                        bottomSheetContent(
                            BottomSheetData(
                                buttonLabel = localizer.totalBudgetLocalizer.totalBudgetBottomSheetLocalizer.buttonLabel,
                                content = {
                                    TotalBudgetBottomSheet(
                                        totalBudget.totalExpectedPlan,
                                        totalBudget.currency,
                                        localizer = localizer.totalBudgetLocalizer.totalBudgetBottomSheetLocalizer
                                    )
                                })
                        )
                    })
            }
    }
}

/**
 * Shows cash and debts together. It renders when at least one of accountData and loanData exists,
 * and passes the missing one as null. Per-account rows keep only balances above zero, while the
 * totals are passed as received, so the rows can differ from the total. Example: balances 300, -50
 * and 200 with a total of 450 list two rows that add up to 500.
 */
private fun mapTotalOverview(
    data: FinancialHealthResponse,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    localizer: FinancialHealthLocalizer,
    bottomSheetContent: (data: BottomSheetData) -> Unit
): @Composable () -> Unit {
    return {
        // Both sources must be null for nothing to render; one of them is enough to show the
        // widget.
        if (data.loanData != null || data.accountData != null)
            TotalOverview(
                data = ProductData(totalCashData = data.accountData?.let {
                    // Account types are turned into display strings here, through mapAccountType
                    // and the overview localizer, before they reach the widget.
                    TotalCashData(
                        sumAvailableBalanceBccy = it.sumAvailableBalanceBccy,
                        availableBalancePerAccount = it.availableBalancePerAccounts.filter { b -> b.balanceBccy > 0 }
                            .map { a ->
                                AccountData(
                                    accountType = mapAccountType(a.accountType, localizer.totalOverviewLocalizer)
                                        .getString(), balanceBccy = a.balanceBccy
                                )
                            },
                        currency = it.currency
                    )
                }, totalDebtsData = data.loanData?.let {
                    // Loans go through the same filter and mapping, with loanType in place of
                    // accountType and the loan currency.
                    TotalDebtsData(
                        sumLoanOutstandingBalanceBccy = it.sumLoanOutstandingBalanceBccy,
                        outstandingBalancePerAccount = it.outstandingBalancePerLoans.filter { b -> b.balanceBccy > 0 }
                            .map { a ->
                                AccountData(
                                    accountType = mapAccountType(a.loanType, localizer.totalOverviewLocalizer)
                                        .getString(), balanceBccy = a.balanceBccy
                                )
                            },
                        currency = it.currency
                    )
                }),
                localizer = localizer.totalOverviewLocalizer,
                onTotalCashInfoClick = {
                    pfmRaicareEventsConfiguration?.apply {
                        // The two info taps differ only in their event and in the heading and
                        // caption of the sheet. Both reuse the same button label and the same bold
                        // caption list.
                        eventTracker?.recordEvent(pfmRaicareEvents.infoButtonTapTotalCash)
                    }
                    bottomSheetContent(
                        BottomSheetData(buttonLabel = localizer.totalOverviewLocalizer.totalOverviewBottomSheetLocalizer.buttonLabel,
                            content = {
                                TotalOverviewBottomSheet(
                                    localizer.totalOverviewLocalizer.totalOverviewBottomSheetLocalizer.totalCashHeading.getString(),
                                    localizer.totalOverviewLocalizer.totalOverviewBottomSheetLocalizer.totalCashCaption.getString(),
                                    boldCaptions = localizer.totalOverviewLocalizer.totalOverviewBottomSheetLocalizer.totalCaptionBold.map { b -> b.getString() })
                            })
                    )
                },
                onTotalDebtsInfoClick = {
                    pfmRaicareEventsConfiguration?.apply {
                        eventTracker?.recordEvent(pfmRaicareEvents.infoButtonTapTotalDebts)
                    }
                    bottomSheetContent(
                        BottomSheetData(buttonLabel = localizer.totalOverviewLocalizer.totalOverviewBottomSheetLocalizer.buttonLabel,
                            content = {
                                TotalOverviewBottomSheet(
                                    localizer.totalOverviewLocalizer.totalOverviewBottomSheetLocalizer.totalDebtsHeading.getString(),
                                    localizer.totalOverviewLocalizer.totalOverviewBottomSheetLocalizer.totalDebtsCaption.getString(),
                                    boldCaptions = localizer.totalOverviewLocalizer.totalOverviewBottomSheetLocalizer.totalCaptionBold.map { b -> b.getString() })
                            })
                    )
                }, configuration = pfmRaicareEventsConfiguration
            )
    }
}

/**
 * Projects the available balance forward as balance plus average monthly growth times a month
 * count. It does this for the headline and for each configured row of the details sheet. Both
 * averageGrowth and accountData are needed; if either is missing, nothing renders. Example:
 * balance 10000, growth 500 and predictionMonths 12 give 16000, and a row with monthValue 3 gives
 * 11500. A negative growth lowers the projection in the same way.
 */
private fun mapFutureTrack(
    data: FinancialHealthResponse,
    localizer: FinancialHealthLocalizer,
    config: RaiCareConfiguration,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    bottomSheetContent: (data: BottomSheetData) -> Unit
): @Composable () -> Unit {
    return {
        // The two properties are copied into locals so that the null check below can smart-cast
        // them inside the block.
        val averageGrowth = data.averageGrowth
        val accountData = data.accountData
        if (averageGrowth != null && accountData != null) {
            FutureTrack(
                futureTrackAverageGrowth = FutureTrackAverageGrowth(
                    currency = averageGrowth.currency,
                    averageGrowth = averageGrowth.averageGrowth,
                    predictGrowth = accountData.sumAvailableBalanceBccy + averageGrowth.averageGrowth * config.predictionMonths,
                    monthsForGrowth = config.predictionMonths,
                    futureTrackDetailsBottomSheetData = FutureTrackDetailsBottomSheetData(
                        openingBalanceDate = accountData.balanceDate,
                        openingBalance = accountData.sumAvailableBalanceBccy,
                        openingBalanceCurrency = accountData.currency,
                        listCells = config.futureTrackGrowthValues.map {
                            // Each configured row uses its own monthValue in the same formula and
                            // takes accountData's currency, while the headline uses
                            // averageGrowth's currency.
                            FutureTrackDetailsBottomSheetCellData(
                                title = it.title,
                                value = accountData.sumAvailableBalanceBccy + averageGrowth.averageGrowth * it.monthValue,
                                currency = accountData.currency
                            )
                        }),
                ), localizer = localizer.futureLocalizer, onInfoClick = {
                    pfmRaicareEventsConfiguration?.apply {
                        eventTracker?.recordEvent(pfmRaicareEvents.infoButtonTapKeepTrackOfYourFuture)
                    }
                    bottomSheetContent(
                        BottomSheetData(
                            buttonLabel = localizer.futureLocalizer.bottomSheetInfo.buttonLabel,
                            content = {
                                FutureTrackInfoBottomSheet(
                                    localizer = localizer.futureLocalizer.bottomSheetInfo,
                                )
                            })
                    )
                }, onCTAClick = { data ->
                    pfmRaicareEventsConfiguration?.apply {
                        // Here data is the lambda's own parameter supplied by FutureTrack, not the
                        // response. It shadows the response and is what the details sheet shows.
                        eventTracker?.recordEvent(pfmRaicareEvents.linkTapViewDetailsKeepTrackOfYourFuture)
                    }
                    bottomSheetContent(
                        BottomSheetData(
                            buttonLabel = localizer.futureLocalizer.bottomSheetDetails.buttonLabel,
                            content = {
                                FutureTrackDetailsBottomSheet(
                                    data = data,
                                    localizer = localizer.futureLocalizer.bottomSheetDetails
                                )
                            })
                    )
                }
            )
        }
    }
}

/**
 * Builds one stacked bar for each of the first five cashflow overviews. Each bar splits the month
 * into need/unknown, want, saving and unspent shares. Month labels come from the same five
 * entries, so bars and labels stay aligned. A null list renders nothing, while an empty list
 * reaches BudgetStructure with no entries. The average growth amount and currency are null when
 * averageGrowth is absent.
 */
private fun mapBudgetStructure(
    data: FinancialHealthResponse, localizer: FinancialHealthLocalizer
): @Composable () -> Unit {
    return {
        // take(5) keeps the first five entries in list order, not the latest five.
        data.cashflowOverviews?.let { overview ->
            BudgetStructure(overview.take(5).mapIndexed { index, budgetStructure ->
                val need = budgetStructure.actualNeedUnknownSpending.toFloat()
                val want = budgetStructure.actualWantSpending.toFloat()
                val saving = budgetStructure.actualSaving.toFloat()
                val unspent = budgetStructure.actualUnspentIncome.toFloat()
                // Example: need 500, want 300, saving 100 and unspent 100 give a total of 1000 and
                // shares of 50, 30, 10 and 10. A zero total yields four zeros, because 0f divided
                // by 0f would give NaN.
                val total = need + want + saving + unspent
                // each part as a percentage of the month's total
                BarStackedChartEntry(
                    index.toFloat(), if (total == 0f) List(4) { 0f } else listOf(
                        need / total * HUNDRED,
                        want / total * HUNDRED,
                        saving / total * HUNDRED,
                        unspent / total * HUNDRED
                    )
                )
            }, labels = overview.take(5)
                .map { mapNumberToMonth(it.date.extractMonthAsNumber()) }, amount = data
                .averageGrowth
                ?.let { it.averageGrowth }, currency = data.averageGrowth?.currency,
                localizer = localizer.budgetStructureLocalizer
            )
        }
    }
}

/**
 * Chooses the month by zone. In OverviewBudgetPlanZone it always uses lastMonth and shows no
 * subtitle; elsewhere it uses the selected month with the month name as subtitle. An open month
 * shows planned values from budgetPlanOverviews, and a closed month shows actual values from
 * cashflowOverviews. In both cases a missing entry for that date renders nothing.
 */
private fun mapBudgetPlanSummary(
    zoneName: ZoneName,
    data: FinancialHealthResponse,
    localizer: FinancialHealthLocalizer,
    selectedMonth: MonthListItem,
    lastMonth: MonthListItem,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    bottomSheetContent: (data: BottomSheetData) -> Unit
): @Composable () -> Unit {
    return {
        val isOverviewWidget = zoneName == ZoneName.OverviewBudgetPlanZone
        val month = if (isOverviewWidget) lastMonth else selectedMonth
        val subTitle = if (!isOverviewWidget) month.date.toMonthName() else null
        // The flag of the chosen month, which may be lastMonth, decides between planned and actual
        // figures.
        if (month.isBudgetPlanOverview) {
            data.budgetPlanOverviews
                ?.find { it.date == month.date }?.let {
                    // The third argument is passed by position; it is the same parameter that the
                    // closed branch names date, and it is null in the overview zone.
                    BudgetPlanSummary(
                        BudgetPlanSummaryValues(
                            incomeValue = it.expectedIncome,
                            essentialExpensesValue = it.expectedPlanNeedUnknown,
                            nonEssentialExpensesValue = it.expectedPlanWant,
                            totalExpensesValue = it.totalExpectedPlan,
                            savingsValue = it.expectedPlanSave,
                            netCashflowValue = it.unspentIncomePlan,
                            currency = it.currency
                        ),
                        isPlan = true,
                        subTitle,
                        localize = localizer.budgetPlanSummaryLocalizer,
                        onActionBtnClick = {
                            pfmRaicareEventsConfiguration?.apply {
                                // The event tells the overview zone apart from the budget screen.
                                // The sheet then shows a header followed by the summary with
                                // isExpected true.
                                eventTracker?.recordEvent(
                                    if (isOverviewWidget) pfmRaicareEvents.infoButtonTapMoreInfoBudgetPlanSummaryInOverview
                                    else pfmRaicareEvents.infoButtonTapMoreInfoBudgetSummaryInBudget
                                )
                            }
                            bottomSheetContent(
                                BottomSheetData(
                                    buttonLabel = localizer.budgetPlanSummaryLocalizer.expectedBudgetPlanSummaryBottomSheetLocalizer.buttonLabel,
                                    content = {
                                        BottomSheetHeaderUDS(
                                            title = BarTitle.TextBarTitle(
                                                localizer.budgetPlanSummaryLocalizer.expectedBudgetPlanSummaryBottomSheetLocalizer.title.getString()
                                            ),
                                        )
                                        BudgetPlanSummaryBottomSheet(
                                            data = it,
                                            isExpected = true,
                                            localizer = localizer.budgetPlanSummaryLocalizer.budgetPlanSummaryBottomSheetLocalizer,
                                            expectedLocalizer = localizer.budgetPlanSummaryLocalizer.expectedBudgetPlanSummaryBottomSheetLocalizer
                                        )
                                    })
                            )
                        })
                }
        } else {
            // A closed month looks up actual figures by the same exact date string.
            data.cashflowOverviews
                ?.find { it.date == month.date }?.let {
                    // Unlike the open branch, date is always the month name here, even in the
                    // overview zone.
                    BudgetPlanSummary(
                        values = BudgetPlanSummaryValues(
                            incomeValue = it.actualIncome,
                            essentialExpensesValue = it.actualNeedUnknownSpending,
                            nonEssentialExpensesValue = it.actualWantSpending,
                            totalExpensesValue = it.actualTotalSpending,
                            savingsValue = it.actualSaving,
                            netCashflowValue = it.actualUnspentIncome,
                            currency = it.currency
                        ),
                        isPlan = false,
                        date = month.date.toMonthName(),
                        localize = localizer.budgetPlanSummaryLocalizer,
                        onActionBtnClick = {
                            pfmRaicareEventsConfiguration?.apply {
                                // One closed-month event is recorded whatever the zone.
                                eventTracker?.recordEvent(pfmRaicareEvents.infoButtonTapMoreInfoBudgetSummaryClosedMonth)
                            }
                            bottomSheetContent(
                                BottomSheetData(
                                    buttonLabel = localizer.budgetPlanSummaryLocalizer.budgetPlanSummaryBottomSheetLocalizer.buttonLabel,
                                    content = {
                                        BottomSheetHeaderUDS(
                                            title = BarTitle.TextBarTitle(
                                                localizer.budgetPlanSummaryLocalizer.budgetPlanSummaryBottomSheetLocalizer.title.getString()
                                            ),
                                        )
                                        BudgetPlanSummaryBottomSheet(
                                            data = it,
                                            isExpected = false,
                                            localizer = localizer.budgetPlanSummaryLocalizer.budgetPlanSummaryBottomSheetLocalizer,
                                            expectedLocalizer = localizer.budgetPlanSummaryLocalizer.expectedBudgetPlanSummaryBottomSheetLocalizer
                                        )
                                    })
                            )
                        })
                }
        }
    }
}

/**
 * Compares the current available balance with the emergency cash target of the health indicator
 * dated lastMonth, not the selected month. It needs healthIndicators, accountData and
 * averageGrowth, plus an indicator with that date; otherwise it renders nothing. The five
 * thresholds each come from getEmergencyLimits, so any of them can be null.
 */
private fun mapEmergencyCash(
    data: FinancialHealthResponse,
    localizer: FinancialHealthLocalizer,
    lastMonth: MonthListItem,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    bottomSheetContent: (data: BottomSheetData) -> Unit
): @Composable () -> Unit {
    return {
        val accountData = data.accountData
        val averageGrowth = data.averageGrowth
        if (data.healthIndicators != null && accountData != null && averageGrowth != null) {
            val healthIndicator =
                data.healthIndicators?.find { it.date == lastMonth.date }
            healthIndicator?.let {
                // Example: balance 4500, target 6000 and average growth 300 give missingAmount
                // 1500 and fillMonths 1500 / 300 = 5. With positive growth, a balance above the
                // target makes both values negative.
                EmergencyCash(
                    values = EmergencyCashValues(
                        emergencyCashAmount = accountData.sumAvailableBalanceBccy,
                        safeAmount = it.emergencyCashTarget,
                        missingAmount = it.emergencyCashTarget - accountData.sumAvailableBalanceBccy,
                        dangerThreshold = getEmergencyLimits(
                            it, EmergencyCashStatus.DANGER
                        ),
                        notPreparedThreshold = getEmergencyLimits(
                            it, EmergencyCashStatus.NOT_PREPARED
                        ),
                        goodThreshold = getEmergencyLimits(
                            it, EmergencyCashStatus.GOOD
                        ),
                        safeThreshold = getEmergencyLimits(
                            it, EmergencyCashStatus.SAFE
                        ),
                        excellentThreshold = getEmergencyLimits(
                            it, EmergencyCashStatus.EXCELLENT
                        ),
                        fillMonths = (it.emergencyCashTarget - accountData.sumAvailableBalanceBccy) / averageGrowth.averageGrowth,
                        pillLabel = it.emergencyCashStatus.emergencyCashLabel(
                            localizer.emergencyCashLocalizer
                        ).getString(),
                        pillStyle = it.emergencyCashStatus.emergencyCashStyle(),
                        currency = accountData.currency
                    ),
                    onClick = {
                        pfmRaicareEventsConfiguration?.apply {
                            // The sheet shows only the target and the account currency.
                            eventTracker?.recordEvent(pfmRaicareEvents.infoButtonTapEmergencyCash)
                        }
                        bottomSheetContent(
                            BottomSheetData(
                                buttonLabel = localizer.emergencyCashLocalizer.bottomSheetLocalizer.buttonLabel,
                                content = {
                                    EmergencyCashBottomSheet(
                                        data = EmergencyCashBottomSheetData(
                                            target = it.emergencyCashTarget,
                                            currency = data.accountData!!.currency
                                        ), localizer = localizer.emergencyCashLocalizer.bottomSheetLocalizer
                                    )
                                })
                        )
                    }, configuration = pfmRaicareEventsConfiguration,
                    localizer = localizer.emergencyCashLocalizer
                )
            }
        }
    }
}

/**
 * Charts actual unspent income for recent months. When the latest plan falls in a different month
 * from the latest actuals, it appends the plan's unspent income as a highlighted last bar. Months
 * are compared by month number only, through extractMonthAsNumber, so the year plays no part. At
 * most six bars appear in either case.
 */
private fun mapNetCashFlow(
    data: FinancialHealthResponse, localizer: FinancialHealthLocalizer
): @Composable () -> Unit {
    return {
        val cashflowOverviews = data.cashflowOverviews
        val budgetPlanOverviews = data.budgetPlanOverviews
        // Both lists need at least one entry; an empty one, as for a new user, renders nothing.
        if (!cashflowOverviews.isNullOrEmpty() && !budgetPlanOverviews.isNullOrEmpty()) {
            val currentCashFlow = cashflowOverviews.last()
            val currentBudgetCashFlow = budgetPlanOverviews.last()
            // True when the latest actual entry and the latest plan entry share a month number; in
            // that case no plan bar is added.
            val currentReplacePreviousMonthData =
                currentCashFlow.date.extractMonthAsNumber() == currentBudgetCashFlow.date.extractMonthAsNumber()
            // Takes six actual months when no plan bar follows, and five when one does. Example:
            // actuals ending in March with a plan for April give five actual bars ending in March
            // plus an April plan bar. A plan for March gives the last six actual months.
            val cashFlowTaken =
                cashflowOverviews.takeLast(if (currentReplacePreviousMonthData) 6 else 5)
            NetCashFlow(cashFlowTaken.mapIndexed { index, netFlow ->
                BarChartEntry(
                    index.toFloat(), netFlow.actualUnspentIncome.toFloat()
                )
            }.toMutableList().apply {
                // lastIndex + 1 equals the list size, so the plan bar continues the x positions 0
                // to 4 at position 5.
                if (!currentReplacePreviousMonthData) {
                    add(
                        BarChartEntry(
                            (lastIndex + 1).toFloat(), currentBudgetCashFlow.unspentIncomePlan.toFloat()
                        )
                    )
                }
            }, cashFlowTaken
                .map { mapNumberToMonth(it.date.extractMonthAsNumber()) }
                .let {
                    // Labels follow the same rule as the bars, so labels and bars always have
                    // equal counts.
                    if (!currentReplacePreviousMonthData) {
                        it + mapNumberToMonth(
                            currentBudgetCashFlow.date.extractMonthAsNumber()
                        )
                    } else {
                        it
                    }
                }, lastBarHighlighted = !currentReplacePreviousMonthData, netCashFlowValue = currentBudgetCashFlow.currency,
                localizer = localizer.netCashFlowLocalizer
            )
        }
    }
}

/**
 * Maps the emergency cash status of the last health indicator to a traffic-light state. Budget
 * reduction taps go straight to the caller, while find-out-more taps record an event and then open
 * an info sheet.
 */
private fun mapHealthIndicators(
    data: FinancialHealthResponse,
    localizer: FinancialHealthLocalizer,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    onBudgetReductionClick: () -> Unit,
    bottomSheetContent: (data: BottomSheetData) -> Unit
): @Composable () -> Unit {
    return {
        // Always uses the last indicator in the list, whatever month is selected. An empty list or
        // a null status renders nothing.
        data.healthIndicators?.lastOrNull()?.emergencyCashStatus?.let { status ->
            HealthIndicator(
                state = when (status) {
                    // The when has no else, so a new EmergencyCashStatus value needs a state here
                    // before this compiles. The five statuses fold into three states.
                    EmergencyCashStatus.EXCELLENT -> FinancialHealthState.Green
                    EmergencyCashStatus.SAFE, EmergencyCashStatus.GOOD -> FinancialHealthState.Yellow
                    EmergencyCashStatus.DANGER, EmergencyCashStatus.NOT_PREPARED -> FinancialHealthState.Red
                },
                localizer = localizer.healthIndicatorLocalizer,
                onBudgetReductionClick = onBudgetReductionClick,
                onFindOutMoreClick = {
                    pfmRaicareEventsConfiguration?.apply {
                        eventTracker?.recordEvent(pfmRaicareEvents.linkTapFindOutMore)
                    }
                    bottomSheetContent(
                        BottomSheetData(
                            buttonLabel = localizer.healthIndicatorLocalizer.bottomSheetButtonLabel,
                            content = {
                                HealthIndicatorBottomSheet(
                                    localizer = localizer.healthIndicatorLocalizer
                                )
                            })
                    )
                })
        }
    }
}

/**
 * Always renders the banner and needs no response data. A link tap records its event first and
 * then calls onLinkClick.
 */
private fun mapConsciousFinances(
    localizer: ConsciousFinancesBannerLocalizer,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    onLinkClick: () -> Unit
): @Composable () -> Unit {
    return {
        ConsciousFinancesBanner(
            localizer = localizer,
            onLinkClick = {
                pfmRaicareEventsConfiguration?.apply {
                    eventTracker?.recordEvent(pfmRaicareEvents.linkTapConsciousFinance)
                }
                onLinkClick()
            })
    }
}

/**
 * Renders whenever averageGrowth exists, for any month. The selected month only decides which info
 * event is recorded.
 */
private fun mapAverageGrowth(
    data: FinancialHealthResponse,
    localizer: AverageGrowthLocalizer,
    selectedMonth: MonthListItem,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    bottomSheetContent: (data: BottomSheetData) -> Unit
): @Composable () -> Unit {
    return {
        data.averageGrowth?.let {
            AverageGrowth(
                AverageGrowthData(
                    averageGrowth = it.averageGrowth, currency = it.currency
                ), localizer = localizer, onInfoTap = {
                    pfmRaicareEventsConfiguration?.apply {
                        eventTracker?.recordEvent(if (selectedMonth.isBudgetPlanOverview) pfmRaicareEvents.infoButtonTapAverageGrowth else pfmRaicareEvents.infoButtonTapAverageGrowthClosedMonth)
                    }
                    bottomSheetContent(BottomSheetData(
                        buttonLabel = localizer.infoBottomSheet.buttonLabel,
                        content = {
                            AverageGrowthInfoBottomSheet(localizer.infoBottomSheet)
                        })
                    )
                }
            )
        }
    }
}

/**
 * For an open month, shows planned income against planned essential and non-essential spending
 * from the matching budget plan overview. For a closed month, shows a ClosedBudgetItem that
 * compares actualIncome with plannedIncome from the matching cashflow overview. If the relevant
 * list has no match, nothing renders.
 */
private fun mapExpectedIncome(
    data: FinancialHealthResponse,
    selectedMonth: MonthListItem,
    localizer: ExpectedIncomeLocalizer,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    closedBudgetWidgetLocalizer: ClosedBudgetWidgetLocalizer,
): @Composable () -> Unit {
    return {
        // The if has no braces, and the else after the first let chain belongs to it, so each
        // branch is a single lookup-and-render expression.
        if (selectedMonth.isBudgetPlanOverview)
            data.budgetPlanOverviews?.find { it.date == selectedMonth.date }?.let {
                ExpectedIncome(
                    ExpectedIncomeData(
                        income = it.expectedIncome,
                        essentialExpenses = it.expectedPlanNeedUnknown,
                        nonEssentialExpenses = it.expectedPlanWant,
                        currency = it.currency
                    ), configuration = pfmRaicareEventsConfiguration,
                    localizer = localizer
                )
            } else data.cashflowOverviews?.find { it.date == selectedMonth.date }?.let {
            // CloseBudgetLocalizer takes its eleven strings by position. They mix this widget's
            // strings (title, planned label, three tips) with shared closed-widget strings (three
            // comparison labels, three pills). The savings and net cash flow mappers repeat the
            // same order, so all three must follow its parameter order.
            ClosedBudgetItem(
                income = it.actualIncome, spent = it.plannedIncome, currency = it.currency,
                localizer = CloseBudgetLocalizer(
                    localizer.title,
                    localizer.plannedIncomeLabel,
                    closedBudgetWidgetLocalizer.exactAsPlanned,
                    closedBudgetWidgetLocalizer.moreThanPlanned,
                    closedBudgetWidgetLocalizer.lessThanPlanned,
                    localizer.tipMoreThenPlanned,
                    localizer.tipLessThenPlanned,
                    localizer.tipEqualPlanned,
                    closedBudgetWidgetLocalizer.pillIncreaseLabel,
                    closedBudgetWidgetLocalizer.pillDecreaseLabel,
                    closedBudgetWidgetLocalizer.pillOnBudgetLabel
                )
            )
        }
    }
}

/**
 * For an open month, needs both the budget plan overview and the budget plan for the selected
 * date, and lists planned categories. For a closed month, needs the cashflow overview and the
 * cashflow for that date, and lists planned against actual amounts per category. Only entries
 * marked EXPECTED_PLAN are kept, split into NEED_UNKNOWN and WANT lists; entries with any other
 * pair of categories appear in neither list.
 */
private fun mapExpectedExpenses(
    localizer: FinancialHealthLocalizer,
    data: FinancialHealthResponse,
    selectedMonth: MonthListItem,
    pfmRaicareEventsConfiguration: PfmRaicareEventsConfiguration?,
    bottomSheetContent: (data: BottomSheetData) -> Unit
): @Composable () -> Unit {
    return {
        if (selectedMonth.isBudgetPlanOverview)
            data.budgetPlanOverviews?.find { it.date == selectedMonth.date }?.let {
                // Both lookups must succeed; a plan overview without a budget plan of the same
                // date renders nothing.
                data.budgetPlans?.find { b -> b.date == selectedMonth.date }?.let { b ->
                    ExpectedExpenses(
                        data = ExpectedExpensesData(
                            expectedIncome = it.expectedIncome,

                            totalExpectedPlan = it.totalExpectedPlan,

                            expectedPlanNeedUnknown = it.expectedPlanNeedUnknown,

                            expectedPlanWant = it.expectedPlanWant,

                            currency = it.currency,

                            expectedPlanNeedUnknownCategories = b.budgetPlanEntries.filter { e ->
                                e.budgetPlanCategory == BudgetPlanCategory.EXPECTED_PLAN && e.needWantSaveCategory == NeedWantSaveCategory.NEED_UNKNOWN
                            }.map { e ->
                                ExpensesCategory(
                                    name = e.budgetCategory, amount = e.amountPlanned
                                )
                            },

                            expectedPlanWantCategories = b.budgetPlanEntries.filter { e ->
                                e.budgetPlanCategory == BudgetPlanCategory.EXPECTED_PLAN && e.needWantSaveCategory == NeedWantSaveCategory.WANT
                            }.map { e ->
                                ExpensesCategory(
                                    name = e.budgetCategory, amount = e.amountPlanned
                                )
                            }
                        ), localizer = localizer.expectedExpensesLocalizer,
                        configuration = pfmRaicareEventsConfiguration,
                        budgetCategoriesLocalizer = localizer.budgetCategoriesLocalizer
                    )
                }
            } else {
            // Totals come from the cashflow overview, and per-category rows come from the cashflow
            // entries of the same date.
            data.cashflowOverviews?.find { it.date == selectedMonth.date }?.let { co ->
                data.cashflows?.find { it.date == selectedMonth.date }?.let { b ->
                    Expenses(

                        expenditures = ExpensesData(

                            actualTotalSpending = co.actualTotalSpending,

                            plannedTotalSpending = co.plannedTotalSpending,


                            actualSpending = co.actualNeedUnknownSpending,


                            plannedSpending = co.plannedNeedUnknownSpending,


                            actualWantSpending = co.actualWantSpending,

                            plannedWantSpending = co.plannedWantSpending,

                            currency = co.currency,

                            // need
                            expectedPlanNeedUnknownCategories = b.cashflowEntries.filter { e ->
                                e.budgetPlanCategory == BudgetPlanCategory.EXPECTED_PLAN && e.needWantSaveCategory == NeedWantSaveCategory.NEED_UNKNOWN
                            }.map { e ->
                                ActualExpensesCategory(
                                    planned = e.amountPlanned,
                                    actual = e.amountActual,
                                    name = e.budgetCategory,
                                )
                            },
                            // want
                            expectedPlanWantCategories = b.cashflowEntries.filter { e ->
                                e.budgetPlanCategory == BudgetPlanCategory.EXPECTED_PLAN && e.needWantSaveCategory == NeedWantSaveCategory.WANT
                            }.map { e ->
                                ActualExpensesCategory(
                                    planned = e.amountPlanned,
                                    actual = e.amountActual,
                                    name = e.budgetCategory
                                )
                            }),
                        localizer = localizer.expensesLocalizer,
                        closedBudgetLocalizer = localizer.closedBudgetWidgetLocalizer,
                        budgetCategoriesLocalizer = localizer.budgetCategoriesLocalizer,
                        configuration = pfmRaicareEventsConfiguration
                    ) { isEssential, category ->
                        pfmRaicareEventsConfiguration?.apply {
                            // The trailing lambda receives whether the tapped group is essential
                            // and which category was tapped. The flag picks the event.
                            eventTracker?.recordEvent(
                                if (isEssential) pfmRaicareEvents.infoButtonTapEssentialExpenses
                                else pfmRaicareEvents.infoButtonTapNonEssentialExpenses
                            )
                        }
                        // The sheet title inserts the localized category name, lowercased, into
                        // the yourCategory string.
                        bottomSheetContent(
                            BottomSheetData(
                                buttonLabel = localizer.expensesLocalizer.bottomSheetButtonLabel,
                                content = {
                                    BottomSheetHeaderUDS(
                                        title = BarTitle.TextBarTitle(
                                            localizer.expensesLocalizer.yourCategory.getString(
                                                localizer.budgetCategoriesLocalizer.getBudgetCategoryLocalizer(
                                                    category
                                                ).getString().lowercase()
                                            )
                                        )
                                    )
                                    ExpensesBottomSheet(
                                        lines = listOf(
                                            CategoryEntryData(
                                                label = StringLookup.get(5626),
                                                caption = StringLookup.get(5627),
                                                value = 155.4,
                                                currency = data.cashflows?.firstOrNull()?.currency
                                                    ?: StringLookup.get(5625)
                                            ), CategoryEntryData(
                                                label = StringLookup.get(5628),
                                                caption = StringLookup.get(5629),
                                                value = 8.7,
                                                currency = data.cashflows?.firstOrNull()?.currency
                                                    ?: StringLookup.get(5625)
                                            )
                                        ).let {
                                            if (isEssential) {
                                                it + CategoryEntryData(
                                                    label = StringLookup.get(5630),
                                                    caption = StringLookup.get(5631),
                                                    value = 18.5,
                                                    currency = data.cashflows?.firstOrNull()?.currency
                                                        ?: StringLookup.get(5625)
                                                )
                                            } else it
                                        }
                                    )
                                })
                        )
                    }
                }
            }
        }
    }
}

/**
 * Open months show planned savings and expected income from the matching budget plan overview.
 * Closed months compare actualSaving with plannedSaving through ClosedBudgetItem.
 */
private fun mapExpectedSavings(
    data: FinancialHealthResponse, selectedMonth: MonthListItem,
    localizer: ExpectedSavingsLocalizer,
    closedBudgetWidgetLocalizer: ClosedBudgetWidgetLocalizer
): @Composable () -> Unit {
    return {
        if (selectedMonth.isBudgetPlanOverview)
            data.budgetPlanOverviews?.find { it.date == selectedMonth.date }?.let {
                ExpectedSavings(
                    savings = it.expectedPlanSave,
                    label = it.currency,
                    income = it.expectedIncome,
                    localizer = localizer
                )
            } else data.cashflowOverviews?.find { it.date == selectedMonth.date }?.let {
            // The first two arguments are the actual and planned amounts, in that order, even
            // though they are named income and spent.
            ClosedBudgetItem(
                income = it.actualSaving, spent = it.plannedSaving, currency = it.currency,
                localizer = CloseBudgetLocalizer(
                    localizer.title,
                    localizer.plannedIncomeLabel,
                    closedBudgetWidgetLocalizer.exactAsPlanned,
                    closedBudgetWidgetLocalizer.moreThanPlanned,
                    closedBudgetWidgetLocalizer.lessThanPlanned,
                    localizer.tipMoreThenPlanned,
                    localizer.tipLessThenPlanned,
                    localizer.tipEqualPlanned,
                    closedBudgetWidgetLocalizer.pillIncreaseLabel,
                    closedBudgetWidgetLocalizer.pillDecreaseLabel,
                    closedBudgetWidgetLocalizer.pillOnBudgetLabel
                )
            )
        }
    }

}

/**
 * Open months show figures from the matching budget plan overview. Closed months compare
 * actualUnspentIncome with plannedUnspentIncome through ClosedBudgetItem, using the same
 * positional localizer layout as the other closed views.
 */
private fun mapBudgetNetCashFlow(
    data: FinancialHealthResponse, selectedMonth: MonthListItem,
    localizer: BudgetNetCashFlowLocalizer,
    closedBudgetWidgetLocalizer: ClosedBudgetWidgetLocalizer
): @Composable () -> Unit {
    return {
        if (selectedMonth.isBudgetPlanOverview)
            data.budgetPlanOverviews?.find { it.date == selectedMonth.date }?.let {
                BudgetNetCashFlow(
                    actual = it.expectedIncome,
                    planned = it.unspentIncomePlan,
                    tipLabel = it.currency,
                    localizer = localizer
                )
            } else data.cashflowOverviews?.find { it.date == selectedMonth.date }?.let {
            ClosedBudgetItem(
                income = it.actualUnspentIncome, spent = it.plannedUnspentIncome, currency = it.currency,
                localizer = CloseBudgetLocalizer(
                    localizer.title,
                    localizer.plannedIncomeLabel,
                    closedBudgetWidgetLocalizer.exactAsPlanned,
                    closedBudgetWidgetLocalizer.moreThanPlanned,
                    closedBudgetWidgetLocalizer.lessThanPlanned,
                    localizer.tipMoreThenPlanned,
                    localizer.tipLessThenPlanned,
                    localizer.tipEqualPlanned,
                    closedBudgetWidgetLocalizer.pillIncreaseLabel,
                    closedBudgetWidgetLocalizer.pillDecreaseLabel,
                    closedBudgetWidgetLocalizer.pillOnBudgetLabel
                )
            )
        }
    }

}

/**
 * Shown only for a closed month, when averageGrowth and cashflowOverviews are present and an
 * overview exists for the selected date. The info sheet shows the previous and current average
 * growth and the month count from configuration. The action tap records no event.
 */
private fun mapNetGrowth(
    localizer: NetGrowthLocalizer,
    data: FinancialHealthResponse,
    selectedMonth: MonthListItem,
    newAverageGrowthMonths: Int,
    bottomSheetContent: (data: BottomSheetData) -> Unit
): @Composable () -> Unit {
    return {
        // Open budget plan months render nothing here, even when growth data exists.
        if (!selectedMonth.isBudgetPlanOverview && data.averageGrowth != null && data.cashflowOverviews != null) {
            data.cashflowOverviews?.find { it.date == selectedMonth.date }?.let {
                NetGrowth(
                    NetGrowthData(
                        actualUnspentIncome = it.actualUnspentIncome,
                        averageGrowth = data.averageGrowth!!.averageGrowth,
                        currency = it.currency
                    ), localizer = localizer, onActionClick = {
                        bottomSheetContent(
                            BottomSheetData(
                                buttonLabel = localizer.netGrowthInfoBottomSheetLocalizer.buttonLabel,
                                content = {
                                    NetGrowthInfoBottomSheet(
                                        localizer = localizer.netGrowthInfoBottomSheetLocalizer,
                                        subtitle = selectedMonth.date.toMonthName(),
                                        oldAmount = data.averageGrowth!!.previousAverageGrowth,
                                        newAmount = data.averageGrowth!!.averageGrowth,
                                        count = newAverageGrowthMonths,
                                        currency = it.currency
                                    )
                                })
                        )
                    }
                )
            }
        }
    }
}

/**
 * Picks the title for a widget's empty view. The title is resolved when this function runs, not
 * when the returned lambda composes. TotalOverview, HealthIndicators, AverageGrowth and NetGrowth
 * fall to else and get a null title. Because of that else, a new widget also compiles here and
 * gets a null title.
 */
@Composable
fun mapEmptyWidgetToComposable(widgets: FinancialWidgets, localizer: FinancialHealthLocalizer): @Composable () -> Unit {
    val title = when (widgets) {
        FinancialWidgets.TotalBudget -> localizer.totalBudgetLocalizer.title.getString()
        FinancialWidgets.FutureTrack -> localizer.futureLocalizer.title.getString()
        FinancialWidgets.BudgetStructure -> localizer.budgetStructureLocalizer.title.getString()
        FinancialWidgets.BudgetPlanSummary -> localizer.budgetPlanSummaryLocalizer.title.getString()
        FinancialWidgets.EmergencyCash -> localizer.emergencyCashLocalizer.title.getString()
        FinancialWidgets.NetCashFlow -> localizer.netCashFlowLocalizer.title.getString()
        FinancialWidgets.ConsciousFinances -> localizer.consciousFinancesBannerLocalizer.title.getString()
        FinancialWidgets.ExpectedIncome -> localizer.expectedIncomeLocalizer.title.getString()
        FinancialWidgets.ExpectedExpenses -> localizer.expectedExpensesLocalizer.title.getString()
        FinancialWidgets.ExpectedSavings -> localizer.expectedSavingsLocalizer.title.getString()
        // BudgetNetCashFlow uses its planned title, not title.
        FinancialWidgets.BudgetNetCashFlow -> localizer.budgetNetCashFlowLocalizer.titlePlanned.getString()
        else -> null
    }
    return mapToEmptyWidgetView(localizer.widgetEmptyVewLocalizer, widgets, title)
}

/**
 * Returns the empty view as a composable lambda, the same shape the widget mappers return.
 */
@Composable
fun mapToEmptyWidgetView(localizer: WidgetEmptyVewLocalizer, widgets: FinancialWidgets, title: String?): @Composable () -> Unit {
    return {
        WidgetEmptyVew(localizer = localizer, widgets = widgets, title = title)
    }
}

/**
 * Accepts 1 to 12 and returns the looked-up label for that month. Any other number, such as 0 or
 * 13 from a malformed date, throws IllegalArgumentException with a looked-up prefix followed by
 * the number.
 */
fun mapNumberToMonth(monthNumber: Int): String {
    return when (monthNumber) {
        1 -> StringLookup.get(5679)
        2 -> StringLookup.get(5678)
        3 -> StringLookup.get(5677)
        4 -> StringLookup.get(5676)
        5 -> StringLookup.get(5675)
        6 -> StringLookup.get(5674)
        7 -> StringLookup.get(5673)
        8 -> StringLookup.get(5672)
        9 -> StringLookup.get(5671)
        10 -> StringLookup.get(5670)
        11 -> StringLookup.get(5669)
        12 -> StringLookup.get(5668)
        else -> throw IllegalArgumentException(StringLookup.get(5667) + "$monthNumber")
    }
}

/**
 * Splits the string on a looked-up separator and parses the second piece as the month. A string
 * with fewer than two pieces throws IndexOutOfBoundsException, and a non-numeric piece throws
 * NumberFormatException, both inside the calling widget.
 */
fun String.extractMonthAsNumber(): Int {
    return this.split(StringLookup.get(5563))[1].toInt()
}

/**
 * Returns the limit of the bin whose label matches type, multiplied by the target. It returns null
 * when there are no bins or none matches. Example: a bin limit of 0.5 and a target of 6000 give
 * 3000.
 */
private fun getEmergencyLimits(
    emergencyStatus: HealthIndicator,
    type: EmergencyCashStatus
) = emergencyStatus.emergencyCashStatusBins?.find {
    it.emergencyCashStatusLabel == type
}?.run {
    this.emergencyCashStatusBinLimit * emergencyStatus.emergencyCashTarget
}

/**
 * Scales the shares in mapBudgetStructure to percent; a Float multiplied by this Int stays a
 * Float.
 */
private const val HUNDRED = 100
