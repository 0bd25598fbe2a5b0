/*
 * Builds the onboarding screen that collects birth date, birth country, birth city, citizenship
 * and language, backed by a ResidencyViewModel. ResidencyInformationScreen gets a view model
 * through a factory that wraps the two use cases, then hands off to BirthAndResidencyInfo.
 * BirthAndResidencyInfo collects the view model's state flows into Compose state. Tapping a select
 * input stores a type key in inputTypeSelected and expands one shared bottom sheet; the sheet body
 * uses that key and the dataset state to pick a list or a calendar, and each pick writes back to
 * the view model and hides the sheet. Continue calls onContinueClicked; a Success submission runs
 * onContinue and resets, while an Error shows a dismissible dialog.
 */
package com.garmeren.mobrix.onboarding.residencyInformation

import androidx.compose.foundation.layout.Column
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.text.HeadlineGroupAlignment
import com.garmeren.mobrix.design.text.HeadlineGroupCaption
import com.garmeren.mobrix.design.text.HeadlineGroupHeading
import com.garmeren.mobrix.design.text.HeadlineGroupOverline
import com.garmeren.mobrix.design.text.HeadlineGroupUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.painterResource
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.onboarding.ErrorDialogLocalization
import com.garmeren.mobrix.onboarding.OnboardingLocalizer
import com.garmeren.mobrix.onboarding.ResidencyInformationLocalization
import com.garmeren.mobrix.onboarding.utils.bottomSheets.CalendarBottomSheet
import com.garmeren.mobrix.onboarding.utils.bottomSheets.ListBottomSheet
import com.garmeren.mobrix.onboarding.utils.screensHelpers.ErrorDialog
import com.garmeren.mobrix.onboardingData.useCases.ResidencyDataUseCase
import com.garmeren.mobrix.onboardingData.useCases.ResidencyLoadUseCase

import kotlinx.coroutines.launch

import StringLookup.StringLookup

