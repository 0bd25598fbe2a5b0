/*
 * Renders the standing orders list screen. The entry composable builds a view model from the
 * application context and may show a success or warning alert. It then switches on the view
 * model's UI state to draw a loading spinner, an error dialog or the full list. The list
 * composable owns one bottom sheet, and a remembered sheet type decides whether it shows the
 * new-order type picker or the sort options. Search, filter and sort changes go back to the view
 * model as StandingOrderListEvent values, while type and order choices go to the caller's
 * callbacks.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import android.app.Activity
import android.app.Application
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.button.ButtonStackContainer
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.controls.ChipsInputStack
import com.garmeren.mobrix.design.controls.asChipsContent
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.modals.DialogUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSLeading
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.FontStyle
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersListLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrderType
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderFilterType
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderSortType
import ypncmcas.t

/**
 * showSuccess only sets whether an alert starts visible, warning decides which alert it is, and
 * the two callbacks are passed straight down to the list.
 */
@Composable
fun StandingOrdersListScreen(
    localizer: StandingOrdersListLocalizer,
    onTypeSelected: (StandingOrderType?) -> Unit,
    onOrderSelected: (StandingOrder) -> Unit,
    showSuccess: Boolean = false,
    warning: String? = null,
    success: String? = null
) {
    // The context is read once and used twice: its application context builds the view model, and
    // it is the activity that the error dialog tries to finish.
    val context = LocalContext.current

    // viewModel() calls the factory's create only when no instance exists yet for the current
    // owner, so the same view model outlives recompositions. Passing the application context
    // rather than the activity keeps the activity out of the view model.
    val viewModel = viewModel<StandingOrdersListScreenViewModel>(
        factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return StandingOrdersListScreenViewModel(context.applicationContext as Application) as T
            }
        }
    )

    // Alerts
    val showAlert = remember { mutableStateOf(showSuccess) }
    // remember runs its initializer once, so a later change to showSuccess does not bring the
    // alert back; after a dismiss, showAlert stays false while this composable remains in the
    // composition.
    if (showAlert.value) {
        // A non-null warning takes precedence: with both warning and success set, only the warning
        // alert is drawn, and success is ignored.
        if (warning == null) {
            AlertBoxUDS(
                title = success ?: t.a(58333),
                style = AlertUDSDefaults.successStyle(),
                modifier = Modifier.padding(top = 8.dp),
                type = AlertTrailingType.Icon,
                visible = true,
                onAlertDismissedCallback = {
                    showAlert.value = false
                },
            )
        } else {
            // This branch runs only when warning is not null, so warning is smart-cast to String
            // for the title.
            AlertBoxUDS(
                title = warning,
                style = AlertUDSDefaults.warningStyle(),
                modifier = Modifier.padding(top = 8.dp),
                type = AlertTrailingType.Icon,
                visible = true,
                onAlertDismissedCallback = {
                    showAlert.value = false
                },
            )
        }
    }

    // With the default state, collectAsStateWithLifecycle collects only while the lifecycle is at
    // least STARTED, so the UI state stops updating while the screen is in the background.
    val uiState = viewModel.uiState().collectAsStateWithLifecycle()

    // Binding the subject to state lets the Success and Error branches read their own fields
    // through smart casts.
    when (val state = uiState.value) {
        is StandingOrdersListScreenState.Success -> {
            // These four flows are collected only while the state is Success, and collectAsState,
            // unlike the UI state above, keeps collecting regardless of the lifecycle.
            val searchText = viewModel.searchText.collectAsState()
            val filterType = viewModel.filterType.collectAsState()
            val sortType = viewModel.sortType.collectAsState()
            val standingOrders = viewModel.standingOrders.collectAsState()

            // onEvent is passed as a function reference, so the list composable never holds the
            // view model itself.
            StandingOrdersList(
                localizer = localizer,
                success = state,
                onEvent = viewModel::onEvent,
                searchText = searchText.value,
                standingOrders = standingOrders.value,
                filterType = filterType.value,
                sortType = sortType.value,
                onTypeSelected = onTypeSelected,
                onOrderSelected = onOrderSelected
            )
        }
        is StandingOrdersListScreenState.Error -> {
            // The dialog has a single button. It finishes the activity when the context is an
            // Activity; otherwise the safe call does nothing and the dialog stays shown. A null
            // exception message is replaced by a fixed caption.
            DialogUDS(
                title = RichText(text = localizer.error.getString()),
                caption = RichText(text = state.exception.message ?: t.a(58333)),
                buttonsContainer = ButtonStackContainer(
                    primary = ButtonStackUDSContent(
                        text = localizer.ok.getString(),
                        style = ButtonStyle.Contained,
                        onClick = {
                            (context as? Activity)?.finish()
                        }
                    )
                )
            )
        }
        // Loading is matched without is, by equality, and the spinner is centred in a box that
        // fills the available space.
        StandingOrdersListScreenState.Loading -> {
            Box(
                modifier = Modifier.fillMaxSize(),
                contentAlignment = Alignment.Center
            ) {
                SpinnerUDS(label = localizer.loading.getString(), size = SpinnerSize.Big)
            }
        }
    }
}

