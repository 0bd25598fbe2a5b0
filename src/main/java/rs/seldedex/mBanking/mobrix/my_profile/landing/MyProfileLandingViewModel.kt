/*
 * Loads the signed-in user's profile for a screen, lets the screen upload a personal photo, and
 * reports each outcome through state flows. Creating the view model starts fetchUserDetails. When
 * that succeeds, it chains into getDocumentTypeUploadPreview, and only that second step publishes
 * Success, so the screen sees Loading until both responses parse. uploadDocuments reports on its
 * own flow and, once the server accepts, reruns the whole fetch chain. Each request is built as
 * JSON, sent through RetailService on the IO dispatcher and unwrapped with handleResponse.
 */
package rs.seldedex.mBanking.mobrix.my_profile.landing

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.JsonParseException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

import rs.seldedex.mBanking.mobrix.my_profile.data.DocumentTypeUploadPreview
import rs.seldedex.mBanking.mobrix.my_profile.data.UserDetails
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse

import ypncmcas.t

class MyProfileLandingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Backing flow for userDetailsState; both fetch steps write it, and a parse failure in either
     * step ends as Error.
     */
    private val _getUserDetailsState =
        MutableStateFlow<GetUserDetailsState>(GetUserDetailsState.Loading)
    val userDetailsState: StateFlow<GetUserDetailsState> = _getUserDetailsState
    /**
     * Public and mutable; it is set as soon as the details parse, before the previews load, so it
     * can hold new details while the state is still Loading or is Error from the preview step.
     */
    val userDetails = MutableStateFlow(UserDetails())

    private val _modifyUserDetailsState =
        MutableStateFlow<ModifyUserDetailsState>(ModifyUserDetailsState.Nothing)
    /**
     * Fixes the getter's JVM name to modifyUserDetailsState instead of getModifyUserDetailsState.
     */
    @get:JvmName("modifyUserDetailsState")
    val modifyUserDetailsState: StateFlow<ModifyUserDetailsState> = _modifyUserDetailsState

    /**
     * Replaced only when a preview response parses; any failure leaves the previous list in place.
     */
    val documentTypeUploadPreviews = MutableStateFlow<List<DocumentTypeUploadPreview>>(emptyList())

    private val retailService = RetailService()

    init {
        // Loading starts as soon as the view model exists; the returned Job is not kept.
        fetchUserDetails()
    }

    private fun fetchUserDetails(): Job = viewModelScope.launch {
        // Resetting here means a refetch after an upload clears the earlier Success.
        _getUserDetailsState.value = GetUserDetailsState.Loading

        val requestBody = JSONObject()
        requestBody.put(t.a(38057), JSONObject.NULL)

        // The blocking service call runs on the IO dispatcher while this coroutine suspends on
        // await, which keeps the request off the main thread.
        val result = async(Dispatchers.IO) {
            retailService.executeSynchronously(t.a(11193), requestBody.toString())
        }.await()

        when (val response = result.handleResponse()) {
            // A Loading result leaves the state as it was.
            Result.Loading -> Unit
            is Result.Success -> {
                val data = response.data

                // runCatching turns a malformed body into null, and Gson also yields null for
                // empty input, so both cases end as Error below.
                val details = runCatching { Gson().fromJson(data, UserDetails::class.java) }.getOrNull()
                if (details == null) {
                    _getUserDetailsState.value =
                        GetUserDetailsState.Error(JsonParseException("Invalid user details response"))
                    return@launch
                }
                userDetails.value = details
                // Runs in a new coroutine; the state stays Loading until that request finishes.
                getDocumentTypeUploadPreview(details)
            }

            is Result.Error -> _getUserDetailsState.value =
                GetUserDetailsState.Error(response.exception)
        }
    }

    private fun getDocumentTypeUploadPreview(userDetails: UserDetails): Job = viewModelScope.launch {
        val customerDetailsContent = JSONObject().apply {
            put(t.a(70427), t.a(70428))
        }

        val requestBody = JSONObject().apply {
            put(t.a(70429), customerDetailsContent)
            put(t.a(70430), JSONObject.NULL)
            put(t.a(70431), Helper.retailUser.ticket)
            put(t.a(70432), t.a(70428))
        }

        val result = async(Dispatchers.IO) {
            retailService.executeSynchronously(t.a(6257), requestBody.toString())
        }.await()

        when (val response = result.handleResponse()) {
            Result.Loading -> Unit
            is Result.Success -> {
                val data = response.data
                // Subclassing TypeToken keeps the generic element type, so Gson builds
                // DocumentTypeUploadPreview objects rather than maps.
                val listType = object : com.google.gson.reflect.TypeToken<List<DocumentTypeUploadPreview>>() {}.type
                val previews: List<DocumentTypeUploadPreview>? = runCatching {
                    com.google.gson.Gson().fromJson<List<DocumentTypeUploadPreview>>(data, listType)
                }.getOrNull()
                if (previews == null) {
                    _getUserDetailsState.value =
                        GetUserDetailsState.Error(JsonParseException("Invalid document previews response"))
                    return@launch
                }
                documentTypeUploadPreviews.value = previews

                // For example, details from the first call plus a body parsing to two previews
                // give Success carrying those details and both previews.
                _getUserDetailsState.value =
                    GetUserDetailsState.Success(userDetails, previews)
            }

            is Result.Error -> _getUserDetailsState.value =
                GetUserDetailsState.Error(response.exception)
        }
    }

    fun uploadDocuments(photo: String): Job = viewModelScope.launch {
        // Kept apart from the details state, so an upload in progress does not hide the loaded
        // profile.
        _modifyUserDetailsState.value = ModifyUserDetailsState.Loading

        val customerDetailsContentJson = JSONObject().apply {
            put(t.a(72419), t.a(72420))
        }
        val customerDetailsModJson = JSONObject().apply {
            val contentXML = generateXmlContent(photo)
            put(t.a(72421), contentXML)
        }
        val requestBodyJson = JSONObject().apply {
            put(t.a(72422), customerDetailsContentJson)
            put(t.a(72423), Helper.retailUser.ticket)
            put(t.a(72424), customerDetailsModJson)
        }

        val result = async(Dispatchers.IO) {
            retailService.executeSynchronously(t.a(71172), requestBodyJson.toString())
        }.await()

        when (val response = result.handleResponse()) {
            Result.Loading -> Unit
            is Result.Success -> {
                // Success is set before the refetch, which then puts userDetailsState back to
                // Loading until fresh data and previews arrive.
                _modifyUserDetailsState.value = ModifyUserDetailsState.Success
                fetchUserDetails()
            }

            is Result.Error -> _modifyUserDetailsState.value =
                ModifyUserDetailsState.Error(response.exception)
        }
    }

    /**
     * The photo string is placed unchanged between two fixed fragments.
     */
    private fun generateXmlContent(personalPhoto: String): String {
        return buildString {
            append(t.a(59564))
            append(personalPhoto)
            append(t.a(59565))
        }
    }

    companion object {
        /**
         * Runs once when the class is first initialized, before any instance exists.
         */
        init {
            t.a(MyProfileLandingViewModel::class.java, 1890)
        }
    }
}
