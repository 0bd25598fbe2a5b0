/*
 * Loads standing orders from the retail service and exposes them with a search filter applied,
 * plus the screen state, search text, filter type and sort type as state flows. Loading starts
 * once at construction and again on each sort change, with the earlier job cancelled first. Each
 * load sets Loading, sends the sort type in the request, runs the call on the IO dispatcher and
 * parses the JSON body with Gson. A result updates both the raw list, which feeds the
 * search-filtered flow, and the screen state.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.list

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.launch

import org.json.JSONObject

import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderFilterType
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderSortType
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse

import ypncmcas.t

class StandingOrdersListScreenViewModel(application: Application) : AndroidViewModel(application) {
    private val application: Application = application
    private val retailService: RetailService = RetailService()

    private val _uiState =
        MutableStateFlow<StandingOrdersListScreenState>(StandingOrdersListScreenState.Loading)

    private val _searchText = MutableStateFlow(t.a(7603))
    val searchText = _searchText.asStateFlow()

    private val _filterType = MutableStateFlow(StandingOrderFilterType.ALL)
    val filterType = _filterType.asStateFlow()

    private val _sortType = MutableStateFlow(StandingOrderSortType.ASC)
    val sortType = _sortType.asStateFlow()

    private val _standingOrders = MutableStateFlow<List<StandingOrder>>(emptyList())

    /**
     * Holds the running load so a sort change can cancel it before starting the next one.
     */
    private var fetchJob: Job? = null

    init {
        fetchJob = getStandingOrders()
    }

    /**
     * A blank search keeps the whole list; otherwise the match is a case-sensitive contains on the
     * name, with a fallback string used for a null name, so "Rent" keeps "Rent May" but not
     * "rent". The combined flow keeps running for 5 seconds after its last collector stops.
     */
    val standingOrders =
        combine(searchText, _standingOrders) { searchText, standingOrders ->
            if (searchText.isBlank()){
                standingOrders
            }else{
                standingOrders.filter {
                    (it.standingOrderName ?: t.a(71117)).contains(searchText)
                }
            }
        }.stateIn(
            scope = viewModelScope,
            started = SharingStarted.WhileSubscribed(5000),
            initialValue = _standingOrders.value
        )

    fun uiState(): StateFlow<StandingOrdersListScreenState> = _uiState

    fun onEvent(event: StandingOrderListEvent) {
        when (event) {
            is StandingOrderListEvent.OnSearchChanged -> {
                _searchText.value = event.search
            }

            is StandingOrderListEvent.OnFilterTypeChanged -> {
                _filterType.value = event.filter
            }

            is StandingOrderListEvent.OnSortTypeChanged -> {
                _sortType.value = event.sort
                // Cancelling first stops a slower response for the old sort order from overwriting
                // the newer one.
                fetchJob?.cancel()
                fetchJob = getStandingOrders()
            }
        }
    }

    private fun getStandingOrders(): Job = viewModelScope.launch {
        _uiState.value = StandingOrdersListScreenState.Loading

        val params = JSONObject().apply {
            put(t.a(98067), JSONObject.NULL)
            val stateDTO = JSONObject().apply {
                // the same value is used for three entries
                val defaultValue = t.a(98069)
                put(t.a(98068), defaultValue)
                put(t.a(98070), defaultValue)
                put(t.a(98071), defaultValue)
                // The enum constant's name is sent, so ASC goes out as "ASC" and the server
                // applies the ordering.
                put(t.a(98072), _sortType.value.name)
            }
            put(t.a(98073), stateDTO)
        }

        // The synchronous call runs on the IO dispatcher, and await suspends this coroutine
        // without blocking its thread.
        val response = async(Dispatchers.IO) {
            retailService.executeSynchronously(
                t.a(88383),
                params.toString()
            )
        }
        when (val result = response.await().handleResponse()) {
            // A Loading result changes nothing, so the screen keeps the Loading state set at the
            // start.
            Result.Loading -> Unit
            is Result.Success<String> -> {
                val jsonResponse: List<StandingOrder> = try {
                    val gs = Gson()

                    gs.fromJson(
                        result.data,
                        object : TypeToken<ArrayList<StandingOrder>>() {}.type
                    )
                } catch (e: Throwable) {
                    // A parse failure gives an empty list that is still reported as Success, so
                    // the screen shows no orders instead of an error.
                    emptyList<StandingOrder>()
                }

                _standingOrders.value = jsonResponse
                _uiState.value = StandingOrdersListScreenState.Success(jsonResponse)
            }

            is Result.Error -> {
                // The raw list keeps its previous contents here, so the search flow still shows
                // the orders from the last successful load.
                _uiState.value = StandingOrdersListScreenState.Error(result.exception)
            }
        }
    }
}
