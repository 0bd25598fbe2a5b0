/*
 * Runs a foreign-payment pricing screen. It keeps the screen's amounts, currencies, fees, rate and
 * button state in one state flow, and asks a WorkflowManager for a route quote whenever an amount
 * or the account changes. The first quote request starts a new workflow through startFlowIfNeeded;
 * later requests go through getRouteData as RequestType.SELF calls. The latest route response is
 * kept apart from the state so that eligibility can be rechecked when the account changes;
 * eligibility means the account balance covers the quoted source amount. Errors and the continue
 * step reach the UI as one-shot navigation events, each carrying a WorkflowFlowId and either a
 * workflow or an ApiErrorException.
 */
package com.garmeren.mobrix.foreignpayments.route

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.ApiErrorException
import com.garmeren.mobrix.foreignPaymentsData.domains.BeneficiariesRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.ErrorsResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.RequestType
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.domains.ServiceError
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import com.garmeren.mobrix.foreignpayments.error.toApiErrorException
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import ypncmcas.t

/**
 * Takes an optional route response so that a screen created after a quote can show it at once;
 * with null, the first getRouteData call starts the workflow. The accounts list must not be empty,
 * because the initial state reads accounts[0]. onSelectedAccountChange is called on each account
 * switch, before the quote is refreshed.
 */
