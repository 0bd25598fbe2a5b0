/*
 * Drives the standing order summary screen. It holds the order and commission data, turns screen
 * events into retail service calls, and publishes loading, error, success and authorization flags
 * through one state flow. Without commission data, Submit runs the payment use case. With
 * commission data, SubmitWithAuthorization first registers the order and raises
 * authorizationNeeded. A later initWithOrder call that carries a PIN result then generates a
 * one-time password through the Vasco controller and sends the signed envelope to a second
 * endpoint. initWithOrder must run before any event, because each request reads the order and
 * commission stored there.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.summary

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.cyvevex.digipass.sdk.DigipassSDK
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.update
import org.json.JSONObject
import rs.seldedex.mBanking.ResourceManager.ResourceConstants
import rs.seldedex.mBanking.ResourceManager.ResourceManager
import rs.seldedex.mBanking.components.vasco.VascoController
import rs.seldedex.mBanking.components.vasco.util.VascoUtil
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.mobrix.standing_orders.domain.FinishInternalPaymentUseCase
import rs.seldedex.mBanking.models.AuthenticationType
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import stringpool.StringLookup

class StandingOrderSummaryViewModel(application: Application) : AndroidViewModel(application) {

    private val application = application

    private val retailService = RetailService()
    /**
     * The use case and this view model share one RetailService instance.
     */
    private val finishInternalPaymentUseCase = FinishInternalPaymentUseCase(retailService)

    //
    //  Commission
    //
    private var commissionData: CommissionData? = null

    fun getCommissionData() = commissionData

    /**
     * initWithOrder overwrites this value, so a value set here lasts only until the next init.
     */
    fun setCommissionData(commissionData: CommissionData?) {
        this.commissionData = commissionData
    }


    //
    //  Order
    //
    var paymentOrder: PaymentOrder? = null


    //
    //  State
    //
    private val _uiState = MutableStateFlow(StandingOrderSummaryScreenState())
    /**
     * Exposes the mutable flow as a read-only StateFlow, and collectors receive each copy produced
     * by update.
     */
    fun uiState(): StateFlow<StandingOrderSummaryScreenState> = _uiState

    //
    //  Init
    //

    fun initWithOrder(paymentOrder: PaymentOrder?, pinValidationResult: String?, commissionData: CommissionData?, termsAccepted: Boolean?) {
        // Both fields are replaced even when the arguments are null, which clears any earlier
        // order or commission.
        this.paymentOrder = paymentOrder
        this.commissionData = commissionData

        // A non-empty PIN result takes priority over termsAccepted. The !! throws if VascoUtil
        // returns no authentication type for this commission.
        if (pinValidationResult.isNullOrEmpty().not()) {
            authorizeWithPin(pinValidationResult!!, VascoUtil.getActivatedAuthenticationType(application, commissionData)!!)
        } else {
            // Only termsAccepted == true submits, and null or false does nothing. For example,
            // true with commission data goes through authorization, and true without commission
            // data goes to the direct Submit.
            termsAccepted?.let { if (it) if (commissionData != null) onEvent(StandingOrderSummaryEvent.SubmitWithAuthorization) else onEvent(StandingOrderSummaryEvent.Submit) }
        }
    }


    //
    //  Vasco
    //
    private fun authorizeWithPin(pin: String, authenticationType: AuthenticationType) = viewModelScope.launch {
        // Loading is set before OTP generation. It is cleared by the error update below or by the
        // result handling in persistOrderInCoreSystem.
        _uiState.update { it.copy(loading = true) }
        // The authentication application index from the type selects which Vasco application
        // generates the OTP.
        val result = VascoController.getInstance().generateOTP(application, pin, false, authenticationType.authenticationApplicationIndex)

        var token: String? = null
        var errorMessage = ""
        // Branch order matters. The null check comes first so returnCode can be read safely, and
        // -4030 is matched before the generic non-zero branch. The else branch is reached only for
        // return code 0 with a null response.
        when {
            result == null -> {
                errorMessage = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_GENERATE_OTP_ERROR)
            }

            result.returnCode == 0 && result.response != null -> {
                token = result.response
            }

            // token locked
            result.returnCode == -4030 -> {
                errorMessage = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, ResourceConstants.TOKEN_LOCKED_ERROR)
            }

            result.returnCode != 0 -> {
                // The message is looked up under the return code's decimal text, so code 12 uses
                // key "12". If no resource exists, the SDK's own message is used.
                errorMessage = ResourceManager.getString(ResourceConstants.TOKEN_GENERAL, result.returnCode.toString())
                if (errorMessage.isEmpty()) {
                    errorMessage = DigipassSDK.getMessageForReturnCode(result.returnCode)
                }
            }

            // success code without a generated response
            else -> {
                errorMessage = StringLookup.get(98031)
            }
        }

        // A null token means one of the error branches ran, so errorMessage has already been
        // filled.
        if (token == null) {
            _uiState.update { it.copy(error = errorMessage, loading = false) }
        } else {
            persistOrderInCoreSystem(token)
        }
    }

    /**
     * Runs inside the coroutine launched by authorizeWithPin and sends the OTP-signed order to the
     * core endpoint.
     */
    private suspend fun persistOrderInCoreSystem(otp: String) {
        val authenticationType = VascoUtil.getActivatedAuthenticationType(application, commissionData)

        val orderData = JSONObject()
        // When there is no order or orderData, the key falls back to a fixed lookup. The value is
        // always the activated authentication type code.
        orderData.put(paymentOrder?.orderData?.orderType ?: StringLookup.get(12165), authenticationType.authenticationTypeCode)

        val requestParams = JSONObject()
        requestParams.put(StringLookup.get(12166), orderData)
        val ticket = Helper.retailUser.ticket
        requestParams.put(StringLookup.get(12167), ticket)
        // The signed envelope is requested twice with the same OTP and stored under two different
        // keys.
        requestParams.put(StringLookup.get(12168), paymentOrder?.generateOrderEnvelopeWithSignature(otp))
        requestParams.put(StringLookup.get(12169), StringLookup.get(12170))
        requestParams.put(StringLookup.get(12171), paymentOrder?.generateOrderEnvelopeWithSignature(otp))

        kotlin.runCatching {
            // The blocking call runs on the IO dispatcher, and exceptions thrown there reach
            // onFailure and become the error text.
            withContext(Dispatchers.IO) {
                retailService.executeSynchronously(StringLookup.get(21613), requestParams.toString()).handleResponse()
            }
        }.onSuccess { result ->
            when(result) {
                is Result.Success<*> -> {
                    val response = JSONObject(result.data as String)
                    // Success needs the flag to be both present and true. A missing or false flag
                    // reads the error object and turns it into the error list.
                    if (response.has(StringLookup.get(12172)) && response.getBoolean(StringLookup.get(12172))) {
                        _uiState.update { it.copy(success = true, loading = false) }
                    } else {
                        _uiState.update { it.copy(loading = false, error = Helper.createErrorList(response.getJSONObject(StringLookup.get(12173)))) }
                    }
                }
                is Result.Error -> _uiState.update { it.copy(error = result.exception.message, loading = false) }
                else -> {}
            }
        }.onFailure { error -> _uiState.update { it.copy(error = error.message, loading = false) } }
    }

    //
    //  ON EVENT
    //
    fun onEvent(event: StandingOrderSummaryEvent) {
        // Every event type is handled here, and the two submit events start different request
        // flows.
        when (event) {
            StandingOrderSummaryEvent.Submit -> finishInternalPaymentProcess()
            StandingOrderSummaryEvent.DismissErrorDialog -> _uiState.update { it.copy(error = null) }
            StandingOrderSummaryEvent.SubmitWithAuthorization -> persistOrderInOurSystem()
            // Clears the flag so it stays true only until the screen acknowledges it.
            StandingOrderSummaryEvent.ResetAuthorizationNeeded -> _uiState.update { it.copy(authorizationNeeded = false) }
        }
    }


    /**
     * First step of the commission flow, which registers the order before any PIN is asked for.
     */
    private fun persistOrderInOurSystem() = viewModelScope.launch {
        _uiState.update { it.copy(loading = true) }
        val authenticationType = VascoUtil.getActivatedAuthenticationType(application, commissionData)
        // Records the activated authentication type on the order before the envelope is generated.
        paymentOrder?.let { it.orderData = it.orderData.copy(authType = authenticationType) }

        val orderData = JSONObject()
        orderData.put(paymentOrder?.orderData?.orderType ?: StringLookup.get(1538), authenticationType.authenticationTypeCode)

        val requestParams = JSONObject()
        requestParams.put(StringLookup.get(1539), orderData)
        val ticket = Helper.retailUser.ticket
        requestParams.put(StringLookup.get(1540), ticket)
        // This request carries the unsigned envelope plus the current language, unlike the core
        // request that carries the signed envelope.
        requestParams.put(StringLookup.get(1541), paymentOrder?.generateOrderEnvelope())
        val language = Helper.getCurrentLanguage(application)
        requestParams.put(StringLookup.get(1542), language)

        kotlin.runCatching {
            withContext(Dispatchers.IO) {
                retailService.executeSynchronously(StringLookup.get(59914), requestParams.toString()).handleResponse()
            }
        }.onSuccess { result ->
            when(result) {
                is Result.Success<*> -> {
                    val response = JSONObject(result.data as String)
                    // A positive answer here sets only authorizationNeeded, not success.
                    // Completion waits for the PIN path.
                    if (response.has(StringLookup.get(1543)) && response.getBoolean(StringLookup.get(1543))) {
                        _uiState.update { it.copy(loading = false, authorizationNeeded = true) }
                    } else {
                        _uiState.update { it.copy(loading = false, error = Helper.createErrorList(response.getJSONObject(StringLookup.get(1544)))) }
                    }
                }
                is Result.Error -> _uiState.update { it.copy(error = result.exception.message, loading = false) }
                else -> {}
            }
        }.onFailure { error -> _uiState.update { it.copy(error = error.message, loading = false) } }
    }


    //
    //  Payment
    //
    private fun finishInternalPaymentProcess() = viewModelScope.launch {
        // Without an order, the coroutine ends and leaves the state untouched.
        val paymentOrder = paymentOrder ?: return@launch

        // collect suspends until the use case's flow completes, and each emission is mapped onto
        // the state.
        finishInternalPaymentUseCase.invoke(paymentOrder, Helper.getCurrentLanguage(application)).collect { result ->
            when (result) {
                is Result.Loading -> _uiState.update { it.copy(loading = true) }
                is Result.Success -> _uiState.update { it.copy(loading = false, success = true) }
                is Result.Error -> _uiState.update { it.copy(loading = false, error = result.exception.message, success = false) }
            }
        }
    }

    companion object {
        init {
            // Runs in the class's static initialization, so the registration happens before any
            // instance performs a StringLookup.get.
            StringLookup.register(StandingOrderSummaryViewModel::class.java, 1561)
        }
    }

}
