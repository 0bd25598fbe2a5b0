/*
 * Renders a server-driven form screen whose fields, values and validation state come from a
 * DynamicFormScreenViewModel that the outer composable builds once from its arguments. The outer
 * composable collects the model's flows for navigation events, three dialog flags, the element
 * list and the screen state, shows any dialogs that are due, and hands state plus callbacks to a
 * stateless content composable. The content composable draws each element's fields as text,
 * select, radio or date inputs. Every edit goes back through one callback, onInputValueChanged, to
 * the model, and the model's updated state comes back as the next data value. Select fields share
 * one bottom sheet, whose target field and search text are kept in remembered local state. Date
 * fields use a separate picker helper.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.text.KeyboardOptions
import androidx.compose.material3.Icon
import androidx.compose.material3.SelectableDates
import androidx.compose.material3.SheetValue
import androidx.compose.material3.Text
import androidx.compose.material3.rememberDatePickerState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.onFocusChanged
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.ImeAction
import androidx.compose.ui.unit.dp
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.collectAsStateWithLifecycle
import androidx.lifecycle.viewmodel.compose.viewModel

import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.BottomSheetHeaderUDS
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.button.ButtonStackUDS
import com.garmeren.mobrix.design.button.ButtonStackUDSContent
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.design.controls.RadioButtonUDS
import com.garmeren.mobrix.design.input.TextInputUDS
import com.garmeren.mobrix.design.input.TextInputMessage
import com.garmeren.mobrix.design.input.base.TextInputState
import com.garmeren.mobrix.design.input.date.DatePickerUDS
import com.garmeren.mobrix.design.input.select.SelectInputTrailing
import com.garmeren.mobrix.design.input.select.SelectInputUDS
import com.garmeren.mobrix.design.layout.ScaffoldFooter
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.layout.defaultBottomSheetConfig
import com.garmeren.mobrix.design.layout.isScrollingBelowBottom
import com.garmeren.mobrix.design.layout.isScrollingBelowTop
import com.garmeren.mobrix.design.layout.rememberBottomSheetScaffoldStateUDS
import com.garmeren.mobrix.design.layout.rememberBottomSheetStateUDS
import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.design.progress.ProgressBarUDS
import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.tables.SeparatorSize
import com.garmeren.mobrix.design.tables.SeparatorUDS
import com.garmeren.mobrix.design.tables.widget.WidgetUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderUDS
import com.garmeren.mobrix.design.tables.widgetheader.WidgetHeaderSize
import com.garmeren.mobrix.design.text.RichText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.foreignPaymentsData.domains.CustomDynamicFormValidator
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicElement
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.FieldType
import com.garmeren.mobrix.foreignPaymentsData.domains.ValueAllowed
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignPaymentsData.useCases.EditBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.SaveBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.UpdateBeneficiaryFormUseCase
import com.garmeren.mobrix.foreignpayments.DynamicFormScreenLocalizer
import com.garmeren.mobrix.foreignpayments.alerts.DeleteRecipientDialog
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.toFieldType
import com.garmeren.mobrix.foreignpayments.common.toTextInputState
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import com.garmeren.mobrix.icons.base.UdsIcon

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch

import strings.StringLookup

/**
 * The factory lambda runs only when the ViewModelStoreOwner has no instance yet, because
 * viewModel() returns the existing instance for that owner. Arguments passed on later
 * recompositions therefore never reach the model. customDynamicFormValidator and ignoreResult are
 * not given to the model at all. A null onShowAlertBox is replaced with a no-op, so the model
 * always receives a non-null callback.
 */
