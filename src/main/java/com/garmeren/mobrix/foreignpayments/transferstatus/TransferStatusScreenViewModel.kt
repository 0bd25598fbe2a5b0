/*
 * Loads one payment's status when constructed, turns the response into display values for the
 * transfer status screen, and lets the user repeat the transfer. The constructor launches the
 * fetch. On success it pushes the returned workflow onto the workflow manager's stack and
 * publishes formatted data through a state flow, and on failure it publishes a generic error.
 * Repeating runs a REPEAT request through the same manager, toggling the repeat button's loading
 * flag around it, and sends the outcome as a navigation event on a shared flow. Status codes,
 * icons and failure reasons are mapped by helpers during formatting.
 */
package com.garmeren.mobrix.foreignpayments.transferstatus

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.FailureReasonCode
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.RequestType
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetPaymentStatusUseCase
import com.garmeren.mobrix.foreignpayments.TransferStatusScreenLocalizer
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.common.getFormattedString
import com.garmeren.mobrix.foreignpayments.common.toFormattedDate
import com.garmeren.mobrix.foreignpayments.common.toFormattedDateTime
import com.garmeren.mobrix.foreignpayments.common.toWorkflowId
import com.garmeren.mobrix.foreignpayments.error.ErrorScreenType
import com.garmeren.mobrix.foreignpayments.error.toApiErrorException
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import com.garmeren.mobrix.icons.base.UdsIcon
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import java.util.Locale
import strings.StringLookup

const val SUCCESS_TYPE = 0

