/*
 * Loads the user's payments for an account, date and amount window, narrows them by search text,
 * and fetches the document for a single payment order. Construction starts the list request. Its
 * result feeds a list state and a raw payment list, and the raw list is combined with the search
 * text into the filtered list the screen observes. The document request runs separately and
 * reports through its own state, which the caller sets back to Nothing after handling it. Network
 * calls run on the IO dispatcher, and results are published from viewModelScope.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.landing

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import java.time.LocalDate
import java.time.format.DateTimeFormatter

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.FilterData
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse

import StringLookup.StringLookup

/**
 * filterData is read only once, by the initial load, and a null value requests the default window.
 */
class PaymentsOverviewLandingViewModel(application: Application, filterData: FilterData?) : AndroidViewModel(application) {

    private val retailService = RetailService()

    /**
     * Starts as Loading so progress shows before the first response. It stays Loading if
     * handleResponse yields neither Success nor Error.
     */
    private val _uiState = MutableStateFlow<PaymentsOverviewLandingListState>(PaymentsOverviewLandingListState.Loading)

    private val _pdfState = MutableStateFlow<PaymentsOverviewLandingPdfState>(PaymentsOverviewLandingPdfState.Nothing)

    private val _searchText = MutableStateFlow(StringLookup.get(73305))
    val searchText = _searchText.asStateFlow()

    private val _payments = MutableStateFlow<List<Payment>>(emptyList())

    private val _base64 = MutableStateFlow(StringLookup.get(73305))

    /**
     * Kotlin runs property initializers and init blocks in declaration order, so everything
     * getPayments touches must be declared above this block.
     */
    init {
        getPayments(filterData)
    }

    fun uiState(): StateFlow<PaymentsOverviewLandingListState> = _uiState

    fun pdfState(): StateFlow<PaymentsOverviewLandingPdfState> = _pdfState

    fun onEvent(event: PaymentsOverviewLandingEvent) {
        when (event) {
            is PaymentsOverviewLandingEvent.OnSearchChanged -> {
                _searchText.value = event.search
            }
        }
    }