internal class RouteScreenViewModel(
    private val selectedCurrencyItem: SelectableItem,
    private val selectedCountry: SelectableItem,
    private val workflowManager: WorkflowManager,
    private val isSessionExpired: () -> Boolean,
    private val customerId: String,
    private val nwu: String,
    private val accounts: List<Account>,
    private val beneficiaryId: String? = null,
    private val onSelectedAccountChange: (account: Account) -> Unit,
    response: Workflow<RouteResponse>?,
) :
    ViewModel() {

    /**
     * Seeds the state from the first account and the given response. With no response, both
     * amounts are zero, fees and rate are 0.0 and eligibility is false, so the button starts
     * Disabled and isDataLoaded is false. When a response is given, its first payment option
     * supplies both amounts and the delivery text, so its paymentOptions list must not be empty.
     */
    private val _screenState = MutableStateFlow(
        RouteScreenStateData(
            accounts[0],
            buttonState = if (isEligibleForPayment(accounts[0], response)) ButtonState.Default else ButtonState.Disabled,
            sourceAmount = response?.data?.paymentOptions?.first()?.sourceAmount?.let { BigDecimal.valueOf(it) } ?: BigDecimal.ZERO,
            sourceCurrency = response?.data?.sourceCurrency ?: accounts[0].accountCurrency,
            targetAmount = response?.data?.paymentOptions?.first()?.targetAmount?.let { BigDecimal.valueOf(it) } ?: BigDecimal.ZERO,
            targetCurrency = response?.data?.targetCurrency ?: selectedCurrencyItem.code,
            totalFeesAmount = response?.data?.totalFees?.amount ?: 0.0,
            totalFeesCurrency = response?.data?.totalFees?.currency ?: t.a(11237),
            rate = response?.data?.rate ?: 0.0,
            formattedEstimatedDelivery = response?.data?.paymentOptions?.first()?.formattedEstimatedDelivery ?: t.a(11237),
            isEligibleForPayment = isEligibleForPayment(accounts[0], response),
            isDataLoaded = response != null

        )
    )

    val screenState = _screenState.asStateFlow()

    /**
     * Holds the latest route workflow. Null means no workflow has been started, which sends the
     * next getRouteData call through startFlowIfNeeded.
     */
    private val _routeWorkflowResponse = MutableStateFlow(response)

    /**
     * Has no replay and no buffer: an event emitted while nothing collects is dropped, and emit
     * suspends until every active collector has taken it.
     */
    private val _navigateToSecondScreen = MutableSharedFlow<NavigationDataItem>()
    val navigateToSecondScreen = _navigateToSecondScreen.asSharedFlow()

    /**
     * Stores the amount the user typed without asking for a quote. When it differs from the quoted
     * amount, the button is disabled so the user cannot continue on a stale price; otherwise the
     * button keeps its state. The caller must call getRouteData(false) to reprice.
     */
    fun updateTargetAmount(receiveAmount: BigDecimal?, isValueDifferent: Boolean) {
        _screenState.update { currentState ->
            currentState.copy(
                buttonState = if (isValueDifferent) {
                    ButtonState.Disabled
                } else {
                    currentState.buttonState
                },
                targetAmount = receiveAmount,
            )
        }
    }

    /**
     * Works like updateTargetAmount for the source side; the caller must follow it with
     * getRouteData(true) to reprice.
     */
    fun updateSourceAmount(sourceAmount: BigDecimal?, isValueDifferent: Boolean) {
        _screenState.update { currentState ->
            currentState.copy(
                buttonState = if (isValueDifferent) {
                    ButtonState.Disabled
                } else {
                    currentState.buttonState
                },
                sourceAmount = sourceAmount,
            )
        }
    }

    /**
     * Rechecks eligibility for the new account against the stored response and switches the source
     * currency to the account's currency. It then fetches a new quote driven by the source amount.
     */
    fun updateSelectedAccount(account: Account) {
        _screenState.update { currentState ->
            val isEligibleForPayment = isEligibleForPayment(account, _routeWorkflowResponse.value)
            // The button is enabled only if the new account covers the quoted amount and both
            // current amounts are positive. For example, balance 500, quoted source 300 and
            // amounts 300 and 270 give Default; a balance of 200, or a null target amount, gives
            // Disabled.
            val buttonState = if (isEligibleForPayment && ((currentState.sourceAmount?.toDouble() ?: 0.0) > 0.0 && (currentState.targetAmount?.toDouble() ?: 0.0) > 0.0)) ButtonState.Default else ButtonState.Disabled

            currentState.copy(
                account = account,
                buttonState = buttonState,
                sourceCurrency = account.accountCurrency,
                isEligibleForPayment = isEligibleForPayment
            )
        }
        // The listener runs before the refresh starts. getRouteData(true) then reprices from the
        // source amount in the new account's currency.
        onSelectedAccountChange(account)
        getRouteData(true)
    }

    /**
     * sourceChanged picks which amount is sent: true sends only the source amount, false only the
     * target amount. The other amount goes as null.
     */
    fun getRouteData(sourceChanged: Boolean) {
        viewModelScope.launch {
            val startNewWorkflow = startFlowIfNeeded(sourceChanged)

            // When a workflow was just started, its own callbacks fill the state, so no second
            // request is sent here.
            if (startNewWorkflow) return@launch

            // Only the amount on the side being edited must be present; a null on the other side
            // is allowed, because that side is sent as null anyway.
            val isSourceAmountEmpty =
                _screenState.value.sourceAmount == null && sourceChanged
            val isTargetAmountEmpty =
                _screenState.value.targetAmount == null && !sourceChanged

            if (isSourceAmountEmpty || isTargetAmountEmpty) {
                _screenState.update { currentState ->
                    currentState.copy(
                        buttonState = ButtonState.Disabled,
                    )
                }
                return@launch
            }

            // Loading is shown only after the checks above, once a request will actually be sent.
            _screenState.update { currentState ->
                currentState.copy(
                    buttonState = ButtonState.Loading,
                )
            }

            // The request lambda reads the state when the manager builds the request, so it uses
            // the account and amounts current at that moment, not those at launch.
            workflowManager.execute(
                getRequestData = { _: WorkflowFlowId ->
                    RouteRequest(
                        _screenState.value.account.accountCurrency,
                        selectedCurrencyItem.code,
                        selectedCountry.code,
                        if (sourceChanged) _screenState.value.sourceAmount?.toDouble() else null,
                        if (!sourceChanged) _screenState.value.targetAmount?.toDouble() else null,
                        customerId,
                        nwu,
                        _screenState.value.account.accountNumber,
                        false,
                    )
                },
                requestType = RequestType.SELF,
                onSuccess = { workflow: Workflow<*> ->
                    if (workflow.route.equals(t.a(23096), true)) {
                        val data = workflow as Workflow<RouteResponse>

                        _routeWorkflowResponse.value = data

                        // A route response with null data is still stored, but it leaves the
                        // screen state unchanged.
                        data.data?.let { responseData ->
                            val paymentOptions = responseData.paymentOptions.first()

                            _screenState.update { currentState ->
                                val isEligibleForPayment =
                                    isEligibleForPayment(currentState.account, data)
                                // Here the button also needs both returned amounts to be non-zero,
                                // which startFlowIfNeeded does not check. For example, a quoted
                                // source of 0.0 disables it even with enough balance. Currencies
                                // are not taken from the response on this path.
                                currentState.copy(
                                    buttonState = if (isEligibleForPayment && paymentOptions.sourceAmount != 0.0 && paymentOptions.targetAmount != 0.0) ButtonState.Default else ButtonState.Disabled,
                                    sourceAmount = BigDecimal.valueOf(paymentOptions.sourceAmount),
                                    targetAmount = BigDecimal.valueOf(paymentOptions.targetAmount),
                                    totalFeesAmount = responseData.totalFees?.amount ?: 0.0,
                                    totalFeesCurrency = responseData.totalFees?.currency
                                        ?: t.a(23102),
                                    rate = responseData.rate,
                                    formattedEstimatedDelivery = paymentOptions.formattedEstimatedDelivery,
                                    isEligibleForPayment = isEligibleForPayment,
                                )
                            }
                        }
                    } else {
                        // Any other route ends on the error screen with a fixed service error.
                        _screenState.update { currentState ->
                            currentState.copy(
                                buttonState = ButtonState.Default,
                            )
                        }
                        val error =
                            ServiceError(
                                t.a(23098),
                                t.a(23099),
                                400,
                                t.a(23100),
                                t.a(23097),
                                listOf(),
                            )
                        val errorResponse = ApiErrorException(ErrorsResponse(listOf(error)))
                        _navigateToSecondScreen.emit(
                            NavigationDataItem(
                                WorkflowFlowId.MOBRIX_ERROR,
                                errorResponse,
                            ),
                        )
                    }
                },
                onFailure = { error ->
                    _screenState.update { currentState ->
                        currentState.copy(
                            buttonState = ButtonState.Disabled,
                        )
                    }
                    _navigateToSecondScreen.emit(
                        NavigationDataItem(
                            WorkflowFlowId.MOBRIX_ERROR,
                            (error).toApiErrorException(),
                        ),
                    )
                },
            )
        }
    }

    // Starts a new workflow while no route response is known; returns true when one was started.
    private suspend fun startFlowIfNeeded(sourceChanged: Boolean): Boolean {
        // Runs only while no route response is stored; the button shows Loading until the workflow
        // callbacks set it again.
        if (_routeWorkflowResponse.value == null) {
            _screenState.update { currentState ->
                currentState.copy(
                    buttonState = ButtonState.Loading,
                )
            }

            val request = StartWorkflowRequest(nwu, beneficiaryId)
            workflowManager.start(
                request,
                {
                    workflowManager.workflowId = it
                    workflowManager.execute(
                        getRequestData = { currentWorkflowId: WorkflowFlowId? ->
                            when (currentWorkflowId) {
                                // Builds a RouteRequest only when the manager passes ROUTE as the
                                // current step; for any other step the request data is null.
                                WorkflowFlowId.ROUTE -> {
                                    RouteRequest(
                                        _screenState.value.account?.accountCurrency,
                                        selectedCurrencyItem.code,
                                        selectedCountry.code,
                                        if (sourceChanged) _screenState.value.sourceAmount?.toDouble() else null,
                                        if (!sourceChanged) _screenState.value.targetAmount?.toDouble() else null,
                                        customerId,
                                        nwu,
                                        _screenState.value.account.accountNumber,
                                        false,
                                    )
                                }
                                else -> null
                            }
                        },
                        requestType = RequestType.NEXT,
                        onSuccess = { workflow ->
                            _screenState.update { currentState ->
                                currentState.copy(
                                    buttonState = ButtonState.Disabled,
                                )
                            }
                            if (workflow.route.equals(t.a(38206), true)) {
                                // The button was set to Disabled just before this check, so a
                                // route other than the expected one leaves it Disabled and emits
                                // no navigation.
                                val data = workflow as? Workflow<RouteResponse>
                                _routeWorkflowResponse.value = data

                                data?.data?.let { responseData ->
                                    val paymentOptions = responseData.paymentOptions.first()
                                    _screenState.update { currentState ->
                                        val isEligibleForPayment =
                                            isEligibleForPayment(currentState.account, data)
                                        // Here the button depends only on eligibility, and both
                                        // currencies come from the response. Apart from a response
                                        // given to the constructor, this is the only place that
                                        // sets isDataLoaded to true.
                                        currentState.copy(
                                            account = currentState.account,
                                            buttonState = if (isEligibleForPayment) ButtonState.Default else ButtonState.Disabled,
                                            sourceAmount = BigDecimal.valueOf(paymentOptions.sourceAmount),
                                            sourceCurrency = responseData.sourceCurrency,
                                            targetAmount = BigDecimal.valueOf(paymentOptions.targetAmount),
                                            targetCurrency = responseData.targetCurrency,
                                            rate = responseData.rate,
                                            totalFeesAmount = responseData.totalFees?.amount ?: 0.0,
                                            totalFeesCurrency = responseData.totalFees?.currency ?: t.a(38207),
                                            formattedEstimatedDelivery = paymentOptions.formattedEstimatedDelivery ?: t.a(38207),
                                            isEligibleForPayment = isEligibleForPayment,
                                            isDataLoaded = true,
                                        )
                                    }
                                }
                            }
                        },
                        onFailure = { error ->
                            _screenState.update { currentState ->
                                currentState.copy(
                                    buttonState = ButtonState.Disabled,
                                )
                            }
                            _navigateToSecondScreen.emit(
                                NavigationDataItem(
                                    WorkflowFlowId.MOBRIX_ERROR,
                                    (error).toApiErrorException(),
                                ),
                            )
                        },
                    )
                },
                { error ->
                    _screenState.update { currentState ->
                        currentState.copy(
                            buttonState = ButtonState.Disabled,
                        )
                    }
                    _navigateToSecondScreen.emit(
                        NavigationDataItem(
                            WorkflowFlowId.MOBRIX_ERROR,
                            (error).toApiErrorException(),
                        ),
                    )
                },
            )
            // Returns true as soon as start has been called, whatever its outcome, so getRouteData
            // skips its own request.
            return true
        }
        return false
    }

    /**
     * Does nothing while isSessionExpired returns true, and the button keeps its state.
     */
    fun onContinueButtonClicked() {
        if (!isSessionExpired()) {
            _screenState.update { currentState ->
                currentState.copy(
                    buttonState = ButtonState.Loading,
                )
            }

            viewModelScope.launch {
                // Takes the next step from the current workflow's next link. When any part of that
                // chain is null, the button goes back to its eligibility-based state; since also
                // passes the null on, no request is made.
                workflowManager.getCurrentWorkflow()?.nextWorkflowLink?.id?.toWorkflowId().also { nextId ->
                    if (nextId == null) {
                        _screenState.update { currentState ->
                            currentState.copy(
                                buttonState = if (currentState.isEligibleForPayment) ButtonState.Default else ButtonState.Disabled,
                            )
                        }
                    }
                }?.let {
                    // Only a BENEFICIARIES next step sends request data, a BeneficiariesRequest
                    // with the selected currency and country; any other next step runs with null
                    // data. On success, the next id and the returned workflow are emitted as one
                    // navigation event.
                    val isNextFlowForBeneficiaries = it == WorkflowFlowId.BENEFICIARIES
                    this@RouteScreenViewModel.workflowManager.execute(
                        getRequestData = { _: WorkflowFlowId? ->
                            if (isNextFlowForBeneficiaries) {
                                BeneficiariesRequest(
                                    nwu,
                                    selectedCurrencyItem.code,
                                    selectedCountry.code,
                                    customerId,
                                )
                            } else {
                                null
                            }
                        },
                        requestType = RequestType.NEXT,
                        onSuccess = { workflow: Workflow<*> ->
                            _screenState.update { currentState ->
                                currentState.copy(
                                    buttonState = ButtonState.Default,
                                )
                            }
                            _navigateToSecondScreen.emit(NavigationDataItem(it, workflow))
                        },
                        onFailure = { error ->
                            _screenState.update { currentState ->
                                currentState.copy(
                                    buttonState = if (currentState.isEligibleForPayment) {
                                        ButtonState.Default
                                    } else {
                                        ButtonState.Disabled
                                    },
                                )
                            }
                            _navigateToSecondScreen.emit(
                                NavigationDataItem(
                                    WorkflowFlowId.MOBRIX_ERROR,
                                    error.toApiErrorException(),
                                ),
                            )
                        },
                    )
                }
            }
        }
    }

    /**
     * Returns true only when a response with data is known and the balance is at least the first
     * payment option's source amount. For example, a balance of 300 against a quoted 300 is
     * eligible, and 299.99 is not. A null response or null data gives false, and an empty
     * paymentOptions list would throw.
     */
    private fun isEligibleForPayment(
        account: Account,
        response: Workflow<RouteResponse>?,
    ): Boolean {
        val isEligibleForPayment = response?.data?.let {
            account.accountBalance >= it.paymentOptions.first().sourceAmount
        } ?: false
        return isEligibleForPayment
    }

    companion object {
        init {
            t.a(RouteScreenViewModel::class.java, 1496)
        }
    }
}
