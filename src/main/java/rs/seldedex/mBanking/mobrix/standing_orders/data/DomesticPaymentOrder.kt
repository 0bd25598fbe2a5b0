/*
 * Builds the text envelope for a domestic standing payment order, either plain or with a signature
 * block. Both public methods call orderEnvelopeBody, which joins constructor values, orderData and
 * the current user held in Helper.retailUser between fixed pieces that StringLookup returns by
 * numeric key. The signed variant places signatureNode between the body and its closing piece.
 * Nothing is cached, so each call reads the user, the dates and the timestamp again.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import java.math.BigDecimal
import rs.seldedex.mBanking.components.vasco.util.VascoUtil
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.cdata
import strings.StringLookup

class DomesticPaymentOrder(
    orderData: PaymentOrderData,
    val debitAccount: PaymentAccount?,
    val creditAccount: String?,
    val debtorName: String?,
    val bankName: String?,
    val beneficiaryAddress: String?,
    val orderName: String?,
    val amount: BigDecimal?,
    val paymentDetails: String?,
    val creditorName: String?,
    val recurrence: String?,
    val startPaymentDate: String?,
    val endPaymentDate: String?,
    val paymentPeriod: String?,
    val amountCurrency: String?
): PaymentOrder(
    orderData = orderData
) {
    /**
     * Wraps the body between an opening and a closing piece, looked up under keys that differ from
     * those of the signed variant.
     */
    override fun generateOrderEnvelope(): String {
        val orderEnvelopeBody = orderEnvelopeBody()

        return "${StringLookup.get(80980)}$orderEnvelopeBody${StringLookup.get(80981)}"
    }

    /**
     * Order matters here: the body comes first, then the signature block, then the closing piece.
     * authCode is passed to signatureNode unchanged.
     */
    override fun generateOrderEnvelopeWithSignature(authCode: String?): String {
        val orderEnvelopeBody = orderEnvelopeBody()
        val signature = signatureNode(authCode)

        return "${StringLookup.get(80983)}$orderEnvelopeBody$signature${StringLookup.get(80984)}"
    }

    /**
     * Joins each value after its own looked-up prefix in a fixed sequence and ends with one more
     * lookup. Kotlin templates write a null value as the text null, so a missing account or
     * missing user data still produces its field.
     */
    private fun orderEnvelopeBody(): String {
        val orderId = orderData.orderId
        val orderType = orderData.orderType
        val debtorJMBG = Helper.retailUser.socialIdentityNumber
        val debtorName = debtorName
        val debtorAddress = Helper.retailUser.address
        val debtorAccountNumber = debitAccount?.accountNumber
        // Both balance fields take availableBalance from the debit account, so a null debitAccount
        // makes both of them null.
        val debtorBalance = debitAccount?.availableBalance
        val debtorCurrentBalance = debitAccount?.availableBalance
        val creditorName = creditorName
        val creditorAccountNumber = creditAccount
        val creditorAddress = beneficiaryAddress
        val creditorBank = bankName
        // Only the amount is converted with toString and passed through cdata with a looked-up
        // argument; every other value is inserted as it is.
        val amount = amount.toString().cdata(StringLookup.get(80944))
        val paymentDetails = paymentDetails
        val currency = amountCurrency
        // paymentDate and signatureCurrentDate use the same format key but are read separately, so
        // they can differ if a call crosses a date boundary.
        val paymentDate = Helper.getCurrentDate(StringLookup.get(80945))
        val debtorAccountID = debitAccount?.accountID
        val debtorAccountCurrency = debitAccount?.currencyCode
        // As with debtorAccountNumber, the IBAN field is filled from accountNumber.
        val debtorAccountIBAN = debitAccount?.accountNumber
        val orderStartDate = startPaymentDate
        val orderEndDate = endPaymentDate
        val orderPaymentPeriod = paymentPeriod
        // The day-of-month field is filled from recurrence, while paymentPeriod goes into the
        // period field.
        val orderDayOfMonth = recurrence
        val orderName = orderName
        val signatureCurrentDate = Helper.getCurrentDate(StringLookup.get(80945))

        return "${StringLookup.get(80946)}$orderId" +
                    "${StringLookup.get(80947)}$orderType" +
                    "${StringLookup.get(80948)}$debtorJMBG" +
                    "${StringLookup.get(80949)}$debtorName" +
                    "${StringLookup.get(80950)}$debtorAddress" +
                    "${StringLookup.get(80951)}$debtorAccountNumber" +
                    "${StringLookup.get(80952)}$debtorBalance" +
                    "${StringLookup.get(80953)}$debtorCurrentBalance" +
                    "${StringLookup.get(80954)}$creditorName" +
                    "${StringLookup.get(80955)}$creditorAccountNumber" +
                    "${StringLookup.get(80956)}$creditorAddress" +
                    "${StringLookup.get(80957)}$creditorBank" +
                    "${StringLookup.get(80958)}$amount" +
                    "${StringLookup.get(80959)}$paymentDetails" +
                    "${StringLookup.get(80960)}$currency" +
                    "${StringLookup.get(80961)}$paymentDate" +
                    "${StringLookup.get(80962)}$debtorAccountID" +
                    "${StringLookup.get(80963)}$debtorAccountCurrency" +
                    "${StringLookup.get(80964)}$debtorAccountIBAN" +
                    "${StringLookup.get(80965)}$orderStartDate" +
                    "${StringLookup.get(80966)}$orderEndDate" +
                    "${StringLookup.get(80967)}$orderDayOfMonth" +
                    "${StringLookup.get(80968)}$orderPaymentPeriod" +
                    "${StringLookup.get(80969)}$orderName" +
                    "${StringLookup.get(80970)}$signatureCurrentDate" +
                    StringLookup.get(80971)
    }

    /**
     * Builds the signer block from the current user in Helper.retailUser and from
     * orderData.authType. A null authType leaves both code fields null and is still passed to
     * VascoUtil.getVascoTypeCode. The timestamp comes from Helper.getSignatureTimestamp at call
     * time.
     */
    private fun signatureNode(authCode: String?): String {
        val vascoTypeCode = VascoUtil.getVascoTypeCode(orderData.authType)
        val authDetailTypeCode = orderData.authType?.authenticationDetailTypeCode
        val userName = Helper.retailUser.fullName
        val userId = Helper.retailUser.userId
        val authTypeCode = orderData.authType?.authenticationTypeCode
        val signatureTimestamp = Helper.getSignatureTimestamp()

        return "${StringLookup.get(80972)}$userName" +
                "${StringLookup.get(80973)}$userId" +
                "${StringLookup.get(80974)}$vascoTypeCode" +
                "${StringLookup.get(80975)}$authDetailTypeCode" +
                "${StringLookup.get(80976)}$authTypeCode" +
                "${StringLookup.get(80977)}$authCode" +
                "${StringLookup.get(80978)}$signatureTimestamp" +
                StringLookup.get(80979)
    }

    /**
     * The companion is initialized together with the class, so this registration runs before any
     * instance method calls StringLookup.get.
     */
    private companion object {
        init {
            // Registers this class's protected string table
            StringLookup.register(DomesticPaymentOrder::class.java, 2218)
        }
    }
}
