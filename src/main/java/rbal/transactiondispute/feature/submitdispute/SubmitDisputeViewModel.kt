/*
 * Drives the screen for submitting a transaction dispute: it reads the route arguments once and,
 * when the route's isFraudulent flag is set, loads the card's other disputable transactions so the
 * user can pick up to 30 to include. Two state flows are exposed: uiState holds the description
 * text and the submit outcome, while transactionListUiState holds the fetched list, the search and
 * filter inputs, the selected transactions and the attached files. Filter setters only store
 * values; filterTransactions, clearAmountFilter and clearDateFilter refetch through
 * getTransactions, which drops responses made outdated by a newer request. submitDispute combines
 * the route's transaction, the selected transactions and the Base64-encoded files into one
 * SubmitClaimRequest and reports either a claim id or a failure flag.
 */
package rbal.transactiondispute.feature.submitdispute

import android.text.TextUtils
import android.util.Base64
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import androidx.navigation.toRoute
import io.github.vinceglb.filekit.PlatformFile
import io.github.vinceglb.filekit.extension
import io.github.vinceglb.filekit.name
import io.github.vinceglb.filekit.readBytes
import io.github.vinceglb.filekit.size
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import rbal.transactiondispute.feature.submitdispute.navigation.SubmitDispute
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import rbal.transactiondisputedata.data.TransactionDisputeSubmitClaimResult
import rbal.transactiondisputedata.data.TransactionDisputeTransactionListResult
import rbal.transactiondisputedata.model.Attachment
import rbal.transactiondisputedata.model.ClaimCard
import rbal.transactiondisputedata.model.ClaimCompletedResponse
import rbal.transactiondisputedata.model.ClaimDetails
import rbal.transactiondisputedata.model.SelectedTransactionForClaim
import rbal.transactiondisputedata.model.SubmitClaimRequest
import rbal.transactiondisputedata.model.Transaction
import rbal.transactiondisputedata.model.TransactionClaim
import rbal.transactiondisputedata.usecase.DateConverterUseCase
import rbal.transactiondisputedata.usecase.DateFilterInitialDatesUseCase
import rbal.transactiondisputedata.usecase.FilterTransactionListByQueryUseCase
import rbal.transactiondisputedata.usecase.HighPrecisionDateFormatterUseCase
import rbal.transactiondisputedata.utils.DisputeStatus
import ypncmcas.t

/**
 * Upper bound checked in addOrRemoveTransaction before adding; removing is always allowed, so a
 * full selection can still shrink.
 */
private const val MAX_AMOUNT_OF_SELECTED_TRANSACTIONS = 30

