/*
 * Shows an onboarding step where the user picks three professional details from lists in one
 * shared bottom sheet and then submits them. ProfessionalInfoScreen asks the view model to load
 * three dropdown categories once, collects its flows and hands them to ProfessionalInfo, which
 * renders the form. Each select input calls showBottomSheet with its own category key. The sheet
 * reads that key from inputTypeSelected to choose its options, and on a pick it routes the value
 * to the matching view-model setter before hiding itself through hideBottomSheet. Continue passes
 * the user id to the view model, and a Success submission state triggers onConfirm.
 */
package com.garmeren.mobrix.onboarding.professionalInformation

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.ExperimentalMaterial3Api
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
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.input.select.SelectInputState
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.BottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.tables.widget.WidgetStyle
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.onboarding.OnboardingLocalizer
import com.garmeren.mobrix.onboarding.ProfessionalInformationLocalization
import com.garmeren.mobrix.onboarding.utils.bottomSheets.ListBottomSheet
import com.garmeren.mobrix.onboardingData.domain.ProfessionalInformationData
import com.garmeren.mobrix.onboardingData.useCases.PersonalDataUseCase
import com.garmeren.mobrix.onboardingData.useCases.ProfessionalInformationUseCase

import java.io.IOException

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

import StringLookup.StringLookup

// Registers this file with the string lookup before its first use.
private val stringTableRegistration = StringLookup.register(object {}.javaClass.enclosingClass, 2220)

/**
 * Connects the view model to ProfessionalInfo. The default view model is built from the two use
 * cases, so a caller passing its own instance skips that factory entirely.
 */
@Composable
fun ProfessionalInfoScreen(
    userId: String,
    useCase: ProfessionalInformationUseCase,
    personalDataUseCase: PersonalDataUseCase,
    viewModel: ProfessionalInformationViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The viewModel() helper only calls this factory when its store holds no instance yet,
            // so the use cases passed on later recompositions are not used to rebuild it. The cast
            // to T is unchecked and assumes the requested class is
            // ProfessionalInformationViewModel.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return ProfessionalInformationViewModel(
                    useCase,
                    personalDataUseCase
                ) as T
            }
        }
    ),
    onboardingLocalizer: OnboardingLocalizer,
    onConfirm: () -> Unit
) {
    // Keyed on Unit, so the three loads run once when the screen enters composition, not on every
    // recomposition.
    LaunchedEffect(Unit) {
        // The argument is the category key; the same key later indexes dropdownData, loadingStates
        // and errorStates.
        viewModel.loadDropdownData(StringLookup.lookup(58357))
        viewModel.loadDropdownData(StringLookup.lookup(58358))
        viewModel.loadDropdownData(StringLookup.lookup(58359))
    }

    // These collections pause while the lifecycle is below STARTED and resume with the latest
    // value.
    val dropdownData by viewModel.dropdownData.collectAsStateWithLifecycle()
    val loadingStates by viewModel.loadingStates.collectAsStateWithLifecycle()
    val errorStates by viewModel.errorStates.collectAsStateWithLifecycle()
    val submissionState by viewModel.submissionState.collectAsStateWithLifecycle()

    // Keyed on submissionState, so it reruns on each new state; only Success calls onConfirm, and
    // Error and every other state leave the screen as it is.
    LaunchedEffect(submissionState) {
        when (submissionState) {
            is SubmissionState.Success -> { onConfirm.invoke() }
            is SubmissionState.Error -> {}
            else -> {}
        }
    }

    // Continue is wrapped here so ProfessionalInfo never needs the user id.
    ProfessionalInfo(
        viewModel,
        dropdownData = dropdownData,
        loadingStates = loadingStates,
        errorStates = errorStates,
        localization = onboardingLocalizer.professionalInformationScreen,
        onContinueClicked = {
            viewModel.onContinueClicked(userId)
        }
    )
}

