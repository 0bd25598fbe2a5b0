/*
 * Renders the financial health dashboard. FinancialHealthScreen creates a
 * FinancialHealthViewModel, starts the data load, and hands the collected state to
 * FinancialHealthScreenInternal. That function wraps a scaffold with one shared bottom sheet and
 * shows a spinner, DynamicView for loaded data, or DynamicErrorView for failures. DynamicView
 * merges budget plan and cashflow months into one sorted list, keeps the selected month and tab,
 * and draws each widget zone of the selected tab either inline or in a pager. Widgets open the
 * sheet through onBottomSheetData, which stores the content before showing it.
 */
package com.garmeren.mobrix.pfmraicare.financialhealth

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.pager.rememberPagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SegmentedTabUDS
import com.garmeren.mobrix.design.bars.TabUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.rememberBottomSheetStateUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.pager.PageIndicatorUDS
import com.garmeren.mobrix.design.pager.HorizontalPagerUDS
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.pfmRaicareData.domain.FinancialHealthResponse
import com.garmeren.mobrix.pfmRaicareData.useCases.FinancialHealthUseCase
import com.garmeren.mobrix.pfmraicare.FinancialWidgets
import com.garmeren.mobrix.pfmraicare.MonthListItem
import com.garmeren.mobrix.pfmraicare.MonthSelector
import com.garmeren.mobrix.pfmraicare.PfmRaicareLocalizer
import com.garmeren.mobrix.pfmraicare.mapEmptyWidgetToComposable
import com.garmeren.mobrix.pfmraicare.mapWidgetToComposable
import com.garmeren.mobrix.pfmraicare.analytics.PfmRaicareEventsConfiguration
import com.garmeren.mobrix.pfmraicare.config.DashboardTabs
import com.garmeren.mobrix.pfmraicare.config.RaiCareConfiguration
import com.garmeren.mobrix.pfmraicare.views.error.ErrorBottomSheetContent
import com.garmeren.mobrix.pfmraicare.views.previousmonthclosed.PreviousMonthClosed
import kotlinx.coroutines.launch

/**
 * viewModel() reuses an existing instance for the same owner and key, so the factory runs only the
 * first time. Later changes to useCase or configurationName do not reach a model that already
 * exists.
 */
@Composable
internal fun FinancialHealthScreen(
    localizer: PfmRaicareLocalizer,
    onClose: () -> Unit,
    onBack: () -> Unit,
    configuration: PfmRaicareEventsConfiguration?,
    useCase: FinancialHealthUseCase,
    configurationName: String,
    model: FinancialHealthViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        // The cast is unchecked because create is generic in T. It holds because viewModel()
        // requests the declared type of model, FinancialHealthViewModel.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            return FinancialHealthViewModel(useCase, configurationName) as T
        }
    }),
) {
    // Keyed on Unit, so the load and the open event run once each time the screen enters
    // composition, not on recomposition. The event is skipped when configuration is null.
    LaunchedEffect(Unit) {
        model.getFinancialData()
        configuration?.eventTracker?.recordEvent(configuration.pfmRaicareEvents.applicationOpened)
    }
    DisposableEffect(configuration) {
        onDispose {
        }
    }

    // Collection pauses while the lifecycle is below STARTED, and the latest value is picked up on
    // return.
    val financialState by model.financialHealthState().collectAsStateWithLifecycle()

    FinancialHealthScreenInternal(
        state = financialState,
        configuration = model.config,
        configuration1 = configuration,
        localizer = localizer,
        onClose = onBack,
        onBack = onClose,
    )
}

/**
 * The sheet always shows whatever BottomSheetData was last stored in modalBottomSheetContent, so
 * any path that opens it with new content must store that content before calling show.
 */
