/*
 * Renders the transaction-picking step of a dispute and wires it to SubmitDisputeViewModel.
 * TransactionListRoute collects transactionListUiState and holds two saveable flags that open the
 * amount and date range sheets. It passes view-model method references down to the stateless
 * TransactionListScreen, which draws the search bar, filter chips, spinner, empty text or rows.
 * Sheet edits go into the view model, filterTransactions is then called, and the new state flows
 * back through the collected state. Optional analytics are recorded when a sheet opens, closes or
 * applies, and a selection-limit alert is shown and then cleared after one second.
 */
package rbal.transactiondispute.feature.submitdispute.transactionlist

import com.garmeren.mobrix.design.text.RichText
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.itemsIndexed
import androidx.compose.material3.Icon
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.tooling.preview.Preview
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.controls.ChipAppearance
import com.garmeren.mobrix.design.controls.ChipUDS
import com.garmeren.mobrix.design.informational.alert.AlertBoxUDS
import com.garmeren.mobrix.design.informational.alert.AlertTrailingType
import com.garmeren.mobrix.design.informational.alert.base.AlertUDSDefaults
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import kotlinx.coroutines.delay
import rbal.transactiondispute.events.TransactionDisputeEventsConfiguration
import rbal.transactiondispute.feature.submitdispute.SubmitDisputeViewModel
import rbal.transactiondispute.feature.submitdispute.TransactionListUiState
import ypncmcas.t

/**
 * Stateful entry point. Everything it shows comes from model.transactionListUiState, and the only
 * state it owns is which sheet is open. eventsCfg may be null, in which case all tracking is
 * skipped and the UI behaves the same.
 */
