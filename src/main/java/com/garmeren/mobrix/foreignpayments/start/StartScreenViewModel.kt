/*
 * Runs the start screen of a foreign payment. On creation it loads country and currency lists for
 * the network unit. It then keeps the user's amount, country and currency in one state flow and
 * enables the continue button only when all three are set and the amount is non-zero. Continue
 * starts a workflow through WorkflowManager, executes it, and supplies a route request built from
 * the current state. The result either goes to routingCallback or becomes a navigation event,
 * while each failure resets the button and emits a MOBRIX_ERROR navigation item.
 */
package com.garmeren.mobrix.foreignpayments.start

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.RequestType
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignPaymentsData.useCases.InitialiseUseCase
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import com.garmeren.mobrix.foreignpayments.error.toApiErrorException
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager

import java.math.BigDecimal

import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update

import ypncmcas.t

class StartScreenViewModel(
    private val initialiseUseCase: InitialiseUseCase,
    private val networkUnit: String,
    private val sourceCurrency: String,
    private val customerId: String,
    private val account: Account,
    private val workflowManager: WorkflowManager,
    private val routingCallback: (amount: Double, currency: String, country: String) -> Unit,
    initDone: (countries: List<SelectableItem>, currencies: List<SelectableItem>) -> Unit,
) : ViewModel() {

    /**
     * This shared flow has no replay, so an event emitted while the UI is not collecting is
     * dropped rather than delivered later.
     */
    private val _navigateToSecondScreen = MutableSharedFlow<NavigationDataItem>()
    val navigateToSecondScreen: SharedFlow<NavigationDataItem> = _navigateToSecondScreen.asSharedFlow()
    /**
     * isLoading is only changed by the init block, and buttonState only by updateButtonState and
     * onContinueClick.
     */
    private val _screenState = MutableStateFlow(StartScreenStateData())
    val screenState: StateFlow<StartScreenStateData> = _screenState.asStateFlow()

    init {
        // The load runs on viewModelScope, so it is cancelled if the view model is cleared before
        // it finishes.
        viewModelScope.launch {
            val result = initialiseUseCase.initialise(networkUnit)
            if (result.isSuccess) {
                // If the success carries null data, initDone is never called and isLoading keeps
                // its initial value.
                result.getOrNull()?.data?.let {
                    initDone(it.countryCodes, it.currencyCodes)
                    _screenState.update { data -> data.copy(isLoading = false) }
                }
            }
            // A failed result clears loading and routes the screen to the error flow, with the
            // exception converted for display.
            result.exceptionOrNull()?.let { exception ->
                _screenState.update { it.copy(isLoading = false) }
                _navigateToSecondScreen.emit(
                    NavigationDataItem(
                        id = WorkflowFlowId.MOBRIX_ERROR,
                        response = exception.toApiErrorException(),
                    )
                )
            }
        }
    }

    /**
     * Each setter writes its field first and then recomputes the button, so the check sees the new
     * value.
     */
    fun setAmount(amount: BigDecimal?) {
        _screenState.update { it.copy(amount = amount) }
        updateButtonState()
    }

    fun setCountry(country: SelectableItem?) {
        _screenState.update { it.copy(selectedCountry = country) }
        updateButtonState()
    }

    fun setCurrency(currencyItem: SelectableItem?) {
        _screenState.update { it.copy(selectedCurrencyItem = currencyItem) }
        updateButtonState()
    }

    private fun updateButtonState() {
        _screenState.update {
            val buttonState =
                if (it.selectedCountry == null || it.selectedCurrencyItem == null || it.amount == null || it.amount.signum() == 0) {
                    ButtonState.Disabled
                } else {
                    ButtonState.Default
                }

            it.copy(buttonState = buttonState)
        }
    }

    fun onContinueClick() {
        // The button is set to Loading before the coroutine starts, so it shows as busy at once.
        // Only the error callbacks and the matching-route branch put it back to Default.
        _screenState.update { it.copy(buttonState = ButtonState.Loading) }
        viewModelScope.launch {
            // The start success callback receives the workflow id, which is later passed on with
            // the navigation item.
            workflowManager.start(
                StartWorkflowRequest(networkUnit),
                { id ->
                    workflowManager.execute(
                        { flowId ->
                            when (flowId) {
                                WorkflowFlowId.ROUTE -> {
                                    // The request reads _screenState when execute asks for it, not
                                    // at click time, so edits made while loading are included.
                                    RouteRequest(
                                        sourceCurrency,
                                        _screenState.value.selectedCurrencyItem?.code,
                                        _screenState.value.selectedCountry?.code,
                                        null,
                                        _screenState.value.amount?.toDouble(),
                                        customerId,
                                        networkUnit,
                                        account.accountNumber,
                                        true,
                                    )
                                }

                                else -> {
                                    // Any other flow id gets no request body.
                                    null
                                }
                            }
                        },
                        RequestType.NEXT,
                        {
                            // A route that differs, ignoring case, from t.a(99281) goes to
                            // routingCallback, and the button is left in Loading.
                            if (!it.route.equals(
                                    t.a(99281),
                                    ignoreCase = true
                                )
                            ) {
                                // Null fields fall back to 0.0 for the amount and t.a(99282) for
                                // the codes.
                                routingCallback(
                                    _screenState.value.amount?.toDouble() ?: 0.0,
                                    _screenState.value.selectedCurrencyItem?.code ?: t.a(99282),
                                    _screenState.value.selectedCountry?.code ?: t.a(99282)
                                )
                            } else {
                                _screenState.update {
                                    it.copy(buttonState = ButtonState.Default)
                                }
                                // Without a self-link id, no event is emitted, and the screen
                                // stays with a Default button.
                                it.selfWorkflowLink?.id?.let { selfWorkflowId ->
                                    _navigateToSecondScreen.emit(
                                        NavigationDataItem(
                                            id = selfWorkflowId.toWorkflowId(),
                                            response = it,
                                            workflowId = id,
                                        )
                                    )
                                }
                            }
                        },
                        {
                            // This handles a failure from execute. It resets the button so the
                            // user can retry, then shows the error flow.
                            _screenState.update { it.copy(buttonState = ButtonState.Default) }
                            _navigateToSecondScreen.emit(
                                NavigationDataItem(
                                    id = WorkflowFlowId.MOBRIX_ERROR,
                                    response = it.toApiErrorException(),
                                )
                            )
                        }
                    )
                },
                {
                    // This handles a failure from start. In that case execute never runs.
                    _screenState.update { it.copy(buttonState = ButtonState.Default) }
                    _navigateToSecondScreen.emit(
                        NavigationDataItem(
                            id = WorkflowFlowId.MOBRIX_ERROR,
                            response = it.toApiErrorException(),
                        )
                    )
                },
            )
        }
    }
}