@Composable
private fun FinancialHealthScreenInternal(
    state: FinancialHealthViewModel.FinancialHealthState,
    configuration: RaiCareConfiguration,
    configuration1: PfmRaicareEventsConfiguration?,
    localizer: PfmRaicareLocalizer,
    onClose: () -> Unit,
    onBack: () -> Unit,
) {
    val coroutineScope = rememberCoroutineScope()
    val scrollState = rememberScrollState()
    val sheetState = rememberBottomSheetStateUDS()
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS(bottomSheetState = sheetState)
    // Null until a widget or the error branch supplies content. While null, the sheet body is
    // empty and the button falls back to the generic label. Plain remember, so the content is lost
    // when the activity is recreated.
    val modalBottomSheetContent = remember { mutableStateOf<BottomSheetData?>(null) }

    ScaffoldUDS(
        isScrollable = true,
        fabPosition = Alignment.TopCenter,
        topBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(
                localizer.financialHealthScreen.topBarTitle.getString(),
            ),
            leftAction = BarAction.IconBarAction(
                UdsIcon.Back.asset,
                localizer.financialHealthScreen.topBarClose.getString(),
                onClick = onBack,
            ),
            isScrollingBelowTop = isScrollingBelowTop(scrollState),
        ),
        bottomSheetConfig = defaultBottomSheetConfig(
            sheetContent = {
                modalBottomSheetContent.value?.content?.invoke()
            },
            bottomSheetButton = {
                ButtonStackUDS(
                    ButtonStackUDSContent(
                        text = modalBottomSheetContent.value?.buttonLabel?.getString()
                            ?: localizer.bottomSheetButtonLabel.getString(),
                        style = ButtonStyle.Outlined,
                        onClick = {
                            coroutineScope.launch {
                                // Only hides the sheet. The stored content stays, so a later show
                                // without new data reopens the same content.
                                sheetState.hide()
                            }
                        },
                    ),
                )
            },
            scaffoldState = bottomSheetScaffoldState,
        ),
        scrollState = scrollState,
    ) {

        when (state) {
            is FinancialHealthViewModel.FinancialHealthState.Loading -> {
                SpinnerUDS(
                    modifier = Modifier.align(Alignment.Center),
                )
            }

            is FinancialHealthViewModel.FinancialHealthState.Success -> {
                // onBottomSheetData replaces the content and then opens the sheet. onButtonClick
                // opens the sheet with whatever was stored last, which may still be null.
                DynamicView(
                    configuration,
                    configuration1,
                    state.data,
                    localizer.financialHealthData,
                    onClose = onClose,
                    onBottomSheetData = {
                        modalBottomSheetContent.value = it
                        coroutineScope.launch {
                            sheetState.show()
                        }
                    },
                    onButtonClick = {
                        coroutineScope.launch {
                            sheetState.show()
                        }
                    },
                )
            }

            is FinancialHealthViewModel.FinancialHealthState.Error -> {
                // Draws the same tab layout with placeholder widgets, with the error sheet shown
                // over it.
                DynamicErrorView(
                    configuration,
                    localizer = localizer.financialHealthData,
                )
                // This runs on every recomposition of this branch and overwrites any content a
                // widget stored earlier.
                modalBottomSheetContent.value = BottomSheetData(
                    buttonLabel = localizer.errorBottomSheetButtonLabel,
                    content = {
                        ErrorBottomSheetContent(
                            localizer.financialHealthData.errorBottomSheetContentLocalizer,
                        )
                    },
                )
                // Opens the sheet once when the Error state appears. It runs again only if the
                // state leaves Error and later returns, not after the user dismisses the sheet.
                LaunchedEffect( Unit ) {
                    sheetState.show()
                }
            }
        }
    }
}

/**
 * Draws the tab bar and the selected tab's widgets from one loaded response. Tab index and
 * selected month are local state. Each widget gets the selected month and the latest month.
 */