@Composable
fun TransactionListRoute(
    model: SubmitDisputeViewModel,
    eventsCfg: TransactionDisputeEventsConfiguration? = null,
    onBackClick: () -> Unit
) {
    // The Box lets the limit alert overlay the screen at the top centre instead of pushing the
    // content down.
    Box {
        // collectAsStateWithLifecycle collects only while the lifecycle is at least STARTED.
        // Because uiState is a delegated local, the lambdas below read the latest value at the
        // moment they run, not the value from when they were created.
        val uiState by model.transactionListUiState.collectAsStateWithLifecycle()
        // rememberSaveable keeps an open sheet open across configuration changes. The two flags
        // are independent, and nothing here stops both from being true at once.
        var showAmountRangeBottomSheet by rememberSaveable { mutableStateOf(false) }
        var showDateRangeBottomSheet by rememberSaveable { mutableStateOf(false) }

        // Each filter click records its opened event only when both eventsCfg and that particular
        // event are non-null. It then sets the sheet flag whether or not tracking ran.
        TransactionListScreen(
            uiState = uiState,
            onBackClick = onBackClick,
            onSearchQueryChange = model::onSearchQueryChange,
            onAmountFilterClick = {
                eventsCfg?.let { cfg ->
                    cfg.events?.transactionListScreenAmountSheetOpened?.let { cfg.eventTracker.recordEvent(it) }
                }
                showAmountRangeBottomSheet = true
            },
            onDateFilterClick = {
                eventsCfg?.let { cfg ->
                    cfg.events?.transactionListScreenDateSheetOpened?.let { cfg.eventTracker.recordEvent(it) }
                }
                showDateRangeBottomSheet = true
            },
            onTransactionToggle = model::addOrRemoveTransaction
        )

        // The alert is composed only while the view model reports the limit as exceeded, so
        // clearing that flag removes the alert.
        if (uiState.shouldNotifyAboutAboutNumberOfSelectedTransactionsExceeded) {
            AlertBoxUDS(
                stringResource(R.string.transaction_dispute_transaction_list_selection_limit_exceeded),
                AlertUDSDefaults.dangerStyle(),
                Modifier
                    .align(Alignment.TopCenter)
                    .statusBarsPadding()
                    .wrapContentHeight(),
                visible = true, type = AlertTrailingType.Icon
            )
            // Hide the limit warning again after a second
            LaunchedEffect(uiState) {
                // LaunchedEffect is keyed on the whole uiState. Any state change while the alert
                // is up cancels and restarts the one-second wait, so the flag is cleared only
                // after a full second with no other change.
                delay(1000L)
                model.clearSelectedTransactionsLimitExceeded()
            }
        }

        // onFromChange and onToChange push each edit straight to the view model, so the sheet's
        // confirm only has to trigger filterTransactions. showClear mirrors isAmountFilterApplied.
        if (showAmountRangeBottomSheet) {
            AmountRangeSheet(
                showClear = uiState.isAmountFilterApplied,
                fromAmount = uiState.amountFrom,
                toAmount = uiState.amountTo,
                onDismiss = {
                    eventsCfg?.let { cfg ->
                        cfg.events?.transactionListScreenAmountSheetClosed?.let { cfg.eventTracker.recordEvent(it) }
                    }
                    showAmountRangeBottomSheet = false
                },
                onClear = {
                    model.clearAmountFilter()
                    eventsCfg?.let { cfg ->
                        cfg.events?.transactionListScreenAmountSheetClosed?.let { cfg.eventTracker.recordEvent(it) }
                    }
                    showAmountRangeBottomSheet = false
                },
                onFromChange = model::onAmountFromChange,
                onToChange = model::onAmountToChange,
                onConfirm = {
                    model.filterTransactions()
                    eventsCfg?.let { cfg ->
                        cfg.events?.transactionListScreenAmountFilterApplied?.let { event ->
                            cfg.eventTracker.recordEvent(
                                event.plusParam(t.a(84939) to uiState.amountFrom)
                                    .plusParam(t.a(84940) to uiState.amountTo)
                            )
                        }
                        // The closed event is recorded after the applied event, so one confirm
                        // produces two events in that order. The applied event's two parameters
                        // are uiState.amountFrom and amountTo, read when confirm runs, after
                        // filterTransactions has been called.
                        cfg.events?.transactionListScreenAmountSheetClosed?.let { cfg.eventTracker.recordEvent(it) }
                    }
                    showAmountRangeBottomSheet = false
                }
            )
        }

        // DateRangeSheet receives the whole uiState and reports both dates together through
        // onApply. onClear clears the filter in the model before it closes the sheet.
        if (showDateRangeBottomSheet) {
            DateRangeSheet(
                uiState = uiState,
                onDismiss = {
                    eventsCfg?.let { cfg ->
                        cfg.events?.transactionListScreenDateSheetClosed?.let { cfg.eventTracker.recordEvent(it) }
                    }
                    showDateRangeBottomSheet = false
                },
                onClear = {
                    model.clearDateFilter()
                    eventsCfg?.let { cfg ->
                        cfg.events?.transactionListScreenDateSheetClosed?.let { cfg.eventTracker.recordEvent(it) }
                    }
                    showDateRangeBottomSheet = false
                },
                onApply = { dateFrom: String, dateTo: String ->
                    model.onFilterDatesChange(dateFrom, dateTo)
                    model.filterTransactions()
                    eventsCfg?.let { cfg ->
                        cfg.events?.transactionListScreenDateFilterApplied?.let { event ->
                            cfg.eventTracker.recordEvent(
                                event.plusParam(t.a(84941) to dateFrom)
                                    .plusParam(t.a(84942) to dateTo)
                            )
                        }
                        // onFilterDatesChange stores both dates before filterTransactions is
                        // called. The dates recorded on the applied event are the ones passed to
                        // onApply, not values read back from uiState. The closed event is recorded
                        // last.
                        cfg.events?.transactionListScreenDateSheetClosed?.let { cfg.eventTracker.recordEvent(it) }
                    }
                    showDateRangeBottomSheet = false
                }
            )
        }
    }
}

/**
 * Stateless rendering of TransactionListUiState. Every parameter has a default, so previews can
 * call it with none, and every user action leaves through the callbacks.
 */
