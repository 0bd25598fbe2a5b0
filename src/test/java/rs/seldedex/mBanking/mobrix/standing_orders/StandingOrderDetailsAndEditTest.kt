package rs.seldedex.mBanking.mobrix.standing_orders

import android.app.Application
import android.os.Looper
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.InspectableValue
import androidx.compose.ui.platform.isDebugInspectorInfoEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.test.core.app.ActivityScenario
import bankserver.BankServer
import bankserver.StandingOrderCalls
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.components.ComponentHost
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.details.StandingOrderDetailsEvent
import rs.seldedex.mBanking.mobrix.standing_orders.details.StandingOrderDetailsScreenViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.edit.StandingOrderEditFormEvent
import rs.seldedex.mBanking.mobrix.standing_orders.edit.StandingOrderEditScreenViewModel
import ypncmcas.t

// A standing order opened from the list: its details page (delete), against the bank server stand-in logged in as demo,
// and its edit form.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandingOrderDetailsAndEditTest {
    @get:Rule val compose = createEmptyComposeRule()
    private val server = BankServer()
    private val app = RuntimeEnvironment.getApplication()
    private val localizer = StandingOrdersLocalizer()
    private val rent = StandingOrder(standingOrderName = "Rent", orderNumberCore = "SO-5", amount = "500", currencyCode = "EUR",
        debitAccount = "1111222233334444", beneficaryAccount = "5555666677778888", paymentDetails = "Flat 3",
        reccurementFrequency = "1")

    @Before fun setUp() {
        MyApplication.USER_AGENT = "test"
        ComponentHost.login(server)
    }

    @After fun tearDown() = server.stop()

    // Lets the bank's answer reach the main thread: the calls run on IO and post back to the main looper.
    private fun settle(done: () -> Boolean) = compose.waitUntil(5000) {
        Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); done()
    }

    private fun StandingOrderCalls.Order.asListed() = StandingOrder(standingOrderName = name, orderNumberCore = coreNumber,
        amount = amount.toString(), currencyCode = currency, debitAccount = debit, beneficaryAccount = beneficiary)

    // Delete, confirmed in its dialog on the details of the order picked from the list, deletes the user's order of its
    // core number at the bank; the bank's zero code sends the customer back to a new list, which asks the bank again:
    // it shows the success message in the success alert, drawn on the light palette's surfaceSuccess (warningStyle's
    // surface is 0xFFFFEEC7), and no longer the order (its search box cleared, as on entry).
    @Config(qualifiers = "w411dp-h891dp")
    @Test fun confirmedDeleteRemovesTheOrderAndReturnsToTheList() {
        val orders = StandingOrderCalls.of(server)
        val details = localizer.standingOrderDetailsScreen
        fun listed(name: String) {
            compose.waitUntil(10000) { compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextReplacement("")
            compose.waitUntil(10000) { compose.onAllNodesWithText(name).fetchSemanticsNodes().isNotEmpty() }
        }
        isDebugInspectorInfoEnabled = true // lets the test read the colour the alert's background modifier draws
        ActivityScenario.launch(StandingOrdersEntryActivity::class.java).use {
            listed("Rent")
            compose.onNodeWithText("Rent").performClick()
            compose.onNodeWithText(details.buttonDeleteStandingOrder.getString(app)).performClick()
            compose.onNodeWithText(details.dialogDeleteStandingOrderBtnDeleteOrder.getString(app)).performClick()
            listed("Insurance")
            val alert = compose.onNodeWithText(details.deleteSuccessMessage.getString(app)).fetchSemanticsNode().layoutInfo
            assertEquals(Color(0xFFDFF7D0), alert.getModifierInfo().map { it.modifier }.filterIsInstance<InspectableValue>()
                .single { it.nameFallback == "background" }.valueOverride)
            compose.onNodeWithText("Rent").assertDoesNotExist()
        }
        isDebugInspectorInfoEnabled = false
        assertEquals(listOf("Savings top-up", "Insurance"), orders.ordersOf("demo").map { it.name })
    }

    // Another customer's order gets a non-zero code, shown as the screen's own error; an order without a core number
    // gets the bank's refusal, whose message is shown. Neither deletes anything.
    @Test fun foreignOrderOrRefusalIsNotADeletion() {
        val orders = StandingOrderCalls.of(server)
        server.addUser("marko", "marko", "0202990710007", "Marko", "Other", "marko@example.com")
        val foreign = orders.addOrder("marko", "DOMSTD", "Gym", "1501000012345678", "1701000012345678", 30.0, "RSD", "Gym")
        for ((order, expected) in listOf(foreign.asListed() to t.a(37990), foreign.asListed().copy(orderNumberCore = null) to "No order number")) {
            val model = StandingOrderDetailsScreenViewModel(app)
            model.onEvent(StandingOrderDetailsEvent.OnDelete(order))
            settle { !model.uiState().value.loading && model.uiState().value.error != null }
            assertEquals(expected, model.uiState().value.error)
            assertEquals(false, model.uiState().value.deleteOrderSuccess)
        }
        assertEquals(listOf("Gym"), orders.ordersOf("marko").map { it.name })
        assertEquals(3, orders.ordersOf("demo").size)
    }

    // The edit form starts from the order; on Submit each invalid field gets its own message, the valid ones
    // none, and nothing goes to the bank.
    @Test fun editSubmitMarksEachInvalidFieldAndSendsNothing() {
        val bank = MockWebServer().apply { start() }
        BankServer.pointAppAt(bank.url("/").toString())
        val model = StandingOrderEditScreenViewModel(app, app, localizer)
        model.initWithOrder(rent)
        assertEquals("Rent", model.paymentFormState.orderName)
        model.onEvent(StandingOrderEditFormEvent.AmountChanged(null))
        model.onEvent(StandingOrderEditFormEvent.PaymentDetailsChanged("x".repeat(36)))
        model.onEvent(StandingOrderEditFormEvent.Submit)
        settle { model.paymentFormState.amountError != null }
        val form = model.paymentFormState
        assertEquals(localizer.mandatoryField.getString(app), form.amountError)
        assertEquals(String.format(localizer.maxLength.getString(app), 35), form.paymentDetailsError)
        assertNull(form.creditAccountError)
        assertNull(form.debitAccountError)
        assertNull(form.recurrenceError)
        assertEquals(0, bank.requestCount)
        bank.shutdown()
    }
}
