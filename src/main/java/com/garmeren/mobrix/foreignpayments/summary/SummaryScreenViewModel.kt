/*
 * Drives a payment summary screen: display data is built once from the initial workflow response,
 * and the continue action chains an authorization callback, a confirm-and-pay workflow step and a
 * submit-transfer step. onContinueClicked sets the button to loading and hands control to
 * callAuthorization, whose callback starts the first request; only its success triggers
 * callSubmitTransfer. Both steps share _summaryScreenData, whose button state returns to Default
 * on every result, and _navigateToSecondScreen, which carries the next destination: the error flow
 * on any failure, or the submit-transfer flow with the estimated delivery text.
 */
package com.garmeren.mobrix.foreignpayments.summary

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.foreignPaymentsData.domains.ConfirmAndPayRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.RequestType
import com.garmeren.mobrix.foreignPaymentsData.domains.SubmitTransferRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.SubmitTransferResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.getFormattedString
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

import ypncmcas.t

/**
 * The id and response are used only to build the initial screen state; the account, customer and
 * beneficiary values are reused in both request bodies.
 */
class SummaryScreenViewModel(
    workflowId: String,
    response: Workflow<TransactionDetailResponse?>,
    private val fromAccount: String,
    private val accountCurrency: String,
    private val customerId: String,
    private val beneficiaryId: String?,
    private val workflowManager: WorkflowManager,
    private val callAuthorization: (String,String,callback : () -> Unit) -> Unit,
    private val isSessionExpired: () -> Boolean
) : ViewModel() {

    /**
     * With no replay or buffer, an emit made while nothing collects is lost, so the screen must be
     * collecting before a continue click completes.
     */
    private val _navigateToSecondScreen = MutableSharedFlow<NavigationDataItem>()
    val navigateToSecondScreen: SharedFlow<NavigationDataItem> = _navigateToSecondScreen.asSharedFlow()


    // Screen data observed by the screen.
    private val _summaryScreenData = MutableStateFlow(
        getFormattedScreenData(
            workflowId,
            response.data
        )
    )
    /**
     * The workflowId held here, not the constructor argument, is what onContinueClicked passes on,
     * so it is the fallback value when the initial data was missing.
     */
    val summaryScreenData: StateFlow<SummaryScreenData> = _summaryScreenData.asStateFlow()

    /**
     * When the user clicks the "Continue" button
     */
    fun onContinueClicked() {
        // An expired session ends the click here, before the button is set to Loading, so nothing
        // needs resetting.
        if (isSessionExpired()) {
            return
        }
        // Loading is set before authorization starts and is cleared only in the workflow
        // callbacks, so it stays on while authorization waits.
        _summaryScreenData.update { it.copy(continueButtonState = ButtonState.Loading) }
        callAuthorization(_summaryScreenData.value.workflowId,_summaryScreenData.value.workflowId) {
            // The callback may run outside a coroutine, so the suspending workflow call and emits
            // are launched in the ViewModel scope and are cancelled if it is cleared.
            viewModelScope.launch {
                // Only a successful confirm-and-pay step starts the submit call; on failure the
                // button resets and the error is sent to the error flow.
                workflowManager.execute(
                    getRequestData = { ConfirmAndPayRequest(customerId, fromAccount, accountCurrency, beneficiaryId) },
                    requestType = RequestType.NEXT,
                    onSuccess = { callSubmitTransfer() },
                    onFailure = {
                        _summaryScreenData.update { it.copy(continueButtonState = ButtonState.Default) }
                        _navigateToSecondScreen.emit(
                            NavigationDataItem(
                                WorkflowFlowId.MOBRIX_ERROR,
                                it.toApiErrorException()
                            )
                        )
                    }
                )
            }
        }
    }

    /**
     * Runs only from the confirm-and-pay success path, so the button is still Loading when it
     * starts.
     */
    private fun callSubmitTransfer() {
        viewModelScope.launch {
            // On success, the response is cast to a submit-transfer workflow, and its estimated
            // delivery text, possibly null, goes to the next screen.
            workflowManager.execute(
                getRequestData = { SubmitTransferRequest(customerId, fromAccount, accountCurrency) },
                requestType = RequestType.NEXT,
                onSuccess ={ response ->
                    val submitTransferWorkflow = response as Workflow<SubmitTransferResponse>

                    _summaryScreenData.update { it.copy(continueButtonState = ButtonState.Default) }

                    _navigateToSecondScreen.emit(
                        NavigationDataItem(
                            WorkflowFlowId.SUBMIT_TRANSFER,
                            submitTransferWorkflow.data?.formattedEstimatedDelivery
                        )
                    )
                },
                onFailure =  {
                    _summaryScreenData.update { it.copy(continueButtonState = ButtonState.Default) }
                    _navigateToSecondScreen.emit(
                        NavigationDataItem(
                            WorkflowFlowId.MOBRIX_ERROR,
                            it.toApiErrorException()
                        )
                    )
                },
            )
        }
    }

    /**
     * Both inputs must be present to format real data; if either is null, every text field gets a
     * fixed fallback value, rate is 0.0 and paymentId is null. Amounts are formatted with their
     * own currency code, e.g. sourceAmount with sourceCurrency, and the other fields are copied
     * unchanged.
     */
    private fun getFormattedScreenData(
        workflowId: String?,
        data: TransactionDetailResponse?,
    ): SummaryScreenData =
        if (workflowId == null || data == null) {
            // Fallback when the workflow id or the transaction data is missing
            SummaryScreenData(
                sourceAmount = t.a(22055),
                targetAmount = t.a(22056),
                rate = 0.0,
                feeAmount = t.a(22057),
                fromAccount = t.a(22058),
                toAccount = t.a(22059),
                beneficiaryName = t.a(22060),
                estimatedDelivery = t.a(22061),
                formattedEstimatedDelivery = t.a(22062),
                workflowId = t.a(22063),
                paymentId = null
            )
        } else {
            // Format data into something easier to read on the screen
            SummaryScreenData(
                sourceAmount = data.sourceAmount.getFormattedString(
                    currencyCode = data.sourceCurrency
                ),
                targetAmount = data.targetAmount.getFormattedString(
                    currencyCode = data.targetCurrency
                ),
                rate = data.rate,
                feeAmount = data.feeAmount.getFormattedString(
                    currencyCode = data.feeCurrency
                ),
                fromAccount = data.fromAccount,
                toAccount = data.toAccount,
                beneficiaryName = data.beneficiaryName,
                estimatedDelivery = data.estimatedDelivery ,
                formattedEstimatedDelivery = data.formattedEstimatedDelivery,
                workflowId = workflowId,
                paymentId = data.paymentId
            )
        }
}
