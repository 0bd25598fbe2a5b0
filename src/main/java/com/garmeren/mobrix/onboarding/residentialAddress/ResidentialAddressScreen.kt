/*
 * Renders the residential-address onboarding step and connects it to a view model. The model's
 * flows are collected into Compose state, and that state drives five picker fields, three
 * free-text detail fields inside an accordion, and a footer continue button. All five pickers
 * share one bottom sheet. A remembered nullable key records which picker opened it, so the sheet
 * knows which dataset list to show. Picks and text edits go back through the model's setters. The
 * continue click calls onContinueClicked, and the submission state that follows switches the
 * button to loading, shows the error dialog, or calls onContinue. ResidentialAddressScreen only
 * resolves the model and forwards to the private ResidentialAddress composable.
 */
package com.garmeren.mobrix.onboarding.residentialAddress

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.collectAsState
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.LocalViewModelStoreOwner
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStyle
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.select.SelectInputState
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.tables.AccordionListCellUDS
import com.garmeren.mobrix.design.tables.AccordionUDS
import com.garmeren.mobrix.design.tables.ListCellUDSDefaults
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.ListSubHeaderColorStyle
import com.garmeren.mobrix.design.tables.ListSubHeaderSize
import com.garmeren.mobrix.design.tables.ListSubHeaderUDS
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.onboarding.ErrorDialogLocalization
import com.garmeren.mobrix.onboarding.OnboardingLocalizer
import com.garmeren.mobrix.onboarding.ResidentialAddressLocalization
import com.garmeren.mobrix.onboarding.utils.bottomSheets.ListBottomSheet
import com.garmeren.mobrix.onboarding.utils.screensHelpers.ErrorDialog
import com.garmeren.mobrix.onboardingData.useCases.DatasetResidentialAddressUseCase
import com.garmeren.mobrix.onboardingData.useCases.ResidentialAddressUseCase

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

import ypncmcas.t

/**
 * Public entry point for the step. The model default is built inside the parameter default itself,
 * so it runs only when the caller does not pass one. It needs a LocalViewModelStoreOwner in the
 * composition and stops with error() if there is none. The factory is invoked only when the owner
 * has no instance of this view model class yet. On later recompositions the existing instance is
 * returned, and the use cases passed at that time are not used to rebuild it.
 */
@Composable
fun ResidentialAddressScreen(
    localizer: OnboardingLocalizer,
    datasetResidentialAddressUseCase: DatasetResidentialAddressUseCase,
    residentialAddressUseCase: ResidentialAddressUseCase,
    model: ResidentialAddressViewModel = run {
        // LocalViewModelStoreOwner.current can be null when no activity, fragment or navigation
        // entry provides an owner. error() then throws IllegalStateException instead of creating a
        // model with no scope.
        val parent = LocalViewModelStoreOwner.current
            ?: error(t.a(53418))
        // The instance is scoped to this owner and keyed by class, so it outlives recompositions
        // and configuration changes for as long as the owner lives.
        viewModel(viewModelStoreOwner = parent, factory = object : ViewModelProvider.Factory {
            // create ignores modelClass and always builds a ResidentialAddressViewModel. The
            // unchecked cast holds only because this factory is used just for that class here.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                @Suppress("UNCHECKED_CAST")
                return ResidentialAddressViewModel(
                    datasetResidentialAddressUseCase,
                    residentialAddressUseCase,
                ) as T
            }
        })
    },
    onContinue: () -> Unit,
) {
    // Takes the two localization groups this step needs from the localizer, so the inner
    // composable never sees the whole localizer.
    ResidentialAddress(localizer.residentialAddressScreen, model, localizer.errorDialogScreen, onContinue)
}

/**
 * Stateless apart from the sheet key, the sheet state and the coroutine scope. Every address value
 * is read from the model and every change is sent back to it.
 */