@Composable
internal fun DynamicFormScreen(
    localizer: DynamicFormScreenLocalizer,
    bodyDynamicFormResponse: Workflow<DynamicFormResponse>?,
    workflowManager: WorkflowManager,
    customerId: String,
    accountNumber: String,
    ignoreResult: Boolean,
    customDynamicFormValidator: CustomDynamicFormValidator? = null,
    onShowAlertBox: ((ForeignPaymentAlertBoxType) -> Unit)?,
    isSessionExpired: () -> Boolean,
    beneficiaryId: String? = null,
    editBeneficiaryUseCase: EditBeneficiaryUseCase? = null,
    saveBeneficiaryUseCase: SaveBeneficiaryUseCase? = null,
    updateBeneficiaryFormUseCase: UpdateBeneficiaryFormUseCase? = null,
    currencyCode: String? = null,
    countryCode: String? = null,
    onBeneficiarySaved: (() -> Unit)? = null,
    model: DynamicFormScreenViewModel = viewModel(
        factory = object : ViewModelProvider.Factory {
            // The factory ignores modelClass and casts unconditionally. That cast only holds
            // because the default parameter's declared type makes viewModel() request
            // DynamicFormScreenViewModel.
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T =
                DynamicFormScreenViewModel(
                    bodyDynamicFormResponse,
                    workflowManager,
                    customerId,
                    accountNumber,
                    editBeneficiaryUseCase,
                    saveBeneficiaryUseCase,
                    updateBeneficiaryFormUseCase,
                    currencyCode,
                    countryCode,
                    beneficiaryId,
                    isSessionExpired,
                    onBeneficiarySaved,
                    onShowAlertBox ?: {},
                ) as T
        }
    ),
    onStepCompletedCallback: (NavigationDataItem) -> Unit,
    close: (link: String?) -> Unit
) {
    // The body below reads the form's inputs under these names.
    val workflow = bodyDynamicFormResponse
    val manager = workflowManager
    val validator = customDynamicFormValidator
    val navigateNext = onStepCompletedCallback
    // close takes a nullable link. Back actions pass null, and only the model's navigateToBack
    // event passes a value.
    val onBackClicked = close
    // The transfer step is told apart by its workflow link; ignoreResult changes nothing here.
    val isTransactionFlow = isTransactionRequirementsScreen(workflow?.links ?: emptyList())

    // System back is intercepted unconditionally, even while the screen is loading or a submit is
    // running. It behaves the same as the top bar's back icon.
    BackHandler { onBackClicked(null) }

    // Both navigation flows start from null, so nothing fires until the model emits. Collection is
    // lifecycle-aware and stops while the screen is below STARTED.
    val navigateEvent = model.navigateToSecondScreen.collectAsStateWithLifecycle(initialValue = null)
    val navigateToBack = model.navigateToBack.collectAsStateWithLifecycle(initialValue = null)

    // The effect is keyed on the emitted value. The same non-null value emitted twice in a row
    // does not change the key, so it triggers close only once.
    LaunchedEffect(navigateToBack.value) {
        navigateToBack.value?.let {
            onBackClicked(it)
        }
    }

    // Each distinct non-null NavigationDataItem from the model is forwarded once to the
    // step-completed callback. Null values are ignored.
    LaunchedEffect(navigateEvent.value) {
        navigateEvent.value?.let {
            navigateNext(it)
        }
    }

    // These three dialog flags are read as false until their flows first emit, so no dialog
    // flashes on entry.
    val showRecipientAlreadyExistsDialog =
        model.showRecipientAlreadyExistsDialog.collectAsStateWithLifecycle(initialValue = false)
    val showDeleteRecipientDialog =
        model.showDeleteRecipientDialog.collectAsStateWithLifecycle(initialValue = false)
    val showRecipientAlreadyUpdatedDialog =
        model.showRecipientAlreadyUpdatedDialog.collectAsStateWithLifecycle(initialValue = false)
    // These two flows are collected without an initial value, so they carry their own current
    // value. That value is shown from the first frame.
    val dynamicElements =
        model.dynamicElements.collectAsStateWithLifecycle()
    val screenStateData =
        model.dynamicFormScreenStateData.collectAsStateWithLifecycle()

    // The dialog stays composed for as long as the flag is true. It goes away only when the model
    // sets the flag back after the confirm callback.
    if (showRecipientAlreadyExistsDialog.value) {
        RecipientAlreadyExistDialog(
            localization = localizer.recipientAlreadyExistDialogLocalization,
            onClickConfirmButton = { model.onRecipientAlreadyExistsUnderstandButtonClicked() }
        )
    }

    if (showRecipientAlreadyUpdatedDialog.value) {
        RecipientAlreadyUpdatedDialog(
            localization = localizer.recipientAlreadyUpdatedDialogLocalization,
            onClickConfirmButton = { model.onRecipientAlreadyUpdatedUnderstandButtonClicked() }
        )
    }

    // Cancel clears the flag directly. Delete hands the work to the model without closing the
    // dialog here.
    if (showDeleteRecipientDialog.value) {
        DeleteRecipientDialog(
            localization = localizer.deleteRecipientDialogLocalization,
            onDelete = { model.deleteRecipient() },
            onCancel = { model.setShowDeleteRecipientDialog(false) }
        )
    }

    // The save-recipient toggle is shown only when all four checks pass: not the
    // transaction-requirements flow, not loading, not standalone edit, and the model's own
    // showSaveRecipientToggle flag. The transaction check repeats the same link test used for
    // isTransactionFlow.
    DynamicFormScreenContent(
        localizer = localizer,
        data = screenStateData.value,
        list = dynamicElements.value,
        progress = manager.getCurrentStepProgressOrNull(),
        onInputValueChanged = { key, inputValue, isValid, errorMessage ->
            model.onInputValueChanged(key, inputValue, isValid, errorMessage)
        },
        onRefresh = { groupKey -> model.refreshForm(groupKey) },
        onAddRecipientChanged = { model.setIsAddRecipientChecked(it) },
        onBackClick = { onBackClicked(null) },
        onContinueClick = {
            model.onContinueClick()
        },
        onDeleteClick = {
            if (screenStateData.value.continueButtonState != ButtonState.Loading) {
                // The delete dialog cannot be opened while the continue button is Loading. This
                // keeps a delete from starting during a submit.
                model.setShowDeleteRecipientDialog(true)
            }
        },
        showSaveRecipientToggle = !isTransactionRequirementsScreen(workflow?.links ?: emptyList()) &&
                !screenStateData.value.isScreenLoading && !screenStateData.value.isStandaloneEditMode && screenStateData.value.showSaveRecipientToggle,
        validator = validator,
        isTransactionFlow = isTransactionFlow
    )
}

