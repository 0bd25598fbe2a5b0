/*
 * Backs a Compose screen for an internal transfer between the user's accounts: it holds the form
 * fields and their validity flags as snapshot state, and it runs the network calls in coroutines.
 * One path loads the eligible credit accounts and reports Loading, Success, NoData or Error
 * through its own StateFlow. A second path prepares the payment in a fixed order: a
 * currency-conversion request updates the PaymentInfo, then an order id and type are fetched, then
 * an XML order envelope is built and sent for a commission quote. Every stage that fails publishes
 * Error, and only the last stage publishes Success.
 */
package rs.seldedex.mBanking.mobrix.payments.internal_payment.landing

import android.app.Application
import android.text.TextUtils
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.math.BigDecimal
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import rs.seldedex.mBanking.api.domain.AuthorizedCreditAccount
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.api.domain.PreposessIDByOrderTypeModel
import rs.seldedex.mBanking.api.method.retail.payments.GetCommissionForOrderSending
import rs.seldedex.mBanking.api.method.retail.payments.PreposessIDByOrderType
import rs.seldedex.mBanking.mobrix.payments.internal_payment.model.PaymentInfo
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.payments.util.getDataFieldValue
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import ypncmcas.t

/**
 * The optional repeatPayment is read only while the fields are initialised, to prefill amount and
 * details.
 */
