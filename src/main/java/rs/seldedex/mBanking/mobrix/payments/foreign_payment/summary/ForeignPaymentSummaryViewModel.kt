/*
 * Runs a two-step signing flow for a foreign payment and publishes its progress through one
 * StateFlow of PaymentExecutionState. persistOrderInOurSystem stores the order envelopes and
 * commission data, sends the envelope to PersistOrderInOurSystem, and on any response moves the
 * state to ToPin. initWithOrder then takes the PIN result and generates an OTP through
 * VascoController in a coroutine. The stored envelope body is wrapped with user and authentication
 * details and sent to PersistOrderInCoreSystem. The later steps read what the first call stored,
 * so persistOrderInOurSystem must run first.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.summary

import android.app.Application
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyvevex.digipass.sdk.DigipassSDK
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import org.json.JSONException
import org.json.JSONObject
import rs.seldedex.mBanking.ResourceManager.ResourceConstants
import rs.seldedex.mBanking.ResourceManager.ResourceManager
import rs.seldedex.mBanking.api.method.retail.payments.PersistOrderInCoreSystem
import rs.seldedex.mBanking.api.method.retail.payments.PersistOrderInOurSystem
import rs.seldedex.mBanking.components.vasco.VascoController
import rs.seldedex.mBanking.components.vasco.util.VascoUtil
import rs.seldedex.mBanking.models.AuthenticationType
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.util.Helper
import ypncmcas.t

class ForeignPaymentSummaryViewModel(private val application: Application) : AndroidViewModel(application) {
    /**
     * Compose state backs this flag, so composables that read showCancelDialog recompose when it
     * changes.
     */
    private val showCancelDialogState: MutableState<Boolean> = mutableStateOf(false)
    var showCancelDialog: Boolean
        get() = showCancelDialogState.value
        set(value) {
            showCancelDialogState.value = value
        }

    /**
     * Backed by Compose state for the same reason as showCancelDialog.
     */
    private val showWidgetState: MutableState<Boolean> = mutableStateOf(false)
    var showWidget: Boolean
        get() = showWidgetState.value
        set(value) {
            showWidgetState.value = value
        }

    /**
     * Starts at Nothing. Each network or OTP step sets Loading first, then ToPin, Success or
     * Error. Callers only get the read-only view from paymentExecutionState().
     */
    private val _paymentExecutionState = MutableStateFlow<PaymentExecutionState>(PaymentExecutionState.Nothing)
    fun paymentExecutionState(): StateFlow<PaymentExecutionState> = _paymentExecutionState

    var xmlOrderEnvelope: String? = null
    /**
     * Set by persistOrderInOurSystem and later embedded by persistOrderInCoreSystem into the
     * authorization envelope.
     */
    var xmlOrderEnvelopeBody: String? = null
    /**
     * Passed to VascoUtil.getActivatedAuthenticationType on every step, so each step resolves the
     * type from the same data.
     */
    var commissionData: CommissionData? = null
    private var hasExecuted = false

    /**
     * Assigned in persistOrderInCoreSystem just before generateValidationXml reads it. Reading it
     * earlier throws UninitializedPropertyAccessException.
     */
    lateinit var authenticationType: AuthenticationType

    fun persistOrderInOurSystem(xmlOrderEnvelope: String, xmlOrderEnvelopeBody: String, commissionData: CommissionData?) {
        // Loading is set before the authentication lookup, so the immediate failure in the else
        // branch also passes through Loading first.
        _paymentExecutionState.value = PaymentExecutionState.Loading
        this.commissionData = commissionData
        this.xmlOrderEnvelope = xmlOrderEnvelope
        this.xmlOrderEnvelopeBody = xmlOrderEnvelopeBody
        // A null result means no activated authentication type for this commission data, which
        // leads to the Error at the end of this method.
        val authType = VascoUtil.getActivatedAuthenticationType(application, commissionData)
        if (authType != null) {
            val authenticationCode = authType.authenticationTypeCode
            val userCode =  Helper.retailUser.ticket
            // The value passed as accountCode comes from the current app language.
            val accountCode = Helper.getCurrentLanguage(getApplication<Application>().applicationContext)
            val serviceCode = t.a(49776)
            PersistOrderInOurSystem(
                serviceCode,
                authenticationCode,
                userCode,
                xmlOrderEnvelope,
                accountCode
            ).enqueue(object: PersistOrderInOurSystem.Listener {
                // The response body is ignored. Any successful callback moves the flow to ToPin,
                // where the PIN is collected for initWithOrder.
                override fun onResponse(response: String?) {
                    _paymentExecutionState.value = PaymentExecutionState.ToPin
                }

                override fun onFailure(message: String?) {
                    _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
                }
            })
        } else {
            _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(t.a(49777)))
        }

    }

    fun initWithOrder(pinValidationResult: String?) {
        // Runs at most once per ViewModel until an OTP generation fails, which resets hasExecuted
        // so the PIN can be entered again.
        if (hasExecuted) return
        hasExecuted = true
        val authType = VascoUtil.getActivatedAuthenticationType(application, commissionData)
        // The authentication type is resolved again here rather than reused from
        // persistOrderInOurSystem.
        authorizeWithPin(pinValidationResult.toString(), authType!!)
    }

    /**
     * Potpis (DIGIPASS → backend)
     */
    private fun authorizeWithPin(pin: String, authType: AuthenticationType): Job = viewModelScope.launch {
        _paymentExecutionState.value = PaymentExecutionState.Loading
        val response = VascoController.getInstance().generateOTP(application, pin, false, authType.authenticationApplicationIndex)
        if (response != null) {
            // Success needs both returnCode 0 and a non-null response. Only then does the OTP go
            // on to the core-system call.
            if (response.returnCode == 0  && response.response != null) {
                persistOrderInCoreSystem(response.response)
            } else {
                // The message is chosen in this order. A locked token uses a fixed resource. Any
                // other non-zero code, for example -4021, looks up the key "-4021" and falls back
                // to DigipassSDK's text if that lookup is empty. A zero code with a null response
                // uses a fixed text.
                var message: String
                // -4030: token is locked
                if(response.returnCode == -4030){
                    message = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_LOCKED_ERROR)
                } else {
                    if(response.returnCode != 0) {
                        message = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, response.returnCode.toString())
                        if(message.isEmpty()) {
                            message = DigipassSDK.getMessageForReturnCode(response.returnCode)
                        }
                    } else {
                        message = t.a(38677)
                    }
                }
                // Clearing the guard lets initWithOrder run again after the user re-enters the
                // PIN.
                hasExecuted = false
                _paymentExecutionState.value = PaymentExecutionState.Error(Exception(message))
            }
        } else {
            // A null result from generateOTP is reported as a generation error and also re-enables
            // initWithOrder.
            hasExecuted = false
            _paymentExecutionState.value = PaymentExecutionState.Error(Exception(ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR)))
        }
    }

    /**
     * Finalni potpis u core sistem
     */
    private fun persistOrderInCoreSystem(otp: String) {
        _paymentExecutionState.value = PaymentExecutionState.Loading
        // This must run before generateValidationXml, which reads the lateinit authenticationType.
        authenticationType = VascoUtil.getActivatedAuthenticationType(application, commissionData)
        val authenticationCode = authenticationType.authenticationTypeCode
        val userCode = Helper.retailUser.ticket
        // The OTP becomes the authenticationCode value inside the envelope.
        val authorizationEnvelope = generateValidationXml(xmlOrderEnvelopeBody.toString(), otp)
        val serviceCode = t.a(49772)
        PersistOrderInCoreSystem(
            serviceCode,
            authenticationCode,
            userCode,
            authorizationEnvelope,
        ).enqueue(object: PersistOrderInCoreSystem.Listener {
            override fun onResponse(response: String?) {
                try {
                // A null response becomes the text "null". Parsing that fails and lands in the
                // JSONException branch, as does a missing or non-boolean flag at the next line.
                val jsonResponse = JSONObject(response.toString())
                if(jsonResponse.getBoolean(t.a(7727))) {
                    _paymentExecutionState.value = PaymentExecutionState.Success
                } else {
                    if(jsonResponse.has(t.a(7728))) {
                        // Only the value under the first key returned by the iterator becomes the
                        // error message. Any other entries are dropped.
                        val body = jsonResponse.getJSONObject(t.a(7728))
                        val keys = body.keys()
                        if (keys.hasNext()) {
                            val firstKey = keys.next()
                            val firstErrorMessage = body.getString(firstKey)
                            _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(firstErrorMessage))
                        } else {
                            // An empty error object and a missing one both end with the same fixed
                            // fallback message.
                            _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(t.a(7729)))
                        }
                    } else {
                        _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(t.a(7729)))
                    }
                }
                } catch (e: JSONException) {
                    _paymentExecutionState.value = PaymentExecutionState.Error(e)
                }
            }

            override fun onFailure(message: String?) {
                _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
            }
        })


    }

    /**
     * Builds the envelope by alternating fixed fragments with values in a fixed order: order body,
     * full name, user id, vasco type code, detail type code, authentication type code, OTP and
     * timestamp. Reordering the appends would put values under the wrong fragments.
     */
    private fun generateValidationXml(orderEnvelope: String, authenticationCode: String) : String {
        val vascoTypeCode = VascoUtil.getVascoTypeCode(authenticationType)
        val authenticationDetail = authenticationType.authenticationDetailTypeCode
        val fullname = Helper.retailUser.fullName
        val userCode = Helper.retailUser.userId
        val authenticationTypeCode = authenticationType.authenticationTypeCode
        // The timestamp is taken when the envelope is built, just before it is sent.
        val timestamp = Helper.getSignatureTimestamp()
        val sb = StringBuilder()

        //region AUTHENTICATION ENVELOPE
        sb.append(t.a(49762))
        sb.append(orderEnvelope)
        sb.append(t.a(49763))
        sb.append(fullname)
        sb.append(t.a(49764))
        sb.append(userCode)
        sb.append(t.a(49765))
        sb.append(vascoTypeCode)
        sb.append(t.a(49766))
        sb.append(authenticationDetail)
        sb.append(t.a(49767))
        sb.append(authenticationTypeCode)
        sb.append(t.a(49768))
        sb.append(authenticationCode)
        sb.append(t.a(49769))
        sb.append(timestamp)
        sb.append(t.a(49770))
        //endregion
        return sb.toString()
    }

    /**
     * Resets only the state flow. hasExecuted, the stored envelopes and the commission data keep
     * their values.
     */
    fun resetPaymentExecutionState() { _paymentExecutionState.value = PaymentExecutionState.Nothing }

    sealed class PaymentExecutionState {
        data object Loading : PaymentExecutionState()
        data object ToPin: PaymentExecutionState()
        data object Success : PaymentExecutionState()
        /**
         * The Throwable's message is what the UI gets, whether it comes from the backend, the
         * token layer or a fixed fallback.
         */
        data class Error(val exception: Throwable) : PaymentExecutionState()
        data object Nothing: PaymentExecutionState()
    }
}
