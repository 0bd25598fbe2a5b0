/*
 * Saves a payment as a reusable template through the retail service and publishes the outcome as a
 * state flow. saveTemplate sets Loading, builds a JSON request from a payload keyed by the order
 * type, a meta object holding type, name and content, and the current user's ticket, then runs the
 * blocking service call on the IO dispatcher. The response becomes Success or Error, and each
 * success path also sets templateSaved. resetSaveTemplateState puts the flow back to Nothing.
 */
package rs.seldedex.mBanking.mobrix.payments.dialog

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
import org.json.JSONObject
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import StringLookup.StringLookup

class PaymentSuccessViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Set to true only on the two success paths in saveTemplate, and resetSaveTemplateState does
     * not clear it.
     */
    var templateSaved: Boolean = false
    private val retailService: RetailService = RetailService()
    private val _saveTemplateState = MutableStateFlow<SaveTemplateState>(SaveTemplateState.Nothing)
    var templateMessageType: TemplateMessageType = TemplateMessageType.NOTHING
    /**
     * Backed by Compose state, so composables that read it recompose when it is written.
     */
    var showTemplateMessage: Boolean by mutableStateOf(value = false)

    companion object {
        init {
            StringLookup.register(PaymentSuccessViewModel::class.java, 1504)
        }
    }

    /**
     * Returns the flow as read-only, so only this class can change the state.
     */
    fun saveTemplateState(): StateFlow<SaveTemplateState> = this._saveTemplateState

    fun saveTemplate(orderType: String, templateName: String, templateContent: String): Job {

        return viewModelScope.launch {
            _saveTemplateState.value = SaveTemplateState.Loading

            viewModelScope.launch {
                val meta: JSONObject = JSONObject().apply {
                    put(StringLookup.lookup(92036), orderType)
                    put(StringLookup.lookup(92037), templateName)
                    put(StringLookup.lookup(92038), templateContent)
                }

                val payload: JSONObject = JSONObject().apply {
                    // The order type itself becomes the key here, while in meta it is a value.
                    put(orderType, StringLookup.lookup(92039))
                }

                val data = JSONObject().apply {
                    put(StringLookup.lookup(92040), payload)
                    put(StringLookup.lookup(92041), meta)
                    put(StringLookup.lookup(92042), Helper.retailUser.ticket)
                }

                // executeSynchronously blocks, so it runs on the IO dispatcher, and await only
                // suspends this coroutine.
                val deferredResult = async(Dispatchers.IO) {
                    retailService.executeSynchronously(StringLookup.lookup(56544), data.toString())
                }

                when (val result = deferredResult.await().handleResponse()) {
                    // A Loading result leaves the state unchanged.
                    Result.Loading -> Unit
                    is Result.Success<*> -> {
                        val resp = result.data as String?

                        val list: List<String> = try {
                            // Parses the body as a JSON array of strings, and a null or unparsable
                            // body becomes an empty list. For example, ["7"] gives one item and
                            // leads to Success, while [] or plain text leads to Error.
                            Gson().fromJson(
                                resp,
                                object : TypeToken<ArrayList<String>>() {}.type
                            ) ?: emptyList()
                        } catch (_: Throwable) {
                            emptyList()
                        }

                        if (list.isNotEmpty()) {
                            templateSaved = true
                            _saveTemplateState.value = SaveTemplateState.Success
                            // Leaves the inner coroutine so the Error assignment below is not
                            // reached.
                            return@launch
                        }

                        _saveTemplateState.value = SaveTemplateState.Error(Exception())
                    }

                    is Result.Error -> {
                        val msg = result.exception.message
                        // A bare number as the error message still counts as a saved template
                        if (msg != null && isSingleNumber(msg)) {
                            templateSaved = true
                            _saveTemplateState.value = SaveTemplateState.Success
                            return@launch
                        }

                        _saveTemplateState.value = SaveTemplateState.Error(result.exception)
                    }
                }
            }
        }
    }

    /**
     * Replaces one looked-up substring with another, trims the result, and then needs at least one
     * character with every character a digit. For example, " 123 " gives true, while "" and "12a"
     * give false. Char.isDigit accepts any Unicode decimal digit, not only ASCII ones.
     */
    fun isSingleNumber(text: String): Boolean {
        val s = text.replace(StringLookup.lookup(25984), StringLookup.lookup(25985)).trim()
        if (s.isEmpty()) return false
        return s.all { it.isDigit() }
    }

    fun resetSaveTemplateState() {
        // Lets the next save begin from the initial state.
        _saveTemplateState.value = SaveTemplateState.Nothing
    }
}