/**
 * Holds no form values of its own. The only local state is which select field the bottom sheet is
 * serving and the sheet's search text. Everything else is read from data and list and written back
 * through the callbacks.
 */
@Composable
private fun DynamicFormScreenContent(
    localizer: DynamicFormScreenLocalizer,
    data: DynamicFormScreenStateData,
    list: List<DynamicElement>,
    progress: Float? = null,
    onInputValueChanged: (String, Pair<String, String>?, InputState, String?) -> Unit,
    onRefresh: (groupKey: String) -> Unit,
    onAddRecipientChanged: (Boolean) -> Unit,
    onContinueClick: () -> Unit,
    onBackClick: () -> Unit,
    onDeleteClick: () -> Unit,
    showSaveRecipientToggle: Boolean,
    isTransactionFlow: Boolean,
    validator: CustomDynamicFormValidator?
) {
    // The context is only used to resolve the formatting error message when a custom validator
    // reports Danger.
    val context = LocalContext.current
    val coroutineScope = rememberCoroutineScope()

    // The sheet starts hidden. The scaffold state wraps this same sheet state, so hide() and
    // expand() through bottomSheetScaffoldState act on it.
    val modalSheetState = rememberBottomSheetStateUDS(SheetValue.Hidden)
    val bottomSheetScaffoldState = rememberBottomSheetScaffoldStateUDS(sheetState = modalSheetState)
    val keyboardController = LocalSoftwareKeyboardController.current
    // One scroll state drives the scaffold's content. The same state feeds the top bar and sticky
    // footer helpers that check whether content has scrolled past the top or bottom.
    val scrollState = rememberScrollState()

    // selectedGroupKey, selectedGroupName and selectedItems describe the select field last tapped.
    // selectedValue is the sheet's search text. All four use plain remember, so they survive
    // recomposition but not a configuration change.
    val selectedGroupKey = remember { mutableStateOf(StringLookup.lookup(6298)) }
    val selectedGroupName = remember { mutableStateOf(StringLookup.lookup(6298)) }
    val selectedItems = remember { mutableStateOf<List<ValueAllowed>?>(null) }
    val selectedValue = remember { mutableStateOf(StringLookup.lookup(6298)) }

    // Clearing focus before the sheet opens makes a focused text field lose focus. That runs its
    // blur handler (trim and optional refresh) first.
    val focusManager = LocalFocusManager.current
    // The sheet's onDismiss: once the sheet is hidden (also by a tap outside or a swipe) the search text is reset.
    LaunchedEffect(bottomSheetScaffoldState.bottomSheetState.currentValue) {
        // The effect reruns on every change of the sheet's settled value. This catches a hide
        // caused by the close icon, a swipe or a tap outside.
        if (bottomSheetScaffoldState.bottomSheetState.currentValue == SheetValue.Hidden) {
            selectedValue.value = StringLookup.lookup(6319)
        }
    }

    // While loading, content is centred so that the spinner overlaid at the end of the Box sits in
    // the middle of the screen.
    ScaffoldUDS(
        isScrollable = true,
        contentAlignment = if (data.isScreenLoading) Alignment.Center else Alignment.TopCenter,
        verticalScroll = scrollState,
        topBar = NavigationBarUDS(
            isScrollingBelowTop = isScrollingBelowTop(scrollState),
            title = BarTitle.TextBarTitle(
                text = localizer.topBarTitle.getString()
            ),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localizer.topBarLeftActionContentDescription.getString(),
                onClick = onBackClick
            ),
            rightAction =
            if (data.isEditRecipientDynamicForm && !isTransactionFlow && !data.isStandaloneEditMode && !data.isScreenLoading) {
                // The trash action appears only for an edit-recipient form outside the transaction
                // flow and outside standalone edit, once loading has finished. Its tap still goes
                // through the Loading check in onDeleteClick.
                BarAction.IconBarAction(
                    image = UdsIcon.Trash.asset,
                    contentDescription = localizer.topBarRightActionContentDescription.getString(),
                    tintColor = UnifiedDesignSystemTheme.colors.solidDanger,
                    onClick = onDeleteClick
                )
            } else {
                null
            },
            subHeader = if (!data.isStandaloneEditMode) {
                // The progress bar is hidden in standalone edit mode and when the workflow manager
                // reports no step progress (null).
                progress?.let { value ->
                    @Composable {
                        ProgressBarUDS(progress = value)
                    }
                }
            } else {
                null
            }
        ),
        footer = if (!data.isScreenLoading) ScaffoldFooter.StickyFooterUDS(
            applySticky = isScrollingBelowBottom(scrollState)
        ) {
            // The footer label is the save text in standalone edit mode and the continue text
            // otherwise.
            val button = buildString {
                if (data.isStandaloneEditMode) {
                    append(localizer.buttonSave.getString())
                } else {
                    append(localizer.buttonContinue.getString())
                }
            }
            // The keyboard is hidden before the continue action runs. The button's enabled or
            // loading look comes from the model's continueButtonState.
            ButtonStackUDS(
                ButtonStackUDSContent(
                    text = button,
                    buttonState = data.continueButtonState,
                    onClick = {
                        keyboardController?.hide()
                        onContinueClick()
                    }
                )
            )
        } else {
            // While loading, there is no footer, so there is no way to submit.
            ScaffoldFooter.None
        },
        bottomSheetConfig = defaultBottomSheetConfig(
            sheetContent = {
                selectedItems.value?.let { values ->
                    DynamicFormItemSelectionBottomSheet(
                        localizer = localizer,
                        fieldKey = selectedGroupKey.value,
                        list = values,
                        searchQuery = selectedValue.value,
                        onSearchChange = {
                            selectedValue.value = it
                        },
                        selectedName = data.inputValues[selectedGroupKey.value]?.inputValue?.second,
                        onSelect = { key, selection ->
                            onInputValueChanged(
                                key,
                                selection,
                                if (selection == null) InputState.INVALID else InputState.VALID,
                                null
                            )
                            // Close the sheet once a value has been picked
                            coroutineScope.launch {
                                // hide() suspends until the sheet animation finishes, so the
                                // keyboard and search reset follow the closing sheet. The Hidden
                                // effect above also writes the search text when the sheet settles.
                                bottomSheetScaffoldState.bottomSheetState.hide()
                                // Selecting a value passes InputState.VALID for a non-null
                                // selection and INVALID for null, with no error message. The sheet
                                // is closed in every case.
                                keyboardController?.hide()
                                selectedValue.value = ""
                            }
                        }
                    )
                }
            },
            sheetHeader = {
                BottomSheetHeaderUDS(
                    title = BarTitle.TextBarTitle(
                        text = selectedGroupName.value
                    ),
                    leftAction = BarAction.IconBarAction(
                        image = UdsIcon.Close.asset,
                        contentDescription = localizer.bottomSheetLeftActionContentDescription.getString(),
                        onClick = {
                            coroutineScope.launch {
                                // The close icon dismisses the sheet without changing the field's
                                // stored value. Only the keyboard and the search text are reset.
                                bottomSheetScaffoldState.bottomSheetState.hide()
                                keyboardController?.hide()
                                selectedValue.value = ""
                            }
                        }
                    )
                )
            },
            scaffoldState = bottomSheetScaffoldState,
            sheetSwipeEnabled = true,
            showDragHandle = false,
            dismissOnClickOutside = true,
        )
    ) { _, _ ->
        Box(
            modifier = Modifier
                .padding(top = UnifiedDesignSystemTheme.spaces.padding_0_5)
                .fillMaxSize(),
            contentAlignment = Alignment.Center,
        ) {
            // The form column and the loading spinner share one Box. The spinner is drawn over the
            // still-composed form rather than replacing it.
            Column(
                modifier = Modifier.fillMaxSize(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                // Content
                WidgetUDS() {
                    Column(
                        verticalArrangement = Arrangement.Top,
                        horizontalAlignment = Alignment.Start
                    ) {

                        // Each element draws an optional large header, then every field of every
                        // group, then a separator. The inner loop's field shadows the outer one,
                        // so only group entries are rendered.
                        list.forEachIndexed { idx, item ->
                            item.title?.let { title ->
                                WidgetHeaderUDS(
                                    title = title,
                                    size = WidgetHeaderSize.Large,
                                )
                            }
                            // A field's type string is mapped to FieldType, and that mapped value
                            // alone picks the input component.
                            item.fields.forEach { field ->
                                field.group.forEach { field ->
                                    when (field.type.toFieldType()) {
                                        // Text fields are validated twice. Every keystroke
                                        // validates the trimmed text but stores it untrimmed. On
                                        // blur, the stored text is trimmed and stored again only
                                        // when trimming changed it.
                                        FieldType.TEXT -> {
                                            // On blur, take the stored raw text, fall back to the
                                            // lookup value when none is stored, and trim it. For
                                            // example, a stored "  ab " becomes "ab", so the pair
                                            // ("ab","ab") is written with a fresh validation. A
                                            // stored "ab" is left as it is.
                                            val modifier =
                                                Modifier.onFocusChanged { focusState ->
                                                    if (!focusState.isFocused) {
                                                        val currentValue = data.inputValues[field.key]?.inputValue?.first ?: StringLookup.lookup(6358)
                                                        val valueToCheck = currentValue.trim()
                                                        if (currentValue != valueToCheck) {
                                                            // A custom validator result wins when validate and
                                                            // toTextInputState both give a non-null value.
                                                            // Otherwise, a non-blank value is Success if the
                                                            // field has no regex or the whole value matches it,
                                                            // and Danger if it does not. Blank text is Default.
                                                            // With pattern [0-9]{3}, "123" is Success and "12a"
                                                            // is Danger. A malformed pattern makes Regex() throw
                                                            // here.
                                                            val textInputState = validator?.validate(field, valueToCheck)?.toTextInputState()
                                                                ?: if (valueToCheck.isNotEmpty() && valueToCheck.isNotBlank()) {
                                                                    val value = field.validationRegexp
                                                                    if ((value != null && valueToCheck.matches(Regex(value)))
                                                                        || value == null
                                                                    ) {
                                                                        TextInputState.Success
                                                                    } else {
                                                                        TextInputState.Danger
                                                                    }
                                                                } else TextInputState.Default
                                                            // Success maps to VALID, Danger to INVALID and
                                                            // anything else to DEFAULT. The formatting message
                                                            // is attached whenever a validator is supplied and
                                                            // the state is Danger, even if the Danger came from
                                                            // the regex fallback.
                                                            onInputValueChanged(
                                                                field.key,
                                                                Pair(valueToCheck, valueToCheck),
                                                                when (textInputState) {
                                                                    TextInputState.Success -> InputState.VALID
                                                                    TextInputState.Danger -> InputState.INVALID
                                                                    else -> InputState.DEFAULT
                                                                },
                                                                if (validator != null && textInputState == TextInputState.Danger) {
                                                                    localizer.pleaseCheckFormattingErrorMessage.getString(context)
                                                                } else {
                                                                    null
                                                                }
                                                            )
                                                        }
                                                        // A requirements refresh for this field's key runs
                                                        // on every blur of a field flagged
                                                        // refreshRequirementsOnChange, whether or not the
                                                        // value changed.
                                                        if (field.refreshRequirementsOnChange) {
                                                            onRefresh(field.key)
                                                        }
                                                    }
                                                }
                                            // The display text is the first half of the stored
                                            // pair. A keystroke stores the raw newValue, so " 12"
                                            // stays as " 12" in the model but is validated as
                                            // "12".
                                            TextInputUDS(
                                                text = (data.inputValues[field.key]?.inputValue?.first
                                                    ?: StringLookup.lookup(6339)),
                                                onValueChange = { newValue ->
                                                    val valueToCheck = newValue.trim()
                                                    val textInputState = validator?.validate(field, valueToCheck)?.toTextInputState()
                                                        ?: if (valueToCheck.isNotEmpty() && valueToCheck.isNotBlank()) {
                                                            val value = field.validationRegexp
                                                            if ((value != null && valueToCheck.matches(
                                                                    Regex(value)
                                                                )) || value == null
                                                            ) {
                                                                TextInputState.Success
                                                            } else {
                                                                TextInputState.Danger
                                                            }
                                                        } else TextInputState.Default
                                                    onInputValueChanged(
                                                        field.key,
                                                        Pair(newValue, newValue),
                                                        when (textInputState) {
                                                            TextInputState.Success -> InputState.VALID
                                                            TextInputState.Danger -> InputState.INVALID
                                                            else -> InputState.DEFAULT
                                                        },
                                                        if (validator != null && textInputState == TextInputState.Danger)  {
                                                            localizer.pleaseCheckFormattingErrorMessage.getString(context)
                                                        } else {
                                                            null
                                                        }
                                                    )
                                                },
                                                modifier = modifier,
                                                label = field.name,
                                                singleLine = true,
                                                enabled = data.continueButtonState != ButtonState.Loading,
                                                message = TextInputMessage.errorMessageOrNull(
                                                    localizer = data.inputValues[field.key]?.errorMessage?.let {
                                                        // A stored error string is shown verbatim as a
                                                        // plain-text localizer. With no stored error, a null
                                                        // localizer is passed on.
                                                        Localizer.Text(it)
                                                    }
                                                ),
                                                isRequired = field.required,
                                                placeholder = field.example,
                                                maxLength = field.maxLength ?: Int.MAX_VALUE,
                                                keyboardOptions = KeyboardOptions.Default.copy(
                                                    imeAction = ImeAction.Next
                                                ),
                                                textInputState = data.inputValues[field.key]?.inputState?.getTextInputState() ?: TextInputState.Default
                                            )
                                        }

                                        // A select shows the second half of the stored pair, the
                                        // display name. A tap records this field's allowed values,
                                        // name and key for the shared sheet. It then clears focus
                                        // and expands the sheet in a coroutine, and hides the
                                        // keyboard right away.
                                        FieldType.SELECT -> {
                                            SelectInputUDS(
                                                value = data.inputValues[field.key]?.inputValue?.second
                                                    ?: StringLookup.lookup(6339),
                                                label = field.name,
                                                isRequired = field.required,
                                                placeholder = field.example,
                                                trailing = SelectInputTrailing.Picker,
                                                onClick = {
                                                    selectedItems.value = field.valuesAllowed
                                                    selectedGroupName.value = field.name
                                                    selectedGroupKey.value = field.key
                                                    // Open the selection sheet
                                                    coroutineScope.launch {
                                                        focusManager.clearFocus()
                                                        bottomSheetScaffoldState.bottomSheetState.expand()
                                                    }
                                                    keyboardController?.hide()
                                                },
                                                enabled = data.continueButtonState != ButtonState.Loading
                                            )
                                        }

                                        // A radio field draws its name as a caption, with a red
                                        // asterisk when it is required. Below that comes one row
                                        // per allowed value. A null valuesAllowed leaves only the
                                        // caption.
                                        FieldType.RADIO -> {
                                            Row(
                                                horizontalArrangement = Arrangement.Start,
                                                verticalAlignment = Alignment.CenterVertically,
                                            ) {
                                                // Label
                                                Text(
                                                    text = field.name,
                                                    modifier = Modifier
                                                        .padding(
                                                            start = UnifiedDesignSystemTheme.spaces.padding_2_0,
                                                            top = UnifiedDesignSystemTheme.spaces.padding_1_25,
                                                            bottom = UnifiedDesignSystemTheme.spaces.padding_1_25,
                                                        ),
                                                    color = UnifiedDesignSystemTheme.colors.tintSecondary,
                                                    style = UnifiedDesignSystemTheme.typography.caption1Medium,
                                                )

                                                if (field.required) {
                                                    Spacer(modifier = Modifier.width(2.dp))

                                                    Icon(
                                                        painter = painterResource(id = UdsIcon.Asterix.asset),
                                                        contentDescription = null,
                                                        modifier = Modifier.size(UnifiedDesignSystemTheme.spaces.padding_1_0),
                                                        tint = UnifiedDesignSystemTheme.colors.solidDanger,
                                                    )
                                                }
                                            }

                                            field.valuesAllowed?.let { valuesAllowed ->
                                                valuesAllowed.forEachIndexed { index, radio ->
                                                    Row(
                                                        modifier = Modifier.padding(horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0),
                                                        horizontalArrangement = Arrangement.Start,
                                                        verticalAlignment = Alignment.CenterVertically
                                                    ) {
                                                        // An option is checked when the stored first value
                                                        // equals its key. A click stores the pair (key,
                                                        // name) as VALID with no message, so the model
                                                        // receives the key alongside the display name.
                                                        val isChecked =
                                                            data.inputValues[field.key]?.inputValue?.first == radio.key
                                                        RadioButtonUDS(
                                                            selected = isChecked,
                                                            onClick = {
                                                                onInputValueChanged(
                                                                    field.key,
                                                                    Pair(radio.key, radio.name),
                                                                    InputState.VALID,
                                                                    null
                                                                )
                                                            },
                                                            enabled = data.continueButtonState != ButtonState.Loading
                                                        )
                                                        Text(
                                                            text = radio.name,
                                                            color = UnifiedDesignSystemTheme.colors.tintPrimary,
                                                            style = UnifiedDesignSystemTheme.typography.body2
                                                        )
                                                    }
                                                    // Spacing goes between options only. With three
                                                    // options, spacers follow indexes 0 and 1 but not 2.
                                                    if (index < valuesAllowed.size - 1) Spacer(
                                                        modifier = Modifier.height(
                                                            UnifiedDesignSystemTheme.spaces.padding_2_0
                                                        )
                                                    )
                                                }
                                            }
                                        }
                                        // Date fields hand the same change callback to
                                        // DatePickerInput. The helper reports the formatted date
                                        // as the stored value.
                                        FieldType.DATE -> DatePickerInput(
                                            onValueChange = onInputValueChanged,
                                            key = field.key,
                                            name = field.name,
                                            required = field.required,
                                            enabled = data.continueButtonState != ButtonState.Loading,
                                            value = data.inputValues[field.key]?.inputValue?.first,
                                            example = field.example
                                        )
                                    }
                                }
                            }
                            // Separators go after every element except the last. The last element
                            // also gets one when the save toggle follows. With three elements and
                            // no toggle, separators follow indexes 0 and 1.
                            if (idx != list.lastIndex || showSaveRecipientToggle)
                                SeparatorUDS(
                                    modifier = Modifier.padding(top = UnifiedDesignSystemTheme.spaces.padding_2_0),
                                    size = SeparatorSize.SMALL,
                                )
                        }

                        // The toggle's checked state comes from data, so a tap only asks for the
                        // opposite value. The switch visibly flips once the model publishes the
                        // new state.
                        if (showSaveRecipientToggle) {
                            ListCellUDS(
                                label = ListCellUDSLabel.Label(
                                    RichText(
                                        text = if (data.isEditRecipientDynamicForm) {
                                            localizer.saveExistingRecipient.getString()
                                        } else {
                                            localizer.saveRecipient.getString()
                                        }
                                    )
                                ),
                                trailing = ListCellUDSTrailing.Switch(isChecked = data.isAddRecipientChecked),
                                onClick = { onAddRecipientChanged(!data.isAddRecipientChecked) }
                            )
                        }
                    }
                }
            }

            // The spinner overlays the form inside the Box. The form's inputs are still composed
            // while loading.
            if (data.isScreenLoading) {
                SpinnerUDS()
            }
        }
    }
}

