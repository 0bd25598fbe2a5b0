/*
 * Callback contract for the account balance view. Its empty default bodies make every override
 * optional.
 */
package com.garmeren.mobrix.design.accountbalance

interface AccountBalanceInteractionListener {
    fun onPageSelected(selectedPageIndex: Int) {}
    fun onAccountsButtonClick() {}
}
