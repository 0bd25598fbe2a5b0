package com.garmeren.mobrix.design.accountbalance

import StringLookup.StringLookup

/**
 * A set of default test tags used to identify and interact with elements within the [AccountBalanceUDS] component during testing.
 * It defines easily identifiable tags for UI elements of the [AccountBalanceUDS] composable.
 *
 * @param container Identifies the root container element of the `AccountBalanceUDS` composable.
 * @param accountsButton Identifies the button responsible for navigating to the list of accounts associated with the user.
 * @param amount Identifies the element displaying the numerical amount value of the account balance.
 * @param caption Identifies the element displaying the caption below the account balance.
 * @param buttonLeft Identifies the first button in the account balance actions list.
 * @param buttonRight Identifies the second button in the account balance actions list.
 * @param contentPlaceHolder Identifies the placeholder for additional content within the `AccountBalanceUDS`.
 */
data class AccountBalanceUDSTestTags(
    val container: String = StringLookup.lookup(15370),
    val accountsButton: String = StringLookup.lookup(15371),
    val amount: String = StringLookup.lookup(15372),
    val caption: String = StringLookup.lookup(15373),
    val buttonLeft: String = StringLookup.lookup(15374),
    val buttonRight: String = StringLookup.lookup(15375),
    val contentPlaceHolder: String = StringLookup.lookup(15376),
)