@Composable
private fun ResidentialAddress(
    localization: ResidentialAddressLocalization,
    model: ResidentialAddressViewModel,
    errorLocalization: ErrorDialogLocalization,
    onContinue: () -> Unit
) {
    // collectAsState without an initial value exists only for StateFlow, so each of these
    // properties is a StateFlow and starts from its current value.
    val country by model.residencyCountry.collectAsState()
    val city by model.residencyCity.collectAsState()
    val village by model.residencyVillage.collectAsState()
    val neighborhood by model.residencyNeighborhood.collectAsState()
    val street by model.residencyStreet.collectAsState()
    val buildingName by model.buildingName.collectAsState()
    val floor by model.floor.collectAsState()
    val entrance by model.entrance.collectAsState()
    val isContinueEnabled by model.isContinueEnabled.collectAsState()
    // Key of the picker that opened the sheet. Null means no picker is active, and the sheet
    // content then draws nothing.
    val inputTypeSelected = remember { mutableStateOf<String?>(null) }
    // The lifecycle-aware collectors pause collection while the lifecycle is below STARTED. The
    // last value stays shown until collection resumes.
    val datasetState by model.addressDatasetState().collectAsStateWithLifecycle()
    val submissionState by model.addressSubmissionState().collectAsStateWithLifecycle()
    val isError = submissionState is AddressSubmissionState.Error
    val isSuccess = submissionState is AddressSubmissionState.Success
    val isLoading = submissionState is AddressSubmissionState.Loading
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    val coroutineScope = rememberCoroutineScope()

    // Keyed on isSuccess, so the effect restarts whenever it flips. On success it calls onContinue
    // first and then resets the state. The reset turns isSuccess back to false, and that restart
    // does nothing, so a single success leads to a single onContinue call.
    LaunchedEffect(isSuccess) {
        if (isSuccess) {
            onContinue()
            model.resetSubmissionState()
        }
    }

    // The dialog stays in the composition while the state is Error. Dismissing it resets the
    // state, which makes isError false and removes the dialog on the next recomposition.
    if (isError) {
        ErrorDialog(
            errorLocalization,
            onDismiss = { model.resetSubmissionState() }
        )
    }

    // The sheet lists the dataset entries for whichever input opened it
    val bottomSheetConfig = defaultBottomSheetConfig(
        sheetContent = {
            val localDataState = datasetState
            if (
                inputTypeSelected.value != null &&
                localDataState is AddressDatasetState.Success
            ) {
                // Branches by plain string equality on the key set by showBottomSheet. A key that
                // matches no branch falls to else, and the sheet stays empty. Each branch maps the
                // dataset entries to their name strings. The chosen name is passed to the matching
                // model setter, and then the sheet is hidden.
                when (inputTypeSelected.value) {
                    t.a(53367) -> ListBottomSheet(localDataState.cities.map { it.name }) { cityLocal ->
                        model.setSelectedCity(cityLocal)
                        // Hiding runs in a coroutine, so the selection callback returns at once
                        // while the sheet animates closed.
                        hideBottomSheet(coroutineScope, bottomSheetScaffoldState, inputTypeSelected)
                    }

                    t.a(53365) -> ListBottomSheet(localDataState.countries.map { it.name }) { name ->
                        model.setSelectedCountry(name)
                        hideBottomSheet(coroutineScope, bottomSheetScaffoldState, inputTypeSelected)
                    }

                    t.a(53361) -> ListBottomSheet(localDataState.cities.map { it.name }) { cityLocal ->
                        model.setSelectedVillage(cityLocal)
                        hideBottomSheet(coroutineScope, bottomSheetScaffoldState, inputTypeSelected)
                    }

                    t.a(53363) -> ListBottomSheet(localDataState.street.map { it.name }) { name ->
                        model.setSelectedStreet(name)
                        hideBottomSheet(coroutineScope, bottomSheetScaffoldState, inputTypeSelected)
                    }

                    t.a(53369) -> ListBottomSheet(localDataState.neighborhood.map { it.name }) { name ->
                        model.setSelectedNeighborhood(name)
                        hideBottomSheet(coroutineScope, bottomSheetScaffoldState, inputTypeSelected)
                    }

                    else -> {}
                }
            }
        },
        scaffoldState = bottomSheetScaffoldState,
        sheetSwipeEnabled = true,
        showDragHandle = true,
        containerColor = UnifiedDesignSystemTheme.colors.surfaceSticky,
        scrimColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop
    )
    // Sticky footer, navigation bar and bottom sheet are all configured here. The body lambda
    // ignores the parameter the scaffold passes in.
    ScaffoldUDS(
        true,
        contentAlignment = Alignment.TopCenter,
        navigationBar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(t.a(53355)),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                null,
                onClick = {}
            )
        ),
        footer = ScaffoldFooter.StickyFooterUDS(true, content = {
            ButtonStackUDS(
                orientation = ButtonStackOrientation.Horizontal,
                primaryContent = ButtonStackUDSContent(
                    text = localization.continueButton.getString(),
                    buttonState = when {
                        // Loading is checked before the enabled flag, so an in-flight submission
                        // shows the spinner even when isContinueEnabled is true. For example,
                        // isLoading false and isContinueEnabled false gives Disabled, while
                        // isLoading false and isContinueEnabled true gives Default.
                        isLoading -> ButtonState.Loading
                        isContinueEnabled -> ButtonState.Default
                        else -> ButtonState.Disabled
                    },
                    onClick = {
                        model.onContinueClicked(t.a(53379))
                    }
                ),
                secondaryContent = ButtonStackUDSContent(
                    text = localization.cancelButton.getString(),
                    onClick = {}
                )
            )
        }),
        bottomSheet = bottomSheetConfig
    ) { _ ->
        Column(
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Headline text comes from localization, while the widget title below comes from a t.a
            // lookup.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = localization.headlineTitle.getString()
                ),
                overline = HeadlineGroupOverline.None,
                alignment = HeadlineGroupAlignment.Start
            )
            // Card widget that holds every input on the step.
            WidgetUDS(
                title = t.a(53388),
                null,
                style = WidgetStyle.Card
            ) {
                // Inputs stack top to bottom in the order they are declared.
                Column(
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // The field turns Success as soon as the model holds a non-empty country and
                    // shows Default for an empty string. The click only records this picker's key
                    // and expands the sheet, and the actual choice arrives later through the sheet
                    // callback.
                    SelectInputUDS(
                        value = country,
                        label = localization.selectInputCountry.getString(),
                        placeholder = t.a(53397),
                        state = if (country.isNotEmpty()) SelectInputState.Success else SelectInputState.Default,
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            showBottomSheet(
                                coroutineScope,
                                bottomSheetScaffoldState,
                                inputTypeSelected,
                                t.a(53403)
                            )
                        }
                    )
                    // Same pattern as country. The value shown is whatever the model emits for
                    // city after a sheet selection.
                    SelectInputUDS(
                        value = city,
                        label = localization.selectInputCity.getString(),
                        placeholder = t.a(53398),
                        state = if (city.isNotEmpty()) SelectInputState.Success else SelectInputState.Default,
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            showBottomSheet(
                                coroutineScope,
                                bottomSheetScaffoldState,
                                inputTypeSelected,
                                t.a(53404)
                            )
                        }
                    )
                    // Same pattern as country, with its own key sent to showBottomSheet.
                    SelectInputUDS(
                        value = village,
                        label = localization.selectInputVillage.getString(),
                        placeholder = t.a(53399),
                        state = if (village.isNotEmpty()) SelectInputState.Success else SelectInputState.Default,
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            showBottomSheet(
                                coroutineScope,
                                bottomSheetScaffoldState,
                                inputTypeSelected,
                                t.a(53405)
                            )
                        }
                    )
                    // Same pattern as country. Success appears only once the model's neighborhood
                    // string is non-empty.
                    SelectInputUDS(
                        value = neighborhood,
                        label = localization.selectInputNeighborhood.getString(),
                        placeholder = t.a(53400),
                        state = if (neighborhood.isNotEmpty()) SelectInputState.Success else SelectInputState.Default,
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            showBottomSheet(
                                coroutineScope,
                                bottomSheetScaffoldState,
                                inputTypeSelected,
                                t.a(53406)
                            )
                        }
                    )
                    // Same pattern as country. Street is the last picker before the detail
                    // section.
                    SelectInputUDS(
                        value = street,
                        label = localization.selectInputStreet.getString(),
                        placeholder = t.a(53401),
                        state = if (street.isNotEmpty()) SelectInputState.Success else SelectInputState.Default,
                        trailing = SelectInputTrailing.Picker,
                        color = TextInputBackgroundColor.OnBaseline,
                        onClick = {
                            showBottomSheet(
                                coroutineScope,
                                bottomSheetScaffoldState,
                                inputTypeSelected,
                                t.a(53407)
                            )
                        }
                    )
                    // Separates the picker fields from the detail and confirmation section below.
                    SeparatorUDS(size = SeparatorSize.MEDIUM)
                    // Sub-header text comes from a t.a lookup rather than from localization.
                    ListSubHeaderUDS(
                        text = t.a(53402),
                        size = ListSubHeaderSize.Medium,
                        style = ListSubHeaderColorStyle.TintPrimary
                    )
                    // Starts expanded, so the building, floor and entrance fields are visible
                    // without a tap.
                    AccordionUDS(
                        initiallyExpanded = true,
                        uds = AccordionListCellUDS(
                            label = ListCellUDSLabel.Label(label = RichText(text = localization.accordionTitle.getString())),
                            trailing = ListCellUDSTrailing.Picker(),
                            defaultMinHeight = ListCellUDSDefaults.smallMinHeight
                        )
                    ) {
                        // Passes the current collected values down. Edits go straight to the model
                        // setters and come back through the StateFlows, so each field displays
                        // only what the model emits.
                        AddressDetails(model, buildingName, floor, entrance)
                    }
                    // Static yes/no prompt drawn below the accordion.
                    AddressConfirmation(localization)
                }
            }
        }
    }
}