/**
 * Renders the three select inputs, the shared bottom sheet and the sticky Continue button; the
 * selected values come straight from the view model's flows, not from parameters.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ProfessionalInfo(
    viewModel: ProfessionalInformationViewModel,
    dropdownData: Map<String, List<ProfessionalInformationData>>,
    loadingStates: Set<String>,
    errorStates: Map<String, IOException>,
    localization: ProfessionalInformationLocalization,
    onContinueClicked: () -> Unit
) {
    // Collected again here, independently of the caller, to drive the button's loading state.
    val submissionState by viewModel.submissionState.collectAsStateWithLifecycle()
    // Only Loading counts as submitting; Success and Error both leave the button free to follow
    // isContinueEnabled.
    val isSubmitting = submissionState is SubmissionState.Loading

    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    val coroutineScope = rememberCoroutineScope()

    // Holds the category key the sheet currently shows. It is remembered across recompositions, so
    // the last key stays active after the sheet closes until another input replaces it.
    val inputTypeSelected = remember { mutableStateOf(StringLookup.lookup(98158)) }

    // Unlike the flows above, these use collectAsState and keep collecting regardless of
    // lifecycle.
    val selectedJobType by viewModel.selectedJobType.collectAsState()
    val selectedMartialStatus by viewModel.selectedMartialStatus.collectAsState()
    val selectedEmployment by viewModel.selectedEmploymentStatus.collectAsState()
    val isContinueEnabled by viewModel.isContinueEnabled.collectAsStateWithLifecycle()

    val navigationBarUDS = NavigationBarUDS(
        title = BarTitle.TextBarTitle(localization.navigationTitle.getString()),
    )

    // The sheet content is recomposed from inputTypeSelected, so one sheet serves all three
    // inputs.
    val scaffoldUDS = defaultBottomSheetConfig(
        bottomSheetScaffoldState = bottomSheetScaffoldState,
        sheetSwipeEnabled = true,
        showDragHandle = true,
        surfaceColor = UnifiedDesignSystemTheme.colors.surfaceSticky,
        backdropColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop,
        content = {
            val options =
                dropdownData[inputTypeSelected.value]?.map { it.name } ?: emptyList()
            val isLoading = loadingStates.contains(inputTypeSelected.value)
            val hasError = errorStates.containsKey(inputTypeSelected.value)

            when {
                isLoading -> { /* todo: Show progress */
                }

                hasError -> { /* todo: Show error */
                }

                else -> {
                    // Options are the item names for the current key, or an empty list when that
                    // key has no data yet.
                    ListBottomSheet(options) { selectedOption ->
                        when (inputTypeSelected.value) {
                            // The current key is compared against lookup strings in order; when
                            // none match, no setter runs but the sheet still hides.
                            StringLookup.lookup(98182) -> viewModel.setSelectedJob(
                                selectedOption
                            )

                            StringLookup.lookup(98183) -> viewModel.setSelectedMartialStatus(selectedOption)

                            StringLookup.lookup(98184) -> viewModel.setSelectedEmploymentStatus(selectedOption)
                        }
                        // Launched in its own coroutine, so the selection callback returns right
                        // away while the sheet hides after the delay.
                        coroutineScope.hideBottomSheet(bottomSheetScaffoldState)
                    }
                }
            }
        }
    )

    // The footer lambda reads isSubmitting and isContinueEnabled, so the button updates whenever
    // either state changes.
    val stickyFooter = ScaffoldFooter.StickyFooterUDS(true) {
        ButtonStackUDS(
            orientation = ButtonStackOrientation.Horizontal,
            primaryContent = ButtonStackUDSContent(
                text = localization.continueButton.getString(),
                buttonState = when {
                    // Submitting wins over enabled: with isSubmitting true and isContinueEnabled
                    // true the button shows Loading, and with both false it shows Disabled.
                    isSubmitting -> ButtonState.Loading
                    isContinueEnabled -> ButtonState.Default
                    else -> ButtonState.Disabled
                },
                onClick = onContinueClicked,
            )
        )
    }

    ScaffoldUDS(
        true,
        contentAlignment = Alignment.TopCenter,
        navigationBarUDS = navigationBarUDS,
        stickyFooter = stickyFooter,
        scaffoldUDS = scaffoldUDS,
    ) { _ ->
        WidgetUDS(
            title = localization.widgetTitle.getString(),
            null,
            style = WidgetStyle.Card,
            size = WidgetHeaderSize.Large,
            content = {
                Column(
                    modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = Alignment.Start
                ) {
                    // Each input passes a different key to showBottomSheet, and that key selects
                    // which list the sheet displays.
                    SelectInputUDS(
                        label = localization.selectedJob.getString(),
                        value = selectedJobType,
                        state = if (selectedJobType.isNullOrBlank()) {
                            // isNullOrBlank treats null, "" and "  " alike, so a whitespace-only
                            // value still shows the Default state.
                            SelectInputState.Default
                        } else SelectInputState.Selected,
                        trailing = SelectInputTrailing.Picker,
                        onClick = {
                            showBottomSheet(
                                coroutineScope,
                                bottomSheetScaffoldState,
                                inputTypeSelected,
                                StringLookup.lookup(98173)
                            )
                        },
                        modifier = Modifier.clickable { }
                    )

                    SelectInputUDS(
                        label = localization.selectedMartialStatus.getString(),
                        value = selectedMartialStatus,
                        state = if (selectedMartialStatus.isNullOrBlank()) {
                            // Same rule as the job input: a null or blank status keeps the Default
                            // state.
                            SelectInputState.Default
                        } else SelectInputState.Selected,
                        trailing = SelectInputTrailing.Picker,
                        onClick = {
                            showBottomSheet(
                                coroutineScope,
                                bottomSheetScaffoldState,
                                inputTypeSelected,
                                StringLookup.lookup(98174)
                            )
                        },
                        modifier = Modifier.clickable { }
                    )

                    SelectInputUDS(
                        label = localization.selectEmploymentStatus.getString(),
                        value = selectedEmployment,
                        state = if (selectedEmployment.isNullOrBlank()) {
                            // Same rule again: any non-blank employment value switches the input
                            // to Selected.
                            SelectInputState.Default
                        } else SelectInputState.Selected,
                        trailing = SelectInputTrailing.Picker,
                        onClick = {
                            showBottomSheet(
                                coroutineScope,
                                bottomSheetScaffoldState,
                                inputTypeSelected,
                                StringLookup.lookup(98175)
                            )
                        },
                        modifier = Modifier.clickable { }
                    )
                }
            }
        )
    }
}

/**
 * Sets the key before expanding, so the sheet composes with the right options as it opens. The
 * work runs in a coroutine because expand suspends until the animation ends.
 */
private fun showBottomSheet(
    coroutineScope: CoroutineScope,
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS,
    inputTypeSelected: MutableState<String>,
    inputType: String
): Job = coroutineScope.launch {
    inputTypeSelected.value = inputType
    bottomSheetScaffoldState.bottomSheetState.expand()
}

/**
 * An extension on CoroutineScope, so the caller's remembered scope owns the job and cancels it if
 * the composable leaves composition.
 */
private fun CoroutineScope.hideBottomSheet(
    bottomSheetScaffoldState: BottomSheetScaffoldStateUDS
): Job = launch {
    // Waits 666 ms before hiding, so the sheet stays visible briefly after a pick.
    delay(666L)
    bottomSheetScaffoldState.bottomSheetState.hide()
}