@Composable
internal fun DynamicView(
    configuration: RaiCareConfiguration,
    configuration1: PfmRaicareEventsConfiguration?,
    response: FinancialHealthResponse,
    localizer: FinancialHealthLocalizer,
    onClose: () -> Unit,
    onBottomSheetData: (BottomSheetData) -> Unit = {},
    onButtonClick: () -> Unit = {},
    ) {
    // Budget plan months and cashflow months; where a month has both, only the cashflow entry is kept
    val monthListItems = remember(response) {
        // Example: budget plans for months B and C plus cashflow for A and B give A(cashflow),
        // B(cashflow), C(budget plan). Two budget plan entries for the same month with no cashflow
        // are both kept. A null overview list counts as empty.
        mutableStateOf(
            ((response
                .budgetPlanOverviews
                ?.map { MonthListItem(it.date, true) }
                ?: emptyList<MonthListItem>()) +
                (response
                    .cashflowOverviews
                    ?.map { MonthListItem(it.date, false) }
                    ?: emptyList()))
                .groupBy { it.date }.map { (_, items) ->
                    if (items.size > 1 && items.any { !it.isBudgetPlanOverview }) {
                        items.filter { !it.isBudgetPlanOverview }
                    } else {
                        items
                    }
                }
                .flatten()
                .sortedBy { it.date },
        )
    }

    val selectedMonthListItem = remember {
        // Starts on the latest month; with no months at all (no budget plan and no cashflow), an
        // undated closed month that no widget finds data for. Not keyed on response, so a new
        // response keeps the old selection, and it resets to the latest month when the activity is
        // recreated, while the tab index survives.
        mutableStateOf(monthListItems.value.lastOrNull() ?: MonthListItem("", false))
    }

    // Survives activity recreation. It indexes configuration.tabs directly, so that list must not
    // be empty.
    val selectedTab = rememberSaveable {
        mutableIntStateOf(0)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Labels are the enum names of the tab kinds, not localized strings. Savings taps switch
        // the tab without recording an event.
        SegmentedTabUDS(
            configuration.tabs.mapIndexed { i, tabs ->
                TabUDS(
                    onClick = {
                        selectedTab.intValue = i
                        when (configuration.tabs[i].instance) {
                            DashboardTabs.Overview -> configuration1?.eventTracker?.recordEvent(
                                configuration1.pfmRaicareEvents.menuTapOverview,
                            )

                            DashboardTabs.Budgets -> configuration1?.eventTracker?.recordEvent(
                                configuration1.pfmRaicareEvents.menuTapBudgets,
                            )

                            DashboardTabs.Savings -> {}
                        }
                    },
                    text = tabs.instance.name,
                )
            },
            false,
            selectedIndex = selectedTab.intValue,
        )

        val tabList = configuration.tabs[selectedTab.intValue]
        when (tabList.instance) {
            DashboardTabs.Budgets -> {
                // The closed-month banner appears only when a budget plan month is selected and
                // the month just before it is a cashflow month. With A(cashflow), B(cashflow),
                // C(budget plan) and C selected, index 2 gives B, so the banner shows and tapping
                // it selects B. If indexOf returns -1, getOrNull(-2) is null and no banner
                // appears.
                if (selectedMonthListItem.value.isBudgetPlanOverview) {
                    val budgetIndex =
                        monthListItems.value.indexOf(selectedMonthListItem.value)
                    val monthBefore = monthListItems.value.getOrNull(budgetIndex - 1)
                    if (monthBefore?.isBudgetPlanOverview == false) {
                        PreviousMonthClosed(
                            localizer = localizer.previousMonthClosedLocalizer,
                            onClick = {
                                configuration1?.eventTracker?.recordEvent(
                                    configuration1.pfmRaicareEvents.menuTapPreviousMonthClosing,
                                )

                                selectedMonthListItem.value =
                                    monthListItems.value.getOrNull(budgetIndex - 1)
                                        ?: monthListItems.value.last()
                            },
                        )
                    }
                }

                // Picking a month updates the selection and records an event only for cashflow
                // (closed) months. It then opens the sheet through onButtonClick with whatever
                // content is stored.
                MonthSelector(
                    localizer,
                    monthListItems.value,
                    configuration1,
                    selectedMonthListItem.value,
                    { monthListItem ->
                        selectedMonthListItem.value = monthListItem
                        if (!selectedMonthListItem.value.isBudgetPlanOverview) {
                            configuration1?.eventTracker?.recordEvent(
                                configuration1.pfmRaicareEvents.radioButtonTapClosedMonth,
                            )
                        }
                        onButtonClick()
                    },
                    onBottomSheetData,
                )
            }

            else -> {}
        }

        // A zone with one widget is drawn inline; a zone with more goes into a pager with an
        // indicator. mapWidgetToComposable returns a composable lambda, which the trailing ()
        // invokes at once.
        tabList.widgetZones.forEach { zone ->
            if (zone.widgets.size == 1) {
                // The latest month is the last of the sorted list, or the selected month when the
                // list is empty. The budget reduction callback switches this screen to the Budgets
                // tab.
                mapWidgetToComposable(
                    zone.widgets.first(),
                    response,
                    localizer,
                    configuration,
                    configuration1,
                    selectedMonthListItem.value,
                    monthListItems.value.lastOrNull() ?: selectedMonthListItem.value,
                    zone.zoneName,
                    { handleBudgetReductionClick(configuration) { selectedTab.intValue = it } },
                    onClose,
                    onBottomSheetData,
                )()
            } else {
                // The pager state is remembered by its position inside this forEach, so it stays
                // with this zone only while zones keep their order.
                val pagerState = rememberPagerState {
                    zone.widgets.size
                }
                // Records an event only when a NetCashFlow or BudgetStructure page is shown.
                HorizontalPagerUDS(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                    onPageChanged = { page ->
                        if (zone.widgets[page] == FinancialWidgets.NetCashFlow) configuration1?.eventTracker?.recordEvent(
                            configuration1.pfmRaicareEvents.widgetAppearNetCashFlow
                        )
                        if (zone.widgets[page] == FinancialWidgets.BudgetStructure) configuration1?.eventTracker?.recordEvent(
                            configuration1.pfmRaicareEvents.widgetAppearYourBudgetStructure
                        )
                    }
                ) { page ->
                    mapWidgetToComposable(
                        zone.widgets[page],
                        response,
                        localizer,
                        configuration,
                        configuration1,
                        selectedMonthListItem.value,
                        monthListItems.value.lastOrNull() ?: selectedMonthListItem.value,
                        zone.zoneName,
                        { handleBudgetReductionClick(configuration) { selectedTab.intValue = it } },
                        onClose,
                        onBottomSheetData,
                    )()
                }

                PageIndicatorUDS(
                    pageCount = zone.widgets.size,
                    state = pagerState,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )

            }
        }
    }
}