/**
 * The only state of its own is the bottom sheet's scaffold state and its sheet type; every list
 * value comes in already collected.
 */
@Composable
internal fun StandingOrdersList(
    localizer: StandingOrdersListLocalizer,
    onTypeSelected: (StandingOrderType?) -> Unit,
    success: StandingOrdersListScreenState.Success,
    onOrderSelected: (StandingOrder) -> Unit,
    onEvent: (StandingOrderListEvent) -> Unit,
    searchText: String,
    standingOrders: List<StandingOrder>,
    filterType: StandingOrderFilterType,
    sortType: StandingOrderSortType
) {
    val scaffoldState = rememberBottomSheetScaffoldStateUDS()
    // The sheet's expand and hide calls are launched in this scope, which is cancelled when the
    // composable leaves the composition.
    val coroutineScope = rememberCoroutineScope()
    // The sheet type starts as null, and null falls into the sort branch of the sheet content, so
    // the sort options are the default.
    val sheetType = remember { mutableStateOf<StandingOrderListSheetType?>(null) }
    val context = LocalContext.current

    // isScrollable is false, and that matters because the LazyColumn below must not sit inside a
    // vertically scrolling parent with unbounded height.
    ScaffoldUDS(
        isScrollable = false,
        contentAlignment = Alignment.TopCenter,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(
                text = localizer.topBarTitle.getString()
            )
        ),
        footer = ScaffoldFooter.StickyFooterUDS(
            content = {
                ButtonStackUDS(
                    primaryContent = ButtonStackUDSContent(
                        text = localizer.buttonNewStandingOrder.getString(),
                        leadingImage = UdsIcon.Add.asset,
                        style = ButtonStyle.Contained,
                        onClick = {
                            coroutineScope.launch {
                                // The sheet type is set before expanding, so the sheet already
                                // holds the type picker when it opens.
                                sheetType.value = StandingOrderListSheetType.NEW_ORDER_PICKER
                                scaffoldState.bottomSheetState.expand()
                            }
                        },
                    )
                )
            },
        ),
        bottomSheetConfig = defaultBottomSheetConfig(content = {
            // Any sheet type other than the new order picker shows the sort options
            if (sheetType.value == StandingOrderListSheetType.NEW_ORDER_PICKER) {
                // Hiding is only launched and not awaited, so onTypeSelected runs at once while
                // the sheet is still closing.
                BottomSheetStandingOrderTypeContent(localizer = localizer, onTypeSelected = {
                    coroutineScope.launch {
                        scaffoldState.bottomSheetState.hide()
                    }
                    onTypeSelected(it)
                })
            } else {
                // The sort event is sent before the hide is launched, so the list can re-sort
                // while the sheet slides away.
                BottomSheetSortContent(localizer,sortType = sortType, onSortSelected = {
                    onEvent(StandingOrderListEvent.OnSortTypeChanged(it))
                    coroutineScope.launch {
                        scaffoldState.bottomSheetState.hide()
                    }
                })
            }
        }, scaffoldState = scaffoldState)
    ) {
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {

            // The label is read once here, and the chip's label lambda returns this captured
            // string.
            val nameLabel = localizer.name.getString()
            // Only the NAME chip is offered. Any filter type other than ALL marks NAME as
            // selected; ALL marks ALL.
            ChipsInputStack(
                contents = mutableListOf(
                    StandingOrderFilterType.NAME.asChipsContent(label = { nameLabel }),
                ),
                selected = if (filterType == StandingOrderFilterType.ALL) mutableListOf(StandingOrderFilterType.ALL) else
                    mutableListOf(StandingOrderFilterType.NAME),
                onToggle = { item, info ->
                    onEvent(StandingOrderListEvent.OnFilterTypeChanged(item))
                    if (item == StandingOrderFilterType.NAME) {
                        // The filter event is always sent first, and only a toggle of NAME also
                        // launches expandSortSheet with the shared sheet state.
                        coroutineScope.launch { expandSortSheet(scaffoldState, sheetType) }
                    }
                },
            )

            // The text shown comes back from the view model's searchText, so each keystroke goes
            // through OnSearchChanged and returns as the new text. onSearch does nothing, and
            // clearing sends OnSearchChanged with a fixed value.
            SearchBarUDS(
                iconDescription = t.a(58311),
                text = searchText,
                placeholder = localizer.searchBarTextPlaceholder.getString(),
                onSearch = {},
                onClear = { onEvent(StandingOrderListEvent.OnSearchChanged(t.a(58316))) },
                onValueChange = { onEvent(StandingOrderListEvent.OnSearchChanged(it)) },
            )
            WidgetUDS(applyInnerPaddings = false) {
                LazyColumn(modifier = Modifier.fillMaxWidth()) {

                    // The sub-header is the first lazy item, so it scrolls together with the
                    // orders.
                    item {
                        ListSubHeaderUDS(
                            text = localizer.listSubHeaderTitle.getString(),
                        )
                    }

                    // One cell per order, drawn by StandingOrderItemContent; a click opens the
                    // order's details.
                    items(standingOrders.size) { index ->
                        StandingOrderItemContent(standingOrders, context, onOrderSelected)(this, index)
                    }
                }
            }
        }
    }
}

