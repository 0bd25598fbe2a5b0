package rs.seldedex.mBanking.mobrix.my_profile

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import bankserver.BankServer
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.mobrix.my_profile.data.UserDetails
import rs.seldedex.mBanking.mobrix.my_profile.landing.MyProfileLandingScreen
import rs.seldedex.mBanking.models.RetailUser
import rs.seldedex.mBanking.util.Helper
import StringLookup.StringLookup

// My profile's landing as its graph opens it (the graph's start route is a hidden string, StringLookup.get(101768),
// which stays as written), against a mock bank.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyProfileLandingTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val localization = MyProfileLocalization().myProfileLandingScreen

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

    // The customer's details and documents load; the landing names the customer, and its personal data row
    // opens the next page with the details the bank sent.
    @Test fun landingNamesTheCustomerAndOpensPersonalDataWithHisDetails() {
        server.enqueue(MockResponse().setBody(JSONObject().put("name", "Jane").put("surname", "Roe")
            .put("email", "jane@example.com").put("phone_Number", "0641234567").toString()))
        server.enqueue(MockResponse().setBody(JSONArray().toString()))
        var opened: UserDetails? = null
        compose.setContent {
            UnifiedDesignSystemTheme { MyProfileLandingScreen(localization, {}, { opened = it }, {}, 0) }
        }
        settle { shown("Jane Roe") }
        compose.onNodeWithText(localization.personalDataSubtitle.getString(app)).performClick()
        assertEquals(listOf("Jane", "Roe", "jane@example.com", "0641234567"),
            opened?.let { listOf(it.name, it.surname, it.email, it.phoneNumber) })
        assertEquals(2, server.requestCount)
    }

    // A refused details request shows the error; its OK closes my profile.
    @Test fun refusedDetailsShowTheErrorAndOkCloses() {
        server.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.get(54248), "Session expired").toString()))
        var closed = 0
        compose.setContent {
            UnifiedDesignSystemTheme { MyProfileLandingScreen(localization, { closed++ }, {}, {}, 0) }
        }
        settle { shown(localization.error.getString(app)) }
        compose.onNodeWithText(localization.ok.getString(app)).performClick()
        assertEquals(1, closed)
    }
}
