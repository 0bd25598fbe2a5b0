/*
 * Renders an onboarding form for identification document details: document type, document number,
 * date of issue, issuing country, expiry date and upload type. PersonalDocumentsScreen builds a
 * DocumentsInformationViewModel from three use cases and passes it, with localized strings, to
 * DocumentsInformation. DocumentsInformation starts the dataset load, collects the view model's
 * flows into Compose state and draws the form. Every picker field opens one shared bottom sheet,
 * and two remembered strings record which content that sheet draws and which date field it serves.
 * Sheet callbacks write choices back through view model setters, and the submission state either
 * calls onSave or opens an error dialog until it is dismissed.
 */
package com.garmeren.mobrix.onboarding.documentsInformation

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.text.KeyboardActions
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.res.painterResource
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel
import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackOrientation
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.TextInputTrailing
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.base.TextInputBackgroundColor
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.select.SelectInputState
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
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
import com.garmeren.mobrix.onboarding.DocumentInformationLocalization
import com.garmeren.mobrix.onboarding.ErrorDialogLocalization
import com.garmeren.mobrix.onboarding.OnboardingLocalizer
import com.garmeren.mobrix.onboarding.utils.bottomSheets.CalendarBottomSheet
import com.garmeren.mobrix.onboarding.utils.bottomSheets.DocumentTypeBottomSheet
import com.garmeren.mobrix.onboarding.utils.bottomSheets.UploadTypeBottomSheet
import com.garmeren.mobrix.onboarding.utils.screensHelpers.ErrorDialog
import com.garmeren.mobrix.onboardingData.useCases.DocumentInformationUseCase
import com.garmeren.mobrix.onboardingData.useCases.LoadDocumentInformationUseCase
import com.garmeren.mobrix.onboardingData.useCases.ValidateIdentificationDocumentUseCase
import kotlinx.coroutines.launch
import ypncmcas.t

@JvmField
val EXPIRE_DATE: String? = null

@JvmField
val ISSUE_DATE: String? = null

/**
 * The default model comes from viewModel() with an anonymous factory, so the instance is scoped to
 * the current ViewModelStoreOwner and survives recomposition and configuration changes. The
 * factory only runs when no instance exists yet, so use cases passed on later calls do not reach
 * an already created model.
 */
@Composable
fun PersonalDocumentsScreen(
    localizer: OnboardingLocalizer,
    loadDocumentsUseCase: LoadDocumentInformationUseCase,
    personalDocumentsUseCase: DocumentInformationUseCase,
    validateIdNumberUseCase: ValidateIdentificationDocumentUseCase,
    model: DocumentsInformationViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The cast is unchecked because create ignores modelClass and builds a
            // DocumentsInformationViewModel whatever class is requested.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return DocumentsInformationViewModel(
                    loadDocumentsUseCase,
                    personalDocumentsUseCase,
                    validateIdNumberUseCase
                ) as T
            }
        }
    ),
    onSave: () -> Unit
) {
    // The localizer supplies the two localization groups the inner composable needs, and onSave is
    // forwarded inside a new lambda.
    DocumentsInformation(
        localization = localizer.documentInformationScreen,
        errorLocalization = localizer.errorDialogScreen,
        viewModel = model,
        onSave = { onSave() }
    )
}

/**
 * Keeps only UI state here: which sheet content is chosen, which date field it targets and whether
 * the error dialog shows. All form values live in the view model and are read back through its
 * flows.
 */
