/*
 * Names the two bottom sheets the landing screen can show. Each one's toString returns a looked-up
 * string.
 */
package rs.seldedex.mBanking.mobrix.payments.within_bank_payment.landing

import StringLookup.StringLookup.lookup

sealed class BottomSheetType {

    data object CurrencySelector: BottomSheetType() {

        override fun toString(): String {
            return lookup(21580)
        }

    }

    data object DebitAccountSelector: BottomSheetType() {

        override fun toString(): String {
            return lookup(21676)
        }

    }

}
