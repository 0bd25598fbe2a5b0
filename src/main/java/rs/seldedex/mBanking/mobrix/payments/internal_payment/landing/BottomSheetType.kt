/*
 * Lists the bottom sheets on offer: credit account, debit account and currency selectors.
 */
package rs.seldedex.mBanking.mobrix.payments.internal_payment.landing

sealed class BottomSheetType {
    data object CreditAccountSelector : BottomSheetType()
    data object DebitAccountSelector : BottomSheetType()
    data object CurrencySelector : BottomSheetType()
}
