/*
 * Sealed, so a when over sheet types is exhaustive; only debit account selection exists.
 */
package rs.seldedex.mBanking.mobrix.payments.domestic_payment.landing

sealed class BottomSheetType {

    data object DebitAccountSelector : BottomSheetType()

}
