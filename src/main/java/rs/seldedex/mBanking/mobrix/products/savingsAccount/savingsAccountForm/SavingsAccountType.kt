/*
 * Closed set of the two savings account kinds that select promo texts.
 */
package rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm

sealed class SavingsAccountType {
    data object Regular : SavingsAccountType()
    data object RoundUp : SavingsAccountType()
}