class InternalPaymentLandingViewModel(
    application: Application,
    repeatPayment: Payment?
) : AndroidViewModel(application) {
    companion object {
        init {
            t.a(InternalPaymentLandingViewModel::class.java, 1384)
        }
    }

    var selectedDebitAccount by mutableStateOf(AuthorizedDebitAccount())
    var selectedCreditAccount by mutableStateOf(AuthorizedCreditAccount())
    /**
     * Starts from the repeated payment's amount when there is one, and otherwise from zero.
     */
    var amount by mutableStateOf<BigDecimal?>(repeatPayment?.amount?.toBigDecimal() ?: BigDecimal.ZERO)
    var currency by mutableStateOf(t.a(90678))
    var selectedExchangeCurrency by mutableStateOf(t.a(90678))
    /**
     * Details are read out of the repeated payment's order content only when that payment has an
     * amount. If it has none, or there is no repeat payment, the same default constant is used.
     */
    var paymentDetails by mutableStateOf(
        repeatPayment?.amount?.let { (repeatPayment.orderContent ?: t.a(90678)).getDataFieldValue(t.a(90679)) } ?: t.a(90678)
    )

    /**
     * Each validity flag starts false and is its own snapshot state, so each one recomposes
     * independently of its field.
     */
    var selectedDebitAccountValid by mutableStateOf(false)
    var selectedCreditAccountValid by mutableStateOf(false)
    var amountValid by mutableStateOf(false)
    var selectedExchangeCurrencyValid by mutableStateOf(false)
    var paymentDetailsValid by mutableStateOf(false)

    var showWidget by mutableStateOf(true)

    /**
     * A snapshot list, so Compose sees adds and removes without the list being reassigned.
     */
    val availableCurrencies = mutableStateListOf<String>()

    private val retailService = RetailService()

    /**
     * Stays at Nothing until the first load. After that it always holds the outcome of the most
     * recent getAuthorizedCreditAccounts call.
     */
    private val _getAuthorizedCreditAccountsState: MutableStateFlow<GetAuthorizedCreditAccountsState> =
        MutableStateFlow(GetAuthorizedCreditAccountsState.Nothing)
    val authorizedCreditAccountsState: StateFlow<GetAuthorizedCreditAccountsState> =
        _getAuthorizedCreditAccountsState

    /**
     * Exposed only through paymentExecutionState() as a read-only StateFlow. Writes happen only
     * inside this class.
     */
    private val _paymentExecutionState: MutableStateFlow<PaymentExecutionState> =
        MutableStateFlow(PaymentExecutionState.Nothing)
    fun paymentExecutionState(): StateFlow<PaymentExecutionState> = _paymentExecutionState

    var currentBottomSheet by mutableStateOf<BottomSheetType?>(null)

    /**
     * States of the payment preparation chain. Loading is set once at the start and is held
     * through all three network stages.
     */
    sealed class PaymentExecutionState {
        // Carries the PaymentInfo after conversion, the exact envelope sent for the commission
        // quote, and the quote itself, which may be null.
        data class Success(
            val paymentInfo: PaymentInfo,
            val xmlOrderEnvelope: String,
            val commissionData: CommissionData?
        ) : PaymentExecutionState() {
            companion object {
                init {
                    t.a(Success::class.java, 1040)
                }
            }
        }
        data class Error(val exception: Throwable) : PaymentExecutionState() {
            companion object {
                init {
                    t.a(Error::class.java, 2029)
                }
            }
        }
        data object Loading : PaymentExecutionState()
        data object Nothing : PaymentExecutionState()
    }

    /**
     * NoData is kept apart from Error so that an empty account list can be shown differently from
     * a failed request.
     */
    sealed class GetAuthorizedCreditAccountsState {
        data class Success(val getAuthorizedCreditAccountsModel: List<AuthorizedCreditAccount>) :
            GetAuthorizedCreditAccountsState() {
            companion object {
                init {
                    t.a(Success::class.java, 636)
                }
            }
        }
        data class Error(
            val exception: Throwable
        ) : GetAuthorizedCreditAccountsState() {
            companion object {
                init {
                    t.a(Error::class.java, 1566)
                }
            }
        }
        data object Loading : GetAuthorizedCreditAccountsState()
        data object NoData : GetAuthorizedCreditAccountsState()
        data object Nothing : GetAuthorizedCreditAccountsState()
    }

    /**
     * The returned Job lets the caller cancel or await the load. Calling again starts a second
     * request, and whichever finishes last sets the final state.
     */
    fun getAuthorizedCreditAccounts(
        productCodeCore: String,
        accountNumberFilter: String
    ): Job {
        return viewModelScope.launch {
            _getAuthorizedCreditAccountsState.value = GetAuthorizedCreditAccountsState.Loading
            val jsonObject = JSONObject()
            jsonObject.put(t.a(55820), JSONObject.NULL)
            jsonObject.put(t.a(55821), t.a(55822))
            jsonObject.put(t.a(55823), productCodeCore)
            jsonObject.put(t.a(55824), accountNumberFilter)
            when (
                val result =
                    async(Dispatchers.IO) {
                        // The blocking call runs on the IO dispatcher while this coroutine
                        // suspends on await, so the main thread is never held.
                        retailService.executeSynchronously(
                            t.a(57890),
                            jsonObject.toString()
                        )
                    }.await().handleResponse()
            ) {
                // A Loading result changes nothing, so the flow stays at the Loading set above.
                Result.Loading -> Unit
                is Result.Success -> {
                    val gson = Gson()
                    val type = object : TypeToken<List<AuthorizedCreditAccount>>() {}.type
                    // runCatching turns malformed JSON into null. Gson can also return null by
                    // itself, so both cases end up in the same Error branch.
                    val response = result.data.let {
                        runCatching {
                            gson.fromJson<List<AuthorizedCreditAccount>>(it, type)
                        }.getOrNull()
                    }
                    // null gives Error with an IllegalStateException. An empty list gives NoData,
                    // and any other list gives Success.
                    if (response == null)
                        _getAuthorizedCreditAccountsState.value =
                            GetAuthorizedCreditAccountsState.Error(IllegalStateException())
                    else if (response.isNotEmpty())
                        _getAuthorizedCreditAccountsState.value =
                            GetAuthorizedCreditAccountsState.Success(response)
                    else _getAuthorizedCreditAccountsState.value =
                        GetAuthorizedCreditAccountsState.NoData
                }

                is Result.Error -> {
                    _getAuthorizedCreditAccountsState.value =
                        GetAuthorizedCreditAccountsState.Error(result.exception)
                }
            }
        }
    }

    /**
     * inputAmount, inputCurrency and outputCurrency go only into the request. The conversion
     * itself works from the fields of paymentInfo, which it changes in place.
     */
    fun getCurrencyCalculatedAmount(
        inputAmount: String,
        inputCurrency: String,
        outputCurrency: String,
        paymentInfo: PaymentInfo
    ): Job {
        return viewModelScope.launch {
            _paymentExecutionState.value = PaymentExecutionState.Loading
            val jsonObject = JSONObject()
            jsonObject.put(t.a(32751), inputAmount)
            jsonObject.put(t.a(32752), inputCurrency)
            jsonObject.put(t.a(32753), outputCurrency)
            jsonObject.put(t.a(32754), t.a(32755))
            when (
                val result =
                    async(Dispatchers.IO) {
                        retailService.executeSynchronously(
                            t.a(28725),
                            jsonObject.toString()
                        )
                    }.await().handleResponse()
            ) {
                Result.Loading -> Unit
                is Result.Success -> {
                    val jsonObject = JSONObject(result.data)
                    // When the debit and credit currencies are the same, the PaymentInfo is not
                    // changed and the chain goes straight to fetching the order id.
                    if (paymentInfo.selectedDebitAccount.currencyCode !=
                        paymentInfo.selectedCreditAccount.currencyCode
                    ) {
                        val exchangeRage = jsonObject.getDouble(t.a(32757))
                        // The direction depends on two things: whether the amount is above a
                        // second number in the response, and which currency the converted amount
                        // is in. With amount 100 and rate 117: if the amount is above that number
                        // and the converted currency is the debit currency, the result is 100 /
                        // 117 ≈ 0.8547, and otherwise 100 × 117 = 11700. At or below that number
                        // the two cases swap.
                        val convertedAmount =
                            if (paymentInfo.amount.toDouble() > jsonObject.getDouble(t.a(32758))) if (paymentInfo.convertedAmountCurrency == paymentInfo.selectedDebitAccount.currencyCode) {
                                paymentInfo.amount.toDouble() / exchangeRage
                            } else {
                                paymentInfo.amount.toDouble() * exchangeRage
                            }
                            else if (paymentInfo.convertedAmountCurrency != paymentInfo.selectedDebitAccount.currencyCode) {
                                paymentInfo.amount.toDouble() / exchangeRage
                            } else {
                                paymentInfo.amount.toDouble() * exchangeRage
                            }
                        // Both values are stored as Double.toString() text, for example "11700.0",
                        // and the envelope body built later reads them.
                        paymentInfo.convertedAmount = convertedAmount.toString()
                        paymentInfo.exchangeRate = exchangeRage.toString()
                    }
                    // This runs on success whether or not a conversion happened. The state stays
                    // Loading until a callback from the later stages sets it.
                    preposessIDByOrderType(paymentInfo)
                }

                is Result.Error -> {
                    _paymentExecutionState.value = PaymentExecutionState.Error(result.exception)
                }
            }
        }
    }

    /**
     * A callback-based request. Its listener continues the chain or ends it with Error, and no
     * coroutine waits for it.
     */
    private fun preposessIDByOrderType(paymentInfo: PaymentInfo) {
        val preposessIDByOrderType = PreposessIDByOrderType(t.a(90720))
        preposessIDByOrderType.enqueue(
            object : PreposessIDByOrderType.Listener {
                // A null model is not treated as a failure: both the order id and the order type
                // fall back to the same constant.
                override fun onResponse(model: PreposessIDByOrderTypeModel?) {
                    getCommissionForOrderSending(
                        model?.orderId ?: t.a(26089),
                        model?.orderType ?: t.a(26089),
                        paymentInfo
                    )
                }

                override fun onFailure(jsonMessage: String?) {
                    // The server message, which may be null, becomes the Throwable's message.
                    _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(jsonMessage))
                }
            }
        )
    }

    /**
     * Last stage of the chain. It builds the envelope once and uses that one string both for the
     * commission request and in Success.
     */
    private fun getCommissionForOrderSending(
        orderId: String,
        orderType: String,
        paymentInfo: PaymentInfo
    ) {
        val xmlOrderEnvelope = generateXmlOrderEnvelope(orderId, orderType, paymentInfo)
        // The session ticket is read from Helper.retailUser at call time, not captured when the
        // ViewModel is created.
        GetCommissionForOrderSending(orderType, Helper.retailUser.ticket, xmlOrderEnvelope)
            .enqueue(
                object : GetCommissionForOrderSending.Listener {
                    override fun onResponse(model: CommissionData?) {
                        // A null commission model still counts as Success. The collector must
                        // handle a missing commission.
                        _paymentExecutionState.value =
                            PaymentExecutionState.Success(paymentInfo, xmlOrderEnvelope, model)
                    }

                    override fun onFailure(jsonMessage: String?) {
                        _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(jsonMessage))
                    }
                }
            )
    }

    private fun generateXmlOrderEnvelope(
        orderId: String,
        orderType: String,
        paymentInfo: PaymentInfo
    ): String {
        // Fixed opening and closing fragments wrap the body. Only the body contains values taken
        // from user data.
        return "${t.a(90718)}${generateOrderEnvelopeBody(orderId, orderType, paymentInfo)}${t.a(90719)}"
    }

    private fun generateOrderEnvelopeBody(
        orderId: String,
        orderType: String,
        paymentInfo: PaymentInfo
    ): String {
        var body = ""
        // Each dynamic value goes through escapeXml, so characters such as & or < in account names
        // or details cannot break the XML structure.
        body += "${t.a(90680)}${escapeXml(orderId)}${t.a(90681)}${escapeXml(orderType)}${t.a(90682)}"
        body += t.a(90683)
        body += t.a(90684)
        // Customer identity and name come from the logged-in user in Helper.retailUser, not from
        // the PaymentInfo.
        body += "${t.a(90685)}${escapeXml(Helper.retailUser.socialIdentityNumber)}${t.a(90686)}"
        body += "${t.a(90687)}${escapeXml(Helper.retailUser.fullName)}${t.a(90688)}"
        body += "${t.a(90689)}${escapeXml(paymentInfo.selectedDebitAccount.accountNumber)}${t.a(90690)}"
        body += "${t.a(90691)}${escapeXml(paymentInfo.selectedDebitAccount.accountCustomName)}${t.a(90692)}"
        body += "${t.a(90693)}${escapeXml(paymentInfo.selectedDebitAccount.currencyCode)}${t.a(90694)}"
        body += "${t.a(90695)}${escapeXml(paymentInfo.selectedCreditAccount.accountNumber)}${t.a(90696)}"
        body += "${t.a(90697)}${escapeXml(paymentInfo.selectedCreditAccount.accountCustomName)}${t.a(90698)}"
        body += "${t.a(90699)}${escapeXml(Helper.retailUser.fullName)}${t.a(90700)}"
        body += "${t.a(90701)}${escapeXml(paymentInfo.selectedCreditAccount.currencyCode)}${t.a(90702)}"
        // Uses convertedAmountCurrency when it is non-empty, and otherwise the debit account's
        // currency.
        body += "${t.a(90704)}${escapeXml(if (paymentInfo.convertedAmountCurrency.isNotEmpty()) paymentInfo.convertedAmountCurrency else paymentInfo.selectedDebitAccount.currencyCode)}${t.a(90703)}"
        body += "${t.a(90705)}${escapeXml(paymentInfo.paymentDetails)}${t.a(90706)}"
        // The amount written here is paymentInfo.amount. The convertedAmount set during the
        // conversion step is not put into this field.
        body += "${t.a(90707)}${escapeXml(paymentInfo.amount)}${t.a(90708)}"
        body += t.a(90709)
        body += t.a(90710)
        body += "${t.a(90711)}${escapeXml(paymentInfo.date)}${t.a(90712)}"
        body += "${t.a(90713)}${escapeXml(paymentInfo.date)}${t.a(90714)}"
        body += t.a(90715)
        body += t.a(90716)
        body += t.a(90717)
        return body
    }

    /**
     * Works on any value through toString(), so a null becomes the text "null" before encoding.
     * For example, "A&B" becomes "A&amp;B".
     */
    private fun escapeXml(value: Any?): String = TextUtils.htmlEncode(value.toString())

    /**
     * A StateFlow keeps its last value, so Success or Error stays visible to every new collector
     * until this returns the state to Nothing.
     */
    fun resetPaymentExecutionState() {
        _paymentExecutionState.value = PaymentExecutionState.Nothing
    }
}
