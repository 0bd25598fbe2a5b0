/*
 * Holds the editable state of a domestic payment form and runs the server calls behind it. The
 * fields are Compose state, seeded from a repeated payment or a template, so the UI recomposes
 * when they change. Account checks go through validateIbanInCore, which publishes to one
 * StateFlow. Submission starts in preposessIDByOrderType, which hands an order ID and type to
 * getCommissionForOrderSending. That step builds the XML order envelope and publishes a result
 * carrying it and the commission data on a second StateFlow, which resetPaymentExecutionState
 * returns to Nothing.
 */
package rs.seldedex.mBanking.mobrix.payments.domestic_payment.landing

import android.app.Application
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.viewModelScope
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.io.ByteArrayInputStream
import java.math.BigDecimal
import javax.xml.parsers.DocumentBuilderFactory
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.launch
import org.json.JSONObject
import org.w3c.dom.Node
import org.w3c.dom.NodeList
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.api.domain.PreposessIDByOrderTypeModel
import rs.seldedex.mBanking.api.method.retail.payments.GetCommissionForOrderSending
import rs.seldedex.mBanking.api.method.retail.payments.PreposessIDByOrderType
import rs.seldedex.mBanking.mobrix.payments.domestic_payment.model.PaymentInfo
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.payments.util.getDataFieldValue
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.models.IbanValidationResult
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import ypncmcas.t

/**
 * For the beneficiary account, repeatPayment takes precedence over templatePayment. The account
 * number is the only field read from a template; every other field comes from repeatPayment or a
 * default.
 */
