/*
 * Renders the Prishtina active-parking screen. The public entry point builds or reuses an
 * ActiveParkingViewModel around the given use case, starts a fetch, and passes the collected state
 * to a private screen composable. That composable draws a scaffold with a navigation bar, a sticky
 * footer button and a body chosen by the state: a search bar and parking list on success, a
 * spinner while loading, and an error view otherwise. One LazyListState is shared by the list, the
 * top bar and the footer, so their scroll-dependent styling follows the list.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListState
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.SearchBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.parkingPrishtinaData.useCases.PrishtinaParkingUseCase

import ypncmcas.t

/**
 * The caller supplies the callbacks and the use case; the default model argument is evaluated only
 * when no model is passed in.
 */
@Composable
fun PrishtinaParkingScreen(
    localizer: PrishtinaParkingLocalizer,
    modifier: Modifier = Modifier,
    onClickedRefresh: () -> Unit,
    onClickedGotIt: () -> Unit,
    onClickedAddActiveParking: () -> Unit,
    useCase: PrishtinaParkingUseCase,
    model: ActiveParkingViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        // The factory ignores modelClass and always builds an ActiveParkingViewModel, so the cast
        // to T is unchecked; viewModel() calls it only when its owner holds no instance yet, so
        // later recompositions reuse the first model and its use case.
        @Suppress("UNCHECKED_CAST")
        override fun <T : ViewModel> create(modelClass: Class<T>): T =
            ActiveParkingViewModel(usecase = useCase) as T
    })
) {
    // Keyed on Unit, the fetch runs once each time this composable enters composition, not on
    // every recomposition.
    LaunchedEffect(Unit) {
        model.fetchPrishtinaParkingData()
    }
    // Collection runs only while the lifecycle is at least STARTED, and reading state.value makes
    // each new state recompose this function.
    val state = model.prishtinaParkingState().collectAsStateWithLifecycle()

    // Arguments are positional and the trailing lambda fills onClickedReadMore, so
    // onClickedRefresh runs when the footer's primary button is tapped.
    PaymetOverviewScreen(
        state.value,
        model,
        modifier,
        localizer.prishtinaParkingScreen,
        onClickedGotIt,
        onClickedAddActiveParking,
    ) { onClickedRefresh() }
}

@Composable
private fun PaymetOverviewScreen(
    state: ActiveParkingViewModel.PrishtinaParkingState,
    model: ActiveParkingViewModel,
    modifier: Modifier,
    localizer: PrishtinaParkingScreenLocalizer,
    onClickedGotIt: () -> Unit,
    onClickedAddActiveParking: () -> Unit,
    onClickedReadMore: () -> Unit,
) {
    // A delegated read, so each query change held by the model recomposes the search bar with the
    // new text.
    val searchQuery by model.searchQuery.collectAsStateWithLifecycle()

    // Remembered across recompositions; the same state drives the LazyColumn and both bars' scroll
    // flags.
    val lazyListState = rememberLazyListState()

    ScaffoldUDS(
        modifier = modifier,
        scrollable = false,
        contentAlignment = Alignment.TopCenter,
        contentColor = UnifiedDesignSystemTheme.colors.surfaceBackground,

        topAppBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(
                localizer.headerNavTitle.getString(),
            ),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.BurgerHor.asset,
                contentDescription = localizer.menuContentDescription.getString(),
                onClick = { onClickedGotIt() }
            ),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Docs.asset,
                contentDescription = null,
                onClick = onClickedAddActiveParking
            ),
            isScrollingBelowTop = lazyListState.isScrollingBelowTop(),
        ),

        bottomBar = ScaffoldFooter.StickyFooterUDS(
            applySticky = lazyListState.isScrollingBelowBottom(),
            content = {
                ButtonStackUDS(
                    primaryContent = ButtonStackUDSContent(
                        text = localizer.primaryButtonText.getString(),
                        leadingImage = UdsIcon.Add.asset,
                        onClick = { onClickedReadMore() },
                    ),
                )
            },
        ),
        content = { _ ->
            Column(
                modifier = Modifier,
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Success shows the search bar and list, Loading shows a spinner, and every other
                // state falls through to the error branch.
                when (state) {
                    is ActiveParkingViewModel.PrishtinaParkingState.Success -> {
                        // Each keystroke goes to model.updateSearchQuery; onSearch is empty, so
                        // submitting from the keyboard adds nothing.
                        SearchBarUDS(
                            text = searchQuery,
                            onValueChange = { query -> model.updateSearchQuery(query) },
                            onSearch = { },
                            iconDescription = localizer.searchIconDescription.getString(),
                            placeholder = t.a(19973),
                        )

                        WidgetUDS(
                            localizer.activeParkingScreen.getString(),
                            null,
                            content = {
                                // List of parking zones and plates for each parkingData.
                                ShowActiveParking(model, lazyListState)
                            }
                        )
                    }

                    is ActiveParkingViewModel.PrishtinaParkingState.Loading -> {
                        SpinnerUDS(
                            size = SpinnerSize.Big,
                        )
                    }

                    else -> {
                        // Filling the width and then wrapping content at Center centres the error
                        // view horizontally, with the heading and caption stacked below it.
                        FeedbackError(
                            modifier = Modifier
                                .fillMaxWidth()
                                .wrapContentSize(Alignment.Center),
                        )
                        HeadlineGroupUDS(
                            heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(localizer.notSuccessfullyMessageText.getString()),
                            overline = HeadlineGroupOverline.None,
                            caption = HeadlineGroupCaption.RichText(localizer.notSuccessCaptionText.getString()),
                        )
                    }
                }
            }
        }
    )
}

@Composable
private fun ShowActiveParking(
    model: ActiveParkingViewModel,
    lazyListState: LazyListState
) {
    // The list reads filteredParkingData, not the search query, so what appears depends on how the
    // model derives that flow.
    val activeParkingList by model.filteredParkingData.collectAsStateWithLifecycle()
    // An empty list renders nothing, leaving no empty-state message under the widget title.
    if (activeParkingList.isNotEmpty()) {
        LazyColumn(
            state = lazyListState,
        ) {
            // Items are addressed by index with no key, so rows are identified by position when
            // the filtered list changes.
            items(activeParkingList.size) { index ->
                val parkingData = activeParkingList[index]
                // Each row shows the zone as the label, the plate as its caption and the remaining
                // time as trailing text.
                ListCellUDS(
                    label = ListCellUDSLabel.LabelCaption(
                        label = RichText(parkingData.parkingZone),
                        caption = RichText(parkingData.carPlate)
                    ),
                    trailing = ListCellUDSTrailing.Label(
                        text = parkingData.remainingTime,
                    )
                )
            }
        }
    }
}
