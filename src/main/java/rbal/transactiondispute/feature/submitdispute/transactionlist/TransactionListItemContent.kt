/*
 * Builds the list cell for the transaction at one index: merchant, date and amount with currency
 * as text, a checkbox showing whether its id is selected, and a click action that sends its id to
 * the add-or-remove callback.
 */
package rbal.transactiondispute.feature.submitdispute.transactionlist

import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember

import com.garmeren.mobrix.design.tables.ListCellUDS
import com.garmeren.mobrix.design.tables.ListCellUDSLabel
import com.garmeren.mobrix.design.tables.ListCellUDSTrailing
import com.garmeren.mobrix.design.text.RichText

import rbal.transactiondisputedata.model.Transaction

import ypncmcas.t

/**
 * Shows one selectable transaction row of the transaction list.
 */
@Suppress("ktlint:standard:max-line-length")
class TransactionListItemContent(
    private val items: List<Transaction>,
    private val selectedTransactionIds: Set<String>,
    private val transactions: List<Transaction>,
    private val onAddOrRemoveTransaction: (String) -> Unit,
) {
    @Composable
    operator fun invoke(
        scope: LazyItemScope,
        index: Int,
    ) {
        val transaction = items[index]
        val isChecked = selectedTransactionIds.contains(transaction.transactionId)
        val default = t.a(5918)
        val merchant = transaction.merchantName ?: transaction.merchant ?: default
        // An empty date string falls back to the posting date, but a null date stays null, so a
        // null posting date also ends at the default below.
        val transactionDate = transaction.date?.let { if (it.isEmpty()) transaction.postingDate else it }
        val date = transactionDate ?: default
        val amount = transaction.amount
        val currency = transaction.currency

        val amountAndCurrency = "$amount${t.a(5919)}$currency"
        val label =
            ListCellUDSLabel.LabelCaptionCaption(
                RichText(merchant),
                RichText(date),
                RichText(amountAndCurrency),
            )
        val trailing = ListCellUDSTrailing.CheckBox(isChecked)
        // The divider is hidden only at the last index of transactions, not items; with three
        // transactions, index 2 gets none.
        val divider = index != transactions.lastIndex
        // Keyed on the callback and transaction, so recompositions reuse one action object while
        // neither changes.
        val onClick = remember(onAddOrRemoveTransaction, transaction) {
            TransactionToggleAction(onAddOrRemoveTransaction, transaction)
        }
        ListCellUDS(
            label = label,
            trailing = trailing,
            showDivider = divider,
            onClick = onClick,
        )
    }
}
