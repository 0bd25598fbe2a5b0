package rs.seldedex.mBanking.mobrix.standing_orders

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import bankserver.BankServer
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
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
import rs.seldedex.mBanking.mobrix.standing_orders.common.StandingOrdersListCommonViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.data.StandingOrder
import rs.seldedex.mBanking.mobrix.standing_orders.details.StandingOrderDetailsEvent
import rs.seldedex.mBanking.mobrix.standing_orders.details.StandingOrderDetailsScreen
import rs.seldedex.mBanking.mobrix.standing_orders.details.StandingOrderDetailsScreenViewModel
import rs.seldedex.mBanking.mobrix.standing_orders.edit.StandingOrderEditFormEvent
import rs.seldedex.mBanking.mobrix.standing_orders.edit.StandingOrderEditScreenViewModel
import ypncmcas.t
import StringLookup.StringLookup

// A standing order opened from the list: its details page (delete) and its edit form, against a mock bank.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandingOrderDetailsAndEditTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val localizer = StandingOrdersLocalizer()
    private val rent = StandingOrder(standingOrderName = "Rent", orderNumberCore = "SO-5", amount = "500", currencyCode = "EUR",
        debitAccount = "1111222233334444", beneficaryAccount = "5555666677778888", paymentDetails = "Flat 3",
        reccurementFrequency = "1")

    @Before fun setUp() {
        server.start()
        BankServer.pointAppAt(server.url("/").toString())
        MyApplication.USER_AGENT = "test"
    }

    @After fun tearDown() = server.shutdown()

    // Lets the bank's answer reach the main thread: the calls run on IO and post back to the main looper.
    private fun settle(done: () -> Boolean) = compose.waitUntil(5000) {
        Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); done()
    }

    // Delete, confirmed in its dialog, asks the bank to delete the order by its core number; the bank's zero
    // code sends the customer back to the list with the success message.
    @Test fun confirmedDeleteReturnsToTheListWithTheSuccessMessage() {
        server.enqueue(MockResponse().setBody(JSONObject().put(t.a(37989), 0).toString()))
        val shared = StandingOrdersListCommonViewModel().apply { setStandingOrder(rent) }
        val details = localizer.standingOrderDetailsScreen
        var result: Triple<Boolean, String?, String>? = null
        compose.setContent {
            UnifiedDesignSystemTheme {
                StandingOrderDetailsScreen(details, {}, { ok, message, title -> result = Triple(ok, message, title) }, {}, shared)
            }
        }
        compose.onNodeWithText(details.buttonDeleteStandingOrder.getString(app)).performClick()
        compose.onNodeWithText(details.dialogDeleteStandingOrderBtnDeleteOrder.getString(app)).performClick()
        settle { result != null }
        assertEquals(Triple(true, null, details.deleteSuccessMessage.getString(app)), result)
        val asked = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONObject(t.a(37987))
        assertEquals("SO-5", asked.getString(t.a(37985)))
    }

    // Any other code, or a refusal, is not a deletion: the order stays and the error is kept.
    @Test fun nonZeroCodeOrRefusalIsNotADeletion() {
        server.enqueue(MockResponse().setBody(JSONObject().put(t.a(37989), 3).toString()))
        server.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.get(54248), "Order is locked").toString()))
        for (expected in listOf(t.a(37990), "Order is locked")) {
            val model = StandingOrderDetailsScreenViewModel(app)
            model.onEvent(StandingOrderDetailsEvent.OnDelete(rent))
            settle { !model.uiState().value.loading && model.uiState().value.error != null }
            assertEquals(expected, model.uiState().value.error)
            assertEquals(false, model.uiState().value.deleteOrderSuccess)
        }
    }

    // The edit form starts from the order; on Submit each invalid field gets its own message, the valid ones
    // none, and nothing goes to the bank.
    @Test fun editSubmitMarksEachInvalidFieldAndSendsNothing() {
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
        assertEquals(0, server.requestCount)
    }
}
