/*
 * Holds one internal payment as a Serializable data class so it can be passed whole between
 * components. It carries the chosen debit and credit accounts, the amount and currency, an
 * optional converted amount and exchange rate, the payment details and the date. Its toString
 * builds a readable form from string-table fragments.
 */
package rs.seldedex.mBanking.mobrix.payments.internal_payment.model

import java.io.Serializable

import rs.seldedex.mBanking.api.domain.AuthorizedCreditAccount
import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount

import strings.StringLookup

data class PaymentInfo(
    val selectedDebitAccount: AuthorizedDebitAccount,
    val selectedCreditAccount: AuthorizedCreditAccount,
    val amount: String,
    val amountCurrency: String,
    var convertedAmount: String?,
    val convertedAmountCurrency: String,
    var exchangeRate: String?,
    val paymentDetails: String,
    val date: String
) : Serializable {
    override fun toString(): String {
        // Interleaves string-table fragments with every property in declaration order. A null
        // convertedAmount or exchangeRate renders as the text null.
        return "${StringLookup.lookup(46188)}$selectedDebitAccount${StringLookup.lookup(46189)}$selectedCreditAccount${StringLookup.lookup(46190)}$amount${StringLookup.lookup(46191)}$amountCurrency${StringLookup.lookup(46192)}$convertedAmount${StringLookup.lookup(46193)}$convertedAmountCurrency${StringLookup.lookup(46194)}$exchangeRate${StringLookup.lookup(46195)}$paymentDetails${StringLookup.lookup(46196)}$date${StringLookup.lookup(46197)}"
    }

    companion object {
        // registers this class with the string table
        init {
            StringLookup.register(PaymentInfo::class.java, 1754)
        }
    }
}
