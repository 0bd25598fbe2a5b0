/*
 * Drives a savings goal form by loading the user's savings accounts, calculating goal details from
 * a target amount and end date, and creating a goal and then submitting it. Each public method
 * launches a coroutine that sets its state to Loading, builds a JSON request, runs the blocking
 * RetailService call on the IO dispatcher, and maps the handled Result into its own StateFlow.
 * Successful responses are JSON arrays, and only their first element is read. createSavingGoal
 * starts submitSavingGoal once it has the new goal's id, and both write the same state, so
 * observers see one Loading-to-Success or Loading-to-Error sequence for the whole
 * create-and-submit flow.
 */
package rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm

import android.app.Application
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
import rs.seldedex.mBanking.mobrix.products.savingsGoal.model.CalculateSavingGoalDetailsModel
import rs.seldedex.mBanking.mobrix.products.savingsGoal.model.GetSavingsAccountsModel
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import StringLookup.StringLookup

class SavingsGoalFormViewModel(application: Application) : AndroidViewModel(application) {

    companion object {
        init {
            // Runs when the class is initialised, so the registration happens before any instance
            // method calls StringLookup.lookup.
            StringLookup.register(SavingsGoalFormViewModel::class.java, 1121)
        }
    }

    /**
     * Each view model holds its own service instance, shared by all four requests.
     */
    private val retailService = RetailService()

    /**
     * Each state pair keeps the mutable flow private and exposes it read-only, and it stays
     * Nothing until its method is first called.
     */
    private val _getSavingsAccountsState = MutableStateFlow<GetSavingsAccountsState>(GetSavingsAccountsState.Nothing)
    val savingsAccountsState: StateFlow<GetSavingsAccountsState> = _getSavingsAccountsState

    private val _calculateSavingGoalDetailsState = MutableStateFlow<CalculateSavingGoalDetailsState>(CalculateSavingGoalDetailsState.Nothing)
    val calculateSavingGoalDetailsState: StateFlow<CalculateSavingGoalDetailsState> = _calculateSavingGoalDetailsState


    private val _createSubmitSavingGoalState = MutableStateFlow<CreateSubmitSavingGoalState>(CreateSubmitSavingGoalState.Nothing)
    val createSubmitSavingGoalState: StateFlow<CreateSubmitSavingGoalState> = _createSubmitSavingGoalState

    /**
     * Returns the launched Job, so a caller can cancel or join the request.
     */
    fun getSavingsAccounts() = viewModelScope.launch {
        _getSavingsAccountsState.value = GetSavingsAccountsState.Loading

        val requestParams = JSONObject().apply {
            // The request holds a single key set to JSON null rather than omitting the key.
            put(StringLookup.lookup(22197), JSONObject.NULL)
        }

        // The service call blocks, so it runs on IO while the view model's coroutine suspends at
        // await and then updates state on its own dispatcher.
        val response = async(Dispatchers.IO) {
            retailService.executeSynchronously(StringLookup.lookup(43358), requestParams.toString())
        }.await()

        when (val result = response.handleResponse()) {
            // A Loading result changes nothing, so the state stays Loading as set above.
            Result.Loading -> Unit
            is Result.Success -> {
                val jsonData = result.data

                // The first array element is turned back into a string so that Gson can parse it
                // as the account list.
                val obj = JSONArray(jsonData).get(0).toString()

                // The anonymous TypeToken keeps the generic element type that a plain class
                // literal would lose.
                val listType = object : TypeToken<List<GetSavingsAccountsModel>>() {}.type
                // The not-null assertion turns a null Gson result into an exception, so null input
                // and malformed input both end as Error, and return@launch stops the coroutine
                // there.
                val mapConfigParameters = runCatching { Gson().fromJson<List<GetSavingsAccountsModel>>(obj, listType)!! }.getOrElse {
                    _getSavingsAccountsState.value = GetSavingsAccountsState.Error(it)
                    return@launch
                }

                // An empty list is reported as NoData rather than as an empty Success.
                if (mapConfigParameters.isNotEmpty()) {
                    _getSavingsAccountsState.value =
                        GetSavingsAccountsState.Success(mapConfigParameters)
                } else {
                    _getSavingsAccountsState.value = GetSavingsAccountsState.NoData
                }
            }

            is Result.Error -> {
                _getSavingsAccountsState.value = GetSavingsAccountsState.Error(result.exception)
            }
        }
    }