/**
 * Returns the launched Job. The key is set before expand() is awaited, so the sheet content
 * already holds the right list when it starts to open.
 */
private fun showBottomSheet(
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldStateUDS,
    onValueChanged: MutableState<String?>,
    key: String
) = scope.launch {
    // Writing to the MutableState triggers recomposition of the sheet content that reads
    // inputTypeSelected.
    onValueChanged.value = key
    // expand() suspends until the sheet animation finishes or the coroutine is cancelled.
    scaffoldState.bottomSheetState.expand()
}

/**
 * Counterpart to showBottomSheet, and it also returns the launched Job.
 */
private fun hideBottomSheet(
    scope: CoroutineScope,
    scaffoldState: BottomSheetScaffoldStateUDS,
    onValueChanged: MutableState<String?>
) = scope.launch {
    // hide() suspends until the sheet is hidden, and only then is the key cleared. Clearing it
    // first would empty the sheet content while it is still sliding away.
    scaffoldState.bottomSheetState.hide()
    // Once cleared, the key makes the sheet content draw nothing until a picker sets a new one.
    onValueChanged.value = null
}

/**
 * Draws a localized title above a horizontal yes/no button pair. It takes only localization and
 * wraps itself in the design theme.
 */
@Composable
fun AddressConfirmation(localization: ResidentialAddressLocalization) {
    // Own theme wrapper, so the composable also renders with the design tokens when used outside
    // ScaffoldUDS.
    UnifiedDesignSystemTheme {
        Column(
            modifier = Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start
        ) {
            // Title uses the theme's tintPrimary color and body1 style.
            Text(
                text = localization.textTitle.getString(),
                color = UnifiedDesignSystemTheme.colors.tintPrimary,
                style = UnifiedDesignSystemTheme.typography.body1
            )
            // Fixed vertical gap from the theme spacing between the title and the buttons.
            Spacer(modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0))
            // Row keeps the button stack aligned to the start edge.
            Row(
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.Top
            ) {
                // Yes uses the Contained style and No the Outlined style.
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.yesButton.getString(),
                        style = ButtonStyle.Contained,
                        onClick = {}
                    ),
                    secondaryContent = ButtonStackUDSContent(
                        text = localization.noButton.getString(),
                        style = ButtonStyle.Outlined,
                        onClick = {}
                    )
                )
            }
        }
    }
}

