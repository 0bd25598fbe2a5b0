/*
 * Backs a screen for paying to an account within the bank. Each input field and its validity flag
 * is Compose snapshot state, prefilled from a repeated payment or, for the beneficiary account,
 * from a template's XML content. Three StateFlows report network work: loading the currency
 * codebook into availableCurrencies, checking a beneficiary account, and preparing a payment
 * order. Order preparation is a chain: getCurrencyCalculatedAmount may write a converted amount
 * and rate into the PaymentInfo, preposessIDByOrderType then fetches an order id and type, and
 * getCommissionForOrderSending builds the XML order and asks for its commission. Every step of
 * that chain writes the same payment execution flow, so a collector sees Loading until the final
 * Success or the first Error.
 */
package rs.seldedex.mBanking.mobrix.payments.within_bank_payment.landing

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
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount
import rs.seldedex.mBanking.api.domain.PreposessIDByOrderTypeModel
import rs.seldedex.mBanking.api.method.retail.payments.GetCommissionForOrderSending
import rs.seldedex.mBanking.api.method.retail.payments.PreposessIDByOrderType
import rs.seldedex.mBanking.mobrix.payments.payment_templates.model.Template
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.payments.util.getDataFieldValue
import rs.seldedex.mBanking.mobrix.payments.within_bank_payment.model.PaymentInfo
import rs.seldedex.mBanking.models.CommissionData
import rs.seldedex.mBanking.models.GetCurrencyCodeCodebookResult
import rs.seldedex.mBanking.models.IbanValidationResult
import rs.seldedex.mBanking.services.RetailService
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Result
import rs.seldedex.mBanking.util.handleResponse
import strings.StringLookup

