/*
 * Carries one domestic payment's entered details, with amounts, exchange rate and date kept as
 * strings rather than numbers. Because it is Serializable, Java serialization of an instance also
 * needs the held AuthorizedDebitAccount to be serializable at run time. copy() can change one
 * field, such as urgentPayment, and keep the rest.
 */
package rs.seldedex.mBanking.mobrix.payments.domestic_payment.model

import java.io.Serializable

import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount

import ypncmcas.StringLookup

data class PaymentInfo(
    val selectedDebitAccount: AuthorizedDebitAccount,
    val beneficiaryName: String,
    val beneficiaryAccountNumber: String,
    val beneficiaryBankName: String,
    val amount: String,
    val amountCurrency: String,
    val convertedAmount: String,
    val convertedAmountCurrency: String,
    val exchangeRate: String,
    val paymentDetails: String,
    val date: String,
    val urgentPayment: Boolean
) : Serializable {

    companion object {
        init {
            StringLookup.register(PaymentInfo::class.java, 2257)
        }
    }
}
