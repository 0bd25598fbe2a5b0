/*
 * Outcome of loading accounts for the payments filter: Loading, Success with the account list, or
 * Error with the failure.
 */
package rs.seldedex.mBanking.mobrix.payments.payments_overview.filter

import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Account

import StringLookup.StringLookup

sealed class PaymentsOverviewFilterState {
    data object Loading : PaymentsOverviewFilterState()
    data class Success(val accounts: List<Account>) : PaymentsOverviewFilterState() {
        /**
         * Registers Success with StringLookup when that class is first initialized.
         */
        private companion object {
            init {
                StringLookup.register(Success::class.java, 1182)
            }
        }
    }
    data class Error(val exception: Throwable) : PaymentsOverviewFilterState() {
        private companion object {
            init {
                StringLookup.register(Error::class.java, 2237)
            }
        }
    }
}
