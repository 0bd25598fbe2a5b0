/*
 * Builds envelope text for an intrabank payment order, either unsigned or followed by a signature
 * node. Both public methods first build the same body from the order's fields, the debit account,
 * the retail user held by Helper and today's date. They then enclose it between two StringLookup
 * fragments, and the signed form places the signature node between the body and the closing
 * fragment. Every fixed fragment comes from StringLookup by number, and the class registers with
 * StringLookup when it is loaded.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import java.math.BigDecimal

import rs.seldedex.mBanking.components.vasco.util.VascoUtil
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.cdata

import StringLookup.StringLookup

/**
 * Represents an intrabank payment order.
 *
 * @property debitAccount The account funds are transferred from.
 * @property creditAccount The beneficiary's account number.
 */
class IntrabankPaymentOrder(
    orderData: PaymentOrderData,
    val debitAccount: PaymentAccount?,
    val creditAccount: String?,
    val debtorName: String?,
    val orderName: String?,
    val amount: BigDecimal?,
    val paymentDetails: String?,
    val creditorName: String?,
    val recurrence: String?,
    val startPaymentDate: String?,
    val endPaymentDate: String?,
    val paymentPeriod: String?,
    val amountCurrency: String?
) : PaymentOrder(orderData) {

    companion object {
        /**
         * Runs in the class's static initialisation, so registration happens before any envelope
         * is built.
         */
        init {
            // Registers this class with the string table
            StringLookup.register(IntrabankPaymentOrder::class.java, 1205)
        }
    }

    /**
     * Rebuilds the body on every call, so its dates reflect the moment of the call, not the moment
     * the object was constructed.
     */
    override fun generateOrderEnvelope(): String {
        val orderEnvelope = orderEnvelopeBody()
        return "${StringLookup.lookup(84333)}$orderEnvelope${StringLookup.lookup(84334)}"
    }

    /**
     * The body is built before the signature node, and authCode is inserted as is, so a null code
     * appears as the text null.
     */
    override fun generateOrderEnvelopeWithSignature(authCode: String?): String {
        val orderEnvelope = orderEnvelopeBody()
        val signatureNode = signatureNode(authCode)
        return "${StringLookup.lookup(84336)}$orderEnvelope$signatureNode${StringLookup.lookup(84337)}"
    }

    /**
     * Builds the order's payment details, without the signature.
     * @return the order's payment details.
     */
    private fun orderEnvelopeBody() : String {
        // Each value is read into a local first. Any null value, such as a missing debitAccount,
        // is rendered by the string templates as the text null rather than causing a failure.
        val orderID = orderData.orderId
        val orderType = orderData.orderType
        val orderName = this.orderName
        val debtorAddress = Helper.retailUser.address
        val debtorSocialIDNumber = Helper.retailUser.socialIdentityNumber
        // On a null amount, toString() gives the text null instead of throwing, and that text is
        // then passed to cdata with a looked-up argument.
        val amount = amount.toString().cdata(StringLookup.lookup(84296))
        val dateFormat = StringLookup.lookup(84297)
        // The payment date and value date are read separately with the same format, so they
        // normally match. A call that spans midnight could give two different days.
        val paymentDate = Helper.getCurrentDate(dateFormat)
        val valueDate = Helper.getCurrentDate(dateFormat)
        // debtorAccountNumber and debtorAccount both hold the debit account's number, so the body
        // carries it twice. creditAccountNumber and creditAccount below likewise both hold
        // creditAccount.
        val debtorAccountNumber = debitAccount?.accountNumber
        val debtorAccount = debitAccount?.accountNumber
        val accountID = debitAccount?.accountID
        val currencyCode = debitAccount?.currencyCode
        val availableBalance = debitAccount?.availableBalance
        val creditAccountBalance = debitAccount?.availableBalance
        val debitAccountName = debitAccount?.accountCustomName
        val creditAccountNumber = creditAccount
        val creditAccount = creditAccount
        val debtorName = this.debtorName
        val creditorName = this.creditorName
        val paymentDetails = paymentDetails
        // currency holds the order's own amountCurrency, while the local amountCurrency shadows it
        // with the debit account's currencyCode, so these two slots can differ.
        val currency = this.amountCurrency
        val amountCurrency = debitAccount?.currencyCode
        val startPaymentDate = startPaymentDate
        val endPaymentDate = endPaymentDate
        val recurrence = recurrence
        val paymentPeriod = paymentPeriod

        // Each value is followed by its closing fragment, so the order of the terms fixes the
        // layout. Moving a value without its fragment shifts every later field.
        return StringLookup.lookup(84298) +
                "$orderID${StringLookup.lookup(84299)}" +
                "$orderType${StringLookup.lookup(84300)}" +
                "$orderName${StringLookup.lookup(84301)}" +
                "$debtorAddress${StringLookup.lookup(84302)}" +
                "$debtorSocialIDNumber${StringLookup.lookup(84303)}" +
                "$amount${StringLookup.lookup(84304)}" +
                "$paymentDate${StringLookup.lookup(84305)}" +
                "$valueDate${StringLookup.lookup(84306)}" +
                "$debtorAccountNumber${StringLookup.lookup(84307)}" +
                "$debtorAccount${StringLookup.lookup(84308)}" +
                "$accountID${StringLookup.lookup(84309)}" +
                "$currencyCode${StringLookup.lookup(84310)}" +
                "$availableBalance${StringLookup.lookup(84311)}" +
                "$creditAccountBalance${StringLookup.lookup(84312)}" +
                "$debitAccountName${StringLookup.lookup(84313)}" +
                "$creditAccountNumber${StringLookup.lookup(84314)}" +
                "$creditAccount${StringLookup.lookup(84315)}" +
                "$debtorName${StringLookup.lookup(84316)}" +
                "$creditorName${StringLookup.lookup(84317)}" +
                "$paymentDetails${StringLookup.lookup(84318)}" +
                "$currency${StringLookup.lookup(84319)}" +
                "$amountCurrency${StringLookup.lookup(84320)}" +
                "$startPaymentDate${StringLookup.lookup(84321)}" +
                "$endPaymentDate${StringLookup.lookup(84322)}" +
                "$recurrence${StringLookup.lookup(84323)}" +
                "$paymentPeriod${StringLookup.lookup(84324)}"
    }

    /**
     * Builds the signature node from the signer's and the order's authentication details.
     * @param authCode the authentication code.
     * @return the signature node.
     */
    private fun signatureNode(authCode: String?) : String {
        // authType is nullable. The safe calls below turn its missing codes into the text null,
        // while getVascoTypeCode receives it unchanged.
        val vascoTypeCode = VascoUtil.getVascoTypeCode(orderData.authType)
        val authType = orderData.authType
        val authenticationDetailTypeCode = authType?.authenticationDetailTypeCode
        val signerName = Helper.retailUser.fullName
        val signer = Helper.retailUser.userId
        val authenticationTypeCode = orderData.authType?.authenticationTypeCode
        // The timestamp is taken anew each time the node is built, not when the order is created.
        val signatureTimestamp = Helper.getSignatureTimestamp()

        // Like the body, this starts with an opening fragment and then alternates each value with
        // its closing fragment, ending with the timestamp.
        return StringLookup.lookup(84325) +
                "$signerName${StringLookup.lookup(84326)}" +
                "$signer${StringLookup.lookup(84327)}" +
                "$vascoTypeCode${StringLookup.lookup(84328)}" +
                "$authenticationDetailTypeCode${StringLookup.lookup(84329)}" +
                "$authenticationTypeCode${StringLookup.lookup(84330)}" +
                "$authCode${StringLookup.lookup(84331)}" +
                "$signatureTimestamp${StringLookup.lookup(84332)}"
    }
}
