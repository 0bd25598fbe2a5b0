package rs.seldedex.mBanking.mobrix.my_profile

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.navigation.compose.rememberNavController
import bankserver.BankServer
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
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
import rs.seldedex.mBanking.mobrix.my_profile.common.MyProfileLandingCommonViewModel
import rs.seldedex.mBanking.mobrix.my_profile.contactDetails.MyProfileEditContactDetailsScreen
import rs.seldedex.mBanking.mobrix.my_profile.data.UserDetails
import StringLookup.StringLookup
import ypncmcas.t

// Editing the contact details, as the my profile graph opens its edit page with the user's details in the
// shared view model (the graph itself starts at a hidden-string route, StringLookup.get(101768), which stays as
// written). The change after the OTP step sends its kind as a number read from a hidden string (t.a(52589) /
// t.a(52588), then toInt()): that step stays as written too.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class MyProfileEditContactDetailsTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    private val localization = MyProfileLocalization().myProfileEditContactDetailsScreen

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

    // A new e-mail address (the fields start editable, one at a time): Save asks the bank to send the verification SMS, then the graph goes on to the OTP
    // step with the change marked as an e-mail change and the typed address kept for it.
    @Test fun newEmailAsksForTheSmsAndGoesOnToTheOtp() {
        server.enqueue(MockResponse().setBody(JSONObject().put("Sent", true).toString()))
        val common = MyProfileLandingCommonViewModel().apply {
            setUserDetails(UserDetails(email = "jane@example.com", phoneNumber = "0641234567"))
        }
        var navigated = 0
        compose.setContent {
            UnifiedDesignSystemTheme {
                MyProfileEditContactDetailsScreen(localization, common, rememberNavController(), { navigated++ }, {}, {})
            }
        }
        val save = compose.onNodeWithText(localization.editContactDetailsSaveChanges.getString(app))
        save.assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("jane@example")
        save.assertIsNotEnabled()
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("jane.roe@example.com")
        // one field a save: with the e-mail changed, the phone number can't be edited
        assertEquals(1, compose.onAllNodes(hasSetTextAction()).fetchSemanticsNodes().size)
        save.assertIsEnabled().performClick()
        settle { navigated > 0 }
        compose.waitForIdle()
        assertEquals(1, navigated)
        assertEquals(t.a(52589), common.action)
        assertEquals("jane.roe@example.com", common.email)
        assertEquals(t.a(88025), JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getString(t.a(88024)))
    }

    // A refused SMS request ends the edit with the error result (3) and no OTP step.
    @Test fun refusedSmsEndsWithTheErrorResult() {
        server.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.get(54248), "Too many requests").toString()))
        val common = MyProfileLandingCommonViewModel().apply {
            setUserDetails(UserDetails(email = "jane@example.com", phoneNumber = "0641234567"))
        }
        var navigated = 0
        val results = mutableListOf<Int>()
        compose.setContent {
            UnifiedDesignSystemTheme {
                MyProfileEditContactDetailsScreen(localization, common, rememberNavController(), { navigated++ }, {}, { results += it })
            }
        }
        compose.onAllNodes(hasSetTextAction())[0].performTextReplacement("jane.roe@example.com")
        compose.onNodeWithText(localization.editContactDetailsSaveChanges.getString(app)).performClick()
        settle { results.isNotEmpty() }
        assertEquals(3, results.first())
        assertEquals(0, navigated)
    }
}
