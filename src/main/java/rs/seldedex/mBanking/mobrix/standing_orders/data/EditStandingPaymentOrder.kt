/*
 * Builds the text envelope for editing an existing standing order, either plain or signed, in the
 * same shape as DomesticPaymentOrder. orderEnvelopeBody places constructor values and orderData
 * between pieces looked up by key, and the signed variant appends signatureNode after the body.
 * Only the signature block reads the current user from Helper.retailUser, and its timestamp is
 * formatted from Calendar each time it is called.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import java.math.BigDecimal
import java.util.Calendar
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.cdata
import rs.seldedex.mBanking.util.format
import strings.StringLookup

class EditStandingPaymentOrder(
    orderData: PaymentOrderData,
    val transactionId: String?,
    val orderNumberCore: String?,
    val endPaymentDate: String?,
    val amount: BigDecimal?,
    val debitAccount: String?,
    val creditAccount: String?,
    val debtorName: String?,
    val orderName: String?,
    val paymentDetails: String?,
    val recurrence: String?,
    val paymentPeriod: String?,
    val currencyCode: String?
) : PaymentOrder(
    orderData = orderData
) {
    override fun generateOrderEnvelope(): String {
        val orderEnvelopeBody = orderEnvelopeBody()

        return "${StringLookup.get(85964)}$orderEnvelopeBody${StringLookup.get(85965)}"
    }

    /**
     * The body comes first, then the signature block, inside wrapper pieces whose keys differ from
     * those of the unsigned variant.
     */
    override fun generateOrderEnvelopeWithSignature(authCode: String?): String {
        val orderEnvelopeBody = orderEnvelopeBody()
        val signature = signatureNode(authCode)

        return "${StringLookup.get(85967)}$orderEnvelopeBody$signature${StringLookup.get(85968)}"
    }

    private fun orderEnvelopeBody(): String {
        val orderId = orderData.orderId
        val orderType = orderData.orderType
        val orderNumberCore = orderNumberCore
        val orderEndDate = endPaymentDate
        val orderAmount = amount.toString().cdata(StringLookup.get(85938))
        val orderExecutorAccountID = debitAccount
        // Only the currency goes through a conversion, Helper.getCurrencyCodeNumeric; the account
        // values are passed as given.
        val orderExecutorAccountCurrencyCode = Helper.getCurrencyCodeNumeric(currencyCode)
        val orderBeneficiaryAccount = creditAccount
        // scheduleId repeats orderNumberCore, and orderId2 below repeats orderData.orderId, so
        // each of these values is written twice in the body.
        val scheduleId = orderNumberCore
        // Parses recurrence as an Int: "15" gives 15, while "15th" or null gives null, which the
        // template then writes as null.
        val orderDayOfMonth = recurrence?.toIntOrNull()
        val orderPaymentPeriod = paymentPeriod
        // paymentDetails fills three consecutive description fields of the body.
        val orderDescription1 = paymentDetails
        val orderId2 = orderData.orderId

        return "${StringLookup.get(85939)}$orderId${StringLookup.get(85940)}$orderType" +
                "${StringLookup.get(85941)}$orderNumberCore" +
                "${StringLookup.get(85942)}$orderEndDate" +
                "${StringLookup.get(85943)}$orderAmount" +
                "${StringLookup.get(85944)}$orderExecutorAccountID" +
                "${StringLookup.get(85945)}$orderExecutorAccountCurrencyCode" +
                "${StringLookup.get(85946)}$orderBeneficiaryAccount" +
                "${StringLookup.get(85947)}$scheduleId" +
                "${StringLookup.get(85948)}$orderDayOfMonth" +
                "${StringLookup.get(85949)}$orderPaymentPeriod" +
                "${StringLookup.get(85950)}$orderDescription1" +
                "${StringLookup.get(85951)}$orderDescription1" +
                "${StringLookup.get(85952)}$orderDescription1" +
                "${StringLookup.get(85953)}$orderId2" +
                StringLookup.get(85954)
    }

    /**
     * Unlike the domestic variant, this block has no Vasco type code, and its timestamp is the
     * current Calendar time formatted with a looked-up pattern.
     */
    private fun signatureNode(authCode: String?): String {
        val userName = Helper.retailUser.fullName
        val userId = Helper.retailUser.userId
        val authDetailTypeCode = orderData.authType?.authenticationDetailTypeCode
        val authTypeCode = orderData.authType?.authenticationTypeCode
        val signatureTimestamp = Calendar.getInstance().time.format(StringLookup.get(85956))

        return "${StringLookup.get(85957)}$userName" +
                "${StringLookup.get(85958)}$userId" +
                "${StringLookup.get(85959)}$authDetailTypeCode" +
                "${StringLookup.get(85960)}$authTypeCode" +
                "${StringLookup.get(85961)}$authCode" +
                "${StringLookup.get(85962)}$signatureTimestamp" +
                StringLookup.get(85963)
    }

    /**
     * Runs when the class is initialized, before any lookup made by the instance methods.
     */
    private companion object {
        init {
            // Registers this class's protected string table
            StringLookup.register(EditStandingPaymentOrder::class.java, 2206)
        }
    }
}
