package rs.seldedex.mBanking.mobrix.payments.within_bank_payment.model

import java.io.Serializable

import rs.seldedex.mBanking.api.domain.AuthorizedDebitAccount

/**
 * A within-bank payment as the landing form fills it in. The converted amount and the exchange
 * rate are set once the currency conversion is known; until then the converted amount is the
 * amount itself.
 */
data class PaymentInfo(
    val selectedDebitAccount: AuthorizedDebitAccount,
    val beneficiaryName: String,
    val beneficiaryAccountNumber: String,
    val amount: String,
    val amountCurrency: String,
    var convertedAmount: String,
    val convertedAmountCurrency: String,
    val paymentType: String,
    val paymentDetails: String,
    val date: String,
    var exchangeRate: String? = null,
) : Serializable
