package rs.seldedex.mBanking.mobrix

import android.app.Activity
import android.app.Application
import android.content.Context
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import bankserver.BankServer
import java.time.Duration
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.ParameterizedRobolectricTestRunner
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.mobrix.parking_prishtina.ParkingPrishtinaEntryActivity
import rs.seldedex.mBanking.mobrix.products.ProductsEntryActivity
import rs.seldedex.mBanking.mobrix.products.ProductsLocalization
import eu.newfrontier.iBanking.mobile.RZBKS.R

// Each feature entry started with the Intent its main-app caller builds, against the bank server stand-in;
// the first screen of its graph must show (read from the activity's compose root).
@RunWith(ParameterizedRobolectricTestRunner::class)
@Config(application = Application::class)
class EntryActivitiesTest(
    private val name: String,
    private val activity: Class<out Activity>,
    private val intent: (Context) -> Intent,
    private val firstScreen: (Context) -> String,
) {
    companion object {
        @JvmStatic @ParameterizedRobolectricTestRunner.Parameters(name = "{0}")
        fun cases() = listOf(
            // PageController / SideMenuComponent: no extras; the products landing
            arrayOf("products", ProductsEntryActivity::class.java, { c: Context -> Intent(c, ProductsEntryActivity::class.java) },
                { c: Context -> ProductsLocalization().productsLandingScreenLocalization.topBarTitle.getString(c) }),
            // PageController / SideMenuComponent / PaymentsLandingScreen: no extras; the parking landing
            // (it shows, then closes when the accounts call, GetAllAccounts under StringLookup.get(86173), gets no answer)
            arrayOf("parking", ParkingPrishtinaEntryActivity::class.java, { c: Context -> Intent(c, ParkingPrishtinaEntryActivity::class.java) },
                { c: Context -> c.getString(R.string.prishtina_parking_txt) }),
        )
    }

    private val server = BankServer()

    @Before fun setUp() {
        BankServer.pointAppAt(server.start(0))
        MyApplication.USER_AGENT = WebView(RuntimeEnvironment.getApplication()).settings.userAgentString
    }

    @After fun tearDown() = server.stop()

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    private fun texts(a: Activity) = views(a.window.decorView).filterIsInstance<RootForTest>()
        .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    @Test fun callerIntentShowsTheFirstScreen() {
        val app = RuntimeEnvironment.getApplication()
        val started = Robolectric.buildActivity(activity, intent(app)).setup().get()
        var shown = texts(started)
        val expected = firstScreen(app)
        for (i in 0 until 50) {
            if (expected in shown) break
            Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200)); shown = texts(started)
        }
        assertTrue("$expected not in $shown", expected in shown)
    }
}
