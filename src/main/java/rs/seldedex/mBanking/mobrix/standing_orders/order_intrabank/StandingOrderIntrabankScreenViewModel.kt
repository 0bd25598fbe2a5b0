/*
 * Backs a Compose screen that creates an intrabank standing order. The UI sends
 * StandingOrderIntrabankFormEvent values to onEvent, which either copies new field values into the
 * observable paymentFormState or starts the core account check or a submission. getDebitAccounts
 * loads the payer's accounts on the IO dispatcher and publishes them in the separate uiState flow,
 * together with a fixed currency list and the schedule periods, then preselects a default period
 * in the form. Submission validates every field, then requires a beneficiary account confirmed in
 * core and a start date no later than the end date. Only after that does it build an
 * IntrabankPaymentOrder and collect the payment-process flow, whose success opens the confirmation
 * dialog.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_intrabank

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.data.IntrabankPaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccount
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentAccountType
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrderData
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriod
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriodFactory
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationDataFactory
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StartPaymentProcessUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidateAmountUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidateBeneficiaryAccountFieldUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidateMandatoryFieldUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidatePaymentDetailsFieldUseCase
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import rs.seldedex.mBanking.util.serializeList
import rs.seldedex.mBanking.util.toDate
import ypncmcas.t

/**
 * Holds two parallel states: uiState carries the loaded lists for pickers, and paymentFormState
 * carries what the user typed plus error and dialog flags. The context argument feeds the
 * confirmation-data and schedule-period factories, while application is passed to the validators
 * and used to resolve localizer strings.
 */