class DomesticPaymentLandingViewModel(
    application: Application,
    repeatPayment: Payment?,
    templatePayment: Template?
) : AndroidViewModel(application) {

    /**
     * Starts as a default-constructed account, and selectedDebitAccountValid starts false to
     * match; nothing in this class sets either one later.
     */
    var selectedDebitAccount by mutableStateOf(AuthorizedDebitAccount())
    var beneficiaryName by mutableStateOf(repeatPayment?.creditorName ?: "")
    /**
     * getXmlValue parses the template content during construction, so a parse error there
     * propagates out of the constructor.
     */
    var beneficiaryAccountNumber by mutableStateOf(
        repeatPayment?.creditAccount ?: templatePayment?.content?.let { getXmlValue(it, t.a(68392)) } ?: ""
    )
    var beneficiaryBankName by mutableStateOf("")
    var amount by mutableStateOf(repeatPayment?.amount?.let { BigDecimal.valueOf(it) } ?: BigDecimal.ZERO)
    var currency by mutableStateOf("")
    var paymentDetails by mutableStateOf(repeatPayment?.orderContent?.let { getDataFieldValue(it, t.a(68393)) } ?: "")
    var date by mutableStateOf(Helper.getCurrentDate(t.a(68394)))
    var urgentPayment by mutableStateOf(false)

    var selectedDebitAccountValid by mutableStateOf(false)
    /**
     * Each validity flag starts true only when repeatPayment supplied that field, so a repeated
     * payment opens with those fields already accepted. An account number taken from a template is
     * not marked valid.
     */
    var beneficiaryNameValid by mutableStateOf(repeatPayment?.creditorName != null)
    var beneficiaryAccountNumberValid by mutableStateOf(repeatPayment?.creditAccount != null)
    var beneficiaryBankNameValid by mutableStateOf(false)
    var amountValid by mutableStateOf(repeatPayment?.amount != null)
    var paymentDetailsValid by mutableStateOf(repeatPayment?.orderContent != null)
    /**
     * Starts true because date is pre-filled with the current date.
     */
    var dateValid by mutableStateOf(true)

    var beneficiaryAccountNumberError by mutableStateOf(false)
    var beneficiaryAccountFieldFocused by mutableStateOf(true)

    var showWidget by mutableStateOf(true)
    var showDatePicker by mutableStateOf(false)
    var showUrgentPayment by mutableStateOf(false)

    var currentBottomSheet by mutableStateOf<BottomSheetType?>(null)

    private val retailService = RetailService()

    /**
     * The mutable flow is private and validateIbanInCoreState exposes it read-only, so only this
     * class changes it; it starts at Nothing.
     */
    private val _validateIbanInCoreState: MutableStateFlow<ValidateIbanInCoreState> = MutableStateFlow(ValidateIbanInCoreState.Nothing)
    fun validateIbanInCoreState(): StateFlow<ValidateIbanInCoreState> = _validateIbanInCoreState

    private val _paymentExecutionState: MutableStateFlow<PaymentExecutionState> = MutableStateFlow(PaymentExecutionState.Nothing)
    fun paymentExecutionState(): StateFlow<PaymentExecutionState> = _paymentExecutionState

    /**
     * Sets Loading, then calls the service and maps its reply. The account counts as valid only if
     * the first result says valid and the input is exactly 16 characters. For example, a
     * 15-character account whose result has valid=true still yields Success(false, bankName). A
     * reply that fails to parse falls back to an empty list. Result.Loading leaves the state at
     * Loading.
     */
    fun validateIbanInCore(beneficiaryAccount: String): Job = viewModelScope.launch {
        _validateIbanInCoreState.value = ValidateIbanInCoreState.Loading

        viewModelScope.launch {
            val methodParams = JSONObject().apply {
                put(t.a(94767), beneficiaryAccount)
            }
            val response =
                async(Dispatchers.IO) {
                    retailService.executeSynchronously(
                        t.a(19484), methodParams.toString()
                    )
                }

            when (val result = response.await().handleResponse()) {
                Result.Loading -> Unit
                is Result.Success -> {
                    val gson = Gson()

                    val resultList = runCatching {
                        val payloadType =
                            object : TypeToken<ArrayList<IbanValidationResult>>() {}.type
                        val parsed: List<IbanValidationResult> = gson.fromJson(
                            result.data,
                            payloadType
                        )
                        parsed
                    }
                        .getOrDefault(emptyList())
                    // When the list is empty, the account is reported as not valid with no bank name.
                    _validateIbanInCoreState.value = if (resultList.isNotEmpty())
                        ValidateIbanInCoreState.Success(
                            resultList[0].valid == true && beneficiaryAccount.length == 16,
                            resultList[0].bankName.toString()
                        )
                    else ValidateIbanInCoreState.Success(false, "")
                }

                is Result.Error -> {
                    _validateIbanInCoreState.value = ValidateIbanInCoreState.Error(result.exception)
                }
            }
        }
    }

    /**
     * First of the two submission steps. A null model is not treated as failure: orderId and
     * orderType both fall back to the same default value, and the flow continues to the commission
     * step. onFailure publishes Error with the server message, which may be null.
     */
    fun preposessIDByOrderType(paymentInfo: PaymentInfo) {
        _paymentExecutionState.value = PaymentExecutionState.Loading

        PreposessIDByOrderType(t.a(68452)).enqueue(object : PreposessIDByOrderType.Listener {
            override fun onResponse(model: PreposessIDByOrderTypeModel?) {
                val orderId = model?.orderId ?: t.a(71075)
                val orderType = model?.orderType ?: t.a(71075)

                getCommissionForOrderSending(orderId, orderType, paymentInfo)
            }

            override fun onFailure(message: String?) {
                _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
            }
        })
    }

    private fun getCommissionForOrderSending(
        orderId: String,
        orderType: String,
        paymentInfo: PaymentInfo
    ) {
        _paymentExecutionState.value = PaymentExecutionState.Loading
        // The body is built first because Success carries both the body and the full envelope. The
        // envelope sent to the server is this body wrapped in the fixed prefix and suffix from
        // generateXmlOrderEnvelope.
        val xmlOrderEnvelopeBody = generateOrderEnvelopeBody(orderId, orderType, paymentInfo)
        val xmlOrderEnvelope = generateXmlOrderEnvelope(xmlOrderEnvelopeBody)

        // Sends the order type, the current retail user's ticket and the whole envelope;
        // Helper.retailUser is read at call time.
        GetCommissionForOrderSending(
            orderType, Helper.retailUser.ticket,
            xmlOrderEnvelope
        ).enqueue(object : GetCommissionForOrderSending.Listener {
            // A null commission model still counts as Success, so consumers must handle a null
            // commissionData.
            override fun onResponse(model: CommissionData?) {
                _paymentExecutionState.value = PaymentExecutionState.Success(
                    paymentInfo,
                    xmlOrderEnvelope,
                    xmlOrderEnvelopeBody,
                    model
                )
            }

            override fun onFailure(message: String?) {
                _paymentExecutionState.value = PaymentExecutionState.Error(Throwable(message))
            }
        })
    }

    private fun generateXmlOrderEnvelope(xmlOrderEnvelopeBody: String): String =
        t.a(68445) + xmlOrderEnvelopeBody + t.a(68446)

    /**
     * Builds the body by concatenating fixed fragments and values, and the order of the appends is
     * the document order, so moving a line changes the XML structure. Names, addresses,
     * beneficiary fields, details, amount, currency and date pass through escapeXml. The order ID
     * and type, social identity number, account number, balance, account ID and currency code are
     * inserted as they are, so they must not contain XML markup characters.
     */
    private fun generateOrderEnvelopeBody(
        orderId: String,
        orderType: String,
        paymentInfo: PaymentInfo
    ): String {
        var xmlOrderEnvelopeBody =
            t.a(68395) + orderId + t.a(68396) + orderType + t.a(68397)
        xmlOrderEnvelopeBody += t.a(68398)
        xmlOrderEnvelopeBody += t.a(68399)
        xmlOrderEnvelopeBody += t.a(68400) + Helper.retailUser.socialIdentityNumber + t.a(68401)
        xmlOrderEnvelopeBody += t.a(68402) + escapeXml(Helper.retailUser.fullName) + t.a(68403)
        xmlOrderEnvelopeBody += t.a(68404) + escapeXml(Helper.retailUser.address) + t.a(68405)
        xmlOrderEnvelopeBody += t.a(68406) + paymentInfo.selectedDebitAccount.accountNumber + t.a(68407)
        xmlOrderEnvelopeBody += t.a(68408) + paymentInfo.selectedDebitAccount.availableBalance + t.a(68409)
        xmlOrderEnvelopeBody += t.a(68410) + paymentInfo.selectedDebitAccount.availableBalance + t.a(68411)
        xmlOrderEnvelopeBody += t.a(68412) + escapeXml(paymentInfo.beneficiaryName) + t.a(68413)
        xmlOrderEnvelopeBody += t.a(68414) + orderType + t.a(68415)
        xmlOrderEnvelopeBody += t.a(68416) + paymentInfo.selectedDebitAccount.accountID + t.a(68417)
        xmlOrderEnvelopeBody += t.a(68418) + paymentInfo.selectedDebitAccount.currencyCode + t.a(68419)
        xmlOrderEnvelopeBody += t.a(68420) + escapeXml(paymentInfo.selectedDebitAccount.accountCustomName) + t.a(68421)
        xmlOrderEnvelopeBody += t.a(68422)
        xmlOrderEnvelopeBody += t.a(68423) + escapeXml(paymentInfo.beneficiaryName) + t.a(68424)
        xmlOrderEnvelopeBody += t.a(68425) + escapeXml(paymentInfo.beneficiaryAccountNumber) + t.a(68426)
        xmlOrderEnvelopeBody += t.a(68427) + escapeXml(paymentInfo.beneficiaryBankName) + t.a(68428)
        xmlOrderEnvelopeBody += t.a(68429) + escapeXml(paymentInfo.paymentDetails) + t.a(68430)
        xmlOrderEnvelopeBody += t.a(68431) + escapeXml(paymentInfo.amount) + t.a(68432)
        xmlOrderEnvelopeBody += t.a(68433) + escapeXml(paymentInfo.amountCurrency) + t.a(68434)
        xmlOrderEnvelopeBody += t.a(68435) + escapeXml(paymentInfo.date) + t.a(68436)
        xmlOrderEnvelopeBody += t.a(68437)
        xmlOrderEnvelopeBody += t.a(68438)
        // The urgent flag selects one of two fixed fragments; no user value is inserted here.
        xmlOrderEnvelopeBody += if (paymentInfo.urgentPayment) t.a(68439) else t.a(68440)
        xmlOrderEnvelopeBody += t.a(68441)
        xmlOrderEnvelopeBody += t.a(68442)
        xmlOrderEnvelopeBody += t.a(68443)
        xmlOrderEnvelopeBody += t.a(68444)
        return xmlOrderEnvelopeBody
    }

    /**
     * "&" must be replaced first; otherwise the "&" in entities added by the later replacements
     * would be escaped again. A null value becomes "null". Example: a<b & 'c' becomes a&lt;b &amp;
     * &apos;c&apos;.
     */
    private fun escapeXml(value: Any?): String =
        value.toString()
            .replace("&", "&amp;")
            .replace("<", "&lt;")
            .replace(">", "&gt;")
            .replace("\"", "&quot;")
            .replace("'", "&apos;")

    /**
     * Callers use this after handling a result, so collectors then see Nothing rather than the
     * previous Success or Error.
     */
    fun resetPaymentExecutionState() {
        _paymentExecutionState.value = PaymentExecutionState.Nothing
    }

    /**
     * Parses the whole string into a DOM document and returns the trimmed text of the first
     * element named tagName, in document order. It returns null when no such element exists. The
     * loop returns on its first pass, so later matches are ignored, and textContent includes the
     * text of nested elements. Parse errors are thrown to the caller.
     */
    fun getXmlValue(xml: String, tagName: String): String? {
        val factory = DocumentBuilderFactory.newInstance()
        // Reject DTDs so external entities are never resolved; parsers without the feature keep their defaults
        runCatching { factory.setFeature("http://apache.org/xml/features/disallow-doctype-decl", true) }
        val builder = factory.newDocumentBuilder()
        val document = builder.parse(ByteArrayInputStream(xml.toByteArray()))

        val dataFieldNodes: NodeList = document.getElementsByTagName(tagName)

        for (i in 0 until dataFieldNodes.length) {
            val node: Node = dataFieldNodes.item(i)
            return node.textContent?.trim()
        }

        return null
    }

    /**
     * Nothing is the idle state before any check. Success carries the combined validity and the
     * bank name, and Error carries the exception from handleResponse.
     */
    sealed class ValidateIbanInCoreState {
        data object Nothing : ValidateIbanInCoreState()
        data object Loading : ValidateIbanInCoreState()
        data class Success(val valid: Boolean, val bankName: String) : ValidateIbanInCoreState()
        data class Error(val exception: Throwable) : ValidateIbanInCoreState()
    }

    /**
     * Success keeps the payment inputs together with both the wrapped envelope and its body.
     * commissionData is nullable because the commission listener may deliver null.
     */
    sealed class PaymentExecutionState {
        data object Nothing : PaymentExecutionState()
        data object Loading : PaymentExecutionState()
        data class Success(
            val paymentInfo: PaymentInfo,
            val xmlOrderEnvelope: String,
            val xmlOrderEnvelopeBody: String,
            val commissionData: CommissionData?,
        ) :
            PaymentExecutionState()

        data class Error(val exception: Throwable) : PaymentExecutionState()
    }
}
