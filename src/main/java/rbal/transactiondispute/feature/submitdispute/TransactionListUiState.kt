/*
 * Immutable state for picking transactions to dispute: the loaded and filtered lists, search and
 * filter inputs, the chosen transactions and files, and two limit-warning flags.
 */
package rbal.transactiondispute.feature.submitdispute

import io.github.vinceglb.filekit.PlatformFile
import rbal.transactiondisputedata.model.Transaction
import ypncmcas.t

/**
 * Every text field starts from the same t.a(11560) call, and loading starts true until
 * transactions arrive.
 */
data class TransactionListUiState(
    val isLoadingTransactions: Boolean = true,
    val transactions: List<Transaction> = listOf(),
    val filteredTransactions: List<Transaction> = listOf(),
    val searchQuery: String = t.a(11560),
    val amountFrom: String = t.a(11560),
    val amountTo: String = t.a(11560),
    val isAmountFilterApplied: Boolean = false,
    val dateFrom: String = t.a(11560),
    val dateTo: String = t.a(11560),
    val isDateFilterApplied: Boolean = false,
    val selectedTransactions: List<Transaction> = listOf(),
    val shouldNotifyAboutAboutNumberOfSelectedTransactionsExceeded: Boolean = false,
    val shouldNotifyAboutFileSizeExceeded: Boolean = false,
    val selectedFiles: List<PlatformFile> = listOf(),
)