class TransferStatusScreenViewModel(
    useCase: GetPaymentStatusUseCase,
    private val id: String,
    private val localization: TransferStatusScreenLocalizer,
    private val locale: Locale,
    private val workflowManager: WorkflowManager,
    accounts: List<Account>
) : ViewModel() {

    companion object {
        init {
            // Registers this class with the string lookup on class load
            StringLookup.register(TransferStatusScreenViewModel::class.java, 2675)
        }
    }

    /**
     * Starts in the loading state, so the screen shows progress until the fetch launched in init
     * completes; every later change goes through update with copy, which keeps the fields it does
     * not name.
     */
    private val _transferStatusScreenData = MutableStateFlow(TransferStatusScreenData(showLoading = true))
    val transferStatusScreenData = _transferStatusScreenData.asStateFlow()

    /**
     * Carries one-off navigation events; with no replay, an event emitted while nobody collects is
     * not delivered later.
     */
    private val _navigateToNextScreen = MutableSharedFlow<NavigationDataItem>()
    val navigateToNextScreen = _navigateToNextScreen.asSharedFlow()

    init {
        // Runs on viewModelScope, so the fetch is cancelled if the ViewModel is cleared before it
        // finishes.
        viewModelScope.launch {
            val result = useCase.getPaymentStatus(id)
            // The workflow is pushed onto the manager's stack before the screen data is formatted
            // and published.
            result.onSuccess { mcproWorkflow ->
                workflowManager.pushToWorkflowStack(mcproWorkflow)
                // Clears loading and any earlier error while leaving the button loading flags
                // untouched.
                _transferStatusScreenData.update { data ->
                    data.copy(
                        data = getFormattedScreenData(
                            mcproWorkflow.data,
                            mcproWorkflow.beneficiaryId,
                            accounts
                        ),
                        showLoading = false,
                        errorScreenType = null
                    )
                }
            }
            // A failed fetch drops any data and shows the generic error screen type; the
            // exception's details are not passed on.
            val exception = result.exceptionOrNull()
            if (exception != null) {
                _transferStatusScreenData.update {
                    it.copy(
                        data = null,
                        showLoading = false,
                        errorScreenType = ErrorScreenType.SOMETHING_WENT_WRONG
                    )
                }
            }
        }
    }

    /**
     * Repeats this payment by its id through the workflow manager; the repeat button shows loading
     * from the start of the call until either callback runs.
     */
    fun repeatTransfer() {
        viewModelScope.launch {
            showLoadingOnRepeatButton(true)
            // getRequestData supplies this screen's payment id with a REPEAT request type; both
            // callbacks clear the repeat loading flag first, and a failure is converted to an API
            // error and sent as navigation to the error flow id.
            workflowManager.execute(
                getRequestData = { id },
                requestType = RequestType.REPEAT,
                onSuccess = { mcproWorkflow ->
                    showLoadingOnRepeatButton(false)
                    mcproWorkflow.selfWorkflowLink?.id?.toWorkflowId()?.let { workflowId ->

                        mcproWorkflow.workflowId?.let {
                            // Reached only when the self link exists and its id converts to a
                            // workflow id; otherwise the success callback just clears loading and
                            // nothing navigates. The manager's workflowId is overwritten only when
                            // the response carries one.
                            workflowManager.workflowId = it
                        }
                        // Emitted after the workflowId update, so a collector handling this event
                        // already finds the new id on the manager.
                        _navigateToNextScreen.emit(
                            NavigationDataItem(
                                id = workflowId,
                                response = mcproWorkflow,
                                workflowId = mcproWorkflow.workflowId
                            )
                        )
                    }
                },
                onFailure = {
                    showLoadingOnRepeatButton(false)
                    _navigateToNextScreen.emit(
                        NavigationDataItem(
                            id = WorkflowFlowId.MOBRIX_ERROR,
                            response = it.toApiErrorException()
                        )
                    )
                }
            )
        }
    }

    /**
     * Only toggles isRepeatButtonLoading; the atomic update keeps concurrent changes to other
     * fields.
     */
    private fun showLoadingOnRepeatButton(showLoading: Boolean) {
        _transferStatusScreenData.update { data ->
            data.copy(isRepeatButtonLoading = showLoading)
        }
    }

    /**
     * Builds the display model from the status response, or from placeholder strings when the
     * response is null.
     */
    private fun getFormattedScreenData(
        data: PaymentStatusResponse?,
        beneficiaryId: String?,
        accounts: List<Account>
    ): TransferStatusFormattedData {
        // fromAccountName comes from the first account whose number equals the payment's source
        // account, and is null when none matches. Amounts and the fee are formatted with their own
        // currencies, and a missing estimated delivery date falls back to a looked-up string, the
        // same entry used as the avatar separator.
        return if (data != null) {
            // Avatar text takes the first character of each piece of the beneficiary name split on
            // a looked-up delimiter; empty pieces yield null and are dropped by mapNotNull, so
            // pieces "Ann", "", "Lee" give A and L. Each history entry becomes a TransferStatus
            // whose third argument is true for every entry but the last, so three entries give
            // true, true, false.
            TransferStatusFormattedData(
                youSent = data.paymentInformation.sourceAmount.getFormattedString(
                    data.paymentInformation.sourceCurrency
                ),
                amountReceived = data.paymentInformation.targetAmount.getFormattedString(
                    data.paymentInformation.targetCurrency
                ),
                fromAccount = data.paymentInformation.fromAccount,
                fromAccountName = accounts.firstOrNull { it.accountNumber == data.paymentInformation.fromAccount }?.accountName,
                toAccount = data.paymentInformation.toAccount,
                beneficiaryName = data.paymentInformation.beneficiaryName,
                estimatedDelivery = data.paymentInformation.estimatedDelivery?.toFormattedDate(locale)
                    ?: StringLookup.get(49204),
                avatarPlaceholderText = data.paymentInformation.beneficiaryName.split(StringLookup.get(49205))
                    .mapNotNull { it.firstOrNull() }
                    .joinToString(StringLookup.get(49204)),
                rate = data.paymentInformation.rate,
                ourFee = data.paymentInformation.feeAmount.getFormattedString(
                    data.paymentInformation.feeCurrency
                ),
                transferStatuses = data.transferStatusHistory.statusHistory.mapIndexed { index, statusHistoryItem ->
                    TransferStatus(
                        mapToAppStatus(statusHistoryItem.status),
                        statusHistoryItem.timestamp?.toFormattedDateTime(locale),
                        index != data.transferStatusHistory.statusHistory.lastIndex,
                        mapToAppIcon(statusHistoryItem.status),
                        getFailureReasonCodeDescription(statusHistoryItem.failureReasonCode)
                    )
                },
                targetCurrency = data.paymentInformation.targetCurrency,
                sourceCurrency = data.paymentInformation.sourceCurrency,
                beneficiaryId = beneficiaryId,
                recipientPdf = data.recipientPdf
            )
        } else {
            // With no response, every text field is a looked-up placeholder and there are no
            // statuses or beneficiary id; rate 0.0 is not 1.0, so the default showRate comes out
            // true, and recipientPdf stays null.
            TransferStatusFormattedData(
                youSent = StringLookup.get(49206),
                amountReceived = StringLookup.get(49207),
                fromAccount = StringLookup.get(49208),
                fromAccountName = StringLookup.get(49209),
                toAccount = StringLookup.get(49210),
                beneficiaryName = StringLookup.get(49211),
                estimatedDelivery = StringLookup.get(49212),
                avatarPlaceholderText = StringLookup.get(49213),
                rate = 0.0,
                ourFee = StringLookup.get(49214),
                transferStatuses = listOf(),
                targetCurrency = StringLookup.get(49215),
                sourceCurrency = StringLookup.get(49216),
                beneficiaryId = null
            )
        }
    }

    /**
     * The status is matched with equals against looked-up status strings in order, and the first
     * match wins; any status that matches none maps to the unknown status text.
     */
    private fun mapToAppStatus(status: String): Localizer {
        return when (status) {
            StringLookup.get(49228) -> localization.pendingRefundTransferStatus
            StringLookup.get(49229) -> localization.chargedBackTransferStatus
            StringLookup.get(49230) -> localization.cancelledTransferStatus
            StringLookup.get(49231) -> localization.processingTransferStatus
            StringLookup.get(49232) -> localization.fundsRefundedTransferStatus
            StringLookup.get(49233) -> localization.outgoingPaymentSentTransferStatus
            StringLookup.get(49234) -> localization.fundsConvertedTransferStatus
            StringLookup.get(49235) -> localization.incomingPaymentWaitingTransferStatus
            StringLookup.get(49236) -> localization.incomingPaymentInitiatedTransferStatus
            StringLookup.get(49237) -> localization.bouncedBackTransferStatus
            else -> localization.unknownTransferStatus
        }
    }

    /**
     * Returns an icon asset id; the first group's result equals the fallback, so only the retry
     * group and the single -1 case differ from an unmatched status.
     */
    private fun mapToAppIcon(status: String): Int {
        return when (status) {
            StringLookup.get(49218),
            StringLookup.get(49219),
            StringLookup.get(49221) -> UdsIcon.WarningOutlined.asset
            StringLookup.get(49217),
            StringLookup.get(49220),
            StringLookup.get(49223),
            StringLookup.get(49224),
            StringLookup.get(49225),
            StringLookup.get(49226),
            StringLookup.get(49227) -> UdsIcon.Retry2.asset
            // -1 is returned in place of any icon asset id for this status alone.
            StringLookup.get(49222) -> -1
            else -> UdsIcon.WarningOutlined.asset
        }
    }

    /**
     * A null code gives null, so a history entry without a failure reason carries no description.
     * The when has no else, so adding a FailureReasonCode constant fails compilation until it is
     * mapped here.
     */
    fun getFailureReasonCodeDescription(code: FailureReasonCode?): Localizer? {
        if (code == null) return null
        // with makes the failure reason localizer the receiver, so each branch reads one of its
        // properties.
        return with(localization.failureReasonCodeLocalizer) {
            when (code) {
                FailureReasonCode.ACCOUNT_CLOSED -> this.accountClosed
                FailureReasonCode.ACCOUNT_FROZEN -> this.accountFrozen
                FailureReasonCode.ACCOUNT_BLOCKED -> this.accountBlocked
                FailureReasonCode.ACCOUNT_LIMIT_REACHED -> this.accountLimitReached
                FailureReasonCode.WRONG_ACCOUNT_NUMBER -> this.wrongAccountNumber
                FailureReasonCode.WRONG_CARD_NUMBER -> this.wrongCardNumber
                FailureReasonCode.WRONG_ACCOUNT_DETAILS -> this.wrongAccountDetails
                FailureReasonCode.WRONG_ACCOUNT_TYPE -> this.wrongAccountType
                FailureReasonCode.WRONG_BANK_CODE -> this.wrongBankCode
                FailureReasonCode.WRONG_BRANCH_CODE -> this.wrongBranchCode
                FailureReasonCode.WRONG_NAME -> this.wrongName
                FailureReasonCode.WRONG_PHONE_NUMBER -> this.wrongPhoneNumber
                FailureReasonCode.WRONG_ID_NUMBER -> this.wrongIdNumber
                FailureReasonCode.WRONG_RUT_NUMBER -> this.wrongRutNumber
                FailureReasonCode.TAX_ID_NOT_MATCHING -> this.taxIdNotMatching
                FailureReasonCode.TAX_ID_SUSPENDED -> this.taxIdSuspended
                FailureReasonCode.WRONG_REFERENCE -> this.wrongReference
                FailureReasonCode.WRONG_PAYMENT_PURPOSE -> this.wrongPaymentPurpose
                FailureReasonCode.ACCOUNT_DOES_NOT_EXIST -> this.accountDoesNotExist
                FailureReasonCode.WRONG_CURRENCY -> this.wrongCurrency
                FailureReasonCode.WRONG_CARD_TYPE -> this.wrongCardType
                FailureReasonCode.CANNOT_ACCEPT_FROM_3RD_PARTY -> this.cannotAcceptFrom3rdParty
                FailureReasonCode.CREDITING_ACCOUNT_FORBIDDEN -> this.creditingAccountForbidden
                FailureReasonCode.DUPLICATE_ENTRY -> this.duplicateEntry
                FailureReasonCode.FUNDS_NOT_EXPECTED_RETURNED -> this.fundsNotExpectedReturned
                FailureReasonCode.MANDATE_NOT_FILLED_IN -> this.mandateNotFilledIn
                FailureReasonCode.BUSINESS_PAYMENTS_FORBIDDEN -> this.businessPaymentsForbidden
                FailureReasonCode.SENDER_REQUESTED_TO_CANCEL -> this.senderRequestedToCancel
                FailureReasonCode.REQUEST_FOR_INFORMATION_EXPIRED -> this.requestForInformationExpired
                FailureReasonCode.RETURN_REQUESTED_BY_RECIPIENT -> this.returnRequestedByRecipient
                FailureReasonCode.EXTERNAL_IDENTIFIER_DETAILS_HAVE_CHANGED -> this.externalIdentifierDetailsHaveChanged
                FailureReasonCode.REASON_NOT_SPECIFIED -> this.reasonNotSpecified
                FailureReasonCode.INSUFFICIENT_FUNDS -> this.insufficientFunds
                FailureReasonCode.INVALID_ACCOUNT -> this.invalidAccount
                FailureReasonCode.UNKNOWN -> this.unknown
            }
        }
    }
}
