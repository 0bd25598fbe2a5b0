/*
 * Drives a dynamic form screen for a payment recipient. It turns a server form definition and its
 * stored details into per-field input states, tracks edits and validity, and submits or refreshes
 * the form. In normal mode every request goes through WorkflowManager.execute, whose
 * getRequestData callback builds a body for the flow id it is handed. In standalone edit mode (a
 * beneficiaryId was passed) it loads, refreshes and saves through the beneficiary use cases
 * instead. All screen state lives in one StateFlow, while navigation and dialogs are sent as
 * one-shot SharedFlow events.
 */
package com.garmeren.mobrix.foreignpayments.dynamicform

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.foreignPaymentsData.domains.CreateTransferRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormRequestItem
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicFormResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.FieldType
import com.garmeren.mobrix.foreignPaymentsData.domains.HttpStatusCode
import com.garmeren.mobrix.foreignPaymentsData.domains.RequestType
import com.garmeren.mobrix.foreignPaymentsData.domains.ServiceError
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignPaymentsData.useCases.EditBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.SaveBeneficiaryUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.UpdateBeneficiaryFormUseCase
import com.garmeren.mobrix.foreignpayments.alerts.foreignpaymentalertbox.ForeignPaymentAlertBoxType
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.toFieldType
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import com.garmeren.mobrix.foreignpayments.error.toApiErrorException
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonNull
import kotlinx.serialization.json.JsonPrimitive
import ypncmcas.t
import com.garmeren.mobrix.foreignPaymentsData.domains.DynamicElement
import com.garmeren.mobrix.foreignPaymentsData.domains.ValueAllowed
import kotlinx.serialization.json.JsonObject
import StringLookup.StringLookup

/**
 * A non-null response is used as already loaded; when it is null and beneficiaryId is set, init
 * fetches the form itself. isSessionExpired is checked before continue, refresh and delete, and
 * onShowAlertBox is only stored, not called, in the code shown.
 */
