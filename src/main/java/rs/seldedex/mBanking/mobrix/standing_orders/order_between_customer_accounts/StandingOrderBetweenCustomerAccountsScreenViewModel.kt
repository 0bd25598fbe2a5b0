/*
 * Backs a form that creates a standing order moving money between two accounts of the same user,
 * keeping loaded lists in a StateFlow and user input in a Compose state object. getDebitAccounts
 * must succeed first: it publishes a Success state with debit accounts and schedule periods, and
 * the account-selection events cast the UI state to Success, so they throw ClassCastException in
 * any other state. Picking a debit account clears the credit side and starts a credit account
 * request. Picking a credit account builds the currency choices. Submit validates every field and
 * checks the date order, then builds the order and turns the payment use case result into either
 * confirmation data or an error message.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_between_customer_accounts

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccount
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccountType
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrderData
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriod
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriodFactory
import rs.seldedex.mBanking.mobrix.standing_orders.data.WithinMyAccountsPaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationDataFactory
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StartPaymentProcessUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidateAmountUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidateMandatoryFieldUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidatePaymentDetailsFieldUseCase
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import rs.seldedex.mBanking.util.serializeList
import rs.seldedex.mBanking.util.toDate
import ypncmcas.t

/**
 * The context is used to build schedule periods and confirmation data, and the localizer and
 * application are passed to every validator so error messages are resolved from resources.
 */