/**
 * Three fixed cells each report one StandingOrderType. This callback takes a non-null type, while
 * the screen's callback also accepts null.
 */
@Composable
fun BottomSheetStandingOrderTypeContent(
    localizer: StandingOrdersListLocalizer,
    onTypeSelected: (StandingOrderType) -> Unit
) {
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(
            text = localizer.standingOrderTypeBottomSheetTitle.getString()
        ),
    )
    ListCellUDS(
        label = ListCellUDSLabel.Label(
            label = RichText(localizer.standingOrderBetweenCustomerAccountsLabel.getString())
        ),
        trailing = ListCellUDSTrailing.Picker(),
        leading = ListCellUDSLeading.None,
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        showDivider = true,
        onClick = {
            onTypeSelected(StandingOrderType.BETWEEN_CUSTOMER_ACCOUNTS)
        }
    )
    ListCellUDS(
        label = ListCellUDSLabel.Label(
            label = RichText(localizer.standingOrderWithinBank.getString())
        ),
        trailing = ListCellUDSTrailing.Picker(),
        leading = ListCellUDSLeading.None,
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        showDivider = true,
        onClick = {
            onTypeSelected(StandingOrderType.WITHIN_BANK)
        }
    )
    // Unlike the two cells above it, this last cell leaves showDivider unset.
    ListCellUDS(
        label = ListCellUDSLabel.Label(
            label = RichText(localizer.standingOrderOutsideOfBank.getString())
        ),
        trailing = ListCellUDSTrailing.Picker(),
        leading = ListCellUDSLeading.None,
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        onClick = {
            onTypeSelected(StandingOrderType.OUTSIDE_BANK)
        }
    )

}

/**
 * Clicking a cell only reports the choice. The radio marks change only when the caller passes a
 * new sortType, which the list does after the view model handles OnSortTypeChanged.
 */
@Composable
fun BottomSheetSortContent(
    localizer: StandingOrdersListLocalizer,
    sortType: StandingOrderSortType,
    onSortSelected: (StandingOrderSortType) -> Unit
) {
    BottomSheetHeaderUDS(
        title = BarTitle.TextBarTitle(
            text = localizer.standingOrderSortBottomSheetTitle.getString()
        ),
    )
    // The checked state compares the sort type's name with a fixed value for each cell, not the
    // enum values themselves.
    ListCellUDS(
        label = ListCellUDSLabel.Label(
            label = RichText(localizer.standingOrderSortAscLabel.getString())
        ),
        trailing = ListCellUDSTrailing.Radio(checked = sortType.name == t.a(58277)),
        leading = ListCellUDSLeading.None,
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        showDivider = true,
        onClick = {
            onSortSelected(StandingOrderSortType.ASC)
        }
    )
    ListCellUDS(
        label = ListCellUDSLabel.Label(
            label = RichText(localizer.standingOrderSortDescLabel.getString())
        ),
        trailing = ListCellUDSTrailing.Radio(checked = sortType.name == t.a(58279)),
        leading = ListCellUDSLeading.None,
        minHeight = ListCellUDSDefaults.mediumMinHeight,
        showDivider = true,
        onClick = {
            onSortSelected(StandingOrderSortType.DESC)
        }
    )

}


/**
 * showSuccess keeps its default of false, so showAlert starts false and neither the warning nor
 * the success text given here appears in the preview.
 */
@Preview
@Composable
fun ViewStandingOrdersListScreenPreview() {
    // The screen is wrapped in the design system theme so that the UDS components it uses get
    // their theme values.
    UnifiedDesignSystemTheme(content = {
        StandingOrdersListScreen(
            localizer = StandingOrdersListLocalizer(),
            onTypeSelected = {
            },
            onOrderSelected = {
            },
            warning = "Hello world",
            success = "Standing order created successfully"
        )
    })
}