internal class DynamicFormScreenViewModel(
    private val response: Workflow<DynamicFormResponse>?,
    private val workflowManager: WorkflowManager,
    private val customerId: String,
    private val fromAccount : String,
    private val editBeneficiaryUseCase: EditBeneficiaryUseCase? = null,
    private val saveBeneficiaryUseCase: SaveBeneficiaryUseCase? = null,
    private val updateBeneficiaryFormUseCase: UpdateBeneficiaryFormUseCase? = null,
    private val targetCurrency: String? = null,
    private val targetCountry: String? = null,
    private val beneficiaryId: String? = null,
    private val isSessionExpired: () -> Boolean,
    private val onBeneficiarySaved: (() -> Unit)? = null,
    private val onShowAlertBox: (ForeignPaymentAlertBoxType) -> Unit,
) : ViewModel() {

    /**
     * Every emission shown here pairs WorkflowFlowId.MOBRIX_ERROR with the error converted by
     * toApiErrorException. With no replay, an event emitted while nothing collects is dropped.
     */
    private val _navigateToSecondScreen = MutableSharedFlow<NavigationDataItem>()
    val navigateToSecondScreen: SharedFlow<NavigationDataItem> =
        _navigateToSecondScreen.asSharedFlow()

    /**
     * Carries the id of the beneficiary that was just deleted.
     */
    private val _navigateToBack = MutableSharedFlow<String>()
    val navigateToBack: SharedFlow<String> = _navigateToBack.asSharedFlow()

    /**
     * Emits true to show the conflict dialog and false when the user dismisses it.
     */
    private val _showRecipientAlreadyExistsDialog = MutableSharedFlow<Boolean>()
    val showRecipientAlreadyExistsDialog: SharedFlow<Boolean> =
        _showRecipientAlreadyExistsDialog.asSharedFlow()

    /**
     * replay = 1 lets the true emitted from init reach a collector that subscribes later. The
     * false sent on dismissal then replaces the replayed value, so a new collector does not show
     * the dialog again.
     */
    private val _showRecipientAlreadyUpdatedDialog = MutableSharedFlow<Boolean>(replay = 1)
    val showRecipientAlreadyUpdatedDialog: SharedFlow<Boolean> =
        _showRecipientAlreadyUpdatedDialog.asSharedFlow()

    /**
     * Set only through setShowDeleteRecipientDialog; nothing else in this class emits to it.
     */
    private val _showDeleteRecipientDialog = MutableSharedFlow<Boolean>()
    val showDeleteRecipientDialog: SharedFlow<Boolean> =
        _showDeleteRecipientDialog.asSharedFlow()

    /**
     * Built at construction. Standalone edit mode is on exactly when beneficiaryId is non-null.
     * The edit-recipient flag comes from the current workflow's self link id. Without a response,
     * the inputs start as an empty map.
     */
    private val _dynamicFormScreenStateData = MutableStateFlow(
        DynamicFormScreenStateData(
            isStandaloneEditMode = beneficiaryId != null,
            isEditRecipientDynamicForm = workflowManager.getCurrentWorkflow()
                ?.selfWorkflowLink?.id?.toWorkflowId() == WorkflowFlowId.BENEFICIARY_REQUIREMENTS_EDIT,
            inputValues = initializeInputValues(
                response?.data?.dynamicForm ?: emptyList(),
                response?.data?.details ?: emptyMap()
            )
        )
    )

    val dynamicFormScreenStateData = _dynamicFormScreenStateData.asStateFlow()

    /**
     * Baseline for isFormChanged. Its data.id is also the beneficiary id used by standalone save,
     * refresh and delete. It is replaced after a standalone load but not after a refresh.
     */
    private val _dynamicFormResponse = MutableStateFlow(response)
    /**
     * Current form definition. It is replaced by each refresh response, and request bodies read
     * their type from its first element, so they need a non-empty list.
     */
    private val _dynamicElements = MutableStateFlow(response?.data?.dynamicForm ?: emptyList())
    val dynamicElements = _dynamicElements.asStateFlow()

    init {
        viewModelScope.launch {
            // A preloaded response needs no fetch: only the button state is set and, if the server
            // sent form updates, the "already updated" dialog is raised.
            if (response != null) {
                updateButtonStateIfAllInputsAreValid()
                if (!response.data?.dynamicFormUpdates.isNullOrEmpty()) {
                    _showRecipientAlreadyUpdatedDialog.emit(true)
                }
                return@launch
            }

            // With neither a response nor a beneficiaryId, the screen keeps the empty state built
            // above.
            val id = beneficiaryId ?: return@launch

            // Step 1: show loading
            _dynamicFormScreenStateData.update { it.copy(isScreenLoading = true) }

            // If no edit use case was supplied, loading is switched off again and the form stays
            // empty.
            val result = editBeneficiaryUseCase?.editBeneficiary(id) ?: run {
                _dynamicFormScreenStateData.update { it.copy(isScreenLoading = false) }
                return@launch
            }

            result.onSuccess { workflow ->
                // Step 2: hide loading
                _dynamicFormScreenStateData.update { it.copy(isScreenLoading = false) }

                // The push must come before getCurrentWorkflow below, so the edit flag is read
                // from the workflow that was just fetched.
                workflowManager.pushToWorkflowStack(workflow)

                // Step 3: initialize UI
                val isEdit = workflowManager.getCurrentWorkflow()?.selfWorkflowLink?.id?.toWorkflowId() ==
                        WorkflowFlowId.BENEFICIARY_REQUIREMENTS_EDIT

                // Replaces the whole state rather than copying it, so every field not listed here
                // returns to the DynamicFormScreenStateData defaults.
                _dynamicFormScreenStateData.value =
                    DynamicFormScreenStateData(
                        isEditRecipientDynamicForm = isEdit,
                        isStandaloneEditMode = true,
                        inputValues = initializeInputValues(
                            workflow.data?.dynamicForm ?: emptyList(),
                            workflow.data?.details ?: emptyMap()
                        )
                    )

                // Step 4: seed data
                _dynamicFormResponse.value = workflow
                // isFormChanged and the request builders read these two flows, so both must hold
                // the fetched workflow before the user edits anything.
                _dynamicElements.value = workflow.data?.dynamicForm ?: emptyList()

                // Validation check
                updateButtonStateIfAllInputsAreValid()

                // Dynamic updates dialog
                if (!workflow.data?.dynamicFormUpdates.isNullOrEmpty()) {
                    _showRecipientAlreadyUpdatedDialog.emit(true)
                }
            }

            // A load failure clears the spinner and sends the user to the error screen.
            result.onFailure { throwable ->
                _dynamicFormScreenStateData.update { it.copy(isScreenLoading = false) }
                val apiError = throwable.toApiErrorException()
                _navigateToSecondScreen.emit(NavigationDataItem(WorkflowFlowId.MOBRIX_ERROR, apiError))
            }

        }
    }
    /**
     * The value becomes saveRecipient in the requests built by onContinueClick.
     */
    fun setIsAddRecipientChecked(isChecked: Boolean) {
        _dynamicFormScreenStateData.update { it.copy(isAddRecipientChecked = isChecked) }
    }

    fun setShowDeleteRecipientDialog(show : Boolean){
        viewModelScope.launch {
            _showDeleteRecipientDialog.emit(show)
        }
    }

    /**
     * The button goes to Loading before the coroutine starts. refreshForm returns early while it
     * is Loading, so field refreshes are ignored during a submit.
     */
    fun onContinueClick() {
        if (isSessionExpired()) return

        _dynamicFormScreenStateData.update {
            _dynamicFormScreenStateData.value.copy(
                continueButtonState = ButtonState.Loading
            )
        }

        viewModelScope.launch {
            // The mode is read once, at launch, and decides between the workflow path and the use
            // case path.
            if (!_dynamicFormScreenStateData.value.isStandaloneEditMode) {
                workflowManager.execute(
                    getRequestData = { flowId ->
                        when (flowId) {
                            // beneficiaryId is sent only for the edit-recipient form, and it is
                            // read from the constructor response, not from the reloaded
                            // _dynamicFormResponse.
                            WorkflowFlowId.TRANSACTION_REQUIREMENTS -> {
                                val dynamicFormRequestItem = DynamicFormRequestItem(
                                    type = _dynamicElements.value[0].type,
                                    details = getFormDetails(),
                                    saveRecipient = _dynamicFormScreenStateData.value.isAddRecipientChecked,
                                    customerId = customerId,
                                    beneficiaryId = if (_dynamicFormScreenStateData.value.isEditRecipientDynamicForm)
                                        response?.data?.id
                                    else null,
                                    currency =  targetCurrency,
                                    country = targetCountry
                                )

                                // Only the item slot is filled for this flow; the other three
                                // positional arguments stay null.
                                DynamicFormRequest(null, dynamicFormRequestItem, null, null)
                            }

                            // Returns no request body for the two beneficiary requirement flows.
                            WorkflowFlowId.BENEFICIARY_REQUIREMENTS -> null

                            WorkflowFlowId.BENEFICIARY_REQUIREMENTS_EDIT -> null

                            // The transfer request is built from the same flattened details as the
                            // form requests, plus the customer and source account.
                            WorkflowFlowId.CREATE_TRANSFER ->{
                                CreateTransferRequest(
                                    customerId = customerId,
                                    fromAccount = fromAccount,
                                    details = getFormDetails()
                                )
                            }

                            else -> null
                        }
                    },
                    requestType = RequestType.NEXT,
                    onSuccess = { _ ->
                        _dynamicFormScreenStateData.update {
                            // The Loading button is reset only on success; failures go through
                            // handleDynamicFormError, which sets the button itself.
                            it.copy(continueButtonState = ButtonState.Default)
                        }
                    },
                    onFailure = { throwable -> handleDynamicFormError(throwable) }
                )

            } else {
                // Edit mode without WorkflowManager
                val workflowData = _dynamicFormResponse.value ?: return@launch
                // If the loaded workflow, its id or the save use case is missing, the coroutine
                // ends here without sending anything.
                val beneficiaryId = workflowData.data?.id ?: return@launch
                val saveBeneficiaryUseCase = saveBeneficiaryUseCase ?: return@launch
                val dynamicFormRequestItem = DynamicFormRequestItem(
                    type = _dynamicElements.value[0].type,
                    details = getFormDetails(),
                    saveRecipient = _dynamicFormScreenStateData.value.isAddRecipientChecked,
                    customerId = customerId,
                    beneficiaryId = beneficiaryId,
                    currency = targetCurrency,
                    country = targetCountry
                )

                // On success the button returns to Default before onBeneficiarySaved runs.
                saveBeneficiaryUseCase.saveBeneficiary(
                    beneficiaryId = beneficiaryId,
                    request = dynamicFormRequestItem
                ).onSuccess {
                    _dynamicFormScreenStateData.update {
                        _dynamicFormScreenStateData.value.copy(
                            continueButtonState = ButtonState.Default
                        )
                    }

                    onBeneficiarySaved?.invoke()
                }.onFailure { throwable ->
                    handleDynamicFormError(throwable)
                }

            }
        }
    }

    /**
     * Splits errors into two kinds: field validation errors, which are marked on the matching
     * inputs, and all others, which open the conflict dialog or the error screen.
     */
    private suspend fun handleDynamicFormError(throwable: Throwable) {
        val apiError = throwable.toApiErrorException()

        val updatedInputValues = _dynamicFormScreenStateData.value.inputValues.toMutableMap()

        // Each error path is matched against the flat keys in inputValues. An error whose path
        // matches no input is dropped, and the remaining inputs keep their state.
        if (apiError.isAnyInputError) {
            apiError.errorResponse.errors.forEach { error ->
                error.path?.let { key ->
                    updatedInputValues[key]?.let { currentState ->
                        updatedInputValues[key] = currentState.copy(
                            inputState = InputState.INVALID,
                            errorMessage = error.message
                        )
                    }
                }
            }

            // The button stays Disabled until later input changes pass
            // updateButtonStateIfAllInputsAreValid again.
            _dynamicFormScreenStateData.update {
                it.copy(
                    continueButtonState = ButtonState.Disabled,
                    inputValues = updatedInputValues
                )
            }

            // Returning here means field errors never open a dialog or navigate.
            return
        }

        _dynamicFormScreenStateData.update {
            it.copy(continueButtonState = ButtonState.Default)
        }

        // Only the first error in the response decides between the conflict dialog and the error
        // screen.
        if (isConflictError(apiError.errorResponse.errors.firstOrNull())) {
            _showRecipientAlreadyExistsDialog.emit(true)
        } else {
            _navigateToSecondScreen.emit(
                NavigationDataItem(WorkflowFlowId.MOBRIX_ERROR, apiError)
            )
        }
    }

    /**
     * Compares the current input values (named originalDetails here) with the loaded details and
     * returns true when they differ. Example: loaded {"name": null} and an empty input give
     * current {"name": ""}. The null is kept because the key is present, the keys match, and ""
     * against null counts as equal, so the result is false. If the input is "A" against a loaded
     * "B", the result is true.
     */
    private fun isFormChanged(): Boolean {
        val originalDetails = getFormDetails()
            .filterValues { it !is JsonNull }
        // Only the top-level segment of each field key is kept, so stored details for keys that
        // are not in the form are ignored.
        val requiredKeys = _dynamicElements.value
            .flatMap { it.fields }          // Flatten groups
            .flatMap { it.group }           // Flatten all GroupElements
            .map { it.key.split(StringLookup.get(27039))[0] }   // Collect top-level keys
            .toSet()

        // Filter original response values to include only those keys
        val originalValuesFiltered = (_dynamicFormResponse.value?.data?.details ?: emptyMap())
            .filterKeys { it in requiredKeys }
            .filterNot { (key, value) -> value is JsonNull && key !in originalDetails }

        // 1. Check if keys are the same
        val keysMatch = originalDetails.keys == originalValuesFiltered.keys

        // 2. Check each key's value
        val valuesMatch = originalDetails.all { (key, newValue) ->
            val oldValue = originalValuesFiltered[key]
            // Both the trimmed current value and the stored value count as empty when they hold an
            // empty string, so "" against a stored "" or null still matches.
            val isEmptyString = newValue is JsonPrimitive && newValue.content.isEmpty()
            val isOldValueEffectivelyEmpty =
                oldValue == null || oldValue == JsonNull || (oldValue is JsonPrimitive && oldValue.content.isEmpty())

            // Treat both empty as a match
            (isEmptyString && isOldValueEffectivelyEmpty) || newValue == oldValue
        }
        // A changed key set or any differing value makes the form count as changed.
        return !(keysMatch && valuesMatch)
    }

    /**
     * A conflict needs the HTTP conflict code and also exact matches on the error's type and
     * source; any other 409 goes to the error screen.
     */
    private fun isConflictError(it: ServiceError?): Boolean {
        return it?.code == HttpStatusCode.CONFLICT.code &&
                it.type == t.a(57782) && it.source == t.a(57783)
    }

    /**
     * In value, first is the raw value sent in requests (after trimming) and second is the
     * displayed text. For SELECT fields these are the allowed value's key and name.
     */
    fun onInputValueChanged(
        key: String,
        value: Pair<String, String>?,
        inputState: InputState,
        errorMessage: String? = null
    ) {
        val updatedInputValues = _dynamicFormScreenStateData.value.inputValues.toMutableMap()
        val existingState = updatedInputValues[key]

        // A key not seen before takes the GroupState defaults for every field not listed here. It
        // is not marked dirty, and any errorMessage argument is ignored.
        val updatedState = if (existingState == null) {
            // Create new GroupState if it doesn't exist
            GroupState(
                inputValue = value,
                inputState = inputState
            )
        } else {
            // Update existing GroupState
            existingState.copy(
                inputValue = value,
                inputState = inputState,
                errorMessage = errorMessage,
                isDirty = true
            )
        }

        // Writes the new state to the map and publishes it before the refresh check, because
        // refreshForm and getFormDetails read the current state.
        updatedInputValues[key] = updatedState

        _dynamicFormScreenStateData.value = _dynamicFormScreenStateData.value.copy(
            inputValues = updatedInputValues
        )
        // Looks up the field definition by its full flat key across all groups of the current
        // form.
        val allGroups = _dynamicElements.value.flatMap { it.fields }.flatMap { it.group }


        val currentGroupElement = allGroups.find { it.key ==  key}

        // Only fields flagged to refresh requirements, and not of type TEXT, call refreshForm from
        // here. When a refresh starts, button validation waits for its reply.
        val shouldRefresh = currentGroupElement?.refreshRequirementsOnChange == true &&
                currentGroupElement.type.toFieldType() != FieldType.TEXT

        if (shouldRefresh) {
            refreshForm(key)
        } else {
            updateButtonStateIfAllInputsAreValid()
        }

        // isFormChanged is recomputed after every edit, including one that started a refresh.
        _dynamicFormScreenStateData.update {
            it.copy(
                isFormChanged = isFormChanged()
            )
        }
    }

    /**
     * Requests a new form definition from the server for the current inputs. It does nothing while
     * the session is expired or any request holds the button in Loading.
     */
    fun refreshForm(key: String) {
        if (isSessionExpired() ||
            _dynamicFormScreenStateData.value.continueButtonState == ButtonState.Loading
        ) return

        val updatedInputValues = _dynamicFormScreenStateData.value.inputValues.toMutableMap()
        val updatedInputField = updatedInputValues[key]

        // Only a field edited since its last refresh triggers one. Clearing isDirty makes a second
        // call for the same key do nothing until the field is edited again.
        if (updatedInputField?.isDirty == true) {

            updatedInputValues[key]?.copy(isDirty = false)?.let {
                updatedInputValues[key] = it
            }

            // Loading here blocks further refreshes until a reply calls
            // updateButtonStateIfAllInputsAreValid.
            _dynamicFormScreenStateData.update {
                _dynamicFormScreenStateData.value.copy(
                    inputValues = updatedInputValues,
                    continueButtonState = ButtonState.Loading
                )
            }

            viewModelScope.launch {
                if (!_dynamicFormScreenStateData.value.isStandaloneEditMode) {
                    workflowManager.execute(
                        getRequestData = { workFlowId ->
                            when (workFlowId) {
                                // BENEFICIARY_REQUIREMENTS sends the type and the details in the
                                // first and fourth positions.
                                WorkflowFlowId.BENEFICIARY_REQUIREMENTS -> {
                                    DynamicFormRequest(
                                        _dynamicElements.value[0].type,
                                        null,
                                        null,
                                        getFormDetails()
                                    )
                                }

                                // TRANSACTION_REQUIREMENTS wraps the details in a request item in
                                // the third position.
                                WorkflowFlowId.TRANSACTION_REQUIREMENTS -> {
                                    DynamicFormRequest(
                                        _dynamicElements.value[0].type,
                                        null,
                                        DynamicFormRequestItem(
                                            type = _dynamicElements.value[0].type,
                                            details = getFormDetails()
                                        ),
                                        null
                                    )
                                }

                                else -> {
                                    // Any other flow id gets no request body.
                                    null
                                }
                            }
                        },
                        requestType = RequestType.UPDATE,
                        onSuccess = { workflow ->
                            _dynamicElements.value =
                                (workflow.data as? DynamicFormResponse)?.dynamicForm ?: emptyList()
                            addMissingInputValues(_dynamicElements.value)
                            updateButtonStateIfAllInputsAreValid()
                        },
                        onFailure = { throwable ->
                            updateButtonStateIfAllInputsAreValid()
                            _navigateToSecondScreen.emit(
                                NavigationDataItem(WorkflowFlowId.MOBRIX_ERROR, throwable.toApiErrorException())
                            )
                        }
                    )
                } else {
                    // The standalone path needs the loaded workflow and its id; without either,
                    // nothing is sent and the button stays Loading.
                    val workflowData = _dynamicFormResponse.value ?: return@launch
                    val beneficiaryId = workflowData.data?.id ?: return@launch
                    val request = DynamicFormRequest(
                        _dynamicElements.value[0].type,
                        null,
                        null,
                        getFormDetails()
                    )

                    // If no update use case was supplied, the safe calls skip both callbacks.
                    updateBeneficiaryFormUseCase?.updateBeneficiaryForm(
                        beneficiaryId,
                        request
                    )?.onSuccess { wf ->
                        val dynamicFormResponse = wf.data
                        // A reply without data replaces the form definition with an empty list.
                        _dynamicElements.value = dynamicFormResponse?.dynamicForm ?: emptyList()
                        // New fields get initial states while inputs the user already entered are
                        // kept. Inputs for fields the new form dropped stay in the map and are
                        // still sent in details.
                        addMissingInputValues(_dynamicElements.value)
                        updateButtonStateIfAllInputsAreValid()
                    }?.onFailure { throwable ->
                        updateButtonStateIfAllInputsAreValid()
                        val apiError = throwable.toApiErrorException()
                        _navigateToSecondScreen.emit(NavigationDataItem(WorkflowFlowId.MOBRIX_ERROR, apiError))
                    }
                }
            }
        }
    }

    /**
     * Takes the first value of each pair, trims it, and nests the flat keys. Example: keys made of
     * segments a,b and a,c holding " x " and null give {"a": {"b": "x", "c": null}}.
     */
    private fun getFormDetails(): Map<String, JsonElement> {
        val trimmedMap = _dynamicFormScreenStateData.value.inputValues.mapValues { entry ->
            entry.value.inputValue?.first?.trim()
        }
        return trimmedMap.flatMapToNestedMap()
    }

    /**
     * Rule: a field blocks continue when it is not VALID, unless it is optional and its displayed
     * value is null or empty.
     */
    private fun updateButtonStateIfAllInputsAreValid() {
        val currentState = _dynamicFormScreenStateData.value

        // Examples: an optional DEFAULT field with no value does not block. A required DEFAULT
        // field blocks. An optional INVALID field showing "12" blocks.
        val hasInvalidInputs = currentState.inputValues.any {
            val state = it.value
            state.inputState != InputState.VALID &&
                    !(!state.isRequired && state.inputValue?.second.isNullOrEmpty())
        }

        val newButtonState = if (hasInvalidInputs) {
            ButtonState.Disabled
        } else {
            ButtonState.Default
        }

        _dynamicFormScreenStateData.update {
            // The new button state is written into a copy of the snapshot taken at the start of
            // this method.
            currentState.copy(continueButtonState = newButtonState)
        }
    }

    // Gives fields that have no input state yet an initial one, keeping existing inputs.
    private fun addMissingInputValues(elements: List<DynamicElement>) {
        // In the map sum the right operand wins on duplicate keys, so existing states override the
        // fresh defaults.
        val initial = initializeInputValues(elements, emptyMap())
        _dynamicFormScreenStateData.update { state ->
            state.copy(inputValues = initial + state.inputValues)
        }
    }

    /**
     * The false emission tells the collector to hide the conflict dialog.
     */
    fun onRecipientAlreadyExistsUnderstandButtonClicked() {
        viewModelScope.launch {
            _showRecipientAlreadyExistsDialog.emit(false)
        }
    }

    /**
     * Because this flow replays, the false also replaces the replayed true.
     */
    fun onRecipientAlreadyUpdatedUnderstandButtonClicked() {
        viewModelScope.launch {
            _showRecipientAlreadyUpdatedDialog.emit(false)
        }
    }

    fun deleteRecipient() {
        // Uses the loaded response id, so without a loaded response this returns without
        // deleting.
        val beneficiaryId = _dynamicFormResponse.value?.data?.id
        // The session check happens before the coroutine starts, so an expired session sends no
        // delete request.
        if (isSessionExpired() || beneficiaryId == null) return

        viewModelScope.launch {
            // The delete request body is the beneficiary id itself, whatever flow id is passed in.
            workflowManager.execute(
                getRequestData = { _ ->
                    beneficiaryId
                },
                requestType = RequestType.DELETE,
                onSuccess = { _ -> _navigateToBack.emit(beneficiaryId) },
                onFailure = { throwable ->
                    _navigateToSecondScreen.emit(
                        NavigationDataItem(WorkflowFlowId.MOBRIX_ERROR, throwable.toApiErrorException())
                    )
                }
            )
        }
    }

    companion object {
        init {
            t.a(DynamicFormScreenViewModel::class.java, 776)
        }
    }

}

