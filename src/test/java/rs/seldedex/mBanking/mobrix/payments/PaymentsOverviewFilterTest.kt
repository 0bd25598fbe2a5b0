package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import bankserver.BankServer
import java.time.LocalDate
import java.time.ZoneOffset
import java.util.TimeZone
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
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
import rs.seldedex.mBanking.mobrix.payments.payments_overview.filter.PaymentsOverviewFilterScreen
import rs.seldedex.mBanking.mobrix.payments.payments_overview.model.FilterData
import rs.seldedex.mBanking.util.PaymentsOverviewSelectableDates
import StringLookup.StringLookup

// The payments overview's filter page, as the payments graph opens it from the overview, against a mock bank.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class PaymentsOverviewFilterTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val localization = PaymentsLocalization().paymentsOverviewFilterLocalization

    @Before fun setUp() {
        server.start()
        BankServer.pointAppAt(server.url("/").toString())
        MyApplication.USER_AGENT = "test"
    }

    @After fun tearDown() = server.shutdown()

    private fun settle(done: () -> Boolean) = compose.waitUntil(5000) {
        Thread.sleep(20); shadowOf(Looper.getMainLooper()).idle(); done()
    }
    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    // The customer's accounts load; the one picked in the sheet goes to the overview's search by its number,
    // and Reset drops it again.
    @Test fun pickedAccountFiltersTheSearchAndResetDropsIt() {
        server.enqueue(MockResponse().setBody(JSONArray()
            .put(JSONObject().put("AccountNumber", "160000000000000101").put("CustomName", "Salary"))
            .put(JSONObject().put("AccountNumber", "160000000000000202")).toString()))
        val searches = mutableListOf<FilterData>()
        compose.setContent { UnifiedDesignSystemTheme { PaymentsOverviewFilterScreen(localization, {}, { searches += it }) } }
        settle { shown(localization.accountLabel.getString(app)) }

        compose.onNodeWithText(localization.accountLabel.getString(app)).performClick()
        settle { shown("Salary") }
        compose.onAllNodesWithText("Salary")[0].performClick()
        compose.onNodeWithText(localization.searchButton.getString(app)).performClick()
        compose.onNodeWithText(localization.reset.getString(app)).performClick()
        compose.onNodeWithText(localization.searchButton.getString(app)).performClick()

        assertEquals(listOf("160000000000000101", null), searches.map { it.selectedAccount })
        assertEquals(StringLookup.get(97494), searches[1].amountFrom)
    }

    // A refused account list shows the bank's message.
    @Test fun refusedAccountsShowTheBanksMessage() {
        server.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.get(54248), "Accounts unavailable").toString()))
        compose.setContent { UnifiedDesignSystemTheme { PaymentsOverviewFilterScreen(localization, {}, {}) } }
        settle { shown("Accounts unavailable") }
    }

    // The filter's date pickers ask with each day's UTC midnight: on a phone east of UTC the phone's today can be
    // picked, tomorrow cannot.
    @Test fun todayCanBePickedEastOfUtc() {
        val saved = TimeZone.getDefault()
        try {
            TimeZone.setDefault(TimeZone.getTimeZone("Europe/Belgrade"))
            val dates = PaymentsOverviewSelectableDates()
            val today = LocalDate.now().atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli()
            assertTrue(dates.isSelectableDate(today))
            assertFalse(dates.isSelectableDate(today + 86400000L))
        } finally {
            TimeZone.setDefault(saved)
        }
    }
}
