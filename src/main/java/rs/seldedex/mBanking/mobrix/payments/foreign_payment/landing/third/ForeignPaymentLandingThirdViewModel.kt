/*
 * Backs a foreign payment screen. It holds Compose state for the transfer purpose, the transaction
 * code and the intermediary bank fields, and it loads a codebook of transaction codes. It also
 * runs a chain that ends in a commission quote. getCurrencyCalculatedAmount asks for a conversion
 * and may write the rate into the PaymentInfo it is given. It then calls preposessIDByOrderType,
 * whose callback calls getCommissionForOrderSending. That step builds an XML order envelope from
 * the payment and Helper.retailUser and requests the commission. Each stage of the chain reports
 * through one PaymentExecutionState flow, while codebook loading reports through its own separate
 * flow.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.third

import android.app.Application

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateListOf
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.runtime.snapshots.SnapshotStateList
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch

import org.json.JSONObject

import rs.seldedex.mBanking.api.domain.PreposessIDByOrderTypeModel
import rs.seldedex.mBanking.api.method.retail.payments.GetCommissionForOrderSending
import rs.seldedex.mBanking.api.method.retail.payments.PreposessIDByOrderType
import rs.seldedex.mBanking.mobrix.payments.foreign_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.models.GetCodebookResult
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse

import StringLookup.StringLookup

class ForeignPaymentLandingThirdViewModel(application: Application) : AndroidViewModel(application) {
    /**
     * Each text field starts as the same looked-up string, and each Valid flag starts false. Being
     * snapshot state, writes to any of these recompose readers.
     */
    var selectedTransferPurpose by mutableStateOf(StringLookup.lookup(51010))
    var selectedTransactionCode by mutableStateOf(StringLookup.lookup(51010))
    var intermediaryBank by mutableStateOf(false)
    var intermediaryBankSwift by mutableStateOf(StringLookup.lookup(51010))
    var intermediaryBankName by mutableStateOf(StringLookup.lookup(51010))
    var selectedTransferPurposeValid by mutableStateOf(false)
    var selectedTransactionCodeValid by mutableStateOf(false)
    var intermediaryBankSwiftValid by mutableStateOf(false)
    var intermediaryBankNameValid by mutableStateOf(false)
    var showWidget by mutableStateOf(true)
    var currentBottomSheet by mutableStateOf<BottomSheetType?>(null)
    /**
     * A plain mutable list rather than snapshot state, so Compose does not observe changes to it,
     * unlike availableTransactionCodes below.
     */
    val availableTransferPurposes = mutableListOf(StringLookup.lookup(51011), StringLookup.lookup(51012))
    /**
     * Filled only by getCodebook, which replaces the whole content on each successful parse.
     */
    val availableTransactionCodes: SnapshotStateList<GetCodebookResult> = mutableStateListOf()

    /**
     * Runs once, when the class is initialized, and registers it with StringLookup under a fixed
     * number.
     */
    companion object {
        init {
            StringLookup.register(ForeignPaymentLandingThirdViewModel::class.java, 2439)
        }
    }

    /**
     * codebookState stays Nothing until getCodebook ends with at least one parsed entry (Success)
     * or a failed call (Error).
     */
    sealed class GetCodebookState {
        data object Nothing : GetCodebookState()
        data object Loading : GetCodebookState()
        data class Error(val exception: Throwable) : GetCodebookState() {
            companion object {
                init {
                    StringLookup.register(Error::class.java, 1933)
                }
            }
        }
        data object Success : GetCodebookState()
    }

    /**
     * Success carries everything later steps need: the possibly updated payment, the full
     * envelope, its inner body and the commission, which may be null.
     */
    sealed class PaymentExecutionState {
        data object Nothing : PaymentExecutionState()
        data object Loading : PaymentExecutionState()
        data class Error(val exception: Throwable) : PaymentExecutionState() {
            companion object {
                init {
                    StringLookup.register(Error::class.java, 2068)
                }
            }
        }
        data class Success(
            val paymentInfo: PaymentInfo,
            val xmlOrderEnvelope: String,
            val xmlOrderEnvelopeBody: String,
            val commissionData: CommissionData?
        ) : PaymentExecutionState() {
            companion object {
                init {
                    StringLookup.register(Success::class.java, 2123)
                }
            }
        }
    }

    /**
     * Its executeSynchronously blocks, so callers here run it on Dispatchers.IO.
     */
    private val retailService = RetailService()
    private val _getCodebookState = MutableStateFlow<GetCodebookState>(GetCodebookState.Nothing)
    /**
     * Read-only view of the mutable flow, so only this class can change the state.
     */
    val codebookState: StateFlow<GetCodebookState> get() = _getCodebookState
    private val _paymentExecutionState = MutableStateFlow<PaymentExecutionState>(PaymentExecutionState.Nothing)
    fun paymentExecutionState(): StateFlow<PaymentExecutionState> = _paymentExecutionState

    /**
     * Launches on viewModelScope and returns the Job. The coroutine suspends on await while the
     * blocking request runs on IO, then applies results back in the launching context.
     */
    fun getCodebook() = viewModelScope.launch {
        val parameters = JSONObject().apply {
            put(StringLookup.lookup(104766), StringLookup.lookup(104767))
        }

        val actionInvoker = async(Dispatchers.IO) {
            retailService.executeSynchronously(StringLookup.lookup(11648), parameters.toString())
        }

        // Only the Success and Error results change anything. Any other Result leaves
        // codebookState as it was.
        val actionInvokerResult = actionInvoker.await().handleResponse()

        if (actionInvokerResult is Result.Success) {
            val responseString = actionInvokerResult.data

            // A parse failure is swallowed into an empty list. An empty or unparsable response
            // therefore leaves the state unchanged, neither Success nor Error.
            val result: List<GetCodebookResult> = try {
                Gson().fromJson<List<GetCodebookResult>>(
                    responseString,
                    object : TypeToken<ArrayList<GetCodebookResult>>() {}.type
                )
            } catch (e: Throwable) {
                listOf()
            }

            if (result.isNotEmpty()) {
                // Clearing first makes repeated calls replace the codes instead of appending
                // duplicates.
                availableTransactionCodes.clear()
                result.forEach {
                    availableTransactionCodes.add(it)
                }
                _getCodebookState.value = GetCodebookState.Success
            }
        } else if (actionInvokerResult is Result.Error) {
            _getCodebookState.value = GetCodebookState.Error(actionInvokerResult.exception)
        }
    }

    /**
     * Starts the payment chain. Loading is set before the request, and the flow stays Loading
     * until the commission step or an error sets a final state.
     */
    fun getCurrencyCalculatedAmount(inputAmount: String, inputCurrency: String, outputCurrency: String, paymentInfo: PaymentInfo) = viewModelScope.launch {
        _paymentExecutionState.value = PaymentExecutionState.Loading

        val parameters = JSONObject().apply {
            put(StringLookup.lookup(91528), inputAmount)
            put(StringLookup.lookup(91529), inputCurrency)
            put(StringLookup.lookup(91530), outputCurrency)
            // Unlike the three caller-supplied values, this fourth parameter is a fixed looked-up
            // value.
            put(StringLookup.lookup(91531), StringLookup.lookup(91532))
        }

        val actionInvoker = async(Dispatchers.IO) {
            retailService.executeSynchronously(StringLookup.lookup(73227), parameters.toString())
        }

        val actionInvokerResult = actionInvoker.await().handleResponse()

        if (actionInvokerResult is Result.Success) {
            val responseObject = JSONObject(actionInvokerResult.data)

            // The rate is applied only when the debit account currency differs from
            // convertedAmountCurrency. Otherwise convertedAmount and exchangeRate keep whatever
            // the caller set.
            if (paymentInfo.selectedDebitAccount.currencyCode != paymentInfo.convertedAmountCurrency) {
                val rate = responseObject.getDouble(StringLookup.lookup(91534))
                // amount must be non-null and numeric, or this throws. For example, amount "100"
                // with rate 2.0 gives convertedAmount "50.0" and exchangeRate "2.0".
                paymentInfo.convertedAmount = (paymentInfo.amount!!.toDouble() / rate).toString()
                paymentInfo.exchangeRate = rate.toString()
            }

            // Continues the chain with the same PaymentInfo instance, so the conversion written
            // above reaches the XML body.
            preposessIDByOrderType(paymentInfo)
        } else if (actionInvokerResult is Result.Error) {
            _paymentExecutionState.value = PaymentExecutionState.Error(actionInvokerResult.exception)
        }
    }

    /**
     * Public, so the chain can also start here without a conversion. It re-sets Loading and then
     * waits for the enqueued callback.
     */
    fun preposessIDByOrderType(paymentInfo: PaymentInfo) {
        _paymentExecutionState.value = PaymentExecutionState.Loading
        PreposessIDByOrderType(StringLookup.lookup(51087)).enqueue(object : PreposessIDByOrderType.Listener {
            override fun onResponse(model: PreposessIDByOrderTypeModel?) {
                // When the model or either field is null, both orderId and orderType fall back to
                // the same looked-up string, and the chain still continues.
                getCommissionForOrderSending(
                    orderId = model?.orderId ?: StringLookup.lookup(41621),
                    orderType = model?.orderType ?: StringLookup.lookup(41621),
                    paymentInfo = paymentInfo
                )
            }

            override fun onFailure(message: String?) {
                // A null message yields a Throwable whose message is null.
                _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
            }
        })
    }

    /**
     * The body is built first because the envelope only wraps it. Both strings are kept in Success
     * so later steps receive exactly the XML that was quoted.
     */
    private fun getCommissionForOrderSending(orderId: String, orderType: String, paymentInfo: PaymentInfo) {
        _paymentExecutionState.value = PaymentExecutionState.Loading

        val xmlOrderEnvelopeBody = generateOrderEnvelopeBody(orderId, orderType, paymentInfo)

        val xmlOrderEnvelope = generateXmlOrderEnvelope(xmlOrderEnvelopeBody)

        // The envelope is sent with the user's ticket from Helper.retailUser and the orderType
        // from the previous step.
        val methodGetCommissionForOrderSending = GetCommissionForOrderSending(orderType, Helper.retailUser.ticket, xmlOrderEnvelope)
        methodGetCommissionForOrderSending.enqueue(object : GetCommissionForOrderSending.Listener {
            override fun onResponse(model: CommissionData?) {
                // A null model still produces Success, with commissionData set to null.
                _paymentExecutionState.value = PaymentExecutionState.Success(paymentInfo, xmlOrderEnvelope, xmlOrderEnvelopeBody, model)
            }

            override fun onFailure(message: String?) {
                _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
            }
        })
    }

    /**
     * The envelope is a fixed prefix, then the body unchanged, then a fixed suffix.
     */
    private fun generateXmlOrderEnvelope(xmlOrderEnvelopeBody: String): String {
        return StringLookup.lookup(51080) + xmlOrderEnvelopeBody + StringLookup.lookup(51081)
    }

    /**
     * Concatenates fixed looked-up fragments and escaped values in a fixed order, which sets the
     * element order of the output. Each value sits between two consecutive lookup numbers.
     * orderType is written twice, once in the opening fragment and once further down.
     */
    private fun generateOrderEnvelopeBody(orderId: String, orderType: String, paymentInfo: PaymentInfo): String {
        var xmlOrderEnvelopeBody = StringLookup.lookup(51013) + escapeXml(orderId) + StringLookup.lookup(51014) + escapeXml(orderType) + StringLookup.lookup(51015)
        // Appends without a value are fixed fragments, and they stay in place between the valued
        // ones.
        xmlOrderEnvelopeBody += StringLookup.lookup(51016)
        xmlOrderEnvelopeBody += StringLookup.lookup(51017)
        // These three values come from Helper.retailUser, not from paymentInfo.
        xmlOrderEnvelopeBody += StringLookup.lookup(51018) + escapeXml(Helper.retailUser.socialIdentityNumber) + StringLookup.lookup(51019)
        xmlOrderEnvelopeBody += StringLookup.lookup(51020) + escapeXml(Helper.retailUser.fullName) + StringLookup.lookup(51021)
        xmlOrderEnvelopeBody += StringLookup.lookup(51022) + escapeXml(Helper.retailUser.address) + StringLookup.lookup(51023)
        xmlOrderEnvelopeBody += StringLookup.lookup(51024) + escapeXml(paymentInfo.selectedDebitAccount.accountNumber) + StringLookup.lookup(51025)
        xmlOrderEnvelopeBody += StringLookup.lookup(51026) + escapeXml(paymentInfo.selectedDebitAccount.availableBalance) + StringLookup.lookup(51027)
        xmlOrderEnvelopeBody += StringLookup.lookup(51028) + escapeXml(paymentInfo.selectedDebitAccount.availableBalance) + StringLookup.lookup(51029)
        xmlOrderEnvelopeBody += StringLookup.lookup(51030) + escapeXml(paymentInfo.beneficiaryName) + StringLookup.lookup(51031)
        xmlOrderEnvelopeBody += StringLookup.lookup(51032) + escapeXml(orderType) + StringLookup.lookup(51033)
        xmlOrderEnvelopeBody += StringLookup.lookup(51034) + escapeXml(paymentInfo.selectedDebitAccount.accountID) + StringLookup.lookup(51035)
        xmlOrderEnvelopeBody += StringLookup.lookup(51036) + escapeXml(paymentInfo.selectedDebitAccount.currencyCode) + StringLookup.lookup(51037)
        xmlOrderEnvelopeBody += StringLookup.lookup(51038) + escapeXml(paymentInfo.selectedDebitAccount.accountCustomName) + StringLookup.lookup(51039)
        xmlOrderEnvelopeBody += StringLookup.lookup(51040)
        xmlOrderEnvelopeBody += StringLookup.lookup(51041) + escapeXml(paymentInfo.beneficiaryAddress) + StringLookup.lookup(51042)
        xmlOrderEnvelopeBody += StringLookup.lookup(51043) + escapeXml(paymentInfo.beneficiaryAccountNumber) + StringLookup.lookup(51044)
        xmlOrderEnvelopeBody += StringLookup.lookup(51045) + escapeXml(paymentInfo.beneficiaryCountry) + StringLookup.lookup(51046)
        xmlOrderEnvelopeBody += StringLookup.lookup(51047) + escapeXml(paymentInfo.beneficiarySwiftCode) + StringLookup.lookup(51048)
        xmlOrderEnvelopeBody += StringLookup.lookup(51049) + escapeXml(paymentInfo.beneficiaryBankName) + StringLookup.lookup(51050)
        xmlOrderEnvelopeBody += StringLookup.lookup(51051) + escapeXml(paymentInfo.beneficiaryBankCode) + StringLookup.lookup(51052)
        xmlOrderEnvelopeBody += StringLookup.lookup(51053) + escapeXml(paymentInfo.beneficiaryBankCountry) + StringLookup.lookup(51054)
        xmlOrderEnvelopeBody += StringLookup.lookup(51055) + escapeXml(paymentInfo.intermediaryBankSwift) + StringLookup.lookup(51056)
        xmlOrderEnvelopeBody += StringLookup.lookup(51057) + escapeXml(paymentInfo.intermediaryBankName) + StringLookup.lookup(51058)
        xmlOrderEnvelopeBody += StringLookup.lookup(51059) + escapeXml(paymentInfo.paymentDetails) + StringLookup.lookup(51060)
        // The amount is written as entered, and its currency is the debit account currency on the
        // next line, not convertedAmountCurrency.
        xmlOrderEnvelopeBody += StringLookup.lookup(51061) + escapeXml(paymentInfo.amount) + StringLookup.lookup(51062)
        xmlOrderEnvelopeBody += StringLookup.lookup(51063) + escapeXml(paymentInfo.selectedDebitAccount.currencyCode) + StringLookup.lookup(51064)
        xmlOrderEnvelopeBody += StringLookup.lookup(51065) + escapeXml(paymentInfo.date) + StringLookup.lookup(51066)
        xmlOrderEnvelopeBody += StringLookup.lookup(51067)
        // These three values carry the user's selections into the order.
        xmlOrderEnvelopeBody += StringLookup.lookup(51068) + escapeXml(paymentInfo.selectedCommissionType) + StringLookup.lookup(51069)
        xmlOrderEnvelopeBody += StringLookup.lookup(51070) + escapeXml(paymentInfo.selectedTransferPurpose) + StringLookup.lookup(51071)
        xmlOrderEnvelopeBody += StringLookup.lookup(51072) + escapeXml(paymentInfo.selectedTransactionCode) + StringLookup.lookup(51073)
        xmlOrderEnvelopeBody += StringLookup.lookup(51074)
        xmlOrderEnvelopeBody += StringLookup.lookup(51075)
        xmlOrderEnvelopeBody += StringLookup.lookup(51076)
        xmlOrderEnvelopeBody += StringLookup.lookup(51077)
        xmlOrderEnvelopeBody += StringLookup.lookup(51078)
        // The body ends after this fragment, and generateXmlOrderEnvelope adds the outer wrapper.
        xmlOrderEnvelopeBody += StringLookup.lookup(51079)

        return xmlOrderEnvelopeBody
    }

    /**
     * Accepts any value and uses toString, so a null value becomes the text "null" in the XML. The
     * builder starts at the input length and grows when escapes lengthen the text.
     */
    private fun escapeXml(value: Any?): String {
        val text = value.toString()
        val builder = StringBuilder(text.length)
        for (c in text) {
            // Each character is handled once and no output is rescanned, so an existing "&amp;"
            // becomes "&amp;amp;". For example, "A&B <Co>" becomes "A&amp;B &lt;Co&gt;".
            when (c) {
                '&' -> builder.append("&amp;")
                '<' -> builder.append("&lt;")
                '>' -> builder.append("&gt;")
                '"' -> builder.append("&quot;")
                '\'' -> builder.append("&apos;")
                else -> builder.append(c)
            }
        }
        return builder.toString()
    }

    /**
     * Returns the flow to Nothing. A finished Success or Error stays in place until this is
     * called.
     */
    fun resetPaymentExecutionState() {
        _paymentExecutionState.value = PaymentExecutionState.Nothing
    }
}
