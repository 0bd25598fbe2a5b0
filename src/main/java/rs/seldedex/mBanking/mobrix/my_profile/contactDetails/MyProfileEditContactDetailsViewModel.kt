package rs.seldedex.mBanking.mobrix.my_profile.contactDetails

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import ypncmcas.t

/**
 * Class handles requests for editing the user's contact details
 *
 */

class MyProfileEditContactDetailsViewModel (application: Application) :
    AndroidViewModel(application) {

        //Access to [RetailService] for fetching data
        private val retailService = RetailService()

    //MutableStateFlow for screen state management
    private val _screenState = MutableStateFlow<ScreenState>(ScreenState.Nothing)
    //Expose StateFlow
    fun screenState(): StateFlow<ScreenState> = _screenState

    /**
     * This method sends a request to the backend with input parameters
     *
     * @return [Job]
     *
     */
    fun generateSms(): Job {
        // Each call starts a new request without cancelling earlier ones, so the one that finishes
        // last sets the final state.
        return viewModelScope.launch {
            // Cleared first so that canNavigate() is true again once this new code request
            // succeeds.
            resetNavigationFlag()
            _screenState.value = ScreenState.Loading
            val params: JSONObject = JSONObject().apply {
                put(t.a(88024), t.a(88025))
            }
            // The blocking call runs on IO, and awaiting it at once keeps the state updates on the
            // scope's main thread.
            val getVerificationCode = async(Dispatchers.IO) {
                retailService.executeSynchronously(t.a(5126), params.toString())
            }
            val verificationCodeResponse = getVerificationCode.await()
            when(val result = verificationCodeResponse.handleResponse()) {
                Result.Loading -> Unit
                is Result.Success -> {
                    _screenState.value = ScreenState.SuccessGenerateSmsState
                }
                is Result.Error -> {
                    _screenState.value = ScreenState.Error(result.exception)
                }

            }
        }
    }

    /**
     * This method resets screen state to [Nothing]
     *
     * @return [Unit]
     *
     */
     fun resetScreenState() {
        // StateFlow keeps its last value and replays it to new collectors, so a result stays until
        // it is reset here.
        _screenState.value = ScreenState.Nothing
    }

    /**
     * This method sends a request to the backend with input parameters
     *
     * @param photo [String] image to set as profile poto
     * @param email [String] email to set
     * @param phoneNumber [String] phone number set
     * @param action [String] type of modification
     * @param code [String] verification code
     * @param ticket [String] ticket sent with the request
     *
     * @return [Job]
     *
     */
    fun modifyUserDetails(photo: String, email:String, phoneNumber: String,
                          action: String, code : String?, ticket: String?): Job {
        return viewModelScope.launch {
            _screenState.value = ScreenState.Loading
            val essential: JSONObject = JSONObject().apply {
                put(t.a(101894), t.a(101895))
                // org.json removes a key whose value is null, so a null code or ticket is left out
                // of the request.
                put(t.a(101896), code)
                // action must be a numeric string, because toInt() throws before anything is sent.
                put(t.a(101897), action.toInt())
                put(t.a(101898), phoneNumber)
                put(t.a(101899), email)
                put(t.a(101900), photo)
            }
            val params = JSONObject().apply {
                put(t.a(101901),essential)
                put(t.a(101902), ticket)
            }

            val getModify = async(Dispatchers.IO) {
                retailService.executeSynchronously(t.a(41122), params.toString())
            }
            val modifyResponse = getModify.await()
            when(val result = modifyResponse.handleResponse()) {
                Result.Loading -> Unit
                is Result.Success -> {
                    _screenState.value = ScreenState.SuccessModifyUserDetails
                }
                is Result.Error -> {
                    _screenState.value = ScreenState.Error(result.exception)
                }

            }
        }
    }

    // Set once navigation has happened, cleared when an SMS is generated
     private var hasNavigated = false

        private fun resetNavigationFlag() {
            hasNavigated = false
        }

        /**
         * This method sets hasNavigated to true
         */
        fun markNavigated() {
            // Once set, canNavigate() stays false until the next generateSms() call.
            hasNavigated = true
        }

          /**
          * This method for checking if navigation changing screenState is true or false
          *
          * @return [Boolean] value to state of navigation trigger
          */
        fun canNavigate(): Boolean = !hasNavigated

    }
