/*
 * Creates a savings account on the backend and publishes the progress and outcome through a state
 * flow. createSavingsAccount sets Loading, builds a nested JSON body from its three arguments,
 * runs the blocking service call on the IO dispatcher, then maps the response to Success(true),
 * Success(false) or Error.
 */
package rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.json.JSONException
import org.json.JSONObject

import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse

import StringLookup.StringLookup

class SavingsAccountFormViewModel(application: Application) : AndroidViewModel(application) {

    private val retailService = RetailService()

    /**
     * Starts at Nothing, so observers see no outcome until the first call; each call overwrites
     * it, so only the latest result is kept.
     */
    private val _uiState = MutableStateFlow<SavingsAccountFormState>(value = SavingsAccountFormState.Nothing)
    /**
     * Exposes the flow read-only, so only this view model can change the state.
     */
    fun uiState(): StateFlow<SavingsAccountFormState> = _uiState

    /**
     * Returns the Job so callers can cancel or join it. Overlapping calls write to the same state,
     * and the last one to finish wins.
     */
    fun createSavingsAccount(accountName: String, currencyCode: String, category: String): Job = viewModelScope.launch {
        _uiState.value = SavingsAccountFormState.Loading

        val aspspJson = JSONObject()
        aspspJson.put(StringLookup.lookup(71558), currencyCode)
        // Unlike the other fields, this value is a fixed lookup string, not a caller argument.
        aspspJson.put(StringLookup.lookup(71559), StringLookup.lookup(71560))
        aspspJson.put(StringLookup.lookup(71561), accountName)
        aspspJson.put(StringLookup.lookup(71562), category)

        val backendJson = JSONObject()
        // JSONObject.NULL keeps the key present with a null value, whereas put with a plain null
        // would remove the key.
        backendJson.put(StringLookup.lookup(71563), JSONObject.NULL)
        backendJson.put(StringLookup.lookup(71564), aspspJson)

        // Awaiting at once only moves the blocking call off the main thread and suspends until it
        // returns.
        val value = async(Dispatchers.IO) { retailService.executeSynchronously(StringLookup.lookup(23367), backendJson.toString()) }.await()

        when (val result = value.handleResponse()) {
            // A Loading result leaves the state at Loading.
            Result.Loading -> Unit
            is Result.Success -> {
                // If this field is missing or is not a boolean, getBoolean throws JSONException,
                // which is reported as an Error state.
                val createSavingsAccountSuccess = try {
                    JSONObject(result.data).getBoolean(StringLookup.lookup(71566))
                } catch (e: JSONException) {
                    _uiState.value = SavingsAccountFormState.Error(e)
                    return@launch
                }
                // False still counts as a completed request, so it becomes Success(false) rather
                // than Error.
                if (createSavingsAccountSuccess) {
                    _uiState.value = SavingsAccountFormState.Success(true)
                } else {
                    _uiState.value = SavingsAccountFormState.Success(false)
                }
            }

            is Result.Error -> _uiState.value = SavingsAccountFormState.Error(result.exception)
        }
    }

}
