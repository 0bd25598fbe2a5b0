/*
 * Lists the two bottom-sheet selectors as singletons for exhaustive `when` matching.
 */
package rs.seldedex.mBanking.mobrix.payments.foreign_payment.landing.third

sealed class BottomSheetType {
    data object TransferPurposeSelector : BottomSheetType()
    data object TransactionCodeSelector : BottomSheetType()
}
