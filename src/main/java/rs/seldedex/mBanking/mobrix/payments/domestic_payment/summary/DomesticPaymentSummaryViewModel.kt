/*
 * Drives the confirmation step of a domestic payment: it registers the order, has the user enter a
 * PIN, turns that PIN into a one-time password, and submits the signed order.
 * persistOrderInOurSystem sends the full envelope and emits ToPin. The screen then collects a PIN
 * and calls initWithOrder, which runs authorizeWithPin in a coroutine. On a good one-time
 * password, that chains into persistOrderInCoreSystem, which wraps the stored envelope body in
 * validation XML. Every step reports through one StateFlow of PaymentExecutionState. The
 * commission data stored by the first call decides the authentication type that each later step
 * looks up again.
 */
package rs.seldedex.mBanking.mobrix.payments.domestic_payment.summary

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyvevex.digipass.sdk.DigipassSDK
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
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
import stringtable.StringLookup

/**
 * Keeps the envelope, commission data and resolved authentication type between the two network
 * requests, so it must outlive the PIN entry.
 */
class DomesticPaymentSummaryViewModel(private val application: Application) : AndroidViewModel(application) {
    /**
     * A normal run emits Nothing, Loading, ToPin, Loading, Loading and then Success. Any step can
     * end in Error instead.
     */
    sealed class PaymentExecutionState {
        data object Nothing : PaymentExecutionState()
        data object Loading : PaymentExecutionState()
        data object Success : PaymentExecutionState()

        /**
         * Emitted only after the first request answers, as the signal that a PIN is now needed.
         */
        data object ToPin : PaymentExecutionState()

        data class Error(val exception: Throwable) : PaymentExecutionState()
    }

    /**
     * The full envelope is sent by the first request, while only the body is wrapped later in the
     * validation XML.
     */
    var xmlOrderEnvelope: String? = null
    var xmlOrderEnvelopeBody: String? = null
    /**
     * Compose-observable flags that this class never reads or changes.
     */
    var showCancelDialog by mutableStateOf(false)
    var showWidget by mutableStateOf(false)

    /**
     * Assigned in persistOrderInCoreSystem just before generateValidationXml reads it, so reading
     * it earlier throws.
     */
    lateinit var authenticationType: AuthenticationType
    var commissionData: CommissionData? = null
    /**
     * Lets initWithOrder run once per PIN. It is cleared only when one-time password generation
     * fails, which allows a retry with a new PIN.
     */
    private var hasExecuted: Boolean = false

    //region StateFlow
    private val _paymentExecutionState =
        MutableStateFlow<PaymentExecutionState>(PaymentExecutionState.Nothing)

    fun paymentExecutionState(): StateFlow<PaymentExecutionState> =
        _paymentExecutionState
    //endregion

    fun persistOrderInOurSystem(
        xmlOrderEnvelope: String,
        xmlOrderEnvelopeBody: String,
        commissionData: CommissionData?
    ) {
        _paymentExecutionState.value = PaymentExecutionState.Loading
        this.xmlOrderEnvelope = xmlOrderEnvelope
        this.xmlOrderEnvelopeBody = xmlOrderEnvelopeBody
        this.commissionData = commissionData
        // Returns null when no authentication type is activated for this commission data, and no
        // request is then sent.
        val activatedAuthType = VascoUtil.getActivatedAuthenticationType(
            application,
            commissionData
        )

        if (activatedAuthType != null) {
            PersistOrderInOurSystem(
                StringLookup.get(64305),
                activatedAuthType.authenticationTypeCode,
                Helper.retailUser.ticket,
                xmlOrderEnvelope,
                Helper.getCurrentLanguage(getApplication<Application>().applicationContext)
            ).enqueue(object : PersistOrderInOurSystem.Listener {
                // The response body is ignored. Any answer at all moves the screen to PIN entry.
                override fun onResponse(response: String) {
                    _paymentExecutionState.value = PaymentExecutionState.ToPin
                }

                override fun onFailure(message: String) {
                    _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
                }
            })
        } else {
            // Reported directly, without any network call.
            _paymentExecutionState.value =
                PaymentExecutionState.Error(Throwable(StringLookup.get(64306)))
        }
    }

    /**
     * Requires an activated authentication type, because the !! throws otherwise. Repeat calls are
     * ignored until hasExecuted is reset.
     */
    fun initWithOrder(pinValidationResult: String?) {
        if (hasExecuted) return
        hasExecuted = true
        authorizeWithPin(
            pin = pinValidationResult.toString(),
            authType = VascoUtil.getActivatedAuthenticationType(
                application,
                commissionData
            )!!
        )
    }