private val TAG = DynamicFormScreenViewModel::class.simpleName

/**
 * Builds one GroupState per field key across all elements; if two groups share a key, the last one
 * wins. Values come from details, walked down the nested objects by key segment.
 */
internal fun initializeInputValues(
    dynamicFormApiResponse: List<DynamicElement>,
    details: Map<String, JsonElement>
): Map<String, GroupState> {
    val fields = dynamicFormApiResponse.flatMap { it.fields }
    val groups = fields.flatMap { it.group }
    return groups.associate { group ->
        val groupName = group.key
        val groupKey = group.key.split(StringLookup.get(27042))

        // Walk down the nested objects along the remaining key segments
        var groupValue: JsonElement? = details[groupKey[0]]
        // Example: segments a, b, c over {"a": {"b": {"c": "x"}}} find "x". If "b" were missing,
        // the walk stops with null.
        for (i in 1 until groupKey.size) {
            groupValue = (groupValue as? JsonObject)?.get(groupKey[i])
            if (groupValue == null) break
        }

        // Strings keep their content. Numbers and booleans use their JSON text, and objects their
        // serialized JSON. Arrays and nulls give no value.
        var inputValue: Pair<String?, String?>? = when (groupValue) {
            is JsonPrimitive -> when (groupValue.isString) {
                true -> Pair(groupValue.content, groupValue.content)
                false -> Pair(groupValue.toString(), groupValue.toString())
            }
            is JsonObject -> Pair(groupValue.toString(), groupValue.toString())
            is JsonNull -> null
            else -> null
        }

        // A SELECT value becomes the key and name of the allowed value it matches. A value with no
        // match becomes null, which leaves the field in DEFAULT.
        if (group.type.toFieldType() == FieldType.SELECT) {
            val valueAllowed: ValueAllowed? = group.valuesAllowed?.find { it.key == inputValue?.first }
            inputValue = valueAllowed?.let {
                Pair(it.key, it.name)
            }
        }

        // A field starts VALID when it has a stored value and DEFAULT otherwise, and it keeps the
        // required flag from its definition.
        groupName to GroupState(
            inputValue = inputValue,
            inputState = if (inputValue == null) InputState.DEFAULT else InputState.VALID,
            isRequired = group.required,
        )
    }
}