class StandingOrderIntrabankScreenViewModel(
    private val context: Context,
    private val application: Application,
    private val localizer: StandingOrdersLocalizer
) : AndroidViewModel(application) {

    /**
     * A single RetailService instance is shared by getDebitAccounts and
     * startPaymentProcessUseCase.
     */
    private val retailService = RetailService()
    /**
     * The validators return results whose success flag and errorMessage are read by submitData.
     * This one is reused for every field that is only required to be non-empty.
     */
    private val validateMandatoryFieldUseCase =
        ValidateMandatoryFieldUseCase(localizer, application)
    private val validatePaymentDetailsFieldUseCase = ValidatePaymentDetailsFieldUseCase(
        localizer, application
    )
    private val validateBeneficiaryAccountUseCase =
        ValidateBeneficiaryAccountFieldUseCase(localizer, application)
    private val validateAmountUseCase =
        ValidateAmountUseCase(localizer, application)
    private val startPaymentProcessUseCase = StartPaymentProcessUseCase(retailService)
    /**
     * Starts as Loading and changes only in getDebitAccounts and the debit-account branch of
     * onEvent.
     */
    private val _uiState =
        MutableStateFlow<OrderBetweenCustomerAccountsUiState>(OrderBetweenCustomerAccountsUiState.Loading)
    /**
     * Compose snapshot state. Every update replaces the whole FormState with a copy, so observers
     * recompose on each change. All writes run in viewModelScope, which by default uses the main
     * dispatcher.
     */
    var paymentFormState by mutableStateOf(FormState())

    sealed class OrderBetweenCustomerAccountsUiState {
        object Loading : OrderBetweenCustomerAccountsUiState()
        data class Error(val exception: Throwable) : OrderBetweenCustomerAccountsUiState()
        // creditAccounts defaults to null and is set back to null whenever a debit account is
        // chosen. currencies defaults to empty if not supplied.
        data class Success(
            val debitAccounts: List<PaymentAccount>,
            val creditAccounts: List<PaymentAccount>? = null,
            val schedulePeriods: List<SchedulePeriod>,
            val currencies: List<String> = emptyList()
        ) : OrderBetweenCustomerAccountsUiState()
    }

    fun uiState(): StateFlow<OrderBetweenCustomerAccountsUiState> = _uiState

    /**
     * Each input has a paired error field that submitData fills or clears.
     * beneficiaryAccountNotValid starts true, so a new form cannot be submitted until a core check
     * succeeds. order is the only mutable property and is filled just before the payment process
     * starts.
     */
    data class FormState(
        val loading: Boolean = false,
        val orderName: String = t.a(76864),
        val orderNameError: String? = null,
        val beneficiaryName: String = t.a(76864),
        val beneficiaryNameError: String? = null,
        val beneficiaryAccount: String = t.a(76864),
        val beneficiaryAccountError: String? = null,
        val beneficiaryAccountNotValid: Boolean = true,
        val startPaymentDay: String = t.a(76864),
        val startPaymentDayError: String? = null,
        val endPaymentDay: String = t.a(76864),
        val endPaymentDayError: String? = null,
        val dateError: String? = null,
        val recurrence: String = t.a(76864),
        val recurrenceError: String? = null,
        val paymentDetails: String = t.a(76864),
        val paymentDetailsError: String? = null,
        val schedulePeriod: SchedulePeriod? = null,
        val debitAccount: PaymentAccount? = null,
        val selectedCurrency: String? = null,
        val selectedCurrencyError: String? = null,
        val debitAccountError: String? = null,
        val amount: BigDecimal? = null,
        val amountError: String? = null,
        var order: IntrabankPaymentOrder? = null,
        val error: String? = null,
        val confirmationData: StandingOrderConfirmationData? = null,
        val commissionData: CommissionData? = null,
        val showConfirmationDialog: Boolean = false,
    )

    /**
     * Every branch writes back a copy of the current form state rather than mutating it. Submit
     * and ValidateIbanInCore hand off to coroutines, so their results arrive later through the
     * same state.
     */
    fun onEvent(event: StandingOrderIntrabankFormEvent) {
        when (event) {
            is StandingOrderIntrabankFormEvent.AccountSelected -> {
                // Only DEBIT selections have any effect; an account of any other type is ignored.
                if (event.accountType == PaymentAccountType.DEBIT) {
                    paymentFormState = paymentFormState.copy(
                        debitAccount = event.account
                    )
                    // This cast assumes getDebitAccounts has already reached Success. Selecting a
                    // debit account while uiState is Loading or Error would throw.
                    _uiState.value = (_uiState.value as OrderBetweenCustomerAccountsUiState.Success)
                        .copy(creditAccounts = null)
                }
            }

            is StandingOrderIntrabankFormEvent.AmountChanged -> {
                paymentFormState = paymentFormState.copy(amount = event.value)
            }

            is StandingOrderIntrabankFormEvent.EndPaymentDayChanged -> {
                paymentFormState = paymentFormState.copy(
                    endPaymentDay = event.value,
                )
            }

            is StandingOrderIntrabankFormEvent.OrderNameChanged -> {
                paymentFormState = paymentFormState.copy(orderName = event.value)
            }

            is StandingOrderIntrabankFormEvent.PaymentDetailsChanged -> {
                paymentFormState = paymentFormState.copy(paymentDetails = event.value)
            }

            is StandingOrderIntrabankFormEvent.RecurrenceChanged -> {
                // Three schedule-period codes each have their own cap on recurrence: 30, 52 and
                // 12. A value over the cap is replaced by a fixed value for that period. With no
                // period, or any other period, the event is ignored and recurrence keeps its old
                // value. Kotlin's nullable equals returns false when schedulePeriod is null.
                if (paymentFormState.schedulePeriod?.code.equals(t.a(22244))) {
                    // Apart from the exempt value, input is parsed as an Int. Text that is no Int,
                    // such as a pasted number of more than ten digits, counts as above the cap.
                    paymentFormState = if (event.value != t.a(22245)) {
                        // Example: with the first period, "45" gives 45 > 30 and is replaced,
                        // while "20" is stored as typed. "-5" parses to -5, which is not above 30,
                        // so it is kept.
                        if ((event.value.toIntOrNull() ?: Int.MAX_VALUE) > 30)
                            paymentFormState.copy(recurrence = t.a(22246))
                        else
                            paymentFormState.copy(recurrence = event.value)
                    } else {
                        paymentFormState.copy(recurrence = event.value)
                    }
                } else if (paymentFormState.schedulePeriod?.code.equals(t.a(22247))) {
                    paymentFormState = if (event.value != t.a(22245)) {
                        // Example: "53" exceeds 52 and is replaced, while "52" itself passes.
                        if ((event.value.toIntOrNull() ?: Int.MAX_VALUE) > 52)
                            paymentFormState.copy(recurrence = t.a(22248))
                        else
                            paymentFormState.copy(recurrence = event.value)
                    } else {
                        paymentFormState.copy(recurrence = event.value)
                    }
                } else if (paymentFormState.schedulePeriod?.code.equals(t.a(22249))) {
                    paymentFormState = if (event.value != t.a(22245)) {
                        // Example: "13" exceeds 12 and is replaced, while "12" is stored.
                        if ((event.value.toIntOrNull() ?: Int.MAX_VALUE) > 12)
                            paymentFormState.copy(recurrence = t.a(22250))
                        else
                            paymentFormState.copy(recurrence = event.value)
                    } else {
                        paymentFormState.copy(recurrence = event.value)
                    }
                }
            }

            is StandingOrderIntrabankFormEvent.SchedulePeriodSelected -> {
                // Changing the period also resets recurrence to a fixed value. That way a count
                // accepted under the previous period's cap is not carried over to a period with a
                // smaller cap.
                paymentFormState = paymentFormState.copy(
                    schedulePeriod = event.period,
                    recurrence = t.a(22242)
                )
            }

            is StandingOrderIntrabankFormEvent.StartPaymentDayChanged -> {
                paymentFormState = paymentFormState.copy(
                    startPaymentDay = event.value
                )
            }

            is StandingOrderIntrabankFormEvent.CurrencySelected -> {
                paymentFormState = paymentFormState.copy(
                    selectedCurrency = event.value
                )
            }

            // Closes the confirmation dialog and drops its data. The order built by
            // startPaymentProcess stays in the form state.
            StandingOrderIntrabankFormEvent.ResetConfirmationData -> {
                paymentFormState = paymentFormState.copy(
                    confirmationData = null,
                    commissionData = null,
                    showConfirmationDialog = false
                )
            }

            // submitData and validateIbanInCore both return a Job that is not kept here, so a
            // second Submit while one is running starts a parallel run.
            StandingOrderIntrabankFormEvent.Submit -> submitData()
            StandingOrderIntrabankFormEvent.ValidateIbanInCore -> validateIbanInCore()

            StandingOrderIntrabankFormEvent.DismissErrorDialog -> {
                paymentFormState = paymentFormState.copy(error = null)
            }

            StandingOrderIntrabankFormEvent.DismissDateErrorDialog -> {
                paymentFormState = paymentFormState.copy(dateError = null)
            }

            is StandingOrderIntrabankFormEvent.BeneficiaryNameChanged -> {
                paymentFormState = paymentFormState.copy(beneficiaryName = event.value)
            }

            is StandingOrderIntrabankFormEvent.BeneficiaryAccountChanged -> {
                // A changed account must be checked in core again before submitting
                paymentFormState =
                    paymentFormState.copy(
                        beneficiaryAccount = event.value,
                        beneficiaryAccountNotValid = true
                    )
            }
        }
    }

    /**
     * The account number is captured before the core call so that onSuccess can compare it with
     * the current field. The error callback and the no-subscription callback both leave the
     * account marked invalid and append their message to the same fixed prefix.
     */
    private fun validateIbanInCore() = viewModelScope.launch {
        viewModelScope.launch {
            val account = paymentFormState.beneficiaryAccount
            ibanInCoreValidation(
                accountNumber = account,
                onError = {
                    paymentFormState = paymentFormState.copy(
                        loading = false,
                        beneficiaryAccountNotValid = true,
                        error = t.a(3880) + it
                    )
                },
                onSuccess = {
                    // An account changed while the check ran stays unchecked.
                    paymentFormState =
                        paymentFormState.copy(
                            loading = false,
                            beneficiaryAccountNotValid = paymentFormState.beneficiaryAccount != account,
                            beneficiaryAccountError = null
                        )
                },
                onNoSubscriptionFound = {
                    paymentFormState = paymentFormState.copy(
                        loading = false,
                        beneficiaryAccountNotValid = true,
                        error = t.a(3880) + it
                    )
                },
            )
        }
    }

    /**
     * All ten validators run before any decision, so a single submit shows every field's error at
     * once instead of stopping at the first one.
     */
    private fun submitData() = viewModelScope.launch {
        val orderNameResult =
            validateMandatoryFieldUseCase.invoke(paymentFormState.orderName)
        val selectedCurrencyResult =
            validateMandatoryFieldUseCase.invoke(paymentFormState.selectedCurrency)
        val beneficiaryAccountResult =
            validateBeneficiaryAccountUseCase.invoke(paymentFormState.beneficiaryAccount)
        val beneficiaryNameResult =
            validateMandatoryFieldUseCase.invoke(paymentFormState.beneficiaryName)
        val debitAccountResult =
            validateMandatoryFieldUseCase.invoke(paymentFormState.debitAccount?.accountNumber)
        val recurrenceResult =
            validateMandatoryFieldUseCase.invoke(paymentFormState.recurrence)
        val paymentDetailsResult =
            validatePaymentDetailsFieldUseCase.invoke(paymentFormState.paymentDetails)
        val startPaymentDayResult =
            validateMandatoryFieldUseCase.invoke(paymentFormState.startPaymentDay)
        val endPaymentDayResult =
            validateMandatoryFieldUseCase.invoke(paymentFormState.endPaymentDay)
        val amountResult =
            validateAmountUseCase.invoke(paymentFormState.amount)

        // true if at least one field failed. For example, a blank order name alone is enough to
        // stop the submission.
        val hasError = listOf(
            orderNameResult,
            selectedCurrencyResult,
            beneficiaryAccountResult,
            beneficiaryNameResult,
            debitAccountResult,
            amountResult,
            paymentDetailsResult,
            recurrenceResult,
            startPaymentDayResult,
            endPaymentDayResult
        ).any { !it.success }
        if (hasError) {
            // Every error field is overwritten, including with null for fields that passed, so
            // stale messages from an earlier attempt disappear. dateError is left as it was.
            paymentFormState = paymentFormState.copy(
                orderNameError = orderNameResult.errorMessage,
                beneficiaryNameError = beneficiaryNameResult.errorMessage,
                beneficiaryAccountError = beneficiaryAccountResult.errorMessage,
                startPaymentDayError = startPaymentDayResult.errorMessage,
                endPaymentDayError = endPaymentDayResult.errorMessage,
                recurrenceError = recurrenceResult.errorMessage,
                paymentDetailsError = paymentDetailsResult.errorMessage,
                selectedCurrencyError = selectedCurrencyResult.errorMessage,
                debitAccountError = debitAccountResult.errorMessage,
                amountError = amountResult.errorMessage,
            )
            return@launch
        }
        // Reached only when every field is valid. The core check from validateIbanInCore must have
        // succeeded for the current account, because any edit sets this flag back to true.
        if (paymentFormState.beneficiaryAccountNotValid) {
            paymentFormState =
                paymentFormState.copy(beneficiaryAccountError = localizer.ibanError.getString(application))
            return@launch
        }

        // If the start date does not parse to a Date, the date-order check below is skipped
        // entirely.
        val startDate = paymentFormState.startPaymentDay.toDate()
        val endDate = paymentFormState.endPaymentDay.toDate()
        if (startDate != null) {
            // Date.after is strict, so a start date equal to the end date passes, while a start
            // date one day later sets dateError and stops.
            if (startDate.after(endDate)) {
                paymentFormState =
                    paymentFormState.copy(dateError = localizer.dateError.getString(application))
                return@launch
            }
        }
        // Clears every error in one copy before the network call, so the screen shows no leftover
        // messages while the order is processed.
        paymentFormState = paymentFormState.copy(
            orderNameError = null,
            beneficiaryNameError = null,
            beneficiaryAccountError = null,
            startPaymentDayError = null,
            endPaymentDayError = null,
            dateError = null,
            recurrenceError = null,
            paymentDetailsError = null,
            selectedCurrencyError = null,
            debitAccountError = null,
            amountError = null,
        )
        startPaymentProcess()
    }

    /**
     * Runs as its own coroutine launched from submitData. It reads the form state at launch time
     * to build the order.
     */
    private fun startPaymentProcess() = viewModelScope.launch {

        val paymentData = PaymentOrderData(
            orderType = t.a(79667)
        )

        // The order is stored in the form state before the call, so the non-null assertion on
        // order below holds. The ordering name is taken from Helper.retailUser.
        paymentFormState = paymentFormState.copy(
            order = IntrabankPaymentOrder(
                orderData = paymentData,
                debitAccount = paymentFormState.debitAccount,
                creditAccount = paymentFormState.beneficiaryAccount,
                debtorName = Helper.retailUser.fullName,
                orderName = paymentFormState.orderName,
                amount = paymentFormState.amount,
                paymentDetails = paymentFormState.paymentDetails,
                creditorName = paymentFormState.beneficiaryName,
                recurrence = paymentFormState.recurrence,
                startPaymentDate = paymentFormState.startPaymentDay,
                endPaymentDate = paymentFormState.endPaymentDay,
                paymentPeriod = paymentFormState.schedulePeriod?.code,
                amountCurrency = paymentFormState.selectedCurrency,
            ),
            error = null,
        )
        // Collects every emission from the use case. Loading emissions are ignored here, so the
        // form's loading flag is not set during the call.
        startPaymentProcessUseCase.invoke(
            paymentOrder = paymentFormState.order!!,
            authType = t.a(79668)
        ).collect { result ->
            when (result) {
                Result.Loading -> Unit
                is Result.Success -> paymentFormState = paymentFormState.copy(
                    confirmationData = StandingOrderConfirmationDataFactory.create(localizer, context, paymentFormState),
                    commissionData = result.data,
                    showConfirmationDialog = true
                )

                is Result.Error -> paymentFormState = paymentFormState.copy(
                    error = result.exception.message
                )
            }
        }
    }

    /**
     * Each call republishes the whole uiState, so a reload hides the previous lists until the
     * response arrives.
     */
    fun getDebitAccounts() {
        viewModelScope.launch {
            _uiState.value = OrderBetweenCustomerAccountsUiState.Loading
            // The request body is a JSON object with a single fixed key and value.
            val body = JSONObject().apply {
                put(t.a(55923), t.a(55924))
            }
            // The request runs on the IO dispatcher and is awaited at once. The coroutine suspends
            // instead of blocking the main thread, and then continues on the main thread.
            val response = async(Dispatchers.IO) {
                retailService.requestDebitAccounts(body)
            }.await()

            when (val result = response.handleResponse()) {
                Result.Loading -> Unit
                is Result.Success -> {
                    // If the payload cannot be parsed into accounts, the screen still reaches
                    // Success with an empty debit-account list instead of Error.
                    val debitAccounts =
                        runCatching<List<PaymentAccount>> {
                            Gson().fromJson(
                                result.data,
                                object : TypeToken<List<PaymentAccount>>() {}.type
                            )
                        }
                            .getOrElse { emptyList() }
                    // The currency choices are a fixed list of four entries and do not depend on
                    // the server response.
                    val currencies = listOf(
                        t.a(55929),
                        t.a(55930),
                        t.a(55927),
                        t.a(55928)
                    )
                    val schedulePeriods =
                        SchedulePeriodFactory.create(localizer, context)
                    // creditAccounts is not passed, so it stays at its null default.
                    _uiState.value = OrderBetweenCustomerAccountsUiState.Success(
                        debitAccounts = debitAccounts,
                        schedulePeriods = schedulePeriods,
                        currencies = currencies
                    )
                }

                is Result.Error -> {
                    _uiState.value =
                        OrderBetweenCustomerAccountsUiState.Error(result.exception)
                }
            }
            // After an Error state the coroutine returns here and the form is left untouched. The
            // default period is applied only once the Success state has been published.
            val successState =
                _uiState.value as? OrderBetweenCustomerAccountsUiState.Success ?: return@launch
            // Picks the first period whose code matches the default. If none matches, the result
            // is null, which clears any earlier selection.
            val schedulePeriod = successState.schedulePeriods.firstOrNull { it.code == t.a(55932) }
            // Sets the period directly instead of going through SchedulePeriodSelected, so
            // recurrence is not reset by this preselection.
            paymentFormState = paymentFormState.copy(schedulePeriod = schedulePeriod)
        }
    }
}
