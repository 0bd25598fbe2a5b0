/*
 * Holds the form state for the second foreign-payment step as Compose snapshot state that the UI
 * reads and writes directly, seeding each field and its validity flag from an optional repeat
 * payment. getCurrencyCodeCodebook calls the retail service on the IO dispatcher and parses the
 * JSON array with Gson. It keeps only four accepted currency codes in availableCurrencies and
 * reports progress through currencyCodeCodebookState. availableCurrencies stays empty until that
 * call succeeds.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.second

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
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
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.payments.util.getDataFieldValue
import rs.seldedex.mBanking.models.GetCurrencyCodeCodebookResult
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import StringLookup.StringLookup

/**
 * ViewModel for the second step of the foreign payment process.
 * This ViewModel manages the state of form fields, bottom sheets, and data fetching
 * for the second step of creating a foreign payment. It holds the input values and
 * their validation flags for amount, currency, payment details, date and commission type.
 *
 * The ViewModel also fetches available currencies from the backend service and
 * pre-populates fields when a repeat payment is provided.
 *
 * @param application The application context for Android system services
 * @param repeatPayment Optional payment data for repeating a previous payment
 */
class ForeignPaymentLandingSecondViewModel (
    application: Application,
    repeatPayment: Payment?
) : AndroidViewModel(application) {

    // Individual states
    var amount by mutableStateOf(repeatPayment?.amount?.let { BigDecimal.valueOf(it) } ?: BigDecimal.ZERO)
    var currency by mutableStateOf(StringLookup.lookup(17156))
    /**
     * Falls back to the same looked-up default as currency when there is no repeat payment or the
     * payment has no credit currency code.
     */
    var selectedCurrency by mutableStateOf(repeatPayment?.creditCurrencyCode ?: StringLookup.lookup(17156))
    /**
     * The value is read from the repeat payment's orderContent by a looked-up data-field key; if
     * orderContent is null, the looked-up default is used.
     */
    var paymentDetails by mutableStateOf(repeatPayment?.orderContent?.let { getDataFieldValue(it, StringLookup.lookup(17157)) } ?: StringLookup.lookup(17156))
    var date by mutableStateOf(Helper.getCurrentDate(StringLookup.lookup(17158)))
    var selectedCommissionType by mutableStateOf(repeatPayment?.orderContent?.let { getDataFieldValue(it, StringLookup.lookup(17159)) } ?: StringLookup.lookup(17156))

    // Individual validation states
    var amountValid by mutableStateOf(repeatPayment?.amount != null)
    /**
     * Each validity flag starts true only when the repeat payment supplied the source value, so a
     * fresh form starts invalid except for the date.
     */
    var selectedCurrencyValid by mutableStateOf(repeatPayment?.creditCurrencyCode != null)
    /**
     * This flag checks only that orderContent exists, not that the data field was found in it; the
     * commission type flag works the same way.
     */
    var paymentDetailsValid by mutableStateOf(repeatPayment?.orderContent != null)
    /**
     * Starts true because date is prefilled with the current date.
     */
    var dateValid by mutableStateOf(true)
    var selectedCommissionTypeValid by mutableStateOf(repeatPayment?.orderContent != null)

    // UI state for bottom sheets
    var showWidget by mutableStateOf(true)
    var showDatePicker by mutableStateOf(false)
    /**
     * Null means no bottom sheet is open.
     */
    var currentBottomSheet by mutableStateOf<BottomSheetType?>(null)

    // Data
    val availableCurrencies = mutableStateListOf<GetCurrencyCodeCodebookResult>()
    /**
     * These options are fixed rather than fetched; the three come from string lookups in this
     * order.
     */
    val availableCommissionTypes = mutableListOf(StringLookup.lookup(17162), StringLookup.lookup(17160), StringLookup.lookup(17161))

    private val _getCurrencyCodeCodebookState = MutableStateFlow<GetCurrencyCodeCodebookState>(GetCurrencyCodeCodebookState.Nothing)
    val currencyCodeCodebookState: StateFlow<GetCurrencyCodeCodebookState> = _getCurrencyCodeCodebookState

    /**
     * Nothing is the state before any fetch, and Loading is set at the start of each call.
     */
    sealed class GetCurrencyCodeCodebookState() {
        data object Loading : GetCurrencyCodeCodebookState()
        data object Nothing : GetCurrencyCodeCodebookState()
        data object Success : GetCurrencyCodeCodebookState()
        data class Error(val exception: Throwable) : GetCurrencyCodeCodebookState()
    }

    private val retailService = RetailService()

    /**
     * Returns the outer Job. Because the inner launch is its child, that Job completes only after
     * the fetch and the parsing finish.
     */
    fun getCurrencyCodeCodebook() =
        viewModelScope.launch {
            _getCurrencyCodeCodebookState.value = GetCurrencyCodeCodebookState.Loading
            viewModelScope.launch {
                val methodParams = JSONObject()
                // The blocking service call runs on Dispatchers.IO and its result is awaited, so
                // the parsing below runs back on the viewModelScope dispatcher, where the snapshot
                // list and the state flow are updated.
                val response = async(Dispatchers.IO) {
                    retailService.executeSynchronously(
                        StringLookup.lookup(18373),
                        methodParams.toString()
                    )
                }.await()

                when (val result = response.handleResponse()) {
                    // Leaves the state at Loading.
                    Result.Loading -> Unit
                    is Result.Success -> {
                        val jsonString = result.data
                        try {
                            val gson = Gson()
                            val getAccountResponseType = object : TypeToken<ArrayList<GetCurrencyCodeCodebookResult>>() {}.type
                            val fetchedCurrencies = gson.fromJson<ArrayList<GetCurrencyCodeCodebookResult>>(jsonString, getAccountResponseType)

                            // If the response parses to null or to an empty array, the list is not
                            // touched and the state stays Loading rather than moving to Success or
                            // Error.
                            if (!fetchedCurrencies.isNullOrEmpty()) {
                                // Clearing first keeps repeated calls from duplicating entries.
                                availableCurrencies.clear()
                                fetchedCurrencies.forEach {
                                    // Only entries whose currencyCode equals one of four looked-up
                                    // codes are kept and all others are dropped, so Success can be
                                    // reported with an empty list if none match.
                                    when (it.currencyCode) {
                                        StringLookup.lookup(80405),
                                        StringLookup.lookup(80406),
                                        StringLookup.lookup(80407),
                                        StringLookup.lookup(80408) -> availableCurrencies.add(it)
                                    }
                                }
                                _getCurrencyCodeCodebookState.value = GetCurrencyCodeCodebookState.Success
                            }

                        } catch (e: Throwable) {
                            // An unparseable response leaves the currencies unchanged and is reported as an error
                            _getCurrencyCodeCodebookState.value = GetCurrencyCodeCodebookState.Error(e)
                        }
                    }

                    is Result.Error -> {
                        // A service error passes its exception to the UI unchanged.
                        _getCurrencyCodeCodebookState.value = GetCurrencyCodeCodebookState.Error(result.exception)
                    }
                }

            }
        }

}