    /**
     * Runs on viewModelScope, so the work is cancelled if the ViewModel is cleared.
     */
    private fun authorizeWithPin(pin: String, authType: AuthenticationType) = viewModelScope.launch {
        _paymentExecutionState.value = PaymentExecutionState.Loading
        val responseFromVascoController = VascoController.getInstance().generateOTP(
            application,
            pin,
            false,
            authType.authenticationApplicationIndex
        )
        // A null result and a non-zero return code are reported with different messages.
        if (responseFromVascoController != null) {
            if (responseFromVascoController.returnCode == 0 && responseFromVascoController.response != null) {
                persistOrderInCoreSystem(responseFromVascoController.response)
            } else {
                // -4030 is reported to the user as a locked token
                val errorMessage = if (responseFromVascoController.returnCode == -4030) {
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_LOCKED_ERROR)
                } else if (responseFromVascoController.returnCode != 0) {
                    // The return code is looked up as text, so a code of -10 is looked up under
                    // the key "-10".
                    var returnCodeMessage = ResourceManager.getString(
                        ResourceConstants.TOKEN_GENERAL,
                        responseFromVascoController.returnCode.toString()
                    )

                    // An empty lookup falls back to the SDK's own text for that code.
                    if (returnCodeMessage.isEmpty()) {
                        returnCodeMessage = DigipassSDK.getMessageForReturnCode(
                            responseFromVascoController.returnCode
                        )
                    }

                    returnCodeMessage
                } else {
                    // Reached only when the return code is 0 but no password came back.
                    StringLookup.get(51152)
                }
                // Cleared before Error is emitted, so the screen can call initWithOrder again with
                // a new PIN.
                hasExecuted = false
                _paymentExecutionState.value =
                    PaymentExecutionState.Error(Exception(errorMessage))
            }
        } else {
            hasExecuted = false
            _paymentExecutionState.value =
                PaymentExecutionState.Error(Exception(ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR)))
        }
    }

    /**
     * Sends the order with the password built in, and turns the JSON reply into Success or Error.
     */
    private fun persistOrderInCoreSystem(otp: String) {
        _paymentExecutionState.value = PaymentExecutionState.Loading
        val autTypeCode = VascoUtil.getActivatedAuthenticationType(
            application,
            commissionData
        )

        // Throws if the authentication type stopped resolving between the PIN step and this call.
        authenticationType = autTypeCode!!
        PersistOrderInCoreSystem(
            StringLookup.get(64301),
            authenticationType.authenticationTypeCode,
            Helper.retailUser.ticket,
            generateValidationXml(xmlOrderEnvelopeBody.toString(), otp)
        ).enqueue(object : PersistOrderInCoreSystem.Listener {
            override fun onResponse(response: String) {
                // Any malformed or incomplete JSON ends in Error carrying the JSONException.
                try {
                val responseJson = JSONObject(response)

                // getBoolean throws when the flag is missing or not boolean, which is caught
                // below.
                if (responseJson.getBoolean(StringLookup.get(44907)))
                    _paymentExecutionState.value = PaymentExecutionState.Success
                else {
                    if (responseJson.has(StringLookup.get(44908))) {
                        val errorObject = responseJson.getJSONObject(StringLookup.get(44908))

                        // Only the first key the iterator yields is shown. Messages under any
                        // other keys are dropped.
                        val errorKeys = errorObject.keys()
                        if (errorKeys.hasNext()) {
                            val firstErrorKey = errorKeys.next()
                            val errorMessage =
                                errorObject.getString(firstErrorKey)
                            _paymentExecutionState.value =
                                PaymentExecutionState.Error(Throwable(errorMessage))
                        } else {
                            // Used both for an empty error object and for a reply with no error
                            // object.
                            _paymentExecutionState.value =
                                PaymentExecutionState.Error(Throwable(StringLookup.get(44909)))
                        }
                    } else {
                        _paymentExecutionState.value =
                            PaymentExecutionState.Error(Throwable(StringLookup.get(44909)))
                    }
                }
                } catch (e: JSONException) {
                    _paymentExecutionState.value = PaymentExecutionState.Error(e)
                }
            }

            // Transport failures keep hasExecuted set, so initWithOrder stays blocked until the
            // ViewModel is recreated.
            override fun onFailure(message: String) {
                _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
            }
        })
    }

    /**
     * Reads authenticationType, so it may be called only after that field is assigned.
     */
    private fun generateValidationXml(orderEnvelope: String, authCode: String): String {
        val vascoTypeCode = VascoUtil.getVascoTypeCode(authenticationType)
        val authenticationDetailTypeCode = authenticationType.authenticationDetailTypeCode
        val userFullName = Helper.retailUser.fullName
        val userId = Helper.retailUser.userId
        val authenticationTypeCode = authenticationType.authenticationTypeCode
        // The timestamp is taken at build time, once per submission.
        val ts = Helper.getSignatureTimestamp()

        // Splices the values between fixed fragments in this order: body, full name, user id,
        // token type code, detail type code, type code, password and timestamp. Changing the order
        // changes the XML.
        return StringLookup.get(64291) + orderEnvelope + StringLookup.get(64292) +
                userFullName + StringLookup.get(64293) + userId + StringLookup.get(64294) +
                vascoTypeCode + StringLookup.get(64295) + authenticationDetailTypeCode +
                StringLookup.get(64296) + authenticationTypeCode + StringLookup.get(64297) +
                authCode + StringLookup.get(64298) + ts + StringLookup.get(64299)
    }

    /**
     * Returns the flow to its idle state after the screen has handled a result. It does not clear
     * hasExecuted.
     */
    fun resetPaymentExecutionState() {
        _paymentExecutionState.value = PaymentExecutionState.Nothing
    }
}