/**
 * Keeps its own picker visibility and picker state. It reports a picked date upward as a formatted
 * string with VALID. Taps on the input toggle the inline picker open and closed.
 */
@Composable
private fun DatePickerInput(
    onValueChange: (String, Pair<String, String>?, InputState, String?) -> Unit,
    key: String,
    name: String,
    required: Boolean,
    enabled: Boolean,
    value: String? = null,
    example: String? = null
) {
    val datePickerVisibility = remember { mutableStateOf(false) }
    // The picker is limited to a fixed year range, and individual days are filtered by the rule
    // below.
    val datePickerState = rememberDatePickerState(
        yearRange = IntRange(2024, 2100),
        selectableDates = object : SelectableDates {
            // The picker passes the UTC midnight of a day. That value is compared against the
            // current instant minus 24 hours, not against a midnight. At 15:00 UTC, the previous
            // day's midnight is 39 hours back and is rejected, while the current day's midnight
            // passes. The Calendar's time zone does not change the epoch value being compared.
            override fun isSelectableDate(utcTimeMillis: Long): Boolean {
                // Dates from yesterday onwards can be picked
                val yesterday = Calendar.getInstance(TimeZone.getDefault()).apply {
                    timeInMillis = System.currentTimeMillis()
                    add(Calendar.DAY_OF_MONTH, -1)
                }
                return utcTimeMillis >= yesterday.timeInMillis
            }

            override fun isSelectableYear(year: Int): Boolean {
                // Defers to the interface's default, so no year inside the range is filtered out.
                return super.isSelectableYear(year)
            }
        }
    )
    // Reading the selected millis here gives the effect below its key, so the effect runs again
    // whenever the pick changes.
    val selectedDate = datePickerState.selectedDateMillis

    LaunchedEffect(selectedDate) {
        // Nothing happens while no date is picked. The initial null key does not report a value.
        datePickerState.selectedDateMillis?.let { date ->
            val calendar = Calendar.getInstance(TimeZone.getDefault()).apply {
                timeInMillis = date
            }
            // The pattern comes from the lookup and uses the device's default locale. The picker
            // reports UTC midnight, so the date is formatted in UTC.
            val format = SimpleDateFormat(StringLookup.lookup(92574), Locale.getDefault()).apply {
                timeZone = TimeZone.getTimeZone("UTC")
            }
            // calendar.time is the same instant as the picked millis, so only the formatter's UTC
            // zone decides the printed day. For a device at UTC-5, formatting a UTC midnight in
            // local time would print the previous day.
            val dateFormatted = format.format(calendar.time)
            // The formatted string is used for both halves of the pair. The date is therefore
            // shown and stored in the same form.
            onValueChange(
                key,
                Pair(dateFormatted, dateFormatted),
                InputState.VALID,
                null
            )
            // The picker closes only when the selected millis change. Picking the date that is
            // already selected does not rerun the effect and leaves the picker open.
            datePickerVisibility.value = false
        }
    }
    // With no stored value, the input shows the lookup fallback. Each tap toggles the inline
    // picker.
    SelectInputUDS(
        value = value ?: StringLookup.lookup(6273),
        label = name,
        isRequired = required,
        placeholder = example,
        trailing = SelectInputTrailing.Icon(painterResource(id = UdsIcon.Calendar.asset), null),
        onClick = { datePickerVisibility.value = !datePickerVisibility.value },
        enabled = enabled
    )
    // The picker is drawn inline below the input only while visible. Its state is remembered in
    // this composable, so the last pick survives closing and reopening.
    if (datePickerVisibility.value) {
        DatePickerUDS(datePickerState)
    }
}

/**
 * True only when the first link whose rel equals the looked-up relation maps to
 * TRANSACTION_REQUIREMENTS. An empty list, no matching link, or a null id all give false.
 */
private fun isTransactionRequirementsScreen(links: List<WorkflowLink>) =
    links.firstOrNull { it.rel == StringLookup.lookup(6360) }?.id?.toWorkflowId() == WorkflowFlowId.TRANSACTION_REQUIREMENTS
