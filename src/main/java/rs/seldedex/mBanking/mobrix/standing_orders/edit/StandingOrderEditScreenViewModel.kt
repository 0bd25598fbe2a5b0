/*
 * Backs a screen for editing an existing standing order: it loads the order into a
 * Compose-observed form state, applies user edits, validates on submit and then starts a payment
 * process whose results drive a confirmation or error dialog. initWithOrder must run first to fill
 * the form and publish the schedule periods, and after that every user action arrives through
 * onEvent. The Submit event runs submitData, which checks the fields and the date range and calls
 * startPaymentProcess only when both checks pass. Both steps run in viewModelScope coroutines, and
 * every change replaces paymentFormState with a copy so observers see a new value.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.edit

import android.app.Application
import android.content.Context
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import java.math.BigDecimal
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import rs.seldedex.mBanking.mobrix.standing_orders.StandingOrdersLocalizer
import rs.seldedex.mBanking.mobrix.standing_orders.data.EditStandingPaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrderData
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriod
import rs.seldedex.mBanking.mobrix.standing_orders.data.SchedulePeriodFactory
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrderType
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationData
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderConfirmationDataFactory
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StartPaymentProcessUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidateAmountUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidateMandatoryFieldUseCase
import rs.seldedex.mBanking.mobrix.standing_orders.domain.ValidatePaymentDetailsFieldUseCase
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.formatDate
import rs.seldedex.mBanking.util.toDate
import ypncmcas.t

/**
 * Takes both a Context and the Application: context feeds the schedule-period and
 * confirmation-data factories, while application goes to the validators and to the localized date
 * error text.
 */