// Splits every flat key into its segments and rebuilds the nested JSON objects
fun Map<String, String?>.flatMapToNestedMap(): Map<String, JsonElement> {
    // Nested objects are rebuilt one key at a time, so each key merges into whatever earlier keys
    // built under the same top-level segment.
    val nested: MutableMap<String, JsonElement> = mutableMapOf()

    for ((key, value) in this) {
        val keys = key.split(StringLookup.get(27039))
        // Passing the partly built map lets keys that share a first segment end up in one object
        // instead of overwriting each other.
        nested[keys[0]] = createNestedStructure(value, keys, nested)
    }

    return nested
}

/**
 * Recurses one segment at a time, copying any object already stored under the current segment so
 * that its siblings survive. Example: with {"a": {"b": "x"}} already built, segments a, c with "y"
 * give {"a": {"b": "x", "c": "y"}}.
 */
private fun createNestedStructure(
    value: String?,
    keys: List<String>,
    nested: MutableMap<String, JsonElement>
): JsonElement {
    return if (keys.size == 1) {
        // The last segment holds the value itself; a null value becomes JsonNull.
        value?.let { JsonPrimitive(it) } ?: JsonNull
    } else {
        val key = keys[0]
        val rest = keys.drop(1)
        // A non-object value already stored under this segment is not merged; a new, empty object
        // replaces it.
        val subMap = (nested[key] as? JsonObject)?.toMutableMap() ?: mutableMapOf()
        val subItem = createNestedStructure(value, rest, subMap)
        // The child is stored under the next segment, and the parent object is rebuilt from the
        // updated copy.
        subMap[rest[0]] = subItem
        JsonObject(subMap)
    }
}