/**
 * Three free-text inputs for building name, floor and entrance. Their values are hoisted: this
 * composable holds no state, shows the strings it receives, and sends every keystroke to the
 * matching model setter.
 */
@Composable
fun AddressDetails(
    model: ResidentialAddressViewModel,
    buildingName: String,
    floor: String,
    entrance: String
) {
    // Theme wrapper for the same reason as in AddressConfirmation.
    UnifiedDesignSystemTheme {
        // Full width with the theme's padding_2_0 on every side.
        Column(
            modifier = Modifier
                .fillMaxWidth()
                .padding(UnifiedDesignSystemTheme.spaces.padding_2_0),
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
        ) {
            // Each keystroke calls model.setBuilding, and the new text shows only after the
            // model's buildingName flow emits it.
            TextInputUDS(
                value = buildingName,
                onValueChange = model::setBuilding,
                label = t.a(53343),
                placeHolder = t.a(53344),
                state = TextInputState.Default,
                backgroundColor = TextInputBackgroundColor.OnBaseline
            )
            // Floor is taken as plain text with no numeric check here, and any string reaches
            // model.setFloor.
            TextInputUDS(
                value = floor,
                onValueChange = model::setFloor,
                label = t.a(53345),
                placeHolder = t.a(53346),
                state = TextInputState.Default,
                backgroundColor = TextInputBackgroundColor.OnBaseline
            )
            // Entrance follows the same path, through model.setEntrance and back through the
            // entrance flow.
            TextInputUDS(
                value = entrance,
                onValueChange = model::setEntrance,
                label = t.a(53347),
                placeHolder = t.a(53348),
                state = TextInputState.Default,
                backgroundColor = TextInputBackgroundColor.OnBaseline
            )
        }
    }
}