class WithinBankPaymentLandingViewModel(
    application: Application,
    repeatPayment: Payment?,
    templatePayment: Template?
) : AndroidViewModel(application) {
    /**
     * Shared by the codebook, account check and conversion requests, which call it synchronously
     * on the IO dispatcher.
     */
    internal val retailService = RetailService()
    private val _getCurrencyCodeCodebookState =
        MutableStateFlow<GetCurrencyCodeCodebookState>(GetCurrencyCodeCodebookState.Nothing)
    val currencyCodeCodebookState: StateFlow<GetCurrencyCodeCodebookState> =
        _getCurrencyCodeCodebookState

    internal val _validateIbanInCoreState =
        MutableStateFlow<ValidateIbanInCoreState>(ValidateIbanInCoreState.Nothing)
    fun validateIbanInCoreState(): StateFlow<ValidateIbanInCoreState> =
        _validateIbanInCoreState

    private val _paymentExecutionState =
        MutableStateFlow<PaymentExecutionState>(PaymentExecutionState.Nothing)
    fun paymentExecutionState(): StateFlow<PaymentExecutionState> =
        _paymentExecutionState

    /* UI field states */
    var selectedDebitAccount by mutableStateOf(AuthorizedDebitAccount())
    /**
     * A repeated payment's creditor name wins; otherwise the field starts at the looked-up
     * default, and its validity flag below starts false.
     */
    var beneficiaryName by mutableStateOf(repeatPayment?.creditorName ?: StringLookup.get(57907))
    /**
     * Precedence is the repeated payment's credit account, then the text of the looked-up tag in
     * the template's XML content, then the default. Malformed template XML makes parse throw out
     * of this initializer, so construction fails.
     */
    var beneficiaryAccountNumber by mutableStateOf(
        repeatPayment?.creditAccount
            ?: templatePayment?.content?.let { getXmlValue(it, StringLookup.get(57908)) }
            ?: StringLookup.get(57907)
    )
    /**
     * BigDecimal.valueOf goes through the double's shortest decimal form, so an amount of 12.5
     * becomes 12.5 rather than a long binary expansion.
     */
    var amount by mutableStateOf(
        repeatPayment?.amount?.let { BigDecimal.valueOf(it) } ?: BigDecimal.ZERO
    )
    var currency by mutableStateOf(StringLookup.get(57907))
    var selectedCurrency by mutableStateOf(
        repeatPayment?.creditCurrencyCode ?: StringLookup.get(57907)
    )
    /**
     * Pulls one data field out of the repeated order's content. A missing field falls back to the
     * default.
     */
    var paymentDetails by mutableStateOf(
        repeatPayment?.orderContent?.let { getDataFieldValue(it, StringLookup.get(57909)) }
            ?: StringLookup.get(57907)
    )

    // Defaults to the current date
    var date by mutableStateOf(Helper.getCurrentDate(StringLookup.get(57910)))

    /* Field validation states */
    var selectedDebitAccountValid by mutableStateOf(false)
    /**
     * Validity flags are seeded only from the repeated payment: a field it supplies starts valid,
     * and a template alone leaves the flags false.
     */
    var beneficiaryNameValid by mutableStateOf(repeatPayment?.creditorName != null)
    var beneficiaryAccountNumberValid by mutableStateOf(repeatPayment?.creditAccount != null)
    var amountValid by mutableStateOf(repeatPayment?.amount != null)
    var selectedCurrencyValid by mutableStateOf(repeatPayment?.creditCurrencyCode != null)
    var paymentDetailsValid by mutableStateOf(repeatPayment?.orderContent != null)
    var dateValid by mutableStateOf(true)
    var beneficiaryAccountNumberError by mutableStateOf(false)
    var beneficiaryAccountFieldFocused by mutableStateOf(true)

    var showWidget by mutableStateOf(true)

    /* UI control states */
    var showDatePicker by mutableStateOf(false)
    /**
     * Null means no bottom sheet is shown.
     */
    var currentBottomSheet by mutableStateOf<BottomSheetType?>(null)

    /* Available currencies from API */
    val availableCurrencies = mutableStateListOf<GetCurrencyCodeCodebookResult>()

    /**
     * The returned Job is the outer launch. The request runs in a second launch started directly
     * on viewModelScope, so it is not the outer job's child, and joining or cancelling the
     * returned Job does not wait for or stop the request.
     */
    fun getCurrencyCodeCodebook(): Job {
        return viewModelScope.launch {
            _getCurrencyCodeCodebookState.value =
                GetCurrencyCodeCodebookState.Loading

            viewModelScope.launch {

                val params = JSONObject()
                // The blocking service call runs on the IO dispatcher, and the await resumes on
                // viewModelScope's main dispatcher, where state and the snapshot list are written.
                val call = async(Dispatchers.IO) {
                    retailService.executeSynchronously(
                        StringLookup.get(55459),
                        params.toString()
                    )
                }

                val result = call.await().handleResponse()

                if (result is Result.Success) {
                    // Any exception while parsing the JSON array is swallowed and yields an empty
                    // list.
                    val list = runCatching<List<GetCurrencyCodeCodebookResult>> {
                        Gson().fromJson<ArrayList<GetCurrencyCodeCodebookResult>>(
                            result.data,
                            object :
                                TypeToken<ArrayList<GetCurrencyCodeCodebookResult>?>() {}.type
                        )
                    }.getOrDefault(listOf())

                    // The old currency list is cleared and refilled only when the response has
                    // entries, so an empty response leaves the previous list in place.
                    if (list.isNotEmpty()) {
                        availableCurrencies.clear()
                        // Keep only the supported currencies
                        for (currency in list) {
                            // A currency is kept only if its code equals one of the four looked-up
                            // codes, compared exactly as strings, and response order is kept.
                            if (currency.currencyCode == StringLookup.get(541) ||
                                currency.currencyCode == StringLookup.get(542) ||
                                currency.currencyCode == StringLookup.get(543) ||
                                currency.currencyCode == StringLookup.get(544)
                            ) {
                                availableCurrencies.add(currency)
                            }
                        }

                        _getCurrencyCodeCodebookState.value =
                            GetCurrencyCodeCodebookState.Success
                    }

                } else if (result is Result.Error) {
                    _getCurrencyCodeCodebookState.value =
                        GetCurrencyCodeCodebookState.Error(result.exception)
                }
            }
        }
    }

    /**
     * The returned Job is the outer launch, and the request runs in a separate launch on
     * viewModelScope, as in getCurrencyCodeCodebook.
     */
    fun validateIbanInCore(beneficiaryAccount: String): Job {
        return viewModelScope.launch {
            _validateIbanInCoreState.value = ValidateIbanInCoreState.Loading

            viewModelScope.launch {

                val params = JSONObject()
                params.put(StringLookup.get(30580), beneficiaryAccount)
                val call = async(Dispatchers.IO) {
                    retailService.executeSynchronously(
                        StringLookup.get(9427),
                        params.toString()
                    )
                }

                val result = call.await().handleResponse()

                if (result is Result.Success) {
                    val list = runCatching<List<IbanValidationResult>> {
                        Gson().fromJson<ArrayList<IbanValidationResult>>(
                            result.data,
                            object :
                                TypeToken<ArrayList<IbanValidationResult>?>() {}.type
                        )
                    }.getOrDefault(listOf())

                    if (list.isNotEmpty()) {
                        // Both checks must pass: the first result must say valid, and the account
                        // text must be exactly 16 characters. A 15-character number that the
                        // server accepts still gives valid = false.
                        val isValid = list[0].valid == true && beneficiaryAccount.length == 16
                        // Success means the check was answered; callers must read valid to know
                        // whether the account passed. Only the first list entry is used.
                        _validateIbanInCoreState.value =
                            ValidateIbanInCoreState.Success(isValid, list[0].bankName.toString())
                    } else {
                        _validateIbanInCoreState.value = ValidateIbanInCoreState.Error(
                            IllegalStateException("Account validation response is empty or unreadable")
                        )
                    }

                } else if (result is Result.Error) {
                    _validateIbanInCoreState.value = ValidateIbanInCoreState.Error(result.exception)
                }
            }
        }
    }

    /**
     * Starts the order chain. On success it always continues into preposessIDByOrderType, so the
     * caller only watches the payment execution flow for the final result.
     */
    fun getCurrencyCalculatedAmount(
        inputAmount: String,
        inputCurrency: String,
        outputCurrency: String,
        paymentInfo: PaymentInfo
    ): Job {
        return viewModelScope.launch {
            _paymentExecutionState.value = PaymentExecutionState.Loading

            val params = JSONObject()
            params.put(StringLookup.get(22669), inputAmount)
            params.put(StringLookup.get(22670), inputCurrency)
            params.put(StringLookup.get(22671), outputCurrency)
            // The fourth parameter is a fixed looked-up value, not one of the inputs.
            params.put(StringLookup.get(22672), StringLookup.get(22673))

            val call = async(Dispatchers.IO) {
                retailService.executeSynchronously(
                    StringLookup.get(73312),
                    params.toString()
                )
            }

            val result = call.await().handleResponse()

            if (result is Result.Success) {
                val responseJson = JSONObject(result.data)
                // Conversion happens only when the debit account's currency differs from
                // paymentInfo's converted-amount currency; otherwise paymentInfo passes on
                // unchanged. Example: amount 1000 and a returned rate of 117.5 give a converted
                // amount of about 8.51, both stored as Double strings.
                if (paymentInfo.selectedDebitAccount.currencyCode != paymentInfo.convertedAmountCurrency) {
                    val exchangeRate = responseJson.getDouble(StringLookup.get(22675))
                    val convertedAmount = paymentInfo.amount.toDouble() / exchangeRate
                    // paymentInfo is mutated in place. The same object is carried through the
                    // chain and returned in the final Success.
                    paymentInfo.convertedAmount = convertedAmount.toString()
                    paymentInfo.exchangeRate = exchangeRate.toString()
                }
                preposessIDByOrderType(paymentInfo)
            } else if (result is Result.Error) {
                _paymentExecutionState.value = PaymentExecutionState.Error(result.exception)
            }
        }
    }

    /**
     * Public, so a caller can start the chain here and skip the currency step. Loading is set
     * again because the flow may be Nothing when entered this way.
     */
    fun preposessIDByOrderType(paymentInfo: PaymentInfo) {
        _paymentExecutionState.value = PaymentExecutionState.Loading
        PreposessIDByOrderType(StringLookup.get(57969)).enqueue(object : PreposessIDByOrderType.Listener {
            override fun onResponse(model: PreposessIDByOrderTypeModel?) {
                // A null model gives the same looked-up fallback for both id and type, and the
                // chain still continues.
                val orderId = model?.orderId ?: StringLookup.get(60458)
                val orderType = model?.orderType ?: StringLookup.get(60458)
                getCommissionForOrderSending(orderId, orderType, paymentInfo)
            }

            override fun onFailure(error: String?) {
                _paymentExecutionState.value =
                    PaymentExecutionState.Error(Throwable(error))
            }
        })
    }

    /**
     * Builds the order body before the envelope because the envelope wraps the body, and both
     * strings are handed to Success so the caller can use them after the commission is known.
     */
    private fun getCommissionForOrderSending(
        orderId: String,
        orderType: String,
        paymentInfo: PaymentInfo,
    ) {
        _paymentExecutionState.value = PaymentExecutionState.Loading

        val xmlOrderBody = generateOrderEnvelopeBody(orderId, orderType, paymentInfo)
        val xmlEnvelope = generateXmlOrderEnvelope(xmlOrderBody)

        GetCommissionForOrderSending(
            orderType,
            Helper.retailUser.ticket,
            xmlEnvelope
        ).enqueue(object : GetCommissionForOrderSending.Listener {
            override fun onResponse(model: CommissionData?) {
                // A null commission still counts as Success; commissionData is nullable for that
                // reason.
                _paymentExecutionState.value = PaymentExecutionState.Success(
                    paymentInfo,
                    xmlEnvelope,
                    xmlOrderBody,
                    model
                )
            }

            override fun onFailure(error: String?) {
                _paymentExecutionState.value =
                    PaymentExecutionState.Error(Throwable(error))
            }
        })
    }

    /**
     * The envelope is a fixed looked-up prefix, the body unchanged, then a fixed looked-up suffix.
     */
    private fun generateXmlOrderEnvelope(xmlOrder: String): String = buildString {
        append(StringLookup.get(57958))
        append(xmlOrder)
        append(StringLookup.get(57959))
    }

    // Escapes text placed into the order XML
    private fun escapeXml(value: String?): String? = value
        ?.replace("&", "&amp;")
        ?.replace("<", "&lt;")
        ?.replace(">", "&gt;")
        ?.replace("\"", "&quot;")
        ?.replace("'", "&apos;")

    /**
     * Writes the order as fixed looked-up fragments around values in a set order. Free-text values
     * (names, address, custom account name, beneficiary account, details) go through escapeXml.
     * Ids, balances, currency codes, amount and date are appended as they are.
     */
    private fun generateOrderEnvelopeBody(
        orderId: String,
        orderType: String,
        paymentInfo: PaymentInfo
    ): String = buildString {
        append(StringLookup.get(57911))
        append(orderId)
        append(StringLookup.get(57912))
        append(orderType)
        append(StringLookup.get(57913))

        // These standalone fragments carry no value and are part of the fixed layout, so removing
        // or reordering them changes the XML structure.
        append(StringLookup.get(57914))

        append(StringLookup.get(57915))

        append(StringLookup.get(57916))
        append(Helper.retailUser.socialIdentityNumber)
        append(StringLookup.get(57917))

        append(StringLookup.get(57918))
        append(escapeXml(Helper.retailUser.fullName))
        append(StringLookup.get(57919))

        append(StringLookup.get(57920))
        append(escapeXml(Helper.retailUser.address))
        append(StringLookup.get(57921))

        append(StringLookup.get(57922))
        append(paymentInfo.selectedDebitAccount.accountNumber)
        append(StringLookup.get(57923))

        append(StringLookup.get(57924))
        append(paymentInfo.selectedDebitAccount.availableBalance)
        append(StringLookup.get(57925))

        append(StringLookup.get(57926))
        append(paymentInfo.selectedDebitAccount.availableBalance)
        append(StringLookup.get(57927))

        append(StringLookup.get(57928))
        append(escapeXml(paymentInfo.beneficiaryName))
        append(StringLookup.get(57929))

        append(StringLookup.get(57930))
        // orderType is written a second time here, after the beneficiary name; both places come
        // from the same argument.
        append(orderType)
        append(StringLookup.get(57931))

        append(StringLookup.get(57932))
        append(paymentInfo.selectedDebitAccount.accountID)
        append(StringLookup.get(57933))

        append(StringLookup.get(57934))
        append(paymentInfo.selectedDebitAccount.currencyCode)
        append(StringLookup.get(57935))

        append(StringLookup.get(57936))
        append(escapeXml(paymentInfo.selectedDebitAccount.accountCustomName))
        append(StringLookup.get(57937))

        append(StringLookup.get(57938))

        append(StringLookup.get(57939))
        // The beneficiary name is written twice, once in the debit section above and once in the
        // credit section.
        append(escapeXml(paymentInfo.beneficiaryName))
        append(StringLookup.get(57940))

        append(StringLookup.get(57941))
        append(escapeXml(paymentInfo.beneficiaryAccountNumber))
        append(StringLookup.get(57942))

        append(StringLookup.get(57943))
        append(escapeXml(paymentInfo.paymentDetails))
        append(StringLookup.get(57944))

        append(StringLookup.get(57945))
        // The original amount and the debit account's currency are written, not the converted
        // amount set by getCurrencyCalculatedAmount.
        append(paymentInfo.amount)
        append(StringLookup.get(57946))

        append(StringLookup.get(57947))
        append(paymentInfo.selectedDebitAccount.currencyCode)
        append(StringLookup.get(57948))

        append(StringLookup.get(57949))
        append(paymentInfo.date)
        append(StringLookup.get(57950))

        append(StringLookup.get(57951))


        append(StringLookup.get(57952))

        append(StringLookup.get(57953))

        append(StringLookup.get(57954))

        append(StringLookup.get(57955))

        append(StringLookup.get(57956))

        append(StringLookup.get(57957))
    }

    /**
     * A new collector of a StateFlow receives its current value, so without this reset a finished
     * Success or Error would be handled again when the screen collects anew.
     */
    fun resetPaymentExecutionState() {
        _paymentExecutionState.value = PaymentExecutionState.Nothing
    }

    /**
     * Returns the trimmed text of the first element with that tag name anywhere in the document,
     * or null if there is none. For example, "<a><b> x </b></a>" with tag b gives "x".
     */
    fun getXmlValue(xml: String, tagName: String): String? {
        // A fresh factory per call, so the feature settings below apply only to this parse.
        val factory = DocumentBuilderFactory.newInstance()
        // External entities are not resolved; parsers without these features are left as they are
        runCatching { factory.setFeature("http://xml.org/sax/features/external-general-entities", false) }
        runCatching { factory.setFeature("http://xml.org/sax/features/external-parameter-entities", false) }
        val builder = factory.newDocumentBuilder()
        val inputStream = ByteArrayInputStream(xml.toByteArray(Charsets.UTF_8))
        val doc = builder.parse(inputStream)
        val nodeList = doc.getElementsByTagName(tagName)
        // textContent joins the text of all descendants, so a tag with child elements returns
        // their combined text.
        return nodeList.item(0)?.textContent?.trim()
    }

    /**
     * Runs in the class's static initialization, before any instance exists, so the registration
     * is in place when the property initializers call StringLookup.get.
     */
    companion object {
        init {
            StringLookup.register(WithinBankPaymentLandingViewModel::class.java, 2139)
        }
    }

    /* ViewModel states */
    sealed class GetCurrencyCodeCodebookState {

        data object Loading : GetCurrencyCodeCodebookState()

        /**
         * Carries no data; the filtered currencies are read from availableCurrencies.
         */
        data object Success : GetCurrencyCodeCodebookState()

        data class Error(val exception: Throwable) : GetCurrencyCodeCodebookState()

        /**
         * The starting value, before any request has been made.
         */
        data object Nothing : GetCurrencyCodeCodebookState()
    }

    sealed class ValidateIbanInCoreState {

        data object Loading : ValidateIbanInCoreState()

        data class Success(
            val valid: Boolean,
            val bankName: String,
        ) : ValidateIbanInCoreState()

        data class Error(val exception: Throwable) : ValidateIbanInCoreState()

        /**
         * The starting value, before any account has been checked.
         */
        data object Nothing : ValidateIbanInCoreState()
    }

    /**
     * One flow covers the whole order chain, from the first Loading to either Success or the first
     * Error.
     */
    sealed class PaymentExecutionState {

        data object Loading : PaymentExecutionState()

        data class Success(
            val paymentInfo: PaymentInfo,
            val xmlOrderEnvelope: String,
            val xmlOrderEnvelopeBody: String,
            val commissionData: CommissionData?,
        ) : PaymentExecutionState()

        data class Error(val exception: Throwable) : PaymentExecutionState()

        /**
         * The starting value, and the value that resetPaymentExecutionState restores.
         */
        data object Nothing : PaymentExecutionState()
    }

}