class SubmitDisputeViewModel(
    private val transactionDisputeDataSource: TransactionDisputeDataSource,
    val email: String,
    private val transactionId: String,
    savedStateHandle: SavedStateHandle
) : ViewModel() {

    companion object {
        init {
            // registers this class with the string table
            t.a(SubmitDisputeViewModel::class.java, 942)
        }
    }

    /**
     * Each route value is decoded from the SavedStateHandle once, at construction, and stays fixed
     * for the view model's lifetime.
     */
    val isFraudulent = savedStateHandle.toRoute<SubmitDispute>().isFraudulent
    val cardId = savedStateHandle.toRoute<SubmitDispute>().cardId
    val transactionTypeNonFraud = savedStateHandle.toRoute<SubmitDispute>().transactionType
    val reason = savedStateHandle.toRoute<SubmitDispute>().reason
    val amount = savedStateHandle.toRoute<SubmitDispute>().amount
    val date = savedStateHandle.toRoute<SubmitDispute>().date

    /**
     * Holds the free-text description and the submit progress and outcome, kept apart from the
     * transaction list state.
     */
    private val _uiState = MutableStateFlow(SubmitDisputeUiState())
    internal val uiState = _uiState.asStateFlow()

    private val _transactionListUiState = MutableStateFlow(TransactionListUiState())
    /**
     * Incremented by every getTransactions call; a finished request compares its own number with
     * this to tell whether a newer one has started since.
     */
    private var latestTransactionsRequest = 0
    val transactionListUiState = _transactionListUiState.asStateFlow()

    /**
     * Only the route with isFraudulent set loads the transaction list on creation; otherwise the
     * list stays empty and submission sends only the route's own transaction.
     */
    init {
        if (isFraudulent) {
            getTransactions()
        }
    }

    fun onWhatHappenedChange(whatHappened: String) {
        _uiState.update {
            it.copy(whatHappened = whatHappened)
        }
    }

    /**
     * Fetches transactions for cardId using the current filter inputs, then keeps only eligible
     * transactions other than the route's own one and reformats their dates.
     */
    private fun getTransactions(showLoading: Boolean = true) =
        viewModelScope.launch {
            // Example: request 1 starts, request 2 starts before 1 returns; when 1 succeeds it
            // sees 1 != 2 and exits, so only request 2's list is stored.
            val request = ++latestTransactionsRequest
            if (showLoading) _transactionListUiState.update { it.copy(isLoadingTransactions = true) }

            val amountFromString = _transactionListUiState.value.amountFrom
            val amountToString = _transactionListUiState.value.amountTo

            // Non-numeric or blank input becomes null and is passed to the data source as no
            // bound; e.g. "12" and "" send amountFrom 12 and amountTo null, and the applied flag
            // is not set.
            val amountFrom = amountFromString.toIntOrNull()
            val amountTo = amountToString.toIntOrNull()

            if (amountFrom != null && amountTo != null) {
                _transactionListUiState.update { it.copy(isAmountFilterApplied = true) }
            }

            val dateFromString = _transactionListUiState.value.dateFrom
            val dateToString = _transactionListUiState.value.dateTo

            val convertedDateFrom =
                if (dateFromString.isBlank()) null else DateConverterUseCase.convertToBackedExpectedFormat(
                    dateFromString
                )
            val convertedDateTo =
                if (dateToString.isBlank()) null else DateConverterUseCase.convertToBackedExpectedFormat(
                    dateToString
                )

            if (convertedDateFrom != null && convertedDateTo != null) {
                _transactionListUiState.update { it.copy(isDateFilterApplied = true) }
            }

            // With both date fields blank the query defaults to the range from one year ago to
            // today.
            val from = convertedDateFrom ?: DateFilterInitialDatesUseCase.getFormattedDateTodayOneYearAgo()
            val to = convertedDateTo ?: DateFilterInitialDatesUseCase.getFormattedDateToday()

            when (val result = transactionDisputeDataSource.getTransactions(
                cardId = cardId,
                dateFrom = from,
                dateTo = to,
                amountFrom = amountFrom,
                amountTo = amountTo
            )) {
                is TransactionDisputeTransactionListResult.Success -> {
                    // a newer request has started, so this response is outdated
                    if (request != latestTransactionsRequest) return@launch
                    // exclude the selected transaction for claim
                    // exclude transactions that are not eligible for dispute
                    val transactionList = result.transactions
                        .filter { it.disputable == DisputeStatus.ELIGIBLE.code && it.transactionId != transactionId }
                        .map {
                            // All three date fields of each transaction are rewritten through the
                            // same formatter before being stored.
                            val convertedDate = HighPrecisionDateFormatterUseCase.formatDate(it.date)
                            val convertedValueDate = HighPrecisionDateFormatterUseCase.formatDate(it.valueDate)
                            val convertedPostingDate = HighPrecisionDateFormatterUseCase.formatDate(it.postingDate)

                            it.copy(
                                valueDate = convertedValueDate,
                                postingDate = convertedPostingDate,
                                date = convertedDate
                            )
                        }
                    // Reapplying the current searchQuery keeps a search typed while the request
                    // was running in effect on the new list.
                    _transactionListUiState.update {
                        it.copy(
                            transactions = transactionList,
                            // filter the list if any query (search) was filled before the new data is loaded
                            filteredTransactions = FilterTransactionListByQueryUseCase(transactionList, it.searchQuery)
                        )
                    }
                }

                is TransactionDisputeTransactionListResult.Error, is TransactionDisputeTransactionListResult.Exception -> Unit
            }

            // Reached on success and on error; a response discarded as outdated returns earlier
            // and leaves clearing the loading flag to the newer request.
            _transactionListUiState.update { it.copy(isLoadingTransactions = false) }
        }

    /**
     * Resets both amount fields and the applied flag, then refetches so the list no longer uses
     * the amount bounds.
     */
    fun clearAmountFilter() {
        _transactionListUiState.update { it.copy(amountFrom = t.a(18045), amountTo = t.a(18046), isAmountFilterApplied = false) }
        filterTransactions()
    }

    /**
     * Resets both date fields and the applied flag, then refetches, which falls back to the
     * default one-year range.
     */
    fun clearDateFilter() {
        _transactionListUiState.update { it.copy(dateFrom = t.a(18047), dateTo = t.a(18048), isDateFilterApplied = false) }
        filterTransactions()
    }

    /**
     * Refetch without turning on the loading indicator, so the current list stays visible until
     * the new one arrives.
     */
    fun filterTransactions() =
        getTransactions(false)

    /**
     * Searches only the already loaded transactions; no request is made.
     */
    fun onSearchQueryChange(query: String) {
        _transactionListUiState.update {
            val filteredTransactionList = FilterTransactionListByQueryUseCase(it.transactions, query)
            it.copy(filteredTransactions = filteredTransactionList, searchQuery = query)
        }
    }

    /**
     * Input with any non-digit character, such as a minus sign or decimal point, is ignored and
     * the previous value is kept.
     */
    fun onAmountFromChange(amount: String) {
        if (TextUtils.isDigitsOnly(amount)) _transactionListUiState.update { it.copy(amountFrom = amount) }
    }

    fun onAmountToChange(amount: String) {
        if (TextUtils.isDigitsOnly(amount)) _transactionListUiState.update { it.copy(amountTo = amount) }
    }

    /**
     * Only stores the dates; nothing is fetched until filterTransactions is called.
     */
    fun onFilterDatesChange(dateFrom: String, dateTo: String) {
        _transactionListUiState.update { it.copy(dateFrom = dateFrom, dateTo = dateTo) }
    }

    /**
     * Toggles a transaction: removes it if already selected, otherwise adds it from the loaded
     * list, subject to the selection limit.
     */
    fun addOrRemoveTransaction(transactionId: String) {
        val existingList = _transactionListUiState.value
        val selectedTransactions = existingList.selectedTransactions.toMutableList()
        val index = selectedTransactions.indexOfFirst { it.transactionId == transactionId }

        // when provided transaction id does not exist in the selected list, then add it to the list
        if (index < 0) {
            // check if the max of selected transactions is exceeded, then just set an error flag
            if (selectedTransactions.size >= MAX_AMOUNT_OF_SELECTED_TRANSACTIONS) {
                // At the limit the selection is left unchanged and only the notify flag is raised;
                // the UI clears it with clearSelectedTransactionsLimitExceeded.
                _transactionListUiState.update { it.copy(shouldNotifyAboutAboutNumberOfSelectedTransactionsExceeded = true) }
                return
            }

            // An id that is not in the loaded list adds nothing, yet the same selection is still
            // written back below.
            val transaction = existingList.transactions.firstOrNull { it.transactionId == transactionId }
            transaction?.run {
                selectedTransactions.add(this)
            }
        }
        // otherwise remove the transaction id from the list
        else {
            selectedTransactions.removeAt(index)
        }

        _transactionListUiState.update { it.copy(selectedTransactions = selectedTransactions) }
    }

    fun clearSelectedTransactionsLimitExceeded() {
        _transactionListUiState.update { it.copy(shouldNotifyAboutAboutNumberOfSelectedTransactionsExceeded = false) }
    }

    /**
     * Appends without checking for duplicates, so the same file picked twice is attached twice.
     */
    fun addFileAttachment(file: PlatformFile) {
        val updatedFiles = transactionListUiState.value.selectedFiles
        _transactionListUiState.update { it.copy(selectedFiles = updatedFiles + file) }
    }

    fun clearFileSizeLimitExceeded() {
        _transactionListUiState.update { it.copy(shouldNotifyAboutFileSizeExceeded = false) }
    }

    /**
     * Out-of-range indexes, including negative ones, leave the file list unchanged.
     */
    fun removeFileAttachment(index: Int) {
        val existingFilesList = transactionListUiState.value.selectedFiles
        val updatedList = existingFilesList.toMutableList()

        if (index < 0 || index >= updatedList.size) return // if the index is out of range -> return

        updatedList.removeAt(index)

        _transactionListUiState.update { it.copy(selectedFiles = updatedList) }
    }

    /**
     * Builds the claim's transaction list with the route's own transaction first. Example:
     * selected [A, B] becomes [A, B, S] after adding source S, then [S, B, A] after reversing.
     */
    private fun transformToSelectedTransactionForClaim(transactions: List<Transaction>): List<SelectedTransactionForClaim> {
        val sourceTransaction = SelectedTransactionForClaim(
            transactionId = transactionId,
            issueType = transactionTypeNonFraud ?: t.a(18041) // just a fallback if the case would unexpectedly happen
        )

        return buildList {
            transactions.forEach {
                // the transaction type may be in either the `type` property or the `transactionType` property
                val transactionType = it.type ?: it.transactionType ?: t.a(18042) // just a fallback if the case would unexpectedly happen
                this.add(SelectedTransactionForClaim(transactionId = it.transactionId, issueType = transactionType))
            }
        }.plus(sourceTransaction).reversed()
    }

    fun resetFailedToSubmitDispute() {
        _uiState.update { it.copy(failedToSubmitDispute = null) }
    }

    /**
     * Clears any earlier outcome first, so the UI sees a fresh submit in progress.
     */
    fun submitDispute() = viewModelScope.launch {
        _uiState.update { it.copy(isSubmittingDispute = true, failedToSubmitDispute = null, successfullySubmittedDispute = null) }

        val transactions = transactionListUiState.value.selectedTransactions
        val selectedTransactionsList = transformToSelectedTransactionForClaim(transactions)
        val attachments = transactionListUiState.value.selectedFiles
        // Each file is read fully into memory and encoded while building the request, inside the
        // coroutine because toAttachment suspends.
        val attachmentsList = attachments.map { it.toAttachment() }

        delay(1000)

        val disputeReason = if (isFraudulent) t.a(85263) else t.a(85264)

        // Only route values that are present contribute an entry; with none of them the claim
        // reason is just the user's description.
        val metadata = listOfNotNull(
            reason?.let { t.a(85257) + it },
            amount?.let { t.a(85258) + it },
            date?.let { t.a(85259) + it + t.a(85260) }
        )

        val metadataString = if (metadata.isNotEmpty()) {
            // The joined metadata, wrapped in its prefix and postfix, comes before the user's
            // description text in a single string.
            metadata.joinToString(prefix = t.a(85261), postfix = t.a(85262)) + uiState.value.whatHappened
        } else {
            uiState.value.whatHappened
        }


        val transactionClaim = TransactionClaim(
            claimType = disputeReason,
            card = ClaimCard(cardId),
            transactions = selectedTransactionsList
        )
        val claimDetails = ClaimDetails(transactionClaim = transactionClaim)

        val submitClaimRequest = SubmitClaimRequest(
            claimReason = metadataString,
            claimDetails = claimDetails,
            email = email,
            attachments = attachmentsList
        )

        // Success stores the returned claim id; Error and Exception both end with the same failure
        // flag, which resetFailedToSubmitDispute clears again.
        when(val response = transactionDisputeDataSource.submitClaim(submitClaimRequest)) {
            is TransactionDisputeSubmitClaimResult.Success -> {
                _uiState.update {
                    it.copy(
                        isSubmittingDispute = false,
                        successfullySubmittedDispute = ClaimCompletedResponse(response.claimId)
                    )
                }
            }
            is TransactionDisputeSubmitClaimResult.Error, is TransactionDisputeSubmitClaimResult.Exception -> _uiState.update { it.copy(isSubmittingDispute = false, failedToSubmitDispute = true) }
        }
    }

    /**
     * contentType is filled from the file extension, and the content is Base64 with NO_WRAP so the
     * encoded string has no line breaks.
     */
    private suspend fun PlatformFile.toAttachment(): Attachment {
        val fileBytes = this.readBytes()

        return Attachment(
            fileName = this.name,
            contentType = this.extension,
            fileSize = this.size(),
            fileContent = Base64.encodeToString(fileBytes, Base64.NO_WRAP)
        )
    }
}
