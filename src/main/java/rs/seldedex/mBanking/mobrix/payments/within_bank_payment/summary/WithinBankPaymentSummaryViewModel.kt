/*
 * Drives confirmation of a within-bank payment in three steps: the order is saved to the bank's
 * own system, the screen is sent to PIN entry, and the PIN then produces a one-time password that
 * signs the order sent to the core system. Progress is published through one StateFlow of
 * PaymentExecutionState, typically Nothing, Loading, ToPin, Loading, then Success or Error.
 * persistOrderInOurSystem must run first, because it stores the envelope, body and commission data
 * that the later steps read.
 */
package rs.seldedex.mBanking.mobrix.payments.within_bank_payment.summary

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyvevex.digipass.sdk.DigipassSDK
import kotlinx.coroutines.Job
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
import strings.StringLookup

class WithinBankPaymentSummaryViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Written from network callbacks and from the coroutine, and read only through
     * paymentExecutionState().
     */
    private val _paymentExecutionState = MutableStateFlow<PaymentExecutionState>(PaymentExecutionState.Nothing)

    /**
     * ToPin tells the screen to collect the PIN, and Error carries the message to show inside its
     * Throwable.
     */
    sealed class PaymentExecutionState {
        data object Nothing : PaymentExecutionState()
        data object ToPin : PaymentExecutionState()
        data object Loading : PaymentExecutionState()
        data object Success : PaymentExecutionState()
        data class Error(val exception: Throwable) : PaymentExecutionState()
    }

    /**
     * Set by persistOrderInOurSystem. The body is later wrapped for the core system, and
     * commissionData selects the authentication type at every later step.
     */
    var xmlOrderEnvelope: String? = null
    var xmlOrderEnvelopeBody: String? = null
    var commissionData: CommissionData? = null

    fun paymentExecutionState(): StateFlow<PaymentExecutionState> = _paymentExecutionState

    /**
     * Compose-observable flags for the screen; this class never reads or writes them.
     */
    var showCancelDialog by mutableStateOf(false)

    var showWidget by mutableStateOf(false)

    /**
     * Sets Loading first, so the screen shows progress even when no authentication type is found.
     */
    fun persistOrderInOurSystem(xmlOrderEnvelope: String, xmlOrderEnvelopeBody: String, commissionData: CommissionData?) {
        _paymentExecutionState.value = PaymentExecutionState.Loading

        this.xmlOrderEnvelope = xmlOrderEnvelope
        this.xmlOrderEnvelopeBody = xmlOrderEnvelopeBody
        this.commissionData = commissionData

        // A null result means no activated authentication type fits this commission, so the flow
        // ends in Error without any network call.
        val authenticationType = VascoUtil.getActivatedAuthenticationType(getApplication(), commissionData)
        if(authenticationType != null) {
            PersistOrderInOurSystem(
                StringLookup.a(24299),
                authenticationType.getAuthenticationTypeCode(),
                Helper.retailUser.getTicket(),
                xmlOrderEnvelope,
                Helper.getCurrentLanguage(getApplication<Application>().applicationContext)
            ).enqueue(object : PersistOrderInOurSystem.Listener {
                override fun onResponse(responseXML: String) {
                    // This only moves the flow on to PIN entry; the order is not final until
                    // persistOrderInCoreSystem succeeds.
                    _paymentExecutionState.value = PaymentExecutionState.ToPin
                }

                override fun onFailure(exception: String) {
                    _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(exception))
                }

            })
        } else {
            _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(StringLookup.a(24300)))
        }
    }

    /**
     * Assigned in persistOrderInCoreSystem before generateValidationXml reads it.
     */
    lateinit var authenticationType: AuthenticationType
    /**
     * Lets initWithOrder start authorization only once. OTP failures clear it so a new PIN can be
     * tried.
     */
    private var hasExecuted = false

    /**
     * Second step, called with the PIN after ToPin. Further calls return at once while hasExecuted
     * is true.
     */
    fun initWithOrder(pinValidationResult: String?) {
        if (hasExecuted) return
        hasExecuted = true

        val activatedAuthenticationType = VascoUtil.getActivatedAuthenticationType(getApplication(), commissionData)
        authorizeWithPin(pinValidationResult.toString(), activatedAuthenticationType!!)
    }

    private fun authorizeWithPin(pin: String, authenticationType: AuthenticationType): Job {
        return viewModelScope.launch {
            _paymentExecutionState.value = PaymentExecutionState.Loading

            // Passes the PIN together with the application index of the active authentication
            // type.
            val response = VascoController.getInstance().generateOTP(getApplication(), pin, false, authenticationType.getAuthenticationApplicationIndex())

            // A null response is reported as a general OTP-generation error.
            if(response == null) {
                hasExecuted = false
                _paymentExecutionState.value = PaymentExecutionState.Error(Exception(
                    ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR)))
            } else {
                // Only return code 0 with a non-null OTP goes on; code 0 with a null OTP falls
                // through to the error branch.
                if((response.returnCode == 0) && (response.response != null)) {
                    persistOrderInCoreSystem(response.response)
                } else {
                    // Code -4030 gets the locked-token text and 0 gets a fixed string. Any other
                    // code looks up a resource keyed by the code itself, so a code of 12 uses key
                    // "12", with the SDK's message as fallback when that text is empty.
                    val errorMessage = when (response.returnCode) {
                        -4030 -> ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_LOCKED_ERROR)
                        0 -> StringLookup.a(7907)
                        else -> {
                            val message = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, response.returnCode.toString())
                            message.ifEmpty { DigipassSDK.getMessageForReturnCode(response.returnCode) }
                        }
                    }
                    // Clears the guard so a later initWithOrder can retry.
                    hasExecuted = false
                    _paymentExecutionState.value =  PaymentExecutionState.Error(Exception(errorMessage))
                }
            }
        }
    }

    /**
     * Third step: sends the signed order to the core system and maps its JSON reply to Success or
     * Error.
     */
    private fun persistOrderInCoreSystem(otp: String) {
        _paymentExecutionState.value = PaymentExecutionState.Loading

        // Refreshed here because generateValidationXml, called just below, reads this field.
        authenticationType = VascoUtil.getActivatedAuthenticationType(getApplication(), commissionData)

        PersistOrderInCoreSystem(
            StringLookup.a(24295),
            authenticationType.getAuthenticationTypeCode(),
            Helper.retailUser.getTicket(),
            generateValidationXml(xmlOrderEnvelopeBody.toString(), otp)
        ).enqueue(object : PersistOrderInCoreSystem.Listener {
            override fun onResponse(responseXML: String?) {
                try {
                val json = JSONObject(responseXML.toString())
                // A true value under this key means the order was accepted.
                if (json.getBoolean(StringLookup.a(33715))) {
                    _paymentExecutionState.value = PaymentExecutionState.Success
                } else {
                    // If the error object is missing, or has no entries, a fixed fallback message
                    // is shown.
                    _paymentExecutionState.value = if (json.has(StringLookup.a(33716))) {
                        // The first entry of the error object carries the message to show
                        json.getJSONObject(StringLookup.a(33716)).let { errors ->
                            val keys = errors.keys()
                            if (keys.hasNext()) {
                                val key = keys.next()
                                PaymentExecutionState.Error(Throwable(errors.getString(key)))
                            } else {
                                PaymentExecutionState.Error(Throwable(StringLookup.a(33717)))
                            }
                        }
                    } else {
                        PaymentExecutionState.Error(Throwable(StringLookup.a(33717)))
                    }
                }
                } catch (e: JSONException) {
                    // A malformed reply, or one missing the status key, ends as Error carrying the
                    // parse exception.
                    _paymentExecutionState.value = PaymentExecutionState.Error(e)
                }
            }

            // Transport failures arrive as a plain string and are wrapped in a Throwable.
            override fun onFailure(exception: String) {
                _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(exception))
            }

        })
    }

    // Wraps the order body with the signer's and authentication data for validation
    private fun generateValidationXml(orderEnvelope: String, authCode: String): String {
        // All values are read before the builder starts. They are then interleaved with fixed
        // fragments in a set order: body, full name, user id, type code, detail type code,
        // authentication type code, OTP and timestamp.
        val vascoTypeCode = VascoUtil.getVascoTypeCode(authenticationType)
        val authenticationDetailTypeCode = authenticationType.getAuthenticationDetailTypeCode()
        val fullname = Helper.retailUser.getFullName()
        val userId = Helper.retailUser.getUserId()
        val authenticationTypeCode = authenticationType.getAuthenticationTypeCode()
        val signatureTimestamp = Helper.getSignatureTimestamp()

        val xml = StringBuilder(StringLookup.a(24285))
        xml.append(orderEnvelope).append(StringLookup.a(24286)).append(fullname).append(StringLookup.a(24287)).append(userId)
            .append(StringLookup.a(24288)).append(vascoTypeCode).append(StringLookup.a(24289))
            .append(authenticationDetailTypeCode).append(StringLookup.a(24290)).append(authenticationTypeCode)
            .append(StringLookup.a(24291)).append(authCode).append(StringLookup.a(24292))
            .append(signatureTimestamp).append(StringLookup.a(24293))
        return xml.toString()
    }

    /**
     * Returns to Nothing so the screen stops reacting to a finished Success or Error; hasExecuted
     * is left unchanged.
     */
    fun resetPaymentExecutionState() {
        _paymentExecutionState.value = PaymentExecutionState.Nothing
    }
}