/**
 * Passes the index of the last Budgets tab in configuration.tabs to the caller's setter. If
 * several tabs are Budgets, the last one wins.
 */
internal fun handleBudgetReductionClick(configuration: RaiCareConfiguration, setSelectedTab: (Int) -> Unit) {
    val budgetTabIndex = configuration.tabs.indexOfLast {
        it.instance == DashboardTabs.Budgets
    }
    setSelectedTab(budgetTabIndex)
}

/**
 * Repeats DynamicView's tab and zone layout with placeholder widgets built from the configuration
 * and localizer alone. It uses no month list, events or sheet callbacks. Its saved tab index is
 * separate from DynamicView's and starts at 0.
 */
@Composable
internal fun DynamicErrorView(
    configuration: RaiCareConfiguration,
    localizer: FinancialHealthLocalizer,
) {
    val selectedTab = rememberSaveable {
        mutableIntStateOf(0)
    }

    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        SegmentedTabUDS(
            configuration.tabs.mapIndexed { i, it ->
                TabUDS(
                    onClick = {
                        selectedTab.intValue = i
                    },
                    text = it.instance.name,
                )
            },
            false,
            selectedIndex = selectedTab.intValue,
        )

        val tabList = configuration.tabs[selectedTab.intValue]
        tabList.widgetZones.forEach { zone ->
            if (zone.widgets.size == 1) {
                mapEmptyWidgetToComposable(zone.widgets.first(), localizer)()
            } else {
                val pagerState = rememberPagerState {
                    zone.widgets.size
                }
                HorizontalPagerUDS(
                    state = pagerState,
                    modifier = Modifier.fillMaxWidth(),
                ) { page ->
                    mapEmptyWidgetToComposable(zone.widgets[page], localizer)()
                }

                PageIndicatorUDS(
                    pageCount = zone.widgets.size,
                    state = pagerState,
                    modifier = Modifier.align(Alignment.CenterHorizontally),
                )

            }
        }
    }
}
