/*
 * Sealed pager state. Empty wraps one page as a one-item list with index 0. Default accepts any
 * index without checking it against the pages.
 */
package com.garmeren.mobrix.design.accountbalance

sealed class AccountBalanceState(internal open val pages: List<AccountBalancePage>, internal open val selectedPageIndex: Int) {
    data class Default(override val pages: List<AccountBalancePage>, override val selectedPageIndex: Int = 0) :
        AccountBalanceState(pages, selectedPageIndex)
    data class Empty(val page: AccountBalancePage) : AccountBalanceState(listOf(page), 0)
}