/**
 * The default model is built only when the caller passes none. viewModel() returns the instance
 * scoped to the current ViewModelStoreOwner, so the factory runs only on first creation. Later
 * calls reuse that instance even if they pass different use cases.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ResidencyInformationScreen(
    localizer: OnboardingLocalizer,
    residencyLoadUseCase: ResidencyLoadUseCase,
    residencyDataUseCase: ResidencyDataUseCase,
    model: ResidencyViewModel =
        viewModel(
            factory =
                object : ViewModelProvider.Factory {
                    // The factory ignores modelClass and always builds a ResidencyViewModel. The
                    // cast holds because viewModel() infers T from the parameter type
                    // ResidencyViewModel.
                    @Suppress("UNCHECKED_CAST")
                    override fun <T : ViewModel> create(modelClass: Class<T>): T
                    = ResidencyViewModel(
                            residencyLoadUseCase,
                            residencyDataUseCase,
                        ) as T
                },
        ),
    onContinue: () -> Unit,
) = BirthAndResidencyInfo(localizer.residencyInformationScreen, localizer.errorDialogScreen, model, onContinue)

/**
 * Takes the view model and localizations as parameters rather than creating them, so any
 * ResidencyViewModel instance can drive it. All field values live in the view model; only the
 * sheet type key and sheet animation state are local.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun BirthAndResidencyInfo(
    localization: ResidencyInformationLocalization,
    errorLocalization: ErrorDialogLocalization,
    viewModel: ResidencyViewModel,
    onContinue: () -> Unit,
) {
    // Null means the sheet has nothing to render. It is set just before the sheet expands and
    // cleared only after the hide animation completes.
    var inputTypeSelected by remember { mutableStateOf<String?>(null) }
    var inputText by remember { mutableStateOf(StringLookup.lookup(37651)) }
    // A single sheet state is shared by every input. The sheet's content changes with
    // inputTypeSelected instead of each input owning its own sheet.
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    // Scope tied to this composition, so expand and hide animations launched here are cancelled if
    // the screen leaves composition.
    val scope = rememberCoroutineScope()

    // Holds the country, city and language lists the sheets show. Until it is Success, the sheet
    // body stays empty.
    val datasetState by viewModel.datasetState().collectAsState()
    val submissionState by viewModel.submissionState().collectAsState()
    // Both flags are recomputed on each recomposition from the latest submission state. At most
    // one of them is true at a time.
    val isError = submissionState is SubmissionState.Error
    val isSuccess = submissionState is SubmissionState.Success

    // Drives only the footer button's enabled look; the button's onClick itself is not gated here.
    val isContinueEnabled by viewModel.isContinueEnabled.collectAsState()
    val selectedBirthDate by viewModel.selectedBirthDate.collectAsState()
    // Birth country is kept twice: the display name feeds the select input, and
    // selectedBirthCountry (the value set as code) is what the city logic compares.
    val selectedBirthCountryName by viewModel.selectedBirthCountryName.collectAsState()
    val selectedBirthCountry by viewModel.selectedBirthCountry.collectAsState()
    val selectedBirthCity by viewModel.selectedBirthCity.collectAsState()
    val selectedCitizenship by viewModel.selectedCitizenship.collectAsState()
    val selectedLanguage by viewModel.selectedLanguage.collectAsState()

    // The key is set before expand() so the sheet already has content while it animates open.
    // expand() suspends, which is why it runs inside scope.launch.
    fun showBottomSheet(type: String) {
        scope.launch {
            inputTypeSelected = type
            bottomSheetScaffoldState.bottomSheetState.expand()
        }
    }

    // The sheet hides first and the key is cleared second. Clearing it first would empty the sheet
    // while it is still sliding down.
    fun hideBottomSheet() {
        scope.launch {
            bottomSheetScaffoldState.bottomSheetState.hide()
            inputTypeSelected = null
        }
    }

    // Keyed on isSuccess, so the effect runs when that flag changes. Resetting afterwards moves it
    // back to false, so a later success changes the key again and reruns the effect. Without the
    // reset, the key would stay true and a second success would not call onContinue.
    LaunchedEffect(isSuccess) {
        if (isSuccess) {
            onContinue()
            viewModel.resetSubmissionState()
        }
    }

    // The birth city is picked from the dataset list only for this country, otherwise typed in
    val isCityListAvailable = selectedBirthCountry == StringLookup.lookup(37652)

    // Assembles the navigation bar, the sticky footer with the continue button, the bottom sheet
    // config and the form content into one scaffold.
    ScaffoldUDS(
        fillMaxSize = true,
        contentAlignment = Alignment.TopCenter,
        navigationBar =
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            ),
        footer =
            ScaffoldFooter.StickyFooterUDS(
                true,
                content = {
                    ButtonStackUDS(
                        orientation = ButtonStackOrientation.Horizontal,
                        primaryContent =
                            ButtonStackUDSContent(
                                text = localization.continueButton.getString(),
                                buttonState = if (isContinueEnabled) ButtonState.Default else ButtonState.Disabled,
                                onClick = { viewModel.onContinueClicked(StringLookup.lookup(37678)) },
                            ),
                    )
                },
            ),
        bottomSheetConfig =
            defaultBottomSheetConfig(
                bottomSheetContent = {
                    val data = datasetState
                    if (inputTypeSelected == null) return@defaultBottomSheetConfig
                    when (data) {
                        // Loading and Error both leave the sheet blank, so an open sheet shows
                        // nothing until the dataset arrives.
                        DatasetState.Loading -> {}

                        is DatasetState.Error -> {}

                        is DatasetState.Success ->
                            when (inputTypeSelected) {
                                // The city list is offered only when selectedBirthCountry matches
                                // this looked-up value; otherwise this branch renders nothing. The
                                // chosen city name is stored as-is.
                                StringLookup.lookup(37661) ->
                                    if (selectedBirthCountry == StringLookup.lookup(37662)) {
                                        // The remember keys cover what the lambda captures: the
                                        // view model, plus the scope and sheet state that
                                        // hideBottomSheet uses.
                                        ListBottomSheet(
                                            list =
                                                data.cities
                                                    .map {
                                                        it.name
                                                    },
                                            onSelect = remember(viewModel, scope, bottomSheetScaffoldState) { { viewModel.setSelectedBirthCity(it).also { _ -> hideBottomSheet() } } },
                                        )
                                    }

                                // The list shows country names only, so the selected name must be
                                // mapped back to its entry to recover the code.
                                StringLookup.lookup(37666) -> {
                                    ListBottomSheet(
                                        list =
                                            data.countries
                                                .map {
                                                    it.name
                                                },
                                        onSelect =
                                            remember(data, viewModel, scope, bottomSheetScaffoldState) {
                                                {
                                                    // find returns the first entry with that name. For
                                                    // example, picking name N from an entry with code C
                                                    // calls setSelectedBirthCountry(C, N). If no name
                                                    // matches, nothing is set.
                                                    data.countries.find { country -> country.name == it }?.let { country ->
                                                        viewModel.setSelectedBirthCountry(
                                                            country.code,
                                                            country.name,
                                                        )
                                                    }
                                                    // Runs whether or not a country matched, so the
                                                    // sheet always closes after a tap.
                                                    hideBottomSheet()
                                                }
                                            },
                                    )
                                }

                                // Languages are listed by description, and the chosen description
                                // string is what gets stored.
                                StringLookup.lookup(37668) ->
                                    ListBottomSheet(
                                        list =
                                            data.languages
                                                .map {
                                                    it.description
                                                },
                                        onSelect = remember(viewModel, scope, bottomSheetScaffoldState) { { viewModel.setSelectedLanguage(it).also { _ -> hideBottomSheet() } } },
                                    )

                                // Reuses the same countries list as birth country but stores the
                                // name through setSelectedCitizenship, with no code lookup.
                                StringLookup.lookup(37664) ->
                                    ListBottomSheet(
                                        list =
                                            data.countries
                                                .map {
                                                    it.name
                                                },
                                        onSelect = remember(viewModel, scope, bottomSheetScaffoldState) { { viewModel.setSelectedCitizenship(it).also { _ -> hideBottomSheet() } } },
                                    )

                                // Picking a date only updates the view model and leaves the sheet
                                // open. The sheet closes only through onClose.
                                StringLookup.lookup(37659) ->
                                    CalendarBottomSheet(
                                        onDateSelected = remember(viewModel) { viewModel::setSelectedBirthDate },
                                        onClose = remember(scope, bottomSheetScaffoldState) { { hideBottomSheet() } },
                                    )

                                else -> Unit
                            }
                    }
                },
                bottomSheetScaffoldState = bottomSheetScaffoldState,
                sheetSwipeEnabled = true,
                skipPartiallyExpanded = true,
                containerColor = UnifiedDesignSystemTheme.colors.surfaceSticky,
                scrimColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop,
            ),
    ) { _ ->
        Column {
            // Centered heading and caption above the form card, both read from localization.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(localization.headlineTitle.getString()),
                overline = HeadlineGroupOverline.None,
                caption = HeadlineGroupCaption.RichText(localization.headlineCaption.getString()),
                alignment = HeadlineGroupAlignment.Center,
            )

            // Card that holds every input in one column. The positional null fills the widget's
            // second parameter.
            WidgetUDS(
                title = localization.widgetTitle.getString(),
                null,
                style = WidgetStyle.Card,
                size = WidgetHeaderSize.Large,
                content = {
                    Column {
                        // Each select input opens the shared sheet with its own key. That key is
                        // what the sheet body compares in its when branches.
                        SelectInputUDS(
                            color = TextInputBackgroundColor.OnBaseline,
                            value = selectedBirthDate,
                            onClick =
                                remember(scope, bottomSheetScaffoldState) {
                                    {
                                        showBottomSheet(
                                            StringLookup.lookup(37698),
                                        )
                                    }
                                },
                            label = localization.selectInputBirthDay.getString(),
                            enabled = true,
                            trailing = SelectInputTrailing.Icon(painterResource(UdsIcon.Calendar), null),
                        )

                        // Shows the country name, while the code set alongside it stays in the
                        // view model.
                        SelectInputUDS(
                            color = TextInputBackgroundColor.OnBaseline,
                            value = selectedBirthCountryName,
                            onClick =
                                remember(scope, bottomSheetScaffoldState) {
                                    {
                                        showBottomSheet(
                                            StringLookup.lookup(37699),
                                        )
                                    }
                                },
                            label = localization.selectInputBirthPlace.getString(),
                            enabled = true,
                            trailing = SelectInputTrailing.Picker,
                        )

                        // Switches between a picker and free text from the selected country. The
                        // same selectedBirthCity value is shown either way, so a previously typed
                        // or picked city carries over when the control swaps.
                        if (isCityListAvailable) {
                            SelectInputUDS(
                                color = TextInputBackgroundColor.OnBaseline,
                                value = selectedBirthCity,
                                onClick =
                                    remember(scope, bottomSheetScaffoldState) {
                                        {
                                            showBottomSheet(
                                                StringLookup.lookup(37700),
                                            )
                                        }
                                    },
                                label = localization.selectInputBirthCity.getString(),
                                enabled = true,
                                trailing = SelectInputTrailing.Picker,
                            )
                        } else {
                            // Each keystroke goes straight to setSelectedBirthCity. The field
                            // shows the Success state as soon as the value is non-empty, e.g. "A"
                            // gives Success and "" gives Default.
                            TextInputUDS(
                                backgroundColor = TextInputBackgroundColor.OnBaseline,
                                value = selectedBirthCity,
                                onValueChange = remember(viewModel) { viewModel::setSelectedBirthCity },
                                label = localization.selectInputBirthCity.getString(),
                                enabled = true,
                                singleLine = true,
                                textInputState = if (selectedBirthCity.isEmpty()) TextInputState.Default else TextInputState.Success,
                                placeHolderText = StringLookup.lookup(37697),
                                trailing = TextInputTrailing.Icon(painterResource(UdsIcon.Pen), null),
                            )
                        }

                        // Citizenship opens the sheet the same way as the other select inputs; its
                        // display value is the stored country name.
                        SelectInputUDS(
                            color = TextInputBackgroundColor.OnBaseline,
                            value = selectedCitizenship,
                            onClick =
                                remember(scope, bottomSheetScaffoldState) {
                                    {
                                        showBottomSheet(
                                            StringLookup.lookup(37701),
                                        )
                                    }
                                },
                            label = localization.selectInputCitizenship.getString(),
                            enabled = true,
                            trailing = SelectInputTrailing.Picker,
                        )

                        // Last input. The language value shown is the stored description string.
                        SelectInputUDS(
                            color = TextInputBackgroundColor.OnBaseline,
                            value = selectedLanguage,
                            onClick =
                                remember(scope, bottomSheetScaffoldState) {
                                    {
                                        showBottomSheet(
                                            StringLookup.lookup(37702),
                                        )
                                    }
                                },
                            label = localization.selectInputLanguage.getString(),
                            enabled = true,
                            trailing = SelectInputTrailing.Picker,
                        )
                    }
                },
            )
        }
    }

    // The dialog stays while the submission state is Error. Dismissing it calls
    // resetSubmissionState, which changes the state away from Error and removes the dialog on the
    // next recomposition.
    if (isError) {
        ErrorDialog(
            localization = errorLocalization,
            onDismiss = remember(viewModel) { viewModel::resetSubmissionState },
        )
    }
}
