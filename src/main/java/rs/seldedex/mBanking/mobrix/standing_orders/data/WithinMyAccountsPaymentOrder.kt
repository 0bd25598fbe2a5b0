/*
 * Builds the text envelope for a standing order that moves money between the user's own accounts,
 * in an unsigned form and a signed form. Both public builders wrap the same body, so a field added
 * to the body appears in both. The body draws on the inherited orderData, this class's constructor
 * values, Helper.retailUser and the current date. The signed form also adds a signature node from
 * the user, the order's auth type, the given code and the time of the call. Every value is
 * appended even when null, and then appears as the text null.
 */
package rs.seldedex.mBanking.mobrix.standing_orders.data

import java.math.BigDecimal
import java.util.Calendar

import rs.seldedex.mBanking.util.cdata
import rs.seldedex.mBanking.util.format
import rs.seldedex.mBanking.util.Helper

import ypncmcas.t

/**
 * Holds a standing order between two accounts, with every detail nullable, and turns it into an
 * envelope on request.
 */
class WithinMyAccountsPaymentOrder(
    orderData: PaymentOrderData,
    val debitAccount: PaymentAccount?,
    val creditAccount: PaymentAccount?,
    val debtorName: String?,
    val orderName: String?,
    val amount: BigDecimal?,
    val paymentDetails: String?,
    val creditorName: String?,
    val recurrence: String?,
    val startPaymentDate: String?,
    val endPaymentDate: String?,
    val paymentPeriod: String?,
    val amountCurrency: String?,
) : PaymentOrder(orderData) {

    companion object {
        /**
         * Runs once, when the class is initialized, before any envelope is built.
         */
        init {
            t.a(WithinMyAccountsPaymentOrder::class.java, 496)
        }
    }

    /**
     * The unsigned envelope is the shared body between its opening and closing pieces, with no
     * signature node.
     */
    override fun generateOrderEnvelope(): String = StringBuilder()
        .append(t.a(68577))
        .append(orderEnvelopeBody())
        .append(t.a(68578))
        .toString()

    /**
     * The signature node goes after the body and before the closing piece; authCode is appended as
     * given.
     */
    override fun generateOrderEnvelopeWithSignature(authCode: String?): String = StringBuilder()
        .append(t.a(68580))
        .append(orderEnvelopeBody())
        .append(signatureNode(authCode))
        .append(t.a(68581))
        .toString()

    /**
     * Copies each value into a local first and then appends them in a fixed order, so the append
     * order is the field order in the output.
     */
    private fun orderEnvelopeBody(): String {
        val id = orderData.orderId
        val type = orderData.orderType
        val name = orderName
        val retailUserId = Helper.retailUser.socialIdentityNumber
        // BigDecimal.toString keeps the scale, so 1500.00 gives 1500.00 and not 1500; a null
        // amount gives null before cdata.
        val sAmount = amount.toString().cdata(t.a(68544))
        // Both dates come from separate calls with the same pattern argument and are taken when
        // the envelope is built, not when the order was created.
        val executionDate = Helper.getCurrentDate(t.a(68545))
        val creationChannelDate = Helper.getCurrentDate(t.a(68545))
        // Safe calls let a missing account produce null entries instead of throwing.
        val debitAccRef = debitAccount?.accountNumber
        val debitAccCustomName = debitAccount?.accountCustomName
        val creditAccRef = creditAccount?.accountNumber
        val creditAccCustomName = creditAccount?.accountCustomName
        val debtorsName = debtorName
        val creditorsName = creditorName
        val sAmountCurrency = amountCurrency
        val paymentDetail = paymentDetails
        val creditAccountCurrencyCode = creditAccount?.currencyCode
        val debitAccountCurrencyCode = debitAccount?.currencyCode
        val startPaymentDate = this.startPaymentDate
        val endPaymentDate = this.endPaymentDate
        val recurrence = this.recurrence
        val paymentPeriod = this.paymentPeriod

        return StringBuilder()
            .append(t.a(68546)).append(id)
            .append(t.a(68547)).append(type)
            .append(t.a(68548)).append(name)
            .append(t.a(68549)).append(retailUserId)
            .append(t.a(68550)).append(sAmount)
            .append(t.a(68551)).append(executionDate)
            .append(t.a(68552)).append(creationChannelDate)
            .append(t.a(68553)).append(debitAccRef)
            .append(t.a(68554)).append(debitAccCustomName)
            .append(t.a(68555)).append(creditAccRef)
            .append(t.a(68556)).append(creditAccCustomName)
            .append(t.a(68557)).append(debtorsName)
            .append(t.a(68558)).append(creditorsName)
            .append(t.a(68559)).append(sAmountCurrency)
            .append(t.a(68560)).append(paymentDetail)
            .append(t.a(68561)).append(creditAccountCurrencyCode)
            .append(t.a(68562)).append(debitAccountCurrencyCode)
            .append(t.a(68563)).append(startPaymentDate)
            .append(t.a(68564)).append(endPaymentDate)
            .append(t.a(68565)).append(recurrence)
            .append(t.a(68566)).append(paymentPeriod)
            .append(t.a(68567))
            .toString()
    }

    /**
     * Each call takes a fresh timestamp, so two signed envelopes for one order differ in that
     * value.
     */
    private fun signatureNode(authCode: String?): String {
        val fullName = Helper.retailUser.fullName
        val userId = Helper.retailUser.userId
        // A null authType gives null for both auth codes instead of failing.
        val authenticationDetailTypeCode = orderData.authType?.authenticationDetailTypeCode
        val authenticationTypeCode = orderData.authType?.authenticationTypeCode
        val timestamp = Calendar.getInstance().time.format(t.a(68569))

        return StringBuilder()
            .append(t.a(68570)).append(fullName)
            .append(t.a(68571)).append(userId)
            .append(t.a(68572)).append(authenticationDetailTypeCode)
            .append(t.a(68573)).append(authenticationTypeCode)
            .append(t.a(68574)).append(authCode)
            .append(t.a(68575)).append(timestamp)
            .append(t.a(68576))
            .toString()
    }

}