@Composable
private fun TransactionListScreen(
    uiState: TransactionListUiState = TransactionListUiState(),
    onBackClick: () -> Unit = {},
    onSearchQueryChange: (String) -> Unit = {},
    onAmountFilterClick: () -> Unit = {},
    onDateFilterClick: () -> Unit = {},
    onTransactionToggle: (String) -> Unit = {}
) {
    // Plain snapshots of state fields taken once per recomposition. isFromDate holds
    // isDateFilterApplied.
    val transactionsFiltered = uiState.filteredTransactions
    val filterSearch = uiState.searchQuery
    val isLoading = uiState.isLoadingTransactions
    val isFromDate = uiState.isDateFilterApplied
    val isAmountApplied = uiState.isAmountFilterApplied

    // contentWindowInsets is zero, so insets are applied by hand: the bottom button stack pads for
    // the keyboard and the navigation bar. Both the top-bar arrow and the bottom button call
    // onBackClick.
    Scaffold(
        topBar = {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(stringResource(R.string.transaction_dispute_transaction_list_top_bar_title)),
                leftAction = backArrowAppBarAction(onBackClick)
            ).content().invoke()
        },
        bottomBar = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Vertical,
                primaryContent = ButtonStackUDSContent(
                    text = stringResource(R.string.transaction_dispute_transaction_list_action_back),
                    onClick = onBackClick
                ),
                modifier = Modifier
                    .imePadding()
                    .navigationBarsPadding(),
            )
        },
        contentWindowInsets = WindowInsets(0, 0, 0, 0),
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground
    ) { paddingValues ->
        Column(
            modifier = Modifier
                .padding(paddingValues)
                .fillMaxSize(),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = stringResource(R.string.transaction_dispute_transaction_list_heading)
                ),
                caption = HeadlineGroupCaption.RichText(
                    text = stringResource(R.string.transaction_dispute_transaction_list_caption)
                ),
                overline = HeadlineGroupOverline.None,
                alignment = HeadlineGroupAlignment.Start,
                modifier = Modifier.fillMaxWidth()
            )

            // Clearing is off while loading, and also when the full list is empty and the query is
            // empty. Example: no transactions with query "ab" gives enabled, so the query can
            // still be cleared; loading always disables it.
            val clearButtonEnabled = !(uiState.isLoadingTransactions || (uiState.transactions.isEmpty() && filterSearch.length <= 0))
            // Each keystroke goes straight to onSearchQueryChange. onSearch does nothing, so the
            // only ways the query reaches the model are onValueChange and onClear.
            SearchBarUDS(
                text = filterSearch,
                onValueChange = { newValue ->
                    onSearchQueryChange(newValue)
                },
                onSearch = {},
                placeholder = stringResource(R.string.transaction_dispute_transaction_list_search_placeholder),
                iconDescription = stringResource(R.string.transaction_dispute_transaction_list_search_icon_cd),
                onClear = {
                    if (clearButtonEnabled) onSearchQueryChange(t.a(84968))
                },
            )

            // Both chips share one start-padded row, and each chip is left out while loading.
            Row(
                modifier = Modifier
                    .padding(start = UnifiedDesignSystemTheme.spaces.padding_2_0)
                    .fillMaxWidth(),
                verticalAlignment = Alignment.Top,
                horizontalArrangement = Arrangement.Start
            ) {
                // The chip shows when not loading and either the unfiltered transactions list is
                // non-empty or an amount filter is applied. An applied filter therefore keeps its
                // chip even with an empty list. Example: not loading, no transactions, filter
                // applied gives visible.
                val shouldShowAmountFilter =
                    isLoading.not() && (uiState.transactions.isNotEmpty() || isAmountApplied)
                // The Selected appearance and a checkmark icon mark an applied filter; otherwise
                // the chip uses the default appearance and a money icon.
                val amountChipAppearance =
                    if (isAmountApplied) ChipAppearance.Selected else ChipAppearance.Default

                // The label lambda draws the text followed by a down arrow, tinted from the chip's
                // own appearance rather than the appearance passed to the icon lambda.
                if (shouldShowAmountFilter) ChipUDS(
                    text = stringResource(R.string.transaction_dispute_transaction_list_filter_amount),
                    appearance = amountChipAppearance,
                    onChipClick = {
                        onAmountFilterClick()
                    },
                    icon = { appearance, contentDescription ->
                        val icon =
                            (if (isAmountApplied) UdsIcon.CheckmarkOutlined else UdsIcon.Money)
                        Icon(
                            painter = painterResource(id = icon.asset),
                            contentDescription = contentDescription,
                            tint = appearance.iconTintColor()
                        )
                    },
                    label = { label -> Text(text = label, style = UnifiedDesignSystemTheme.typography.body2Medium)
                        Icon(
                            painter = painterResource(id = UdsIcon.Down.asset),
                            contentDescription = null,
                            tint = amountChipAppearance.iconTintColor()
                        )
                    }
                )

                // Same visibility rule as the amount chip, using the date filter flag; the
                // unapplied icon is a calendar.
                val shouldShowDateFilter = isLoading.not() &&
                        (uiState.transactions.isNotEmpty() || isFromDate)
                val dateChipAppearance =
                    if (isFromDate) ChipAppearance.Selected else ChipAppearance.Default

                if (shouldShowDateFilter) ChipUDS(
                    text = stringResource(R.string.transaction_dispute_transaction_list_filter_date),
                    appearance = dateChipAppearance,
                    onChipClick = {
                        onDateFilterClick()
                    },
                    icon = { appearance, contentDescription ->
                        val icon =
                            (if (isFromDate) UdsIcon.CheckmarkOutlined else UdsIcon.Calendar)
                        Icon(
                            painter = painterResource(id = icon.asset),
                            contentDescription = contentDescription,
                            tint = appearance.iconTintColor()
                        )
                    },
                    label = { label -> Text(text = label, style = UnifiedDesignSystemTheme.typography.body2Medium)
                        Icon(
                            painter = painterResource(id = UdsIcon.Down.asset),
                            contentDescription = null,
                            tint = dateChipAppearance.iconTintColor()
                        )
                    }
                )
            }

            // While loading, the spinner replaces the whole list area, so neither the empty text
            // nor any row is composed.
            if (isLoading) {
                SpinnerUDS(
                    modifier = Modifier.padding(
                        vertical = UnifiedDesignSystemTheme.spaces.padding_3_5
                    )
                )
            } else {
                WidgetUDS(
                    applyInnerPaddings = false,
                    content = {
                        when {
                            // The empty text is chosen from filteredTransactions. It therefore
                            // appears both when there is no data and when filters or search
                            // exclude every transaction.
                            transactionsFiltered.isEmpty() -> {
                                Text(
                                    text = stringResource(R.string.transaction_dispute_transaction_list_empty_state),
                                    style = UnifiedDesignSystemTheme.typography.body2,
                                    color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                    textAlign = TextAlign.Center,
                                    modifier = Modifier
                                        .fillMaxWidth()
                                        .padding(
                                            vertical = UnifiedDesignSystemTheme.spaces.padding_3_5
                                        )
                                )
                            }

                            else -> {
                                val selectedTransactionIds =
                                    uiState.selectedTransactions

                                // The id set is rebuilt only when the selectedTransactions list
                                // changes, which gives constant-time membership checks for each
                                // row.
                                val selectedIdsSet = remember(selectedTransactionIds) {
                                    uiState.selectedTransactions.map { it.transactionId }.toSet()
                                }

                                LazyColumn {
                                    // Rows are keyed by transactionId, so row state follows its
                                    // transaction when filtering changes the list. LazyColumn
                                    // throws on duplicate keys, so ids must be unique within
                                    // filteredTransactions. Each row calls the lambda returned by
                                    // TransactionListItemContent at once with the item scope and
                                    // index, and its toggle captures that row's id.
                                    itemsIndexed(
                                        items = transactionsFiltered,
                                        key = { _, item -> item.transactionId },
                                        itemContent = { index, _ ->
                                            val transaction = transactionsFiltered[index]
                                            val transactionId = transaction.transactionId
                                            val isSelected =
                                                selectedIdsSet.contains(transactionId)

                                            TransactionListItemContent(
                                                items = transactionsFiltered,
                                                selectedTransactionIds = selectedIdsSet,
                                                transactions = transactionsFiltered,
                                                onAddOrRemoveTransaction = {
                                                    onTransactionToggle(transactionId)
                                                }
                                            )(this, index)
                                        }
                                    )
                                }
                            }
                        }
                    }
                )
            }
        }
    }
}

/**
 * Preview with isLoadingTransactions set to true, so the spinner shows in place of the list.
 */
@Preview
@Composable
private fun PreviewTransactionListLoadingScreen() {
    UnifiedDesignSystemTheme {
        TransactionListScreen(uiState = TransactionListUiState(isLoadingTransactions = true))
    }
}

/**
 * Preview with loading forced off; every other field keeps its TransactionListUiState default.
 */
@Preview
@Composable
private fun PreviewTransactionListEmptyScreen() {
    UnifiedDesignSystemTheme {
        TransactionListScreen(uiState = TransactionListUiState(isLoadingTransactions = false))
    }
}

/**
 * Preview using every default of both TransactionListScreen and TransactionListUiState.
 */
@Preview
@Composable
private fun PreviewTransactionListScreen() {
    UnifiedDesignSystemTheme {
        TransactionListScreen()
    }
}
