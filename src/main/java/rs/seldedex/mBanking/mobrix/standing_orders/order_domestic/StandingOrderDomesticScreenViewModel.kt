/*
 * Drives the form for creating a domestic standing order: it loads debit accounts and schedule
 * periods, applies each user event to an immutable FormState, and validates and submits the order.
 * getDebitAccounts must run first, because it publishes the Success UI state that debit account
 * selection copies and it picks the default schedule period. Field events replace paymentFormState
 * with a changed copy, and ValidateIbanInCore checks the beneficiary account and sets the flag
 * that submitData tests. submitData checks every field, then that flag, then the order of the
 * dates, and only then hands a built order to the payment process use case, whose emitted steps
 * set loading, error or the confirmation dialog.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.order_domestic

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
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.data.DomesticPaymentOrder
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
import rs.seldedex.mBanking.util.toDate
import ypncmcas.t

/**
 * Both context and application are kept: context feeds the schedule period and confirmation data
 * factories, while application resolves the localizer's strings and is passed to every validation
 * use case.
 */
class StandingOrderDomesticScreenViewModel(
    private val context: Context,
    private val application: Application,
    private val localizer: StandingOrdersLocalizer,
): AndroidViewModel(application) {

    /**
     * One service instance serves both the debit account request and the payment process use case.
     */
    private val retailService = RetailService()
    /**
     * Starts as Loading and changes only in getDebitAccounts and on debit account selection; the
     * public accessor exposes it read-only.
     */
    private val _uiState = MutableStateFlow<UiState>(UiState.Loading)
    fun uiState(): StateFlow<UiState> = _uiState
    private val validateMandatoryFieldUseCase = ValidateMandatoryFieldUseCase(localizer, application)
    private val validatePaymentDetailsFieldUseCase = ValidatePaymentDetailsFieldUseCase(localizer, application)
    private val validateBeneficiaryAccountUseCase = ValidateBeneficiaryAccountFieldUseCase(localizer, application)
    private val validateAmountUseCase = ValidateAmountUseCase(localizer, application)
    private val startPaymentProcessUseCase = StartPaymentProcessUseCase(retailService)

    // Form state
    var paymentFormState by mutableStateOf(FormState())

    // UI states
    sealed class UiState {
        // Loading is the state until getDebitAccounts gets its response, and stays so if that
        // response is neither success nor error.
        object Loading : UiState()
        data class Error(val exception: Throwable) : UiState()
        // creditAccounts is left null by getDebitAccounts and set back to null whenever a debit
        // account is chosen.
        data class Success(
            val debitAccounts: List<PaymentAccount>,
            val creditAccounts: List<PaymentAccount>? = null,
            val schedulePeriods: List<SchedulePeriod>,
            val currencies: List<String> = emptyList()
        ) : UiState()
    }

    /**
     * Each branch writes a new FormState built by copy, so Compose sees every change as a single
     * replacement; no field is checked here except the recurrence cap and the beneficiary account
     * prefix.
     */
    fun onEvent(event: StandingOrderDomesticFormEvent) {
        when (event) {
            is StandingOrderDomesticFormEvent.AccountSelected -> {
                // Only debit selections change anything; a selection of any other account type is
                // ignored.
                if (event.accountType == PaymentAccountType.DEBIT) {
                    paymentFormState = paymentFormState.copy(debitAccount = event.account)
                    // The cast assumes getDebitAccounts has already published Success; in the
                    // Loading or Error state it would throw a ClassCastException.
                    _uiState.value = (_uiState.value as UiState.Success).copy(
                        creditAccounts = null // Clear credit accounts
                    )
                }
            }

            is StandingOrderDomesticFormEvent.CurrencySelected -> {
                paymentFormState = paymentFormState.copy(selectedCurrency = event.value)
            }

            is StandingOrderDomesticFormEvent.AmountChanged -> {
                paymentFormState = paymentFormState.copy(amount = event.value)
            }

            is StandingOrderDomesticFormEvent.RecurrenceChanged -> {
                if (
                    paymentFormState.schedulePeriod?.code.equals(t.a(11219))
                ) {
                    // The value compared first is stored as is, without parsing. Any other text
                    // that is no Int, such as a pasted number of more than ten digits, counts as
                    // above the cap. For example, "45" under this period is above 30, so a fixed
                    // string is stored instead.
                    paymentFormState = paymentFormState.copy(recurrence = if (event.value != t.a(11220) && (event.value.toIntOrNull() ?: Int.MAX_VALUE) > 30) t.a(11221) else event.value)
                } else if (
                    paymentFormState.schedulePeriod?.code.equals(t.a(11222))
                    ) {
                        // Same rule as above with a cap of 52: "60" or any non-number such as
                        // "abc" (toIntOrNull gives null, read as Int.MAX_VALUE) is replaced by a
                        // fixed string, while "52" is kept.
                        paymentFormState = paymentFormState.copy(recurrence = if (event.value != t.a(11220) && (event.value.toIntOrNull() ?: Int.MAX_VALUE) > 52) t.a(11223) else event.value)
                } else if (
                        paymentFormState.schedulePeriod?.code.equals(t.a(11224))
                    ) {
                    // Same rule with a cap of 12, so "13" is replaced and "12" is kept. If the
                    // selected period matches none of the three codes, or none is selected, the
                    // recurrence is not updated at all.
                    paymentFormState = paymentFormState.copy(recurrence = if (event.value != t.a(11220) && (event.value.toIntOrNull() ?: Int.MAX_VALUE) > 12) t.a(11225) else event.value)
                }
            }

            is StandingOrderDomesticFormEvent.StartPaymentDayChanged ->
                paymentFormState = paymentFormState.copy(startPaymentDay = event.value)

            is StandingOrderDomesticFormEvent.EndPaymentDayChanged ->
                paymentFormState = paymentFormState.copy(endPaymentDay = event.value)

            is StandingOrderDomesticFormEvent.PaymentDetailsChanged ->
                paymentFormState = paymentFormState.copy(paymentDetails = event.value)

            is StandingOrderDomesticFormEvent.OrderNameChanged ->
                paymentFormState = paymentFormState.copy(orderName = event.value)

            is StandingOrderDomesticFormEvent.BeneficiaryNameChanged ->
                paymentFormState = paymentFormState.copy(beneficiaryName = event.value)

            is StandingOrderDomesticFormEvent.BeneficiaryAccountChanged -> {
                // Input with a fixed prefix is replaced by a fixed string and leaves the validity
                // flag as it was. Any other input is stored and sets beneficiaryAccountNotValid to
                // true, so after every such edit submitData refuses the account until
                // ValidateIbanInCore succeeds again.
                paymentFormState = if (event.value.startsWith(t.a(11226))){
                    paymentFormState.copy(beneficiaryAccount = t.a(11227))
                } else paymentFormState.copy(beneficiaryAccount = event.value, beneficiaryAccountNotValid = true)
            }

            is StandingOrderDomesticFormEvent.BeneficiaryBankNameChanged ->
                paymentFormState = paymentFormState.copy(bankName = event.value)

            is StandingOrderDomesticFormEvent.BeneficiaryAddressChanged ->
                paymentFormState = paymentFormState.copy(beneficiaryAddress = event.value)

            is StandingOrderDomesticFormEvent.SchedulePeriodSelected ->
                paymentFormState = paymentFormState.copy(recurrence = t.a(11217),schedulePeriod = event.period)

            // Clears what the last successful payment step filled in; the built order and the
            // other fields stay, so the user can edit and submit again.
            StandingOrderDomesticFormEvent.ResetConfirmationData ->
                paymentFormState = paymentFormState.copy(confirmationData = null, commissionData = null, showConfirmationDialog = false)

            // Submission runs asynchronously; the returned Job is not kept.
            StandingOrderDomesticFormEvent.Submit -> submitData()

            StandingOrderDomesticFormEvent.ValidateIbanInCore -> validateIbanInCore()

            StandingOrderDomesticFormEvent.DismissErrorDialog -> paymentFormState = paymentFormState.copy(error = null)

            StandingOrderDomesticFormEvent.DismissDateErrorDialog -> paymentFormState = paymentFormState.copy(dateError = null)
        }
    }

    /**
     * Reads the account at launch time and compares it again after the use case returns, so a slow
     * answer for an older value cannot overwrite the state of a newer one.
     */
    private fun validateIbanInCore(): Job {
        return viewModelScope.launch {
            viewModelScope.launch {
                val account = paymentFormState.beneficiaryAccount
                val result = validateBeneficiaryAccountUseCase(account)
                // The result is stored both as a message and as the flag that `submitData` checks
                // after field validation, only if the account has not changed meanwhile.
                if (paymentFormState.beneficiaryAccount != account) return@launch
                paymentFormState = paymentFormState.copy(
                    beneficiaryAccountError = result.errorMessage,
                    beneficiaryAccountNotValid = !result.success
                )
            }
        }
    }

    /**
     * Checks run in a fixed order, and each one that fails writes its message and stops: field
     * validation first, then the core account flag, then the date order. Only when all pass are
     * errors cleared and the payment process started.
     */
    private fun submitData(): Job {
        return viewModelScope.launch {
            // Validate all fields
            val orderNameResult = validateMandatoryFieldUseCase(paymentFormState.orderName)
            val selectedCurrencyResult = validateMandatoryFieldUseCase(paymentFormState.selectedCurrency)
            // This checks the account field itself; the result of the core check is tested
            // separately through beneficiaryAccountNotValid below.
            val beneficiaryAccountResult = validateBeneficiaryAccountUseCase(paymentFormState.beneficiaryAccount)
            val beneficiaryNameResult = validateMandatoryFieldUseCase(paymentFormState.beneficiaryName)
            val beneficiaryAddressResult = validateMandatoryFieldUseCase(paymentFormState.beneficiaryAddress)
            val bankNameResult = validateMandatoryFieldUseCase(paymentFormState.bankName)
            val debitAccountResult = validateMandatoryFieldUseCase(paymentFormState.debitAccount?.accountNumber)
            val recurrenceResult = validateMandatoryFieldUseCase(paymentFormState.recurrence)
            val paymentDetailsResult = validatePaymentDetailsFieldUseCase(paymentFormState.paymentDetails)
            val startPaymentDayResult = validateMandatoryFieldUseCase(paymentFormState.startPaymentDay)
            val endPaymentDayResult = validateMandatoryFieldUseCase(paymentFormState.endPaymentDay)
            val amountResult = validateAmountUseCase(paymentFormState.amount)

            // All results are computed before any is tested, so one failed submit shows the error
            // of every field at once instead of only the first.
            val validationResults = listOf(
                orderNameResult,
                selectedCurrencyResult,
                beneficiaryAccountResult,
                beneficiaryNameResult,
                bankNameResult,
                beneficiaryAddressResult,
                debitAccountResult,
                amountResult,
                paymentDetailsResult,
                recurrenceResult,
                startPaymentDayResult,
                endPaymentDayResult,
            )

            // If any check fails, all twelve error fields are set from their results, so a field
            // that now passes gets the message its validation returned.
            if (validationResults.any { !it.success }) {
                // Update form state with errors
                paymentFormState = paymentFormState.copy(
                    orderNameError = orderNameResult.errorMessage,
                    beneficiaryNameError = beneficiaryNameResult.errorMessage,
                    bankNameError = bankNameResult.errorMessage,
                    beneficiaryAddressError = beneficiaryAddressResult.errorMessage,
                    beneficiaryAccountError = beneficiaryAccountResult.errorMessage,
                    startPaymentDayError = startPaymentDayResult.errorMessage,
                    endPaymentDayError = endPaymentDayResult.errorMessage,
                    recurrenceError = recurrenceResult.errorMessage,
                    paymentDetailsError = paymentDetailsResult.errorMessage,
                    selectedCurrencyError = selectedCurrencyResult.errorMessage,
                    debitAccountError = debitAccountResult.errorMessage,
                    amountError = amountResult.errorMessage
                )
                return@launch
            }

            // The flag is true by default and after any account edit without the prefix, so this
            // passes only once a ValidateIbanInCore check has succeeded on the current account.
            if (paymentFormState.beneficiaryAccountNotValid) {
                paymentFormState =
                    paymentFormState.copy(beneficiaryAccountError = localizer.ibanError.getString(application))
                return@launch
            }

            // Compare dates boundaries
            val firstOperationDay = paymentFormState.startPaymentDay.toDate()
            val lastOperationDay = paymentFormState.endPaymentDay.toDate()

            // With an unparsable start date this check is skipped. For example, a start one day
            // after the end sets dateError and stops, while equal start and end dates pass, since
            // after is strict.
            if (firstOperationDay != null && firstOperationDay.after(lastOperationDay)) {
                paymentFormState =
                    paymentFormState.copy(dateError = localizer.dateError.getString(application))
                return@launch
            }

            // Update form state
            paymentFormState = paymentFormState.copy(
                orderNameError = null,
                beneficiaryNameError = null,
                bankNameError = null,
                beneficiaryAddressError = null,
                beneficiaryAccountError = null,
                startPaymentDayError = null,
                endPaymentDayError = null,
                dateError = null,
                recurrenceError = null,
                paymentDetailsError = null,
                selectedCurrencyError = null,
                debitAccountError = null,
                amountError = null
            )

            // Starts a separate coroutine; submitData's Job completes without waiting for the
            // payment process.
            startPaymentProcess()
        }
    }

    private fun startPaymentProcess(): Job {
        return viewModelScope.launch {
            val paymentOrderData = PaymentOrderData(
                orderType = t.a(36938)
            )

            // The order takes a snapshot of the current fields plus the debtor name of the
            // signed-in retail user from Helper; the schedule period goes in by its code only.
            paymentFormState = paymentFormState.copy(
                order = DomesticPaymentOrder(
                    orderData = paymentOrderData,
                    debitAccount = paymentFormState.debitAccount,
                    creditAccount = paymentFormState.beneficiaryAccount,
                    debtorName = Helper.retailUser.fullName,
                    bankName = paymentFormState.bankName,
                    beneficiaryAddress = paymentFormState.beneficiaryAddress,
                    orderName = paymentFormState.orderName,
                    amount = paymentFormState.amount,
                    paymentDetails = paymentFormState.paymentDetails,
                    creditorName = paymentFormState.beneficiaryName,
                    recurrence = paymentFormState.recurrence,
                    startPaymentDate = paymentFormState.startPaymentDay,
                    endPaymentDate = paymentFormState.endPaymentDay,
                    paymentPeriod = paymentFormState.schedulePeriod?.code,
                    amountCurrency = paymentFormState.selectedCurrency
                ),
                error = null
            )

            // Each emitted step replaces the form state. Loading turns `loading` on until the
            // commission data or the error arrives; the error goes to `error`.
            startPaymentProcessUseCase(
                paymentFormState.order!!,
                t.a(36939)
            ).collect { result ->
                // Reflect each step of the payment process in the form state
                paymentFormState = when (result) {
                    // Inside each copy, paymentFormState still holds the state before this step,
                    // so the confirmation data is built from the fields and order set above.
                    Result.Loading -> paymentFormState.copy(loading = true)
                    // The commission data opens the confirmation dialog.
                    is Result.Success -> paymentFormState.copy(loading = false, showConfirmationDialog = true, commissionData = result.data, confirmationData = StandingOrderConfirmationDataFactory.create(localizer, context, paymentFormState))
                    is Result.Error -> paymentFormState.copy(loading = false, error = result.exception.message)
                }
            }
        }
    }

    /**
     * Sets Loading first, so a repeated call shows loading again before the new accounts replace
     * the old Success state.
     */
    fun getDebitAccounts() {
        viewModelScope.launch {
            _uiState.value = UiState.Loading
            val jsonObject = JSONObject()
            // The request body has a single fixed key and value.
            jsonObject.put(t.a(37775), t.a(37776))

            // The network call runs on the IO dispatcher and is awaited at once, so this coroutine
            // suspends until the response arrives.
            val debitAccountsResult = async(Dispatchers.IO) {
                retailService.requestDebitAccounts(jsonObject)
            }.await()

            when (val debitAccountData = debitAccountsResult.handleResponse()) {
                is Result.Success -> {
                    // Parse debit accounts
                    val debitAccounts: List<PaymentAccount> = try {
                        // Any parse failure, including malformed JSON, yields an empty list, and
                        // the state still becomes Success with no accounts to choose from.
                        Gson().fromJson(debitAccountData.data, object : TypeToken<List<PaymentAccount>>() {}.type)
                    } catch (e: Throwable) {
                        emptyList()
                    }

                    // The currency choice offered is a one-item list with a fixed code.
                    val creditCurrencies = listOf(t.a(37779))
                    // Periods are built locally from the localizer and context, not fetched.
                    val schedulePeriods = SchedulePeriodFactory.create(localizer, context)

                    _uiState.value = UiState.Success(
                        debitAccounts = debitAccounts,
                        schedulePeriods = schedulePeriods,
                        currencies = creditCurrencies,
                    )

                    // Set initial form state
                    paymentFormState =
                        paymentFormState.copy(
                            schedulePeriod = schedulePeriods.find { it.code == t.a(37781) },
                        )
                }

                is Result.Error -> {
                    // The exception is kept whole so the screen can show it; paymentFormState is
                    // left unchanged.
                    _uiState.value = UiState.Error(debitAccountData.exception)
                }

                else -> {}
            }
        }
    }

    // UI models
    data class FormState(
        val loading: Boolean = false,
        val orderName: String = t.a(89454),
        val orderNameError: String? = null,
        val beneficiaryName: String = t.a(89454),
        val beneficiaryNameError: String? = null,
        val bankName: String = t.a(89454),
        val bankNameError: String? = null,
        val beneficiaryAddress: String = t.a(89454),
        val beneficiaryAddressError: String? = null,
        val beneficiaryAccount: String = t.a(89454),
        val beneficiaryAccountError: String? = null,
        val beneficiaryAccountNotValid: Boolean = true,
        val startPaymentDay: String = t.a(89454),
        val startPaymentDayError: String? = null,
        val endPaymentDay: String = t.a(89454),
        val endPaymentDayError: String? = null,
        val dateError: String? = null,
        val recurrence: String = t.a(89454),
        val recurrenceError: String? = null,
        val paymentDetails: String = t.a(89454),
        val paymentDetailsError: String? = null,
        val schedulePeriod: SchedulePeriod? = null,
        val debitAccount: PaymentAccount? = null,
        val selectedCurrency: String? = null,
        val selectedCurrencyError: String? = null,
        val debitAccountError: String? = null,
        val amount: BigDecimal? = null,
        val amountError: String? = null,
        var order: DomesticPaymentOrder? = null,
        val error: String? = null,
        val confirmationData: StandingOrderConfirmationData? = null,
        val commissionData: CommissionData? = null,
        val showConfirmationDialog: Boolean = false,
    )

    companion object {
        @JvmField
        val ORDER_TYPE: String? = null
    }
}
