package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.StateRestorationTester
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import bankserver.BankServer
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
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
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentFailureScreen
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentSuccessScreen
import rs.seldedex.mBanking.mobrix.payments.dialog.PaymentSuccessViewModel
import rs.seldedex.mBanking.mobrix.payments.dialog.SaveTemplateState
import rs.seldedex.mBanking.models.RetailUser
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Menu
import StringLookup.StringLookup
import ypncmcas.t

// The screens a payment ends on in the payments graph: success (with saving the payment as a template) and failure.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentResultScreensTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val localization = PaymentsLocalization().paymentDialogLocalization

    @Before fun setUp() {
        server.start()
        BankServer.pointAppAt(server.url("/").toString())
        MyApplication.USER_AGENT = "test"
        Helper.retailUser = RetailUser(JSONObject()).apply { setXHR("xhr") }
    }

    @After fun tearDown() = server.shutdown()

    // Lets the bank's answer reach the main thread: the calls run on IO and post back to the main looper.
    private fun settle(done: () -> Boolean) = compose.waitUntil(5000) {
        Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); done()
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    // After a payment of a template type, the template button saves it once under the payment's name and note
    // (the alert keeps saying so when the screen is recreated); pressed again it says the template is already saved
    // and asks the bank nothing more.
    @Test fun successScreenSavesThePaymentAsATemplateOnce() {
        server.enqueue(MockResponse().setBody(JSONArray().put("17").toString()))
        val restoration = StateRestorationTester(compose)
        restoration.setContent {
            UnifiedDesignSystemTheme { PaymentSuccessScreen(localization, "Rent", "500 EUR", t.a(98317), "Rent", "Flat 3") }
        }
        compose.onNodeWithText(localization.templateButton.getString(app)).performClick()
        settle { shown(localization.templateSuccessMessage.getString(app)) }
        restoration.emulateSavedInstanceStateRestore()
        assertTrue(shown(localization.templateSuccessMessage.getString(app)))
        val meta = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONObject(StringLookup.lookup(92041))
        assertEquals(listOf(t.a(98317), "Rent", "Flat 3"), listOf(92036L, 92037L, 92038L).map { meta.getString(StringLookup.lookup(it)) })

        compose.mainClock.advanceTimeBy(6000) // the alert's five seconds pass
        settle { !shown(localization.templateSuccessMessage.getString(app)) }
        compose.onNodeWithText(localization.templateButton.getString(app)).performClick()
        settle { shown(localization.templateSavedMessage.getString(app)) }
        assertEquals(1, server.requestCount)
    }

    // The bank's answer to a save: a bare number (like a non-empty list) is a saved template; any other message
    // is a failure.
    @Test fun templateAnswersDecideWhetherItIsSaved() {
        fun save(answer: String): SaveTemplateState {
            server.enqueue(MockResponse().setBody(answer))
            val model = PaymentSuccessViewModel(app)
            model.saveTemplate(t.a(98318), "Gym", "")
            settle { model.saveTemplateState().value !is SaveTemplateState.Loading }
            return model.saveTemplateState().value
        }
        assertEquals(SaveTemplateState.Success, save(JSONObject().put(StringLookup.get(54248), " 42 ").toString()))
        val failed = save(JSONObject().put(StringLookup.get(54248), "Name taken").toString())
        assertEquals("Name taken", (failed as SaveTemplateState.Error).exception.message)
    }

    // An answer that names no saved template (an empty list) is a failed save, not one still in progress.
    @Test fun anEmptyAnswerIsAFailedSave() {
        server.enqueue(MockResponse().setBody(JSONArray().toString()))
        val model = PaymentSuccessViewModel(app)
        model.saveTemplate(t.a(98318), "Gym", "")
        settle { model.saveTemplateState().value !is SaveTemplateState.Loading }
        assertTrue(model.saveTemplateState().value is SaveTemplateState.Error)
    }

    // The failure screen's exit closes the payments activity (with the logged-in customer's menu in place).
    @Test fun failureScreenExitClosesThePayments() {
        Menu.pages = ArrayList()
        compose.setContent { UnifiedDesignSystemTheme { PaymentFailureScreen(localization) } }
        compose.onNodeWithText(localization.exitButton.getString(app)).performClick()
        assertTrue(compose.activity.isFinishing)
    }
}
