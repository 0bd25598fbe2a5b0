package rs.seldedex.mBanking.mobrix.standing_orders.domain

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import org.json.JSONException
import org.json.JSONObject
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import ypncmcas.t

//region FinishInternalPaymentUseCase
class FinishInternalPaymentUseCase(val retailService: RetailService) {

    /**
     * Finalizes the internal payment, as well as its persistence to the core
     * @param paymentOrder The payment order details.
     * @param currentLanguage The language used for error descriptions.
     *
     * @return A Flow emitting the loading state, then the outcome of the payment
     * or an error.
     */
    suspend operator fun invoke(paymentOrder: PaymentOrder, currentLanguage: String): Flow<Result<Unit>> =
        flow {
            // Loading is emitted before any network work, so collectors see it before either proxy
            // call starts.
            emit(Result.Loading)

            // Creates the necessary parameters for the proxy call to finalize the internal payment.
            val parameters = JSONObject().apply {
                put(
                    t.a(10296),
                    JSONObject().apply {
                        // The inner object is keyed by the order's own type, so the key differs
                        // per order type.
                        put(paymentOrder.orderData.orderType, t.a(10295))
                    }
                )
                // The ticket is read from Helper.retailUser at call time, so a user must be set
                // before invoke is collected.
                put(t.a(10297), Helper.retailUser.ticket)
                put(t.a(10298), paymentOrder.generateOrderEnvelope())
                put(t.a(10299), currentLanguage)
            }

            // Calls the proxy service on the IO dispatcher to finalize the payment.
            runCatching {
                // Only the blocking call runs on IO. The emits stay outside withContext because a
                // flow must emit from its collector's context.
                withContext(Dispatchers.IO) {
                    (
                        retailService.executeSynchronously(
                            t.a(63757),
                            parameters.toString()
                        )
                    ).handleResponse()
                }
            }.onSuccess { response ->
                when (response) {
                    is Result.Success -> {
                        // Success: persist the order on a positive response, otherwise emit the errors.
                        val json = JSONObject(response.data)
                        // The has check makes a missing flag count as failure instead of making
                        // getBoolean throw. If the error object is also missing, getJSONObject
                        // throws to the collector rather than becoming Result.Error, because
                        // onSuccess runs outside runCatching.
                        if (json.has(t.a(10300)) && json.getBoolean(t.a(10300)))
                            // Persistence runs only after a positive finalize. It emits the
                            // terminal result through this same collector, so each run ends with
                            // one Success or Error.
                            persistOrderInCoreSystemV4(paymentOrder, this)
                        else
                            emit(
                                Result.Error(
                                    Throwable(
                                        Helper.createErrorList(
                                            json.getJSONObject(t.a(10301))
                                        )
                                    )
                                )
                            )
                    }

                    is Result.Error -> {
                        // Error: Emit the exception that occurred during the payment.
                        emit(Result.Error(response.exception))
                    }

                    // If handleResponse yields Loading, nothing more is emitted and the flow ends
                    // after the initial Loading.
                    Result.Loading -> {
                        // Loading: Ignore this case as it's already handled by the initial `Loading` state.
                    }
                }
            }.onFailure { exception ->
                // Failure: Emit any other exception that occurred during the operation.
                emit(Result.Error(exception))
            }

        }

    /**
     * Persists the order in the core system and emits the outcome to [flowCollector].
     * @param paymentOrder is PaymentOrder object
     * @param flowCollector receives the success or error result
     */
    @Throws(JSONException::class)
    private suspend fun persistOrderInCoreSystemV4(
        paymentOrder: PaymentOrder,
        flowCollector: FlowCollector<Result<Unit>>
    ): Unit {
        val id = paymentOrder.orderData.orderId

        // The proxy call name is built per order, with the order id placed between two fixed
        // parts.
        val proxyCall =
            t.a(20204) + id + t.a(20205)

        val parameters = JSONObject().apply {
            put(
                t.a(20207),
                JSONObject().apply {
                    put(paymentOrder.orderData.orderType, t.a(20206))
                }
            )
            put(t.a(20208), Helper.retailUser.ticket)
            put(t.a(20209), paymentOrder.generateOrderEnvelope())
            // This call sends a fixed value here, where the finalize call sends currentLanguage.
            put(t.a(20210), t.a(20211))
        }

        runCatching {
            withContext(Dispatchers.IO) {
                (
                    retailService.executeSynchronously(
                        t.a(6262),
                        parameters.toString()
                    )
                ).handleResponse()
            }
        }.onSuccess { response ->
            when (response) {
                is Result.Success -> {
                    // Success: Extract and emit the payment result.
                    val json = JSONObject(response.data)
                    if (json.has(t.a(20212)) && json.getBoolean(t.a(20212))) {
                        // Success is emitted only when this second response carries a true flag.
                        flowCollector.emit(Result.Success(Unit))
                    } else
                        flowCollector.emit(
                            Result.Error(
                                Throwable(
                                    Helper.createErrorList(
                                        json.getJSONObject(t.a(20213))
                                    )
                                )
                            )
                        )
                }
                is Result.Error -> {
                    // Error: Emit the exception that occurred during the payment.
                    flowCollector.emit(Result.Error(response.exception))
                }

                Result.Loading -> {
                    // Loading: Ignore this case as it's already handled by the initial `Loading` state.
                }
            }
        }.onFailure { exception ->
            // Failure: Emit any other exception that occurred during the operation.
            flowCollector.emit(Result.Error(exception))
        }
    }


}
//endregion FinishInternalPaymentUseCase