    fun calculateSavingGoalDetails(targetAmount: String, plannedEndDate: String) = viewModelScope.launch {
        _calculateSavingGoalDetailsState.value = CalculateSavingGoalDetailsState.Loading

        val requestParams = JSONObject().apply {
            val dataObj = JSONObject().apply {
                put(StringLookup.lookup(85204), targetAmount)
                put(StringLookup.lookup(85205), plannedEndDate)
            }
            // The two values are nested one level down, so a targetAmount of "5000" sits inside
            // the inner object under the outer key rather than at the top level.
            put(StringLookup.lookup(85206), dataObj)
        }

        val response = async(Dispatchers.IO) {
            retailService.executeSynchronously(StringLookup.lookup(38589), requestParams.toString())
        }.await()

        when (val result = response.handleResponse()) {
            Result.Loading -> Unit
            is Result.Success -> {
                val jsonData = result.data

                val obj = JSONArray(jsonData).get(0).toString()

                // The object is parsed directly from the first array element, and a null result is
                // handled the same way as for the account list.
                val details = runCatching { Gson().fromJson(obj, CalculateSavingGoalDetailsModel::class.java)!! }.getOrElse {
                    _calculateSavingGoalDetailsState.value = CalculateSavingGoalDetailsState.Error(it)
                    return@launch
                }

                _calculateSavingGoalDetailsState.value =
                    CalculateSavingGoalDetailsState.Success(details)
            }

            is Result.Error -> {
                _calculateSavingGoalDetailsState.value = CalculateSavingGoalDetailsState.Error(result.exception)
            }
        }
    }

    // Creates the saving goal, then submits it with the returned id
    fun createSavingGoal(
        accountNumber: String,
        goalName: String,
        targetAmount: String,
        plannedEndDate: String,
        calculatedAmount: String,
        remainingTime: String
    ) = viewModelScope.launch {
        _createSubmitSavingGoalState.value = CreateSubmitSavingGoalState.Loading

        val requestParams = JSONObject().apply {
            val dataObj = JSONObject().apply {
                put(StringLookup.lookup(34737), accountNumber)
                put(StringLookup.lookup(34738), goalName)
                put(StringLookup.lookup(34739), targetAmount)
                put(StringLookup.lookup(34740), plannedEndDate)
                put(StringLookup.lookup(34741), calculatedAmount)
                put(StringLookup.lookup(34742), remainingTime)
                // This field is a fixed looked-up value that callers cannot set.
                put(StringLookup.lookup(34743), StringLookup.lookup(34744))
            }
            put(StringLookup.lookup(34745), dataObj)
        }

        val response = async(Dispatchers.IO) {
            retailService.executeSynchronously(StringLookup.lookup(102760), requestParams.toString())
        }.await()

        when (val result = response.handleResponse()) {
            Result.Loading -> Unit
            is Result.Success -> {
                val jsonData = result.data

                val responseObj = JSONArray(jsonData).getJSONObject(0)
                // The created goal's id is read as a string from the first response object and is
                // the only value passed on.
                val savingGoalId = responseObj.getString(StringLookup.lookup(34747))

                // Starts a separate coroutine, so this state never becomes Success here, and only
                // submitSavingGoal can report success.
                submitSavingGoal(savingGoalId)
            }

            is Result.Error -> {
                _createSubmitSavingGoalState.value = CreateSubmitSavingGoalState.Error(result.exception)
            }
        }
    }

    /**
     * Reached only through createSavingGoal after a successful create.
     */
    private fun submitSavingGoal(savingGoalId: String) = viewModelScope.launch {
        // The state is normally Loading already from createSavingGoal, so this assignment causes
        // no visible change.
        _createSubmitSavingGoalState.value = CreateSubmitSavingGoalState.Loading

        val requestParams = JSONObject().apply {
            val dataObj = JSONObject().apply {
                put(StringLookup.lookup(54073), savingGoalId)
            }
            put(StringLookup.lookup(54074), dataObj)
        }

        val response = async(Dispatchers.IO) {
            retailService.executeSynchronously(StringLookup.lookup(95282), requestParams.toString())
        }.await()

        when (val result = response.handleResponse()) {
            Result.Loading -> Unit
            is Result.Success -> {

                // Success carries no data, because the submit response body is not read.
                _createSubmitSavingGoalState.value = CreateSubmitSavingGoalState.Success
            }

            is Result.Error -> {
                _createSubmitSavingGoalState.value = CreateSubmitSavingGoalState.Error(result.exception)
            }
        }
    }
}