@Composable
fun DocumentsInformation(
    localization: DocumentInformationLocalization,
    errorLocalization: ErrorDialogLocalization,
    viewModel: DocumentsInformationViewModel,
    onSave: () -> Unit
) {
    // Keyed on Unit, so the load runs once when this composable enters composition, not on each
    // recomposition; it runs again only if the composable leaves and re-enters composition.
    LaunchedEffect(Unit) {
        viewModel.loadInitialDataset()
    }

    // Lifecycle-aware collection pauses while the lifecycle is below STARTED. The dataset feeds
    // the sheet content, and the submission state drives the button and the effect below.
    val documentsDataSetState by viewModel.documentsDataSetState().collectAsStateWithLifecycle()
    val submissionState by viewModel.documentsSubmissionState().collectAsStateWithLifecycle()

    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS()
    val scope = rememberCoroutineScope()

    // These flows use plain collectAsState, so unlike the two above they keep collecting while the
    // lifecycle is stopped.
    val selectedDocumentType by viewModel.selectedDocumentType.collectAsState()
    val dateOfIssue by viewModel.dateOfIssue.collectAsState()
    val dateOfExpire by viewModel.dateOfExpire.collectAsState()
    val personalNumber by viewModel.personalNumber.collectAsState()
    val selectedUploadType by viewModel.selectedUploadType.collectAsState()
    val countryIssuer by viewModel.countryIssuer.collectAsState()
    val isContinueEnabled by viewModel.isContinueEnabled.collectAsState()

    // Chooses the sheet content, and the sheet body draws nothing while this is blank. Both the
    // start value from t.a(64376) and the reset value from t.a(101846) therefore decide what the
    // sheet shows before any field is tapped.
    var inputTypeSelected by remember { mutableStateOf(t.a(64376)) }
    // Read only by the calendar sheet's callback, where it decides whether a chosen date goes to
    // the date of issue or the expiry date.
    var selectedDateType by remember { mutableStateOf(t.a(64376)) }

    val errorMessage by viewModel.errorMessage.collectAsState()
    // Kept as a local flag, so the dialog stays open until the user dismisses it, whatever the
    // submission state does in the meantime.
    var showErrorDialog by remember { mutableStateOf(false) }

    // Both state writes run in the launched coroutine before expand() suspends, so the content is
    // already chosen when the sheet opens. The dateType default from t.a(64428) is only read if
    // the calendar content is drawn.
    fun showBottomSheet(
        type: String,
        dateType: String = t.a(64428)
    ) = scope.launch {
        inputTypeSelected = type
        selectedDateType = dateType
        bottomSheetScaffoldState.bottomSheetState.expand()
    }

    // Clears the selection only after hide() has finished, so the sheet keeps its content during
    // the closing animation instead of going empty partway through.
    fun hideBottomSheet() = scope.launch {
        bottomSheetScaffoldState.bottomSheetState.hide()
        inputTypeSelected = t.a(101846)
        selectedDateType = t.a(101846)
    }

    // Re-runs each time submissionState changes to an unequal value. Success calls onSave once per
    // change, Error raises the dialog flag, and any other state leaves both alone.
    LaunchedEffect(submissionState) {
        when (submissionState) {
            is DocumentsSubmissionState.Success -> onSave()
            is DocumentsSubmissionState.Error -> showErrorDialog = true
            else -> Unit
        }
    }

    if (showErrorDialog) {
        // Dismissal clears the flag and asks the view model to reset submission. Once that moves
        // the state away from Error, a later Error changes the effect key again and reopens the
        // dialog.
        val closeError = {
            showErrorDialog = false
            viewModel.resetSubmissionState()
        }

        ErrorDialog(
            localization = errorLocalization,
            onDismiss = closeError
        )
    }

    // Scrollable scaffold with a top bar, the shared bottom sheet and a sticky footer;
    // skipPartiallyExpanded means expand() goes straight to full height.
    ScaffoldUDS(
        isScrollable = true,
        contentAlignment = Alignment.TopCenter,
        topAppbar = NavigationBarUDS(
            title = BarTitle.TextBarTitle(localization.topBarTitle.getString()),
            rightAction = BarAction.IconBarAction(
                image = UdsIcon.Close.asset,
                contentDescription = null,
                onClick = {
                    // The close action does nothing
                }
            )
        ),
        bottomSheet = defaultBottomSheetConfig(
            bottomSheetScaffoldState = bottomSheetScaffoldState,
            skipPartiallyExpanded = true,
            isShowBottomSheetOverTopBar = true,
            containerColor = UnifiedDesignSystemTheme.colors.surfaceSticky,
            scrimColor = UnifiedDesignSystemTheme.colors.surfaceBackdrop,
            content = {
                val datasetState = documentsDataSetState
                if (inputTypeSelected.isBlank()) return@defaultBottomSheetConfig

                when (datasetState) {
                    // documentsDataSetState is copied into datasetState above because a delegated
                    // property cannot be smart cast, and the copy lets the Success branch read its
                    // lists. While loading, every sheet type, the calendar included, shows a
                    // spinner. On Error the sheet stays empty.
                    DocumentsDatasetState.Loading -> SpinnerUDS()

                    is DocumentsDatasetState.Error -> return@defaultBottomSheetConfig

                    is DocumentsDatasetState.Success -> {
                        // Compares the stored sheet type with four values, and a type that matches
                        // none of them draws an empty sheet.
                        when (inputTypeSelected) {
                            t.a(64384) -> {
                                // Choosing a date does not close the sheet; only onClose hides it.
                                // A selectedDateType that matches neither branch drops the chosen
                                // date.
                                CalendarBottomSheet(
                                    onDateSelected = { selectedDateValue: String ->
                                        when (selectedDateType) {
                                            t.a(64396) -> viewModel.setDateOfIssue(selectedDateValue)
                                            t.a(64397) -> viewModel.setDateOfExpire(selectedDateValue)
                                        }
                                    },
                                    onClose = { hideBottomSheet() },
                                    maxPastYears = 3
                                )
                            }

                            t.a(64386) -> {
                                // The choices are the names from the loaded dataset's document
                                // types. A choice is stored first and then the sheet hides, which
                                // also clears inputTypeSelected.
                                DocumentTypeBottomSheet(
                                    list = datasetState.identificationDocumentType.map { it.name },
                                    onClose = { hideBottomSheet() },
                                    onSelect = { item: String ->
                                        viewModel.setSelectedDocumentType(item)
                                        hideBottomSheet()
                                    }
                                )
                            }

                            t.a(64390) -> {
                                // Uses no dataset values, yet it is only drawn after the dataset
                                // has loaded successfully, because it sits inside the Success
                                // branch.
                                UploadTypeBottomSheet(
                                    onDismiss = { hideBottomSheet() },
                                    onSelect = { item: String ->
                                        viewModel.setSelectedUploadType(item)
                                        hideBottomSheet()
                                    }
                                )
                            }

                            t.a(64388) -> {
                                // The same list picker is reused for countries, with its names
                                // taken from the dataset and each choice stored through
                                // setCountryIssuer.
                                DocumentTypeBottomSheet(
                                    list = datasetState.countries.map { it.name },
                                    onClose = { hideBottomSheet() },
                                    onSelect = { item: String ->
                                        viewModel.setCountryIssuer(item)
                                        hideBottomSheet()
                                    }
                                )
                            }
                        }
                    }
                }
            }
        ),
        footer = ScaffoldFooter.StickyFooterUDS(
            applySticky = true,
            content = {
                ButtonStackUDS(
                    orientation = ButtonStackOrientation.Horizontal,
                    primaryContent = ButtonStackUDSContent(
                        text = localization.continueButton.getString(),
                        buttonState = when {
                            // Loading is checked first, so the button shows its loading state
                            // during submission whatever isContinueEnabled says.
                            submissionState is DocumentsSubmissionState.Loading -> ButtonState.Loading
                            // Apart from loading, whether the button is enabled comes only from
                            // the view model's flag; this composable does no validation of its
                            // own.
                            isContinueEnabled -> ButtonState.Default
                            else -> ButtonState.Disabled
                        },
                        onClick = { viewModel.onContinueClicked(t.a(64401)) }
                    )
                )
            }
        )
    ) { _, _ ->
        Column(
            modifier = Modifier,
            verticalArrangement = Arrangement.Top
        ) {
            // Headline and caption above the form card, both taken from localization.
            HeadlineGroupUDS(
                heading = HeadlineGroupHeading.HeadlineGroupHeadingRichText(
                    text = localization.headlineTitle.getString()
                ),
                caption = HeadlineGroupCaption.RichText(
                    text = localization.headlineCaption.getString()
                ),
                overline = HeadlineGroupOverline.None,
                alignment = HeadlineGroupAlignment.Start
            )

            // Captured so that the keyboard's Done action on the document number field moves focus
            // to the next focusable element below.
            val focusManager = LocalFocusManager.current

            // Card holding the six inputs in the order they appear on screen.
            WidgetUDS(
                rightSlot = null,
                title = localization.widgetTitle.getString(),
                style = WidgetStyle.Card,
                size = WidgetHeaderSize.Large,
                content = {
                    Column(
                        modifier = Modifier,
                        verticalArrangement = Arrangement.Top
                    ) {
                        // Each picker shows Success once its value is non-empty, so the field's
                        // styling depends only on length, not on the value's content.
                        SelectInputUDS(
                            value = selectedDocumentType,
                            label = localization.selectInputDocType.getString(),
                            onClick = { showBottomSheet(t.a(64420)) },
                            state = if (selectedDocumentType.isNotEmpty())
                                SelectInputState.Success else SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline
                        )

                        // The only free-text field: each keystroke goes straight to
                        // setPersonalNumber, and the view model's errorMessage, when present, is
                        // shown beneath it.
                        TextInputUDS(
                            value = personalNumber,
                            onValueChange = viewModel::setPersonalNumber,
                            label = localization.textInputDocumentNumber.getString(),
                            keyboardActions = KeyboardActions(
                                onDone = {
                                    focusManager.moveFocus(FocusDirection.Down)
                                }
                            ),
                            singleLine = true,
                            enabled = true,
                            placeholder = localization.documentNumberPlaceHolder.getString(),
                            message = errorMessage?.let { TextInputMessage.InfoMessage(message = it) },
                            state = when {
                                // An error message overrides Success. For example, "123" with an
                                // error shows Danger, "123" with no error shows Success, and an
                                // empty value with no error shows Default.
                                errorMessage != null -> TextInputState.Danger
                                personalNumber.isNotEmpty() -> TextInputState.Success
                                else -> TextInputState.Default
                            },
                            trailingIcon = TextInputTrailing.Icon(
                                painter = painterResource(id = R.drawable.ui_ic_edit),
                                contentDescription = null
                            ),
                            backgroundColor = TextInputBackgroundColor.OnBaseline
                        )

                        // Passes a second argument that the calendar callback later matches to
                        // route the chosen date to setDateOfIssue or setDateOfExpire.
                        SelectInputUDS(
                            value = dateOfIssue,
                            label = localization.selectInputDateOfIssue.getString(),
                            onClick = { showBottomSheet(t.a(64422), t.a(64423)) },
                            state = if (dateOfIssue.isNotEmpty())
                                SelectInputState.Success else SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline
                        )

                        // Its choices come from the dataset's country names, and the sheet shows
                        // them through the list picker branch above.
                        SelectInputUDS(
                            value = countryIssuer,
                            label = localization.selectInputCountryIssue.getString(),
                            onClick = { showBottomSheet(t.a(64424)) },
                            state = if (countryIssuer.isNotEmpty())
                                SelectInputState.Success else SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline
                        )

                        // Opens the same calendar content as the date of issue, distinguished only
                        // by the second argument passed to showBottomSheet.
                        SelectInputUDS(
                            value = dateOfExpire,
                            label = localization.selectInputExpireDate.getString(),
                            onClick = { showBottomSheet(t.a(64425), t.a(64426)) },
                            state = if (dateOfExpire.isNotEmpty())
                                SelectInputState.Success else SelectInputState.Default,
                            trailing = SelectInputTrailing.Picker,
                            color = TextInputBackgroundColor.OnBaseline
                        )

                        // Unlike the other pickers, it shows an attach icon instead of the picker
                        // trailing and a placeholder until a type is chosen.
                        SelectInputUDS(
                            value = selectedUploadType,
                            label = localization.selectInputDocUpload.getString(),
                            state = if (selectedUploadType.isNotEmpty())
                                SelectInputState.Success else SelectInputState.Default,
                            placeholder = localization.docUploadPlaceHolder.getString(),
                            color = TextInputBackgroundColor.OnBaseline,
                            trailing = SelectInputTrailing.Icon(
                                painter = UdsIcon.Attach.painterResource(),
                                contentDescription = t.a(64419)
                            ),
                            onClick = { showBottomSheet(t.a(64427)) }
                        )
                    }
                }
            )
        }
    }
}
