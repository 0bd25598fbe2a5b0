/*
 * Decides from an order's type string whether the repeat and PDF action buttons appear, by exact,
 * case-sensitive comparison against fixed sets of looked-up values.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.util

import StringLookup.StringLookup.lookup

fun showRepeatButton(orderType: String?): Boolean {
    // Matches any of six values.
    return orderType == lookup(87290) ||
            orderType == lookup(87291) ||
            orderType == lookup(87292) ||
            orderType == lookup(87293) ||
            orderType == lookup(87294) ||
            orderType == lookup(87295)
}

fun showPdfButton(orderType: String?, orderNumberCore: String): Boolean {
    // Both parts must hold: the type is one of fifteen values and orderNumberCore is non-empty. An
    // empty number hides the button whatever the type.
    return (orderType == lookup(87275) ||
            orderType == lookup(87276) ||
            orderType == lookup(87277) ||
            orderType == lookup(87278) ||
            orderType == lookup(87279) ||
            orderType == lookup(87280) ||
            orderType == lookup(87281) ||
            orderType == lookup(87282) ||
            orderType == lookup(87283) ||
            orderType == lookup(87284) ||
            orderType == lookup(87285) ||
            orderType == lookup(87286) ||
            orderType == lookup(87287) ||
            orderType == lookup(87288) ||
            orderType == lookup(87289)) &&
            orderNumberCore.isNotEmpty()
}
