/*
 * Renders the parking payment form: it asks the view model to load parking zones, then shows a
 * spinner, an error message or the form, depending on the collected zone state. The form keeps the
 * car plate, the selected zone index and the zone title in saveable local state, and copies each
 * edit into the view model. The view model's isFormValid flow, together with a prefill check,
 * enables the Next button. Zones are picked from a bottom sheet of radio rows, and PrefillData is
 * applied once the zone list arrives. Next hands off to handleNextClick, and Cancel resets the
 * fields and calls onBack.
 */
package com.garmeren.mobrix.parkingPrishtina

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.rememberScrollState
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableIntStateOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.loader.SpinnerSize
import com.garmeren.mobrix.design.tables.ListCellChoiceUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceLeadingUDS
import com.garmeren.mobrix.design.tables.ListCellChoiceText
import com.garmeren.mobrix.design.tables.ListCellChoiceTrailingUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.parkingPrishtinaData.domain.PrefillData
import com.garmeren.mobrix.parkingPrishtinaData.useCases.ParkingZoneUseCase

import kotlinx.coroutines.launch

import ypncmcas.t

/**
 * Entry composable that wires a ParkingPayViewModel built from the given use case to the private
 * PaymentScreen, and passes only the zone-screen part of the localizer down.
 */
@Composable
fun ParkingPayScreen(
    localizer: PrishtinaParkingLocalizer,
    onBack: () -> Unit,
    onNext: (paymentAmount: String, timeframe: String, duration: Double, carPlate: String, zone: String) -> Unit,
    useCase: ParkingZoneUseCase,
    data: PrefillData = PrefillData(),
    model: ParkingPayViewModel = viewModel(factory = object : ViewModelProvider.Factory {
        // viewModel() returns the instance already scoped to the current ViewModelStoreOwner when
        // one exists, so this factory runs only the first time; it ignores modelClass and always
        // builds a ParkingPayViewModel, hence the unchecked cast to the generic T.
        override fun <T : ViewModel> create(modelClass: Class<T>): T {
            @Suppress("UNCHECKED_CAST")
            return ParkingPayViewModel(useCase) as T
        }
    })
) {
    // The Unit key makes the zone load start when the screen enters composition, not again on each
    // recomposition.
    LaunchedEffect(Unit) {
        model.getParkingZone()
    }

    // collectAsStateWithLifecycle pauses collection while the lifecycle is below STARTED, so the
    // screen reads the last emitted state when it resumes.
    val state by model.parkingDataState().collectAsStateWithLifecycle()

    // The whole UI is driven by this one state snapshot; PaymentScreen branches on its Success,
    // Loading and other variants.
    PaymentScreen(
        state = state,
        model = model,
        onNext = onNext,
        onBack = onBack,
        localizer = localizer.parkingZoneScreen,
        data = data
    )
}

