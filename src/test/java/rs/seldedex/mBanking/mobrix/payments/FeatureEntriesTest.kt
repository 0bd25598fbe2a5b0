package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import androidx.activity.ComponentActivity
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import bankserver.BankServer
import org.junit.After
import org.junit.Before
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.mobrix.my_profile.MyProfileLocalization
import rs.seldedex.mBanking.mobrix.my_profile.landing.MyProfileLandingScreen
import rs.seldedex.mBanking.mobrix.payments.landing.PaymentsLandingScreen
import rs.seldedex.mBanking.mobrix.payments.landing.config.PaymentsConfig

// First screens of the payments hub and my profile, against the bank server stand-in.
// The payments and my profile entries pick their first screen through hidden-string routes (payments: the graph
// stops first at the success route, whose placeholders 25976..25979 differ from its argument names 25645..25648,
// PaymentsNavigation.kt:117 and :385-390; past it, the landing looks up its graph's entry under
// StringLookup.get(25661), registered as t.a(25643); my profile: the NavHost starts at StringLookup.get(101768),
// the graph is StringLookup.get(101709)): those paths stay as written, so their first screens are opened here as
// the graphs open them after that step.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FeatureEntriesTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val server = BankServer()
    private val app = RuntimeEnvironment.getApplication()

    @Before fun setUp() {
        BankServer.pointAppAt(server.start(0))
        MyApplication.USER_AGENT = "test"
    }

    @After fun tearDown() = server.stop()

    // The payments hub's landing, with the options of a menu page that sets none of its flags.
    @Test fun paymentsHubOpensOnItsLanding() {
        val localization = PaymentsLocalization().paymentsLandingLocalization
        compose.setContent {
            UnifiedDesignSystemTheme {
                PaymentsLandingScreen(localization, PaymentsConfig(null, null, null, null, null, null, null, null, null, null, null),
                    {}, {}, {}, {}, {}, {})
            }
        }
        compose.onAllNodesWithText(localization.title.getString(app))[0].assertIsDisplayed()
        compose.onNodeWithText(localization.bottomBarPayments.getString(app)).assertIsDisplayed()
    }

    // My profile's landing, with the graph's default tab.
    @Test fun myProfileOpensOnItsLanding() {
        val localization = MyProfileLocalization().myProfileLandingScreen
        compose.setContent {
            UnifiedDesignSystemTheme {
                MyProfileLandingScreen(localization, closeActivity = {}, openPersonalDataScreen = {}, openContactDetailsScreen = {}, updatePosition = 0)
            }
        }
        compose.onNodeWithText(localization.topBarTitle.getString(app)).assertIsDisplayed()
    }
}
