/*
 * Loads the customer's payment templates from the retail service, exposes them as a list filtered
 * by search text, and deletes templates by id through one of two service calls. Each network call
 * runs in viewModelScope and builds a JSON argument string. It runs the blocking service call on
 * the IO dispatcher, then maps the result of handleResponse into a list state or a delete state.
 * The raw list in _templates is combined with the search text, so the screen sees only templates
 * whose names match the query. Deleting only reports a status, and the list reloads only when
 * refreshTemplates is called.
 */
package rs.seldedex.mBanking.mobrix.payments.payment_templates.landing

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.lang.reflect.Type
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
import org.json.JSONArray
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import ypncmcas.t

class PaymentTemplatesLandingViewModel (application: Application) :
    AndroidViewModel(application) {

    private val retailService = RetailService()

    /**
     * Starts as Loading, so the screen shows progress until the first refreshTemplates call
     * completes.
     */
    private val _uiState = MutableStateFlow<PaymentTemplateLandingListState>(PaymentTemplateLandingListState.Loading)
    /**
     * Nothing means no delete is in progress or pending; clearDeleteState returns here after a
     * result has been handled.
     */
    private val _uiDeleteState = MutableStateFlow<PaymentTemplateDeleteState>(PaymentTemplateDeleteState.Nothing)
    private val _searchText = MutableStateFlow(t.a(74160))
    val searchText = _searchText.asStateFlow()


    private val _templates = MutableStateFlow<List<Template>>(emptyList())

    /**
     * Re-filters whenever either the query or the loaded list changes. A blank query, including
     * whitespace only, returns the whole list. Matching is a case-insensitive substring test on
     * templateName, and a null name is replaced by a fixed fallback before matching.
     * WhileSubscribed(5_000) keeps the flow active for five seconds after the last collector
     * leaves.
     */
    val templates: StateFlow<List<Template>> = searchText.combine(_templates) { query, templates ->
        if (query.isBlank()) {
            templates
        } else {
            templates.filter { template ->
                (template.templateName ?: t.a(34823)).contains(query, ignoreCase = true)
            }
        }
    }
        .stateIn( viewModelScope, SharingStarted.WhileSubscribed(5_000), _templates.value )

    fun uiState(): StateFlow<PaymentTemplateLandingListState> = _uiState
    fun uiDeleteState(): StateFlow<PaymentTemplateDeleteState> = _uiDeleteState

    var showDeleteDialog by mutableStateOf(false)
    var showWidget by mutableStateOf(true)

    /**
     * Must be assigned before it is read, or Kotlin throws UninitializedPropertyAccessException.
     */
    lateinit var selectedTemplate: Template


    /**
     * Setting _searchText is enough, because the templates flow above recombines on every change.
     */
    fun onEvent(event: PaymentTemplatesLandingEvent) {
        when(event) {
            is PaymentTemplatesLandingEvent.OnSearchChanged -> {
                _searchText.value = event.search
            }
        }
    }

    /**
     * Resets to Loading on every call, so a refresh shows progress again even after an earlier
     * Success or Error.
     */
    private fun getTemplates() = viewModelScope.launch {
        _uiState.value = PaymentTemplateLandingListState.Loading

        // The six type codes are stored in the parameters as the array's string form, not as a
        // nested JSON array.
        var customTypes = JSONArray()
        customTypes.put(t.a(101423))
        customTypes.put(t.a(101424))
        customTypes.put(t.a(101425))
        customTypes.put(t.a(101426))
        customTypes.put(t.a(101427))
        customTypes.put(t.a(101428))

        var arg = JSONObject()
        var params = JSONObject()

        params.put(t.a(101429), customTypes.toString())
        params.put(t.a(101430), t.a(101431))
        params.put(t.a(101432), JSONObject.NULL)
        params.put(t.a(101433), JSONObject.NULL)
        params.put(t.a(101434), JSONObject.NULL)
        params.put(t.a(101435), t.a(101436))
        // The request is scoped to whatever Helper.customerIdRetail holds at call time.
        params.put(t.a(101437), Helper.customerIdRetail)

        arg.put(t.a(101438), params)

        // The blocking call runs on the IO dispatcher while the launched coroutine suspends on
        // await, so the main thread stays free.
        val deferred = async(Dispatchers.IO) {
            retailService.executeSynchronously(t.a(48985), arg.toString())
        }

        // Any result other than Success or Error leaves both states unchanged.
        when(val result = deferred.await().handleResponse()) {
            is Result.Success -> {
                val data = result.data
                // The response text is parsed as a JSON array and serialised back to a string,
                // which Gson then maps to Template objects.
                val jsonArray = JSONArray(data)

                val jsonString = jsonArray.toString()

                val templates: List<Template> = try {
                    val gson = Gson()
                    val type: Type = object : TypeToken<ArrayList<Template>>() {}.type

                    gson.fromJson<List<Template>>(jsonString, type)
                } catch (e: Throwable) {
                    emptyList<Template>()
                }

                // _templates feeds the filtered flow, while the Success state carries the
                // unfiltered list.
                _templates.value = templates
                _uiState.value = PaymentTemplateLandingListState.Success(templates)
            }
            is Result.Error -> {
                _uiState.value = PaymentTemplateLandingListState.Error(result.exception)
            }
            else -> {}
        }
    }

    /**
     * Sends the id in a flat parameter object. The WISE variant below wraps its id in an outer
     * object and calls a different operation. Both write to _uiDeleteState, so its value does not
     * tell which of the two finished.
     */
    fun deleteTemplateRegular(templateId: String) = viewModelScope.launch {
        _uiDeleteState.value = PaymentTemplateDeleteState.Loading

        var params = JSONObject()

        params.put(t.a(88039), templateId)

        val deferred = async(Dispatchers.IO) {
            retailService.executeSynchronously(t.a(98872), params.toString())
        }

        when(val result = deferred.await().handleResponse()) {
            is Result.Success -> {
                _uiDeleteState.value = PaymentTemplateDeleteState.Success
            }
            is Result.Error -> {
                _uiDeleteState.value = PaymentTemplateDeleteState.Error(result.exception)
            }
            else -> {}
        }
    }

    fun deleteTemplateWISE(templateId: String) = viewModelScope.launch {
        _uiDeleteState.value = PaymentTemplateDeleteState.Loading

        var arg = JSONObject()

        var params = JSONObject()
        params.put(t.a(10078), templateId)

        arg.put(t.a(10079), params)

        val deferred = async(Dispatchers.IO) {
            retailService.executeSynchronously(t.a(27844), arg.toString())
        }

        when(val result = deferred.await().handleResponse()) {
            is Result.Success -> {
                _uiDeleteState.value = PaymentTemplateDeleteState.Success
            }
            is Result.Error -> {
                _uiDeleteState.value = PaymentTemplateDeleteState.Error(result.exception)
            }
            else -> {}
        }
    }

    /**
     * The only way templates get loaded; nothing in this class calls it on creation or after a
     * delete.
     */
    fun refreshTemplates() {
        getTemplates()
    }

    fun clearDeleteState() {
        _uiDeleteState.value = PaymentTemplateDeleteState.Nothing
    }
}
