/*
 * Sealed set of two bottom sheet kinds, so a when over it needs no else branch.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.second

sealed class BottomSheetType {

    data object CurrencySelector : BottomSheetType()

    data object CommissionTypeSelector : BottomSheetType()
}