@OptIn(ExperimentalMaterial3Api::class)
@Composable
private fun PaymentScreen(
    state:  ParkingPayViewModel.ParkingZoneDataState,
    model: ParkingPayViewModel,
    onBack: () -> Unit,
    onNext: (paymentAmount: String, timeframe: String, duration: Double, carPlate: String, zone: String) -> Unit,
    localizer: ParkingZoneScreenLocalizer,
    data: PrefillData = PrefillData(),
) {
    // One scroll state feeds both the navigation bar's below-top flag and the footer's sticky
    // flag, so both react to the same content scroll.
    val scrollState = rememberScrollState()
    val context = LocalContext.current
    val bottomSheetScaffoldStateUDS = rememberBottomSheetScaffoldStateUDS()
    // Scope tied to this composition, needed because expanding the bottom sheet is a suspend call
    // launched from a click handler.
    val coroutineScope = rememberCoroutineScope()
    // Saveable so typed plate text survives configuration changes; it starts from the prefilled
    // plate, which may be blank.
    val carPlate = rememberSaveable { mutableStateOf(data.carPlate) }

    // Holds the zone label shown both in the select input and as the bottom sheet header; it
    // starts as the localized "select zone" prompt, and Cancel restores that prompt.
    val titleBar = rememberSaveable { mutableStateOf(localizer.selectInputZoneText.getString(context)) }
    // -1 means no zone chosen; getOrNull(-1) yields null, so the cost and timeframe fields stay
    // hidden until a row is selected.
    val selectedZoneIndex = rememberSaveable { mutableIntStateOf(-1) }
    // Collected without lifecycle awareness, unlike the zone state above.
    val isModelFormValid by model.isFormValid.collectAsState()

    // Re-runs whenever the state value changes. Each time it sees Success, it pushes the prefilled
    // plate to the model and overwrites the current selection with the prefill index if one is
    // found.
    LaunchedEffect(state) {
        if (state is ParkingPayViewModel.ParkingZoneDataState.Success) {
            if (data.carPlate.isNotBlank()) {
                model.onCarPlateChange(data.carPlate)
            }
            // For example, if the view model matches the prefill to the third zone, it returns 2:
            // index 2 is checked, its name becomes the title and the model is told about it.
            val prefillIndex = model.getPrefillSelectedIndex(state.data, data)
            if (prefillIndex >= 0) {
                selectedZoneIndex.intValue = prefillIndex
                val selectedZone = state.data[prefillIndex]
                titleBar.value = selectedZone.zoneName
                model.onZoneSelected(selectedZone.zoneName)
            } else if (data.zone.isNotBlank()) {
                titleBar.value = data.zone
            }
        }
    }

    // Null when the state is not Success or the index is outside the list, for example -1 or a
    // list that shrank after reload.
    val selectedZone = (state as? ParkingPayViewModel.ParkingZoneDataState.Success)?.data?.getOrNull(selectedZoneIndex.intValue)

    // Determine if form is valid using prefill logic when needed
    val isNextEnabled = isModelFormValid || model.isPrefillFormValid(data, carPlate.value)

    // The footer, bottom sheet and content all read the same local state holders, so a change in
    // one place, such as a sheet row click, updates the input value and the sheet header together.
    ScaffoldUDS(
        contentAlignment = Alignment.TopCenter,
        constrainedHorizontalContentPadding = true,
        containerColor = UnifiedDesignSystemTheme.colors.surfaceBackground,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.zoneScreenBarTitleScreen.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localizer.backDescription.getString(),
                onClick = onBack
            ),
            isScrollingBelowTop = scrollState.isScrollingBelowTop()
        ),
        scaffoldFooter = ScaffoldFooter.StickyFooterUDS(
            applySticky = scrollState.isScrollingBelowBottom(),
            content = {
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(
                        text = localizer.nextButtonText.getString(),
                        buttonState = if (isNextEnabled) ButtonState.Default else ButtonState.Disabled,
                        onClick = {
                            model.handleNextClick(selectedZone, data, carPlate.value, onNext)
                        }
                    ),
                    secondaryContent = ButtonStackUDSContent(
                        text = localizer.cancelButtonText.getString(),
                        onClick = {
                            val cleared = t.a(58569)
                            carPlate.value = cleared
                            titleBar.value = context.let { localizer.selectInputZoneText.getString(it) }
                            model.onCarPlateChange(cleared)
                            model.onZoneSelected(cleared)
                            onBack()
                        },
                    )
                )
            }
        ),
        bottomSheet = defaultBottomSheetConfig(
            bottomSheetContent = {
                Column(
                    modifier = Modifier,
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The header repeats titleBar, so after a row is tapped it shows the chosen
                    // zone name.
                    BottomSheetHeaderUDS(
                        title = BarTitle.TextBarTitle(text = titleBar.value),
                    )
                    // The sheet lists rows only for a loaded zone list; in other states it shows
                    // just the header.
                    if (state is ParkingPayViewModel.ParkingZoneDataState.Success) {

                        // Each row's trailing text joins paymentAmount, currency and timeframe
                        // into one label. A click updates the index, the title and the model's
                        // zone, and the sheet is not collapsed here.
                        state.data.forEachIndexed { index, it ->
                            ListCellChoiceUDS(
                                leading = ListCellChoiceLeadingUDS.ListCellChoiceLeadingRadio,
                                text = ListCellChoiceText(
                                    label = RichText(it.zoneName)
                                ),
                                trailing = ListCellChoiceTrailingUDS.Value(text = it.paymentAmount.toString() + t.a(58563) + it.currency + t.a(58564) + it.timeframe),
                                modifier = Modifier
                                    .padding(UnifiedDesignSystemTheme.spaces.padding_2_0)
                                    .background(UnifiedDesignSystemTheme.colors.surfaceElevation),
                                checked = selectedZoneIndex.intValue == index,
                                onClick = {
                                    selectedZoneIndex.intValue = index
                                    titleBar.value = it.zoneName
                                    model.onZoneSelected(it.zoneName)
                                }
                            )
                        }
                    }
                }
            },
            state = bottomSheetScaffoldStateUDS
        ),
        scrollState = scrollState,
        content = { _ ->
            WidgetUDS(
                rightSlot = null,
                title = localizer.widgetTitleZoneScreen.getString(),
                content = {
                    when (state) {
                        is ParkingPayViewModel.ParkingZoneDataState.Success -> {
                            // Plate input, zone picker and, once a zone is chosen, read-only cost
                            // and timeframe, stacked top to bottom.
                            Column(
                                modifier = Modifier,
                                verticalArrangement = Arrangement.Top,
                                horizontalAlignment = Alignment.Start
                            ) {
                                // Each keystroke updates both the saveable local copy and the view
                                // model, so validity follows the typed text.
                                TextInputUDS(
                                    value = carPlate.value,
                                    label = localizer.carPlateLabel.getString(),
                                    onValueChange = {
                                        carPlate.value = it
                                        model.onCarPlateChange(it)
                                    },
                                    placeholder = localizer.carPlatePlaceHolder.getString(),
                                    trailing = TextInputTrailing.Icon(
                                        painter = painterResource(R.drawable.ui_ic_edit),
                                        contentDescription = localizer.editDescription.getString()
                                    )
                                )
                                // The picker does not change the zone itself; it only opens the
                                // bottom sheet, where the choice is made.
                                SelectInputUDS(
                                    modifier = Modifier
                                        .clickable(
                                            onClick = {
                                            }
                                        ),
                                    value = titleBar.value,
                                    label = localizer.selectInputZoneText.getString(),
                                    placeholder = localizer.carPlatePlaceHolder.getString(),
                                    trailing = SelectInputTrailing.Picker,
                                    onClick = {
                                        coroutineScope.launch {
                                            // expand() suspends until the sheet animation
                                            // finishes, so it must run inside the coroutine scope.
                                            bottomSheetScaffoldStateUDS.bottomSheetState.expand()
                                        }
                                    }
                                )
                                // Cost and timeframe appear only after a zone index resolves,
                                // whether from a row click or from the prefill match.
                                selectedZone?.let {
                                    // Disabled and read-only: the amount comes from the selected
                                    // zone and cannot be edited here.
                                    TextInputUDS(
                                        value = it.paymentAmount.toString(),
                                        onValueChange = {},
                                        enabled = false,
                                        readOnly = true,
                                        label = localizer.parkingCost.getString(),
                                    )
                                    // Shows the selected zone's timeframe string unchanged.
                                    TextInputUDS(
                                        value = it.timeframe,
                                        onValueChange = {},
                                        enabled = false,
                                        readOnly = true,
                                        label = localizer.parkingTimeframe.getString(),
                                    )
                                }
                            }
                        }
                        is ParkingPayViewModel.ParkingZoneDataState.Loading -> {
                            // Shown while the zone list is being fetched; the form and the sheet
                            // rows stay hidden until Success.
                            SpinnerUDS(size = SpinnerSize.Big)
                        }
                        else -> {
                            // Any state that is neither Success nor Loading falls through to this
                            // branch, which shows an error illustration followed by localized
                            // heading and caption text.
                            FeedbackError(modifier = Modifier
                                .fillMaxSize()
                                .wrapContentSize(Alignment.Center),
                                )
                            // The heading and caption come from the localizer's not-successful
                            // texts, with no overline.
                            HeadlineGroupUDS(
                                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                                    text = localizer.notSuccessfullyMessageText.getString()
                                ),
                                overline = HeadlineGroupOverline.None,
                                caption = HeadlineGroupCaption.RichText(
                                    text = localizer.notSuccessCaptionText.getString()
                                ),
                            )
                        }
                    }
                }
            )
        }
    )
}
