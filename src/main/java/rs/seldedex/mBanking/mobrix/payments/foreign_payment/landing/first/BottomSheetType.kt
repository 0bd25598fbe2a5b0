/*
 * A closed set of bottom sheets, so a when over the type can be exhaustive without an else branch.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.first

sealed class BottomSheetType {
    data object DebitAccountSelector : BottomSheetType()
    data object BeneficiaryCountrySelector : BottomSheetType()
    data object BeneficiaryBankCountrySelector : BottomSheetType()
}
