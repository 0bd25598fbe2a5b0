package rbal.transactiondispute

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.isEnabled
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.performClick
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import androidx.compose.runtime.LaunchedEffect
import com.dorlarel.mobrix.transaction.dispute.R
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.time.Duration
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rbal.transactiondispute.navigation.transactionDispute
import rbal.transactiondisputedata.TransactionDispute
import rbal.transactiondisputedata.data.TransactionDisputeBlockCardResult
import rbal.transactiondisputedata.data.TransactionDisputeCardDetailsResult
import rbal.transactiondisputedata.data.TransactionDisputeDataSource
import rbal.transactiondisputedata.data.TransactionDisputeTransactionListResult
import rbal.transactiondisputedata.model.CardDetails
import rbal.transactiondisputedata.model.SubmitClaimRequest
import rbal.transactiondisputedata.utils.RBNetworkUnit

// The dispute graph past its first screen, hosted as CardDisputeEntryActivity hosts it (RBKO). The entry's own data
// source takes its host from a hidden string (StringLookup.lookup(71331)), which stays as written, so the card's
// answers come from a data source standing where the graph takes it.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, qualifiers = "w411dp-h891dp") // a phone-sized screen: the block card screen's card carousel is wider than the default one
class DisputeLaterScreensTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val app = RuntimeEnvironment.getApplication()
    private val blocked = mutableListOf<String>()
    private val asked = mutableListOf<String>()

    private fun source(vararg blockAnswers: TransactionDisputeBlockCardResult) = object : TransactionDisputeDataSource {
        override suspend fun getCardDetails(transactionId: String) = TransactionDisputeCardDetailsResult.Success(
            CardDetails(cardId = 9, cardNumber = "4111 **** 1111", status = "ACTIVE", clientName = "Jane Roe", validTo = "2028-01", validFrom = "2024-01"),
            shouldShowBlockCardScreen = true,
        ).also { asked += transactionId }
        override suspend fun getTransactions(cardId: String, dateFrom: String?, dateTo: String?, amountFrom: Int?, amountTo: Int?) =
            TransactionDisputeTransactionListResult.Success(emptyList())
        override suspend fun blockCard(cardId: String) = blockAnswers[blocked.size].also { blocked += cardId }
        override suspend fun submitClaim(submitClaimRequest: SubmitClaimRequest) = error("not reached")
    }

    private fun start(source: TransactionDisputeDataSource) = compose.setContent {
        UnifiedDesignSystemTheme {
            val navController = rememberNavController()
            NavHost(navController, startDestination = "start") {
                composable("start") {}
                transactionDispute(networkUnit = RBNetworkUnit.RBKO, navController = navController,
                    transactionDisputeDataSource = source, onBack = {}, onCancelClick = {}, onNeedsToChangeEmail = {}, onGoToDashboardClick = {})
            }
            LaunchedEffect(Unit) {
                navController.navigate(TransactionDispute("TX-42", 25.5, "EUR", email = "jane@example.com")) { popUpTo("start") { inclusive = true } }
            }
        }
    }

    // Waits (letting the screens' loading delays pass) for an enabled node with a text, then taps it once its screen has settled.
    private fun tap(id: Int) {
        val text = app.getString(id)
        compose.waitUntil(20_000) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
            compose.onAllNodes(hasText(text) and isEnabled()).fetchSemanticsNodes().isNotEmpty()
        }
        compose.waitForIdle()
        compose.onAllNodes(hasText(text) and isEnabled())[0].performClick()
    }

    private fun waitFor(id: Int) = compose.waitUntil(20_000) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        compose.onAllNodesWithText(app.getString(id)).fetchSemanticsNodes().isNotEmpty()
    }

    // An unauthorized transaction on a card that can be blocked: past the police notice the card is blocked. A
    // refused block shows the failure; trying again goes back to the block screen, and a second block that the
    // bank accepts reaches the confirmation. (The fraud form after it starts its transaction filter from hidden
    // strings read as dates, which stay as written.)
    @Test fun unauthorizedTransactionBlocksTheCardAndARefusedBlockCanBeTriedAgain() {
        start(source(TransactionDisputeBlockCardResult.Error(0, "declined"), TransactionDisputeBlockCardResult.Success()))
        tap(R.string.transaction_dispute_check_email_secondary_email_correct)
        tap(R.string.transaction_dispute_check_transaction_primary_unauthorized)
        tap(R.string.transaction_dispute_report_to_police_primary_continue_to_form)
        tap(R.string.transaction_dispute_block_card_primary_action)
        waitFor(R.string.transaction_dispute_block_card_failed_title)
        tap(R.string.transaction_dispute_submit_failed_secondary_action_retry)
        tap(R.string.transaction_dispute_block_card_primary_action)
        waitFor(R.string.transaction_dispute_card_blocked_success_headline)
        assertEquals(listOf("9", "9"), blocked)
        assertEquals("TX-42", asked.first())
    }

    // A transaction the customer did make, at an ATM, with a problem other than the amount: the dispute form
    // opens. (The amount problems go to an amount field that starts from a hidden string read as a number,
    // which stays as written.)
    @Test fun authorizedAtmTransactionLeadsToTheForm() {
        start(source())
        tap(R.string.transaction_dispute_check_email_secondary_email_correct)
        tap(R.string.transaction_dispute_check_transaction_secondary_authorized)
        tap(R.string.transaction_dispute_select_authorized_option_atm)
        tap(R.string.transaction_dispute_common_action_continue)
        tap(R.string.transaction_dispute_common_option_other)
        tap(R.string.transaction_dispute_common_action_continue)
        waitFor(R.string.transaction_dispute_submit_dispute_top_bar_title)
        assertEquals(listOf<String>(), blocked)
    }
}
