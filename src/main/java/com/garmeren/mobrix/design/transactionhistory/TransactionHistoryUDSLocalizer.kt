/*
 * Holds localizable transaction history text, with emptyMessage defaulting to a string resource.
 */
package com.garmeren.mobrix.design.transactionhistory

import com.garmeren.mobrix.design.R
import com.garmeren.mobrix.design.util.Localizer

data class TransactionHistoryUDSLocalizer(
    val emptyMessage: Localizer = Localizer.Res(R.string.ui_transaction_history_empty_message)
)
