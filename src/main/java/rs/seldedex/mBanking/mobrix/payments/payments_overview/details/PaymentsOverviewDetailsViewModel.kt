/*
 * Requests a base64 document for an order id and publishes the request's progress through a PDF
 * state flow for the details screen. getDebitAdvices sets Loading, builds the JSON request, runs
 * the blocking service call on the IO dispatcher, then maps the reply to Success or Error.
 * resetPaymentExecutionState returns the flow to Nothing so the same outcome can be shown again
 * later.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.details

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject

import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse

import StringLookup.StringLookup

class PaymentsOverviewDetailsViewModel(application: Application) : AndroidViewModel(application) {

    private val retailService = RetailService()

    private val _pdfState =
        MutableStateFlow<PaymentsOverviewDetailsPdfState>(PaymentsOverviewDetailsPdfState.Nothing)

    fun pdfState(): StateFlow<PaymentsOverviewDetailsPdfState> = _pdfState

    /**
     * Holds the string taken from the last successful reply; it is overwritten on each success.
     */
    private val _base64 = MutableStateFlow<String>(StringLookup.lookup(94516))

    fun getDebitAdvices(orderId: String): Job = viewModelScope.launch {
        _pdfState.value = PaymentsOverviewDetailsPdfState.Loading
        val param = JSONObject()
        param.put(StringLookup.lookup(74206), JSONObject.NULL)
        param.put(StringLookup.lookup(74207), orderId)

        // executeSynchronously blocks, so it runs on the IO dispatcher, and await suspends this
        // coroutine until it finishes.
        val deferred = async(Dispatchers.IO) {
            retailService.executeSynchronously(StringLookup.lookup(59868), param.toString())
        }
        val result = deferred.await().handleResponse()
        // If the result is neither Success nor Error, the state stays Loading.
        if (result is Result.Success) {
            val data = result.data
            try {
                // A reply such as ["abc"] yields "abc"; an empty array or non-JSON data throws
                // JSONException, which is caught below.
                val obj = JSONArray(data)
                val base64 = obj.getString(0)
                _base64.value = base64
                _pdfState.value = PaymentsOverviewDetailsPdfState.Success(base64)
            } catch (e: JSONException) {
                _pdfState.value = PaymentsOverviewDetailsPdfState.Error(e)
            }
        } else if (result is Result.Error) {
            _pdfState.value = PaymentsOverviewDetailsPdfState.Error(result.exception)
        }
    }

    fun resetPaymentExecutionState() {
        _pdfState.value = PaymentsOverviewDetailsPdfState.Nothing
    }

    /**
     * Registers this class with StringLookup when the class is initialized, before instance fields
     * call lookup.
     */
    private companion object {
        init {
            StringLookup.register(PaymentsOverviewDetailsViewModel::class.java, 1936)
        }
    }
}
