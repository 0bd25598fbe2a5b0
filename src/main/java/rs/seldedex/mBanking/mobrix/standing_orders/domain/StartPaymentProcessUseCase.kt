/*
 * Starts a payment order in two requests, one after the other, and reports progress as a flow of
 * Result values. The first request sends the order type with the chosen authentication type. Its
 * response gives the order id, which is written back into the order. Only then does a second
 * request send the order envelope and the user's ticket to fetch commission data. The
 * authentication type resolved from that data is stored on the order before the data is emitted. A
 * failure in either request, whether thrown or returned, is emitted as Result.Error.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.domain

import com.google.gson.Gson

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.flow.flow

import org.json.JSONObject

import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.mobrix.standing_orders.data.PaymentOrder
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse

import ypncmcas.t

class StartPaymentProcessUseCase(
    val retailService: RetailService,
) {
    /**
     * Loading is always emitted first. The flow changes paymentOrder.orderData in place, so the
     * caller's object ends up holding the new order id and authentication type.
     */
    suspend operator fun invoke(
        paymentOrder: PaymentOrder,
        authType: String = t.a(67166),
    ): Flow<Result<CommissionData?>> = flow {
        emit(Result.Loading)
        val getCommissionFee = JSONObject()
        val order = paymentOrder
        val formData = JSONObject()
        formData.put(order.orderData.orderType, authType)
        getCommissionFee.put(t.a(42224), formData)

        retailService
            .runCatching {
                // The blocking call runs on the IO dispatcher, and emits happen only after
                // withContext returns, in the collector's context.
                withContext(Dispatchers.IO) {
                    executeSynchronously(t.a(9423), getCommissionFee.toString()).handleResponse()
                }
            }.onSuccess { orderResult ->
                when (orderResult) {
                    is Result.Success -> {
                        // The response carries the identifier of the started order
                        val response = JSONObject(orderResult.data)
                        // The id must be set here, before getCommissionData builds the envelope
                        // from orderData.
                        order.orderData = order.orderData.copy(orderId = response.getString(t.a(42225)))
                        // The flow's own collector is passed on, so the second request's results
                        // go to the same flow.
                        getCommissionData(order, this)
                    }

                    is Result.Error -> {
                        // With a returned error the commission request is never made.
                        emit(Result.Error(orderResult.exception))
                    }

                    else -> Unit
                }
            }.onFailure { emit(Result.Error(it)) }
    }

    private suspend fun getCommissionData(
        paymentOrder: PaymentOrder,
        flowCollector: FlowCollector<Result<CommissionData?>>,
    ) {
        val getCommissionFee = JSONObject()
        val formData = JSONObject()
        formData.put(paymentOrder.orderData.orderType, t.a(67162))
        getCommissionFee.put(t.a(67163), formData)
        // The envelope now includes the orderId set by the first request.
        getCommissionFee.put(t.a(67164), paymentOrder.generateOrderEnvelope())
        val ticket = Helper.retailUser.ticket
        getCommissionFee.put(t.a(67165), ticket)

        retailService
            .runCatching {
                withContext(Dispatchers.IO) {
                    executeSynchronously(t.a(68377), getCommissionFee.toString()).handleResponse()
                }
            }.onSuccess { commissionResult ->
                when (commissionResult) {
                    is Result.Success -> {
                        // An unparsable response emits nothing
                        val commissionData =
                            runCatching {
                                Gson().fromJson(commissionResult.data, CommissionData::class.java)
                            }.getOrNull()
                        if (commissionData != null) {
                            // The authentication type is stored before the emit, so a collector
                            // reading the order sees it already set.
                            paymentOrder.orderData =
                                paymentOrder.orderData.copy(
                                    authType =
                                        PaymentAuthenticationResolver.resolve(commissionData.authenticationTypes),
                                )
                            flowCollector.emit(Result.Success(commissionData))
                        }
                    }

                    is Result.Error -> {
                        flowCollector.emit(Result.Error(commissionResult.exception))
                    }

                    else -> Unit
                }
            }.onFailure { flowCollector.emit(Result.Error(it)) }
    }
}
