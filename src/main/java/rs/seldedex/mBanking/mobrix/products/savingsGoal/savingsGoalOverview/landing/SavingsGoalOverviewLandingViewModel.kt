/*
 * Loads savings goals once when created and exposes them filtered by search text. The init block
 * starts getSavingsGoals, which calls the service on the IO dispatcher. It parses the first
 * element of the returned JSON array with Gson, stores the list in _savingsGoals, and moves
 * uiState from Loading to Success or Error. onEvent writes _searchText, and savingsGoals
 * recombines the text with the stored list whenever either changes.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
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
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.model.SavingsGoal
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import ypncmcas.t

class SavingsGoalOverviewLandingViewModel(application: Application): AndroidViewModel(application) {
    internal val retailService = RetailService()
    private val _uiState = MutableStateFlow<SavingsGoalOverviewLandingState>(SavingsGoalOverviewLandingState.Loading)
    fun uiState(): StateFlow<SavingsGoalOverviewLandingState> = _uiState

    /**
     * A blank text counts as no filter, so a blank start value shows the whole list.
     */
    private val _searchText = MutableStateFlow<String>(t.a(28311))
    val searchText = _searchText.asStateFlow()

    private val _savingsGoals = MutableStateFlow<List<SavingsGoal>>(emptyList())
    val savingsGoals: StateFlow<List<SavingsGoal>>

    init {
        getSavingsGoals()

        // Emits all goals for blank text; otherwise keeps goals whose name contains the text,
        // case-sensitively. Sharing stops 5 seconds after the last collector leaves, and the start
        // value is whatever _savingsGoals holds when init runs.
        savingsGoals = searchText.combine(_savingsGoals) { searchText, goals ->
            if (searchText.isBlank()) {
                goals
            } else {
                // A goal with a null name is matched against the fallback string instead.
                goals.filter {
                    (it.name ?: t.a(53608)).contains(searchText)
                }
            }
        }.stateIn(
            viewModelScope,
            SharingStarted.WhileSubscribed(5_000),
            _savingsGoals.value
        )
    }

    fun onEvent(event: SavingsGoalOverviewLandingEvent) {
        when (event) {
            is SavingsGoalOverviewLandingEvent.OnSearchChanged -> {
                _searchText.value = event.search
            }
        }
    }
    private fun getSavingsGoals() = viewModelScope.launch {
        // Set before the request so observers see Loading until the result arrives.
        _uiState.value = SavingsGoalOverviewLandingState.Loading

        // Request parameters: one key set to JSON null and a nested object holding two numeric
        // values.
        val methodParams = JSONObject()
        methodParams.put(t.a(83003), JSONObject.NULL)

        val page = JSONObject()
        page.put(t.a(83004), 10)
        page.put(t.a(83005), 0)

        methodParams.put(t.a(83006), page)

        // The blocking service call runs on the IO dispatcher; handleResponse then maps its reply
        // to the Result handled below.
        val result = async(Dispatchers.IO) {
            retailService.executeSynchronously(t.a(88041), methodParams.toString())
        }.await().handleResponse()
        when (result) {
            // Loading leaves the state unchanged.
            Result.Loading -> Unit
            is Result.Success -> {
                // Only the first element of the returned array is parsed as the goals list.
                val accountsJsonString = JSONArray(result.data).get(0).toString()
                // Any parse failure yields an empty list, so the screen gets Success with no goals
                // rather than Error.
                val savingsGoals: List<SavingsGoal> = try {
                    Gson().fromJson<List<SavingsGoal>>(accountsJsonString, SavingsGoalListTypeToken().type)
                } catch (e: Throwable) {
                    emptyList()
                }

                // The unfiltered list feeds the search-filtered savingsGoals, and uiState carries
                // the same unfiltered list.
                _savingsGoals.value = savingsGoals
                _uiState.value = SavingsGoalOverviewLandingState.Success(savingsGoals)
            }
            is Result.Error -> {
                // _savingsGoals keeps its previous value; only uiState reports the failure.
                _uiState.value = SavingsGoalOverviewLandingState.Error(result.exception)
            }
        }
    }
}