class StandingOrderEditScreenViewModel(
    private val context: Context,
    private val application: Application,
    private val localizer: StandingOrdersLocalizer
) : AndroidViewModel(application) {

    companion object {
        init {
            t.a(StandingOrderEditScreenViewModel::class.java, 1696)
        }
    }

    /**
     * Starts as Loading and is moved to Success only by initWithOrder; if that is never called
     * with a non-null order the screen stays in Loading.
     */
    private val _uiState = MutableStateFlow<EditOrderUiState>(EditOrderUiState.Loading)
    /**
     * Compose snapshot state, so each reassignment with a new copy triggers recomposition; nothing
     * here mutates the current FormState in place.
     */
    var paymentFormState by mutableStateOf(FormState())

    /**
     * A single RetailService instance, handed only to the payment-process use case.
     */
    private val retailService = RetailService()
    private val validateMandatoryFieldUseCase = ValidateMandatoryFieldUseCase(localizer, application)
    private val validatePaymentDetailsFieldUseCase = ValidatePaymentDetailsFieldUseCase(localizer, application)
    private val validateAmountUseCase = ValidateAmountUseCase(localizer, application)
    private val startPaymentProcessUseCase = StartPaymentProcessUseCase(retailService)

    /**
     * Returns the same flow typed as a read-only StateFlow, so callers can collect it but cannot
     * assign its value.
     */
    fun uiState(): StateFlow<EditOrderUiState> {
        return _uiState
    }

    /**
     * A null order is ignored, leaving both the UI state and the form at their defaults.
     */
    fun initWithOrder(order: StandingOrder?) {
        if (order == null) return
        // Success is published before the form is filled, so the period list is available even
        // when the order's interval matches none of the codes.
        val schedulePeriods = SchedulePeriodFactory.create(localizer, context)
        _uiState.value = EditOrderUiState.Success(
            schedulePeriods = schedulePeriods
        )
        // Fallback for each text field whose order value is null; nullable form fields such as
        // accounts and currency take the order values as they are.
        val defaultValue = t.a(38575)
        // Parses the amount text with the BigDecimal string constructor, e.g. "1500.50" becomes
        // 1500.50 with scale 2; a null amount stays null.
        val amountBigDecimal = order.amount?.let { BigDecimal(it) }
        // find returns the first period whose code equals the order's interval, or null when none
        // matches.
        val schedulePeriod = schedulePeriods.find{it.code == order.reccurementInterval}
        // Fields not listed, such as error messages and dialog flags, keep their current values.
        paymentFormState = paymentFormState.copy(
            orderName = order.standingOrderName ?: defaultValue,
            orderType = order.orderType ?: defaultValue,
            orderNumberCore = order.orderNumberCore ?: defaultValue,
            startPaymentDay = order.startingDate?.formatDate() ?: defaultValue,
            endPaymentDay = order.maturityDate?.formatDate() ?: defaultValue,
            recurrence = order.reccurementFrequency ?: defaultValue,
            paymentDetails = order.paymentDetails ?: defaultValue,
            schedulePeriod = schedulePeriod,
            debitAccount = order.debitAccount,
            creditAccount = order.beneficaryAccount,
            selectedCurrency = order.currencyCode,
            amount = amountBigDecimal
        )
    }

    /**
     * Each branch replaces the form state with a copy that changes just the fields tied to that
     * event; only Submit starts further work.
     */
    fun onEvent(formEvent: StandingOrderEditFormEvent) {
        when(formEvent) {
            is StandingOrderEditFormEvent.AccountSelected -> {

            }
            is StandingOrderEditFormEvent.AmountChanged -> {
                paymentFormState = paymentFormState.copy(
                    amount = formEvent.value
                )
            }
            is StandingOrderEditFormEvent.EndPaymentDayChanged -> {
                paymentFormState = paymentFormState.copy(
                    endPaymentDay = formEvent.value
                )
            }
            is StandingOrderEditFormEvent.OrderNameChanged -> {
                paymentFormState = paymentFormState.copy(
                    orderName = formEvent.value
                )
            }
            is StandingOrderEditFormEvent.PaymentDetailsChanged -> {
                paymentFormState = paymentFormState.copy(
                    paymentDetails = formEvent.value
                )
            }
            is StandingOrderEditFormEvent.RecurrenceChanged -> {
                paymentFormState = paymentFormState.copy(
                    recurrence = formEvent.value
                )
            }
            is StandingOrderEditFormEvent.SchedulePeriodSelected -> {
                paymentFormState = paymentFormState.copy(
                    schedulePeriod = formEvent.period
                )
            }
            is StandingOrderEditFormEvent.StartPaymentDayChanged -> {
                paymentFormState = paymentFormState.copy(
                    startPaymentDay = formEvent.value
                )
            }
            // Submit does not wait: submitData launches its own coroutine and returns at once.
            StandingOrderEditFormEvent.Submit -> {
                submitData()
            }
            is StandingOrderEditFormEvent.CurrencySelected -> {
                paymentFormState = paymentFormState.copy(
                    selectedCurrency = formEvent.value
                )
            }
            // Clears everything the confirmation dialog relies on, so a later successful result
            // must rebuild it.
            StandingOrderEditFormEvent.ResetConfirmationData -> {
                paymentFormState = paymentFormState.copy(
                    confirmationData = null,
                    showConfirmationDialog = false,
                    commissionData = null
                )
            }
            StandingOrderEditFormEvent.DismissErrorDialog -> {
                paymentFormState = paymentFormState.copy(
                    error = null
                )
            }
            StandingOrderEditFormEvent.DismissDateErrorDialog -> {
                paymentFormState = paymentFormState.copy(
                    dateError = null
                )
            }
        }
    }

    /**
     * Validates the current form and, if it is valid, clears all error messages and hands off to
     * startPaymentProcess.
     */
    private fun submitData() = viewModelScope.launch {

        val creditAccountResult = validateMandatoryFieldUseCase(paymentFormState.creditAccount)
        val debitAccountResult = validateMandatoryFieldUseCase(paymentFormState.debitAccount)
        val recurrenceResult = validateMandatoryFieldUseCase(paymentFormState.recurrence)
        val paymentDetailsResult = validatePaymentDetailsFieldUseCase(paymentFormState.paymentDetails)
        val startPaymentDayValueResult = validateMandatoryFieldUseCase(paymentFormState.startPaymentDay)
        val endPaymentDayValueResult = validateMandatoryFieldUseCase(paymentFormState.endPaymentDay)
        val amountResult = validateAmountUseCase(paymentFormState.amount)

        // Every validator has already run before this check, so a failed submit can show all field
        // errors together rather than only the first one.
        val hasError = listOf(
            creditAccountResult,
            debitAccountResult,
            amountResult,
            paymentDetailsResult,
            recurrenceResult,
            startPaymentDayValueResult,
            endPaymentDayValueResult,
        ).any {
            !it.success
        }

        if (hasError){
            // Writes each validator's message into its field; orderName is not validated here, so
            // orderNameError is not touched on this path.
            paymentFormState = paymentFormState.copy(
                startPaymentDayError = startPaymentDayValueResult.errorMessage,
                endPaymentDayError = endPaymentDayValueResult.errorMessage,
                recurrenceError = recurrenceResult.errorMessage,
                paymentDetailsError = paymentDetailsResult.errorMessage,
                debitAccountError = debitAccountResult.errorMessage,
                creditAccountError = creditAccountResult.errorMessage,
                amountError = amountResult.errorMessage
            )
            return@launch
        }

        // The range check only runs when the start text converts to a date; otherwise it is
        // skipped and the submit continues.
        val startPaymentDayDate = paymentFormState.startPaymentDay.toDate()
        if (startPaymentDayDate != null) {
            // runCatching turns an exception while parsing the end date into null, which also
            // skips the range check.
            val endDate = runCatching { paymentFormState.endPaymentDay.toDate() }.getOrNull()
            // after is strict, so equal start and end dates pass; a start one day later than the
            // end sets dateError and stops the submit.
            if (endDate != null && startPaymentDayDate.after(endDate)) {
                paymentFormState =  paymentFormState.copy(
                    dateError = localizer.dateError.getString(application)
                )
                return@launch
            }
        }

        // Clears every error, including orderNameError and dateError, before the process starts so
        // no stale message remains visible.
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

        startPaymentProcess()
    }

    /**
     * Builds the order from the current form, stores it in the state and collects the use case's
     * result flow into the form state.
     */
    private fun startPaymentProcess() = viewModelScope.launch {
        // The payment type depends only on whether orderType equals the BETWEEN_CUSTOMER_ACCOUNTS
        // value; any other text, including the default, takes the second branch.
        val paymentType = if (paymentFormState.orderType == StandingOrderType.BETWEEN_CUSTOMER_ACCOUNTS.value) {
            t.a(95866)
        } else {
            t.a(95867)
        }
        val paymentOrderData = PaymentOrderData(
            orderType = paymentType
        )

        // The constructor arguments are positional, so their order must match
        // EditStandingPaymentOrder's parameter order; the holder's name comes from the shared
        // Helper.retailUser rather than from the form.
        paymentFormState = paymentFormState.copy(
            order = EditStandingPaymentOrder(
                paymentOrderData,
                t.a(95868),
                paymentFormState.orderNumberCore,
                paymentFormState.endPaymentDay,
                paymentFormState.amount,
                paymentFormState.debitAccount,
                paymentFormState.creditAccount,
                Helper.retailUser.fullName,
                paymentFormState.orderName,
                paymentFormState.paymentDetails,
                paymentFormState.recurrence,
                paymentFormState.schedulePeriod?.code,
                paymentFormState.selectedCurrency
            ),
            error = null
        )

        // Not null here, because the copy above has just assigned order.
        val orderData = paymentFormState.order!!

        // Each emission updates this view model's form state. This coroutine stays active until
        // the flow completes or viewModelScope is cancelled.
        startPaymentProcessUseCase(
            orderData,
            t.a(95869)
        ).collect { result ->
            paymentFormState = when (result) {
                // Loading only sets the spinner flag; on Success the confirmation data is built
                // from the state as it was before this copy, so it does not yet carry the new
                // commissionData; on Error a missing exception message leaves error null.
                Result.Loading -> paymentFormState.copy(loading = true)
                is Result.Success -> paymentFormState.copy(loading = false, showConfirmationDialog = true, commissionData = result.data, confirmationData = StandingOrderConfirmationDataFactory.create(localizer, context, paymentFormState))
                is Result.Error -> paymentFormState.copy(loading = false, error = result.exception.message)
            }
        }
    }

    /**
     * Only Loading and Success are assigned by this view model; Success carries the periods
     * offered for selection.
     */
    sealed class EditOrderUiState {
        object Loading : EditOrderUiState()
        data class Success(val schedulePeriods: List<SchedulePeriod>) : EditOrderUiState() {
            companion object {
                init {
                    t.a(Success::class.java, 1435)
                }
            }
        }
        data class Error(val exception: Throwable) : EditOrderUiState() {
            companion object {
                init {
                    t.a(Error::class.java, 1757)
                }
            }
        }
    }

    /**
     * Holds the whole form as one value: null error fields mean no message is shown, and dialogs
     * are shown through showConfirmationDialog and the error fields; order is the only var, but
     * the view model still sets it through copy.
     */
    data class FormState(
        val loading: Boolean = false,
        val orderName: String = t.a(43795),
        val orderType: String = t.a(43795),
        val orderNumberCore: String = t.a(43795),
        val orderNameError: String? = null,
        val startPaymentDay: String = t.a(43795),
        val startPaymentDayError: String? = null,
        val endPaymentDay: String = t.a(43795),
        val endPaymentDayError: String? = null,
        val dateError: String? = null,
        val recurrence: String = t.a(43795),
        val recurrenceError: String? = null,
        val paymentDetails: String = t.a(43795),
        val paymentDetailsError: String? = null,
        val schedulePeriod: SchedulePeriod? = null,
        val debitAccount: String? = null,
        val creditAccount: String? = null,
        val selectedCurrency: String? = null,
        val debitAccountError: String? = null,
        val creditAccountError: String? = null,
        val amount: BigDecimal? = null,
        val amountError: String? = null,
        var order: EditStandingPaymentOrder? = null,
        val error: String? = null,
        val confirmationData: StandingOrderConfirmationData? = null,
        val showConfirmationDialog: Boolean = false,
        val commissionData: CommissionData? = null
    ) {
        companion object {
            init {
                t.a(FormState::class.java, 2826)
            }
        }
    }
}
