package rbal.transactiondispute

import android.app.Application
import androidx.lifecycle.SavedStateHandle
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.test.StandardTestDispatcher
import kotlinx.coroutines.test.advanceTimeBy
import kotlinx.coroutines.test.advanceUntilIdle
import kotlinx.coroutines.test.resetMain
import kotlinx.coroutines.test.runCurrent
import kotlinx.coroutines.test.runTest
import kotlinx.coroutines.test.setMain
import kotlinx.datetime.LocalDate
import kotlinx.datetime.TimeZone
import kotlinx.datetime.atStartOfDayIn
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rbal.transactiondispute.feature.blockcard.BlockCardViewModel
import rbal.transactiondispute.feature.submitdispute.SubmitDisputeViewModel
import rbal.transactiondisputedata.data.TransactionDisputeBlockCardResult
import rbal.transactiondisputedata.data.TransactionDisputeCardDetailsResult
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import rbal.transactiondisputedata.data.TransactionDisputeSubmitClaimResult
import rbal.transactiondisputedata.data.TransactionDisputeTransactionListResult
import rbal.transactiondisputedata.model.CardDetails
import rbal.transactiondisputedata.model.SubmitClaimRequest
import rbal.transactiondisputedata.model.Transaction
import rbal.transactiondisputedata.usecase.SelectableDateUseCase

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
@OptIn(ExperimentalCoroutinesApi::class)
class SubmitDisputeRulesTest {
    @Before fun main() = Dispatchers.setMain(StandardTestDispatcher())
    @After fun reset() = Dispatchers.resetMain()

    private val sent = mutableListOf<SubmitClaimRequest>()
    private var answer: TransactionDisputeSubmitClaimResult = TransactionDisputeSubmitClaimResult.Success(77)
    private val cardTransactions = mutableListOf<Transaction>()
    private val source = object : TransactionDisputeDataSource {
        override suspend fun getCardDetails(transactionId: String) = error("not used")
        override suspend fun getTransactions(cardId: String, dateFrom: String?, dateTo: String?, amountFrom: Int?, amountTo: Int?) =
            TransactionDisputeTransactionListResult.Success(cardTransactions)
        override suspend fun blockCard(cardId: String) = error("not used")
        override suspend fun submitClaim(submitClaimRequest: SubmitClaimRequest) = answer.also { sent += submitClaimRequest }
    }

    private fun tx(id: String, disputable: String = "100") = Transaction(transactionId = id, amount = 5.0, currency = "EUR", disputable = disputable)
    private fun model(route: Map<String, Any?>) = SubmitDisputeViewModel(source, "jane@example.com", "T-1", SavedStateHandle(route))

    // A non-fraud claim goes out for the card with the disputed transaction under its route type and the
    // customer's text; the server's answer decides success or failure.
    @Test fun claimCarriesDisputedTransactionAndAnswerSetsOutcome() = runTest {
        val vm = model(mapOf("isFraudulent" to false, "cardId" to "C-9", "transactionType" to "ATM"))
        vm.onWhatHappenedChange("Cash not dispensed")
        vm.submitDispute(); advanceUntilIdle()
        val claim = sent.single()
        assertEquals("jane@example.com", claim.email)
        assertEquals("Cash not dispensed", claim.claimReason)
        assertEquals("C-9", claim.claimDetails.transactionClaim.card.cardId)
        assertEquals(listOf("T-1" to "ATM"), claim.claimDetails.transactionClaim.transactions.map { it.transactionId to it.issueType })
        assertEquals(77L, vm.uiState.value.successfullySubmittedDispute?.claimId)

        answer = TransactionDisputeSubmitClaimResult.Error(500)
        vm.submitDispute(); advanceUntilIdle()
        assertEquals(true, vm.uiState.value.failedToSubmitDispute)
        assertEquals(null, vm.uiState.value.successfullySubmittedDispute)
    }