    /**
     * A blank query passes the list through unchanged. Otherwise a payment is kept when its debtor
     * name or credit account contains the text, ignoring case, and a null field is replaced by a
     * lookup string before matching. Upstream collection stops 5000 ms after the last subscriber
     * leaves, and the initial value is whatever _payments held when this property was initialized.
     */
    private val payments = searchText
        .combine(flow = _payments) { text, payments ->
            if (text.isBlank()) {
                payments
            } else {
                payments.filter {
                    val debtorName = it.debtorName ?: StringLookup.get(57059)
                    val creditAccount = it.creditAccount ?: StringLookup.get(57059)
                    debtorName.contains(text, true) || creditAccount.contains(
                        text,
                        true
                    )
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5000),
            _payments.value
        )

    /**
     * Builds one JSON request with a fixed order-type list and a nested filter object, calls the
     * service off the main thread, and publishes the outcome to both _payments and _uiState.
     */
    private fun getPayments(filterData: FilterData?) = viewModelScope.launch {
        _uiState.value = PaymentsOverviewLandingListState.Loading
        val formatter = DateTimeFormatter.ofPattern(StringLookup.get(62332))
        val currentDate = LocalDate.now()
        val lastMonth = currentDate.minusMonths(1)
        // Twenty-three fixed entries, sent unchanged on every load.
        val orderType = JSONArray().apply {
            put(StringLookup.get(62333))
            put(StringLookup.get(62334))
            put(StringLookup.get(62335))
            put(StringLookup.get(62336))
            put(StringLookup.get(62337))
            put(StringLookup.get(62338))
            put(StringLookup.get(62339))
            put(StringLookup.get(62340))
            put(StringLookup.get(62341))
            put(StringLookup.get(62342))
            put(StringLookup.get(62343))
            put(StringLookup.get(62344))
            put(StringLookup.get(62345))
            put(StringLookup.get(62346))
            put(StringLookup.get(62347))
            put(StringLookup.get(62348))
            put(StringLookup.get(62349))
            put(StringLookup.get(62350))
            put(StringLookup.get(62351))
            put(StringLookup.get(62352))
            put(StringLookup.get(62353))
            put(StringLookup.get(62354))
            put(StringLookup.get(62355))
        }
        val find = JSONObject().apply {
            put(StringLookup.get(62356), JSONObject.NULL)
            put(StringLookup.get(62357), JSONObject.NULL)
            put(StringLookup.get(62358), orderType)
        }
        // When filterData is null, each takeUnless receives null and the elvis default applies.
        // Missing dates become one month ago through today, and account and amounts become JSON
        // null. minusMonths clamps to the last valid day, so the 31st after a 30-day month becomes
        // the 30th.
        val whereJsonObject = JSONObject().apply {
            // Filter values that are missing or equal to this value fall back to the defaults
            val ignoredValue = StringLookup.get(62359)
            put(
                StringLookup.get(62360),
                filterData?.selectedAccount.takeUnless { it == ignoredValue } ?: JSONObject.NULL
            )
            put(
                StringLookup.get(62361),
                filterData?.dateFrom.takeUnless { it == ignoredValue } ?: lastMonth.format(formatter)
            )
            put(StringLookup.get(62362), filterData?.dateTo.takeUnless { it == ignoredValue } ?: currentDate.format(formatter))
            put(StringLookup.get(62363), filterData?.amountFrom.takeUnless { it == ignoredValue } ?: JSONObject.NULL)
            put(StringLookup.get(62364), filterData?.amountTo.takeUnless { it == ignoredValue } ?: JSONObject.NULL)
        }
        find.put(StringLookup.get(62365), whereJsonObject)

        // async followed by an immediate await runs the blocking call on IO while the coroutine
        // suspends, so the requests are still sequential.
        val paymentsResult = async(Dispatchers.IO) {
            retailService
                .executeSynchronously(StringLookup.get(32769), find.toString())
        }
        val result = paymentsResult.await().handleResponse()
        if (result is Result.Success) {
            val response = JSONArray(result.data).toString()

            // Any Gson failure becomes an empty list, so the screen shows Success with no items
            // rather than an error.
            val payments = try {
                Gson().fromJson<List<Payment>>(
                    response,
                    object : TypeToken<ArrayList<Payment>>() {}.type
                )
            } catch (e: Throwable) {
                emptyList<Payment>()
            }

            _payments.value = payments
            _uiState.value = PaymentsOverviewLandingListState.Success(payments)
        } else if (result is Result.Error) {
            _uiState.value = PaymentsOverviewLandingListState.Error(result.exception)
        }
    }

    fun getPayments(): StateFlow<List<Payment>> = payments

    /**
     * Sends the order id with a null companion field and publishes the first string of the
     * response array. Each call first resets the state to Loading.
     */
    fun getDebitAdvices(orderId: String) = viewModelScope.launch {
        _pdfState.value = PaymentsOverviewLandingPdfState.Loading
        val jsonObject = JSONObject().apply {
            put(StringLookup.get(28903), JSONObject.NULL)
            put(StringLookup.get(28904), orderId)
        }

        val base64Result = async(Dispatchers.IO) {
            retailService
                .executeSynchronously(StringLookup.get(59834), jsonObject.toString())
        }
        val result = base64Result.await().handleResponse()
        if (result is Result.Success) {
            try {
                // getString(0) throws JSONException for an empty array, and that case goes to the
                // catch below, as do invalid JSON and a non-string element.
                result.data.let { JSONArray(it).let { jsonArray -> jsonArray.getString(0) } }.let {
                    _base64.value = it
                    _pdfState.value = PaymentsOverviewLandingPdfState.Success(it)
                }
            } catch (e: JSONException) {
                _pdfState.value = PaymentsOverviewLandingPdfState.Error(e)
            }
        } else if (result is Result.Error) {
            _pdfState.value = PaymentsOverviewLandingPdfState.Error(result.exception)
        }
    }

    /**
     * Only the document state is reset. The list state is untouched.
     */
    fun resetPaymentExecutionState() {
        _pdfState.value = PaymentsOverviewLandingPdfState.Nothing
    }

    companion object {
        /**
         * Runs once during class initialization, before any instance initializer calls
         * StringLookup.get.
         */
        init {
            StringLookup.register(PaymentsOverviewLandingViewModel::class.java, 2058)
        }
    }
}
