/*
 * Holds the state of a payments-overview filter screen as Compose state: the chosen account, the
 * date and amount bounds, whether each date picker is shown, and which bottom sheet is open. On
 * creation it fetches the accounts once through RetailService, away from the main thread. It
 * parses the reply into Account objects with Gson and publishes the list and a Loading, Success or
 * Error state through flows. The screen reads uiState() and accounts and writes the filter fields
 * directly.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.filter

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONArray
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Account
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import ypncmcas.t

class PaymentsOverviewFilterViewModel(application: Application) : AndroidViewModel(application) {
    var selectedAccount by mutableStateOf(Account())
    var dateFrom: String by mutableStateOf(t.a(41150))
    var dateTo: String by mutableStateOf(t.a(41150))
    var amountFrom: String by mutableStateOf(t.a(41150))
    var amountTo: String by mutableStateOf(t.a(41150))
    var showDateFromPicker by mutableStateOf(false)
    var showDateToPicker by mutableStateOf(false)

    var currentBottomSheet by mutableStateOf<BottomSheetType?>(null)

    private val retailService = RetailService()

    /**
     * Starts as Loading, so collectors see a loading state before the first fetch ends.
     */
    private val _uiState = MutableStateFlow<PaymentsOverviewFilterState>(PaymentsOverviewFilterState.Loading)
    fun uiState(): StateFlow<PaymentsOverviewFilterState> = _uiState

    private val _accounts = MutableStateFlow<List<Account>>(listOf())

    /**
     * Placed after _uiState and _accounts because initialisers run in order, and the launched
     * coroutine can begin at once and write _uiState.
     */
    init {
        getAccounts()
    }

    /**
     * Same object as _accounts, still typed as MutableStateFlow.
     */
    val accounts = _accounts

    private fun getAccounts(): Job = viewModelScope.launch {
        _uiState.value = PaymentsOverviewFilterState.Loading
        var jsonRequest = JSONObject().apply {
            put(t.a(96951), JSONObject.NULL)
        }

        // The service call runs on the IO dispatcher, and await suspends without blocking the main
        // thread.
        val response = async(Dispatchers.IO) { retailService.executeSynchronously(t.a(2518), jsonRequest.toString()) }
        when (val result = response.await().handleResponse()) {
            // A Loading result leaves the current state unchanged.
            Result.Loading -> Unit
            is Result.Success -> {
                val data = result.data
                val stringAccount = JSONArray(data).toString()
                // Any Gson failure gives an empty list, so the state becomes Success with no
                // accounts rather than Error.
                var list: List<Account> = try {
                    Gson().fromJson<ArrayList<Account>>(stringAccount, object : TypeToken<ArrayList<Account>>() {}.type)
                } catch (e: Throwable) {
                    listOf()
                }
                _accounts.value = list
                _uiState.value = PaymentsOverviewFilterState.Success(list)
            }
            is Result.Error -> {
                // _accounts keeps its previous value, which is empty after a first failed load.
                _uiState.value = PaymentsOverviewFilterState.Error(result.exception)
            }
        }
    }

    companion object {
        init {
            t.a(PaymentsOverviewFilterViewModel::class.java, 2000)
        }
    }
}
