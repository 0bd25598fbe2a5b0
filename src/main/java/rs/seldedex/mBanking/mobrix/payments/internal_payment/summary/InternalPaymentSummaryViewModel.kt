/*
 * Runs the summary step of an internal payment. persistOrderInOurSystem sends an XML order
 * envelope to one backend and, on any response, chains to persistOrderInCoreSystem with the same
 * envelope. Progress goes out through one StateFlow that moves from Nothing to Loading and ends in
 * Success or Error. Compose state flags for a cancel dialog and a widget sit alongside for the
 * screen to read and set.
 */
package rs.seldedex.mBanking.mobrix.payments.internal_payment.summary

import android.app.Application

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow

import org.json.JSONException
import org.json.JSONObject

import rs.seldedex.mBanking.api.method.retail.payments.PersistOrderInCoreSystem
import rs.seldedex.mBanking.api.method.retail.payments.PersistOrderInOurSystem
import rs.seldedex.mBanking.models.AuthenticationType
import rs.seldedex.mBanking.util.Helper

import strings.StringLookup

class InternalPaymentSummaryViewModel(
    application: Application
) : AndroidViewModel(application) {

    /**
     * Reading this before a caller assigns it throws UninitializedPropertyAccessException, and
     * this class never sets it.
     */
    lateinit var authenticationType: AuthenticationType

    var showCancelDialog by mutableStateOf(false)
    var showWidget by mutableStateOf(true)
     private val _paymentExecutionState = MutableStateFlow<PaymentExecutionState>(PaymentExecutionState.Nothing)

    fun paymentExecutionState(): StateFlow<PaymentExecutionState> = _paymentExecutionState

    companion object {
        // registers this class with the string table
        init {
            StringLookup.register(InternalPaymentSummaryViewModel::class.java, 1498)
        }
    }

    sealed class PaymentExecutionState {
        data object Nothing : PaymentExecutionState()
        data object Loading : PaymentExecutionState()
        data object Success : PaymentExecutionState()
        /**
         * Failure messages are wrapped as Throwable(message), so exception.message is null when a
         * callback passes none.
         */
        data class Error(val exception: Throwable) : PaymentExecutionState() {
            companion object {
                // registers this class with the string table
                init {
                    StringLookup.register(Error::class.java, 1941)
                }
            }
        }
    }

    fun persistOrderInOurSystem(xmlOrderEnvelope: String) {
        _paymentExecutionState.value = PaymentExecutionState.Loading

        val data = PersistOrderInOurSystem(
            StringLookup.lookup(11280),
            StringLookup.lookup(11281),
            Helper.retailUser.ticket,
            xmlOrderEnvelope,
            Helper.getCurrentLanguage(getApplication<Application>().applicationContext),
        )
        // onResponse ignores the response body, so any response moves on to the core-system step,
        // while onFailure ends the flow in Error.
        data.enqueue(object : PersistOrderInOurSystem.Listener {
            override fun onResponse(response: String?) {
                persistOrderInCoreSystem(xmlOrderEnvelope = xmlOrderEnvelope)
            }

            override fun onFailure(message: String?) {
                _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
            }
        })
    }

    /**
     * Reached only from the first step's onResponse. Setting Loading again keeps the state
     * unchanged across the hand-off.
     */
    private fun persistOrderInCoreSystem(xmlOrderEnvelope: String) {
        _paymentExecutionState.value = PaymentExecutionState.Loading

        val data = PersistOrderInCoreSystem(
            StringLookup.lookup(11276),
            StringLookup.lookup(11277),
            Helper.retailUser.ticket,
            xmlOrderEnvelope
        )
        data.enqueue(object : PersistOrderInCoreSystem.Listener {
            override fun onResponse(response: String?) {
                try {
                // A null response becomes the text null, which is not a JSON object, so the
                // constructor throws and the catch reports Error.
                val jsonResponse = JSONObject(response.toString())
                // getBoolean throws JSONException if the field is missing or not boolean, which
                // also lands in the catch.
                val isSuccess = jsonResponse.getBoolean(StringLookup.lookup(65599))
                if (isSuccess) {
                    _paymentExecutionState.value = PaymentExecutionState.Success
                }else {
                    if (jsonResponse.has(StringLookup.lookup(65600))) {
                        val errors = jsonResponse.getJSONObject(StringLookup.lookup(65600))
                        // Takes the value under the first key a fresh keys() iterator yields, e.g.
                        // errors {a: "x", b: "y"} gives x when a comes first. An empty errors
                        // object falls back to the generic message.
                        val errMsg = if (errors.keys().hasNext()) {
                            val errKey = errors.keys().next()
                            errors.getString(errKey)
                        } else StringLookup.lookup(65601)

                        _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(errMsg))
                    }else {
                        // An unsuccessful response with no errors object gets the same generic
                        // fallback message.
                        _paymentExecutionState.value = PaymentExecutionState.Error(
                            Throwable(
                                StringLookup.lookup(65601)
                            )
                        )
                    }
                }
                } catch (e: JSONException) {
                    // Stores the parse exception itself, so the message describes the JSON
                    // problem, not a server error.
                    _paymentExecutionState.value = PaymentExecutionState.Error(e)
                }

            }

            override fun onFailure(message: String?) {
                _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
            }
        })
    }
}
