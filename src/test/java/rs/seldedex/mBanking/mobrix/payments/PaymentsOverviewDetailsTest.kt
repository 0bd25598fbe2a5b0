package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.lifecycle.ViewModelProvider
import bankserver.BankServer
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.mobrix.payments.payments_overview.details.PaymentsOverviewDetailsPdfState
import rs.seldedex.mBanking.mobrix.payments.payments_overview.details.PaymentsOverviewDetailsScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.details.PaymentsOverviewDetailsViewModel
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.Payment
import rs.seldedex.mBanking.mobrix.payments.payments_overview.util.showPdfButton
import rs.seldedex.mBanking.mobrix.payments.payments_overview.util.showRepeatButton
import StringLookup.StringLookup

// A payment opened from the payments overview, as the graph's details page shows it (the overview's own list
// starts from a date formatter with a hidden pattern, StringLookup.get(62332), which stays as written).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentsOverviewDetailsTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val localization = PaymentsLocalization().paymentsOverviewDetailsLocalization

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

    private fun show(payment: Payment, onRepeat: (Payment?) -> Unit = {}, onPdf: (String) -> Unit = {}) = compose.setContent {
        UnifiedDesignSystemTheme { PaymentsOverviewDetailsScreen(localization, payment, {}, onRepeat, onPdf) }
    }

    // A payment with debit advices: its PDF button asks the bank for the advice of the payment's id and hands
    // the document to the graph (which opens the PDF page).
    @Test fun pdfButtonFetchesThePaymentsDebitAdvice() {
        server.enqueue(MockResponse().setBody(JSONArray().put("JVBERi0x").toString()))
        var pdf: String? = null
        show(Payment(orderType = StringLookup.lookup(87275), orderNumberCore = "C-7", id = 42, amount = 25.0,
            creditorName = "Jane Roe", creditCurrencyCode = "EUR"), onPdf = { pdf = it })
        compose.onNodeWithText(localization.pdfButton.getString(app)).performClick()
        val model = ViewModelProvider(compose.activity)[PaymentsOverviewDetailsViewModel::class.java]
        settle { pdf != null || model.pdfState().value is PaymentsOverviewDetailsPdfState.Error }
        assertEquals("${model.pdfState().value}", "JVBERi0x", pdf)
        assertEquals("42", JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getString(StringLookup.lookup(74207)))
    }

    // A refused advice shows the bank's message instead of a PDF.
    @Test fun refusedAdviceShowsTheBanksMessage() {
        server.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.get(54248), "No advice for this order").toString()))
        var pdf: String? = null
        show(Payment(orderType = StringLookup.lookup(87280), orderNumberCore = "C-8", id = 43, amount = 5.0), onPdf = { pdf = it })
        compose.onNodeWithText(localization.pdfButton.getString(app)).performClick()
        settle { compose.onAllNodesWithText("No advice for this order").fetchSemanticsNodes().isNotEmpty() }
        assertEquals(null, pdf)
    }

    // An order with no debit advice (an empty array) shows an error instead of a PDF.
    @Test fun emptyAdviceShowsAnError() {
        server.enqueue(MockResponse().setBody(JSONArray().toString()))
        var pdf: String? = null
        show(Payment(orderType = StringLookup.lookup(87275), orderNumberCore = "C-6", id = 41, amount = 5.0), onPdf = { pdf = it })
        compose.onNodeWithText(localization.pdfButton.getString(app)).performClick()
        val model = ViewModelProvider(compose.activity)[PaymentsOverviewDetailsViewModel::class.java]
        settle { model.pdfState().value is PaymentsOverviewDetailsPdfState.Error }
        assertEquals(null, pdf)
    }

    // Which buttons a payment gets: repeat for the repeatable types only (no type, none), PDF only for the types
    // with advices and a core order number; a repeatable payment's button hands that payment back.
    @Test fun repeatAndPdfFollowOrderTypeAndCoreNumber() {
        assertTrue(showPdfButton(StringLookup.lookup(87289), "C-1"))
        assertFalse(showPdfButton(StringLookup.lookup(87289), ""))
        assertFalse(showPdfButton(StringLookup.lookup(87290), "C-1"))
        assertTrue(showRepeatButton(StringLookup.lookup(87295)))
        assertFalse(showRepeatButton(StringLookup.lookup(87275)))
        assertFalse(showRepeatButton(null))

        val payment = Payment(orderType = StringLookup.lookup(87290), orderNumberCore = "C-9", id = 44, amount = 5.0)
        var repeated: Payment? = null
        show(payment, onRepeat = { repeated = it })
        compose.onNodeWithText(localization.repeatButton.getString(app)).assertIsDisplayed().performClick()
        assertEquals(payment, repeated)
        assertTrue(compose.onAllNodesWithText(localization.pdfButton.getString(app)).fetchSemanticsNodes().isEmpty())
    }
}