class StandingOrderBetweenCustomerAccountsScreenViewModel(
    private val context: Context,
    private val application: Application,
    private val localizer: StandingOrdersLocalizer
) : AndroidViewModel(application) {

    /**
     * One service instance serves both the direct account requests below and the payment use case.
     */
    private val retailService = RetailService()

    /**
     * Starts as Loading, and either account request replaces it wholesale with Error on failure,
     * which also drops any lists already loaded.
     */
    private val _uiState = MutableStateFlow<OrderBetweenCustomerAccountsUiState>(OrderBetweenCustomerAccountsUiState.Loading)
    fun uiState(): StateFlow<OrderBetweenCustomerAccountsUiState> = _uiState

    /**
     * Compose observable state, always replaced with a copy rather than mutated, so each
     * assignment triggers recomposition.
     */
    var paymentFormState by mutableStateOf(FormState())

    /**
     * Scratch list rebuilt on every account selection and published through toList, so later
     * clear() calls do not alter the list already in the UI state.
     */
    private val currencies = mutableListOf<String>()

    /**
     * Holds the latest credit account request so that switching the debit account cancels a slower
     * earlier request before it can overwrite the list with accounts for the old debit account.
     */
    private var creditAccountsJob: Job? = null

    private val validateMandatoryFieldUseCase = ValidateMandatoryFieldUseCase(localizer, application)
    private val validatePaymentDetailsFieldUseCase = ValidatePaymentDetailsFieldUseCase(localizer, application)
    private val validateAmountUseCase = ValidateAmountUseCase(localizer, application)
    private val startPaymentProcessUseCase = StartPaymentProcessUseCase(retailService)

    /**
     * Single entry point for form events; most branches only copy the form state, while Submit and
     * debit selection start coroutines and return before their work finishes.
     */
    fun onEvent(event: StandingOrderBetweenCustomerAccountsFormEvent) {
        when (event) {
            is StandingOrderBetweenCustomerAccountsFormEvent.SchedulePeriodSelected -> {
                // Choosing a period also resets recurrence to a fixed value, so a count accepted
                // under one period's cap is not carried over to a period with a lower cap.
                paymentFormState = paymentFormState.copy(
                    recurrence = t.a(50885),
                    schedulePeriod = event.period,
                )
            }
            is StandingOrderBetweenCustomerAccountsFormEvent.AccountSelected -> {
                currencies.clear()
                // Any account type other than DEBIT is treated as the credit account.
                when (event.accountType) {
                    PaymentAccountType.DEBIT -> {
                        // The credit account is cleared because the credit list depends on the
                        // chosen debit account.
                        paymentFormState = paymentFormState.copy(
                            debitAccount = event.account,
                            creditAccount = null,
                        )
                        // The credit list is nulled and currencies emptied before the request, so
                        // the UI does not offer credit accounts or currencies from the previous
                        // debit account while loading.
                        _uiState.value = (_uiState.value as OrderBetweenCustomerAccountsUiState.Success).copy(
                            creditAccounts = null,
                            currencies = currencies.toList()
                        )
                        getCreditAccounts(event.account.accountNumber, event.account.productCodeCore)
                    }
                    else -> {
                        // The credit account's currency becomes the default selection, even if a
                        // currency was chosen before.
                        paymentFormState = paymentFormState.copy(creditAccount = event.account, selectedCurrency = event.account.currencyCode)
                        // The list was just cleared, so the debit currency goes in first without a
                        // duplicate check. For example, debit EUR and credit RSD give [EUR, RSD],
                        // both RSD give [RSD], and with no debit account only the credit currency
                        // is offered.
                        paymentFormState.debitAccount?.currencyCode?.let { currencies.add(it) }
                        if(!currencies.contains(event.account.currencyCode)){
                            currencies.add(event.account.currencyCode)
                        }

                        _uiState.value = (_uiState.value as OrderBetweenCustomerAccountsUiState.Success).copy(
                            currencies = currencies.toList()
                        )
                    }
                }
            }
            is StandingOrderBetweenCustomerAccountsFormEvent.AmountChanged -> {
                paymentFormState = paymentFormState.copy(amount = event.value)
            }
            is StandingOrderBetweenCustomerAccountsFormEvent.EndPaymentDayChanged -> {
                // Dates are kept as raw strings here and parsed only at submit time.
                paymentFormState = paymentFormState.copy(endPaymentDay = event.value)
            }
            is StandingOrderBetweenCustomerAccountsFormEvent.OrderNameChanged -> {
                paymentFormState = paymentFormState.copy(orderName = event.value)
            }
            is StandingOrderBetweenCustomerAccountsFormEvent.PaymentDetailsChanged -> {
                paymentFormState = paymentFormState.copy(paymentDetails = event.value)
            }
            is StandingOrderBetweenCustomerAccountsFormEvent.RecurrenceChanged -> {
                // Recurrence is capped per schedule period at 30, 52 or 12. Values above the cap
                // are replaced by a fixed value for that period. The exempt value skips the parse;
                // any other input that is no Int, such as a pasted number of more than ten digits,
                // counts as above the cap. If no period code matches,
                // including when no period is set, the event leaves recurrence unchanged.
                if ((paymentFormState.schedulePeriod?.code).equals(t.a(50887))) {
                    // Worked example for this period: "30" is not above 30 and is kept, "31" is
                    // replaced by the fixed value, and "abc" becomes Int.MAX_VALUE and is replaced
                    // too.
                    paymentFormState = if (!(event.value == t.a(50888)) && (event.value.toIntOrNull() ?: Int.MAX_VALUE) > 30)
                        paymentFormState.copy(recurrence = t.a(50889))
                    else
                        paymentFormState.copy(recurrence = event.value)
                } else if ((paymentFormState.schedulePeriod?.code).equals(t.a(50890))) {
                    // Same rule with cap 52: "52" is kept, while "53" or any non-numeric text is
                    // replaced.
                    paymentFormState = if (!(event.value == t.a(50888)) && (event.value.toIntOrNull() ?: Int.MAX_VALUE) > 52)
                        paymentFormState.copy(recurrence = t.a(50891))
                    else
                        paymentFormState.copy(recurrence = event.value)
                } else if ((paymentFormState.schedulePeriod?.code).equals(t.a(50892))) {
                    // Same rule with cap 12: "12" is kept and "13" is replaced.
                    paymentFormState = if (!(event.value == t.a(50888)) && (event.value.toIntOrNull() ?: Int.MAX_VALUE) > 12)
                        paymentFormState.copy(recurrence = t.a(50893))
                    else
                        paymentFormState.copy(recurrence = event.value)
                }
            }
            is StandingOrderBetweenCustomerAccountsFormEvent.StartPaymentDayChanged -> {
                paymentFormState = paymentFormState.copy(startPaymentDay = event.value)
            }
            StandingOrderBetweenCustomerAccountsFormEvent.Submit -> {
                // Runs validation in a coroutine, so errors appear in the form state only after
                // this call returns.
                submitData()
            }

            is StandingOrderBetweenCustomerAccountsFormEvent.CurrencySelected -> {
                paymentFormState=paymentFormState.copy(selectedCurrency = event.value)
            }
            StandingOrderBetweenCustomerAccountsFormEvent.ResetConfirmationData -> {
                // Clears both the data and the flag, so the dialog cannot reopen with the old
                // order's details.
                paymentFormState = paymentFormState.copy(confirmationData = null, showConfirmationDialog = false)
            }
            StandingOrderBetweenCustomerAccountsFormEvent.DismissErrorDialog -> {
                paymentFormState = paymentFormState.copy(error = null)
            }
            StandingOrderBetweenCustomerAccountsFormEvent.DismissDateErrorDialog -> {
                paymentFormState = paymentFormState.copy(dateError = null)
            }
        }
    }

    /**
     * Every validator runs before any result is checked, so all failing fields show their messages
     * together instead of one per submit.
     */
    private fun submitData(): Job = viewModelScope.launch {
        val orderNameResult = validateMandatoryFieldUseCase(paymentFormState.orderName)
        val creditAccountResult = validateMandatoryFieldUseCase(paymentFormState.creditAccount?.accountNumber)
        val debitAccountNumberResult = validateMandatoryFieldUseCase(paymentFormState.debitAccount?.accountNumber)
        val recurrenceResult = validateMandatoryFieldUseCase(paymentFormState.recurrence)
        val paymentDetailsResult = validatePaymentDetailsFieldUseCase(paymentFormState.paymentDetails)
        val startPaymentDayResult = validateMandatoryFieldUseCase(paymentFormState.startPaymentDay)
        val endPaymentDayResult = validateMandatoryFieldUseCase(paymentFormState.endPaymentDay)
        val amountResult = validateAmountUseCase(paymentFormState.amount)

        val hasError = listOf(
            orderNameResult,
            creditAccountResult,
            debitAccountNumberResult,
            amountResult,
            paymentDetailsResult,
            recurrenceResult,
            startPaymentDayResult,
            endPaymentDayResult
        ).any { !it.success }

        if (hasError) {
            // All field errors are overwritten from this round's results in a single copy, not
            // only those of the failing fields.
            paymentFormState = paymentFormState.copy(
                orderNameError = orderNameResult.errorMessage,
                startPaymentDayError = startPaymentDayResult.errorMessage,
                endPaymentDayError = endPaymentDayResult.errorMessage,
                recurrenceError = recurrenceResult.errorMessage,
                paymentDetailsError = paymentDetailsResult.errorMessage,
                debitAccountError = debitAccountNumberResult.errorMessage,
                creditAccountError = creditAccountResult.errorMessage,
                amountError = amountResult.errorMessage,
            )
            return@launch
        }

        // This check runs only after the mandatory checks pass. It blocks only when the start date
        // parses and is strictly after the end date, so a start and end on the same day pass. If
        // the start string does not parse, the safe call yields null, which is not true, and the
        // check is skipped.
        if ((paymentFormState.startPaymentDay.toDate()?.after(paymentFormState.endPaymentDay.toDate()) == true)) {
            paymentFormState = paymentFormState.copy(dateError = localizer.dateError.getString(application))
            return@launch
        }

        // Errors are cleared only once both the field checks and the date check have passed.
        paymentFormState = paymentFormState.copy(
            orderNameError = null,
            startPaymentDayError = null,
            endPaymentDayError = null,
            dateError = null,
            recurrenceError = null,
            paymentDetailsError = null,
            debitAccountError = null,
            creditAccountError = null,
            amountError = null
        )

        // Launches its own coroutine, so this job completes before the payment result arrives.
        startPaymentProcess()
    }


    private fun startPaymentProcess(): Job = viewModelScope.launch {
        // The order is stored in the form state so the confirmation factory can read it. The
        // previous error is cleared so an old message is not shown. The same user's full name is
        // used for both creditor and debtor.
        paymentFormState = paymentFormState.copy(
            order = WithinMyAccountsPaymentOrder(
                orderData = PaymentOrderData(orderType = t.a(19518)),
                debitAccount = paymentFormState.debitAccount,
                creditAccount = paymentFormState.creditAccount,
                creditorName = Helper.retailUser.fullName,
                orderName = paymentFormState.orderName,
                amount = paymentFormState.amount,
                paymentDetails = paymentFormState.paymentDetails,
                debtorName = Helper.retailUser.fullName,
                recurrence = paymentFormState.recurrence,
                startPaymentDate = paymentFormState.startPaymentDay,
                endPaymentDate = paymentFormState.endPaymentDay,
                paymentPeriod = paymentFormState.schedulePeriod?.code,
                amountCurrency = paymentFormState.selectedCurrency
            ),
            error = null
        )

        // The order was assigned in the copy just above. Loading results are ignored; Success
        // builds the confirmation from the current form state and opens the dialog; Error keeps
        // only the exception message.
        startPaymentProcessUseCase(paymentFormState.order!!, t.a(19519)).collect { result ->
            when (result) {
                Result.Loading -> Unit
                is Result.Success -> paymentFormState = paymentFormState.copy(
                    confirmationData = StandingOrderConfirmationDataFactory.create(localizer, context, paymentFormState),
                    showConfirmationDialog = true
                )
                is Result.Error -> paymentFormState = paymentFormState.copy(error = result.exception.message)
            }
        }
    }

    private fun getCreditAccounts(debitAccountNumber: String?, productCodeCore : String?) {

        // Cancelling the previous job means only the latest debit selection can publish credit
        // accounts.
        creditAccountsJob?.cancel()
        creditAccountsJob = viewModelScope.launch {

            val jsonObject = JSONObject()
            jsonObject.put(t.a(45055), t.a(45056))
            jsonObject.put(t.a(45057), debitAccountNumber)
            jsonObject.put(t.a(45058), productCodeCore)

            // The blocking request runs on the IO dispatcher, while parsing and state updates
            // resume on the view model's main dispatcher after await.
            val deferredResponse = async(Dispatchers.IO) {
                retailService.requestCreditAccounts(jsonObject)
            }

            when (val result = deferredResponse.await().handleResponse()) {
                Result.Loading -> Unit
                is Result.Success -> {
                    // Only the credit list is replaced in the existing Success state, so the debit
                    // accounts, periods and currencies stay as they were.
                    _uiState.value = (_uiState.value as OrderBetweenCustomerAccountsUiState.Success).copy(
                        creditAccounts = result.data.serializeList<PaymentAccount>()
                    )
                }
                is Result.Error -> {
                    _uiState.value = OrderBetweenCustomerAccountsUiState.Error(
                        exception = result.exception
                    )
                }
            }
        }
    }

    /**
     * Public loader that must complete with Success before account events arrive. It resets the
     * state to Loading, so a reload also discards any credit list and currencies.
     */
    fun getDebitAccounts() {
        viewModelScope.launch {
            _uiState.value = OrderBetweenCustomerAccountsUiState.Loading
            val jsonObject = JSONObject()
            jsonObject.put(t.a(91147), t.a(91148))

            val deferredResponse = async(Dispatchers.IO) { retailService.requestDebitAccounts(jsonObject) }
            val response = deferredResponse.await()

            when (val result = response.handleResponse()) {
                Result.Loading -> Unit
                is Result.Success -> {
                    // A fresh Success has no credit accounts and an empty currency list until the
                    // user picks accounts.
                    _uiState.value = OrderBetweenCustomerAccountsUiState.Success(
                        debitAccounts = result.data.serializeList<PaymentAccount>(),
                        schedulePeriods = SchedulePeriodFactory.create(localizer, context)
                    )
                }
                is Result.Error -> {
                    _uiState.value = OrderBetweenCustomerAccountsUiState.Error(
                        exception = result.exception
                    )
                }
            }

            // Runs after either outcome. The safe cast makes the lookup yield null on Error, which
            // leaves no schedule period selected. On Success, the matching period from the loaded
            // list becomes the default.
            val schedulePeriod = (_uiState.value as? OrderBetweenCustomerAccountsUiState.Success)?.schedulePeriods?.find {  it.code == t.a(91152) }
            paymentFormState = paymentFormState.copy(schedulePeriod = schedulePeriod)
        }
    }

    /**
     * Holds every input, its error message, the built order and the dialog flags; all text fields
     * start from the same default string.
     */
    data class FormState(
        val loading: Boolean = false,
        val orderName: String = t.a(65676),
        val orderNameError: String? = null,
        val startPaymentDay: String = t.a(65676),
        val startPaymentDayError: String? = null,
        val endPaymentDay: String = t.a(65676),
        val endPaymentDayError: String? = null,
        val dateError: String? = null,
        val recurrence: String = t.a(65676),
        val recurrenceError: String? = null,
        val paymentDetails: String = t.a(65676),
        val paymentDetailsError: String? = null,
        val schedulePeriod : SchedulePeriod? = null,
        val debitAccount : PaymentAccount? = null,
        val creditAccount : PaymentAccount? = null,
        val selectedCurrency : String? = null,
        val debitAccountError : String? = null,
        val creditAccountError : String? = null,
        val amount : BigDecimal? = null,
        val amountError: String? = null,
        var order: WithinMyAccountsPaymentOrder? = null,
        val error: String? = null,
        val confirmationData: StandingOrderConfirmationData? = null,
        val showConfirmationDialog: Boolean = false
    )

    /**
     * Loading, a Success with the lists the form offers, or an Error carrying the failed request's
     * exception.
     */
    sealed class OrderBetweenCustomerAccountsUiState {
        object Loading: OrderBetweenCustomerAccountsUiState()
        /**
         * A null credit list means no credit accounts are loaded for the current debit account,
         * which is different from an empty loaded list.
         */
        data class Success(
            val debitAccounts: List<PaymentAccount>,
            val creditAccounts: List<PaymentAccount>? = null,
            val schedulePeriods: List<SchedulePeriod>,
            val currencies : List<String> = emptyList(),
        ): OrderBetweenCustomerAccountsUiState()

        data class Error(val exception: Throwable): OrderBetweenCustomerAccountsUiState()
    }

    companion object {
        /**
         * Exposes the value to Java as a plain static field, without a getter.
         */
        @JvmField
        val ORDER_TYPE: String? = null
    }
}
