/*
 * Kinds of bottom sheet the payments filter can open.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.filter

sealed class BottomSheetType {
    data object AccountSelector : BottomSheetType()
}