    // A fraud claim lists the card's other eligible transactions (never the disputed one), lets the customer
    // pick up to 30 of them as a toggle, and sends the disputed transaction first.
    @Test fun fraudClaimSelectsOtherEligibleTransactionsUpToThirty() = runTest {
        cardTransactions += listOf(tx("T-1"), tx("T-old", disputable = "102")) + (2..32).map { tx("T-$it") }
        val vm = model(mapOf("isFraudulent" to true, "cardId" to "C-9"))
        // The filter fields' empty defaults are hidden strings (tokens here): blank them as an empty form has them.
        vm.onFilterDatesChange("", "")
        advanceUntilIdle()
        assertEquals((2..32).map { "T-$it" }, vm.transactionListUiState.value.transactions.map { it.transactionId })

        (2..31).forEach { vm.addOrRemoveTransaction("T-$it") }
        vm.addOrRemoveTransaction("T-32")
        assertEquals(30, vm.transactionListUiState.value.selectedTransactions.size)
        assertTrue(vm.transactionListUiState.value.shouldNotifyAboutAboutNumberOfSelectedTransactionsExceeded)
        (3..31).forEach { vm.addOrRemoveTransaction("T-$it") }
        assertEquals(listOf("T-2"), vm.transactionListUiState.value.selectedTransactions.map { it.transactionId })

        vm.submitDispute(); advanceUntilIdle()
        assertEquals(listOf("T-1", "T-2"), sent.single().claimDetails.transactionClaim.transactions.map { it.transactionId })
    }

    // A filter applied while the first list is still loading shows its own answer, though the first one comes later.
    @Test fun newerFilterAnswerIsNotReplacedByAnOlderOne() = runTest {
        val vm = SubmitDisputeViewModel(object : TransactionDisputeDataSource by source {
            override suspend fun getTransactions(cardId: String, dateFrom: String?, dateTo: String?, amountFrom: Int?, amountTo: Int?) =
                if (amountFrom == null) { delay(1000); TransactionDisputeTransactionListResult.Success(listOf(tx("T-2"), tx("T-3"))) }
                else TransactionDisputeTransactionListResult.Success(listOf(tx("T-3")))
        }, "jane@example.com", "T-1", SavedStateHandle(mapOf("isFraudulent" to true, "cardId" to "C-9")))
        vm.onFilterDatesChange("", "")
        runCurrent()
        vm.onAmountFromChange("10"); vm.onAmountToChange("50")
        vm.filterTransactions(); advanceUntilIdle()
        assertEquals(listOf("T-3"), vm.transactionListUiState.value.transactions.map { it.transactionId })
    }

    // A block whose answer comes while the block card screen is away for over 5 s still counts when the screen
    // returns and its card details reload, so the screen moves on.
    @Test fun blockOutcomeOutlastsTheReloadWhenTheScreenReturns() = runTest {
        val vm = BlockCardViewModel(object : TransactionDisputeDataSource by source {
            override suspend fun getCardDetails(transactionId: String) = TransactionDisputeCardDetailsResult.Success(
                CardDetails(cardId = 9, cardNumber = "4111 **** 1111", status = "ACTIVE", clientName = "Jane Roe", validTo = "2028-01", validFrom = "2024-01"), true)
            override suspend fun blockCard(cardId: String) = TransactionDisputeBlockCardResult.Success().also { delay(6000) }
        }, "T-1", SavedStateHandle(mapOf("cardId" to "9")))
        val screen = backgroundScope.launch { vm.uiState.collect {} }
        advanceTimeBy(2000)
        vm.blockCard(); screen.cancel()
        advanceTimeBy(10_000)
        backgroundScope.launch { vm.uiState.collect {} }
        advanceTimeBy(2000)
        assertEquals(true, vm.uiState.value.blockedCardSuccessfully)
    }

    // The filter's date picker: no future day, and nothing older than 365 days before today (that day included).
    @Test fun filterDatesStayWithinThePastYear() {
        fun day(y: Int, m: Int, d: Int) = LocalDate(y, m, d).atStartOfDayIn(TimeZone.UTC).toEpochMilliseconds()
        val now = day(2024, 3, 15) + 10 * 3600_000L
        assertFalse(SelectableDateUseCase.isFutureDate(day(2024, 3, 15), now, TimeZone.UTC))
        assertTrue(SelectableDateUseCase.isFutureDate(day(2024, 3, 16), now, TimeZone.UTC))
        assertTrue(SelectableDateUseCase.isWithinLast365Days(day(2023, 3, 16), now, TimeZone.UTC))
        assertFalse(SelectableDateUseCase.isWithinLast365Days(day(2023, 3, 15), now, TimeZone.UTC))
    }
}
