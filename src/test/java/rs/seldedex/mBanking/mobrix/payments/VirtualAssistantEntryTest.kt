package rs.seldedex.mBanking.mobrix.payments

import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import bankserver.BankServer
import bankserver.RetailCalls
import java.time.Duration
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.components.ComponentHost
import rs.seldedex.mBanking.mobrix.virtual_assistant.VirtualAssistantEntryActivity
import StringLookup.StringLookup

// The virtual assistant entry, started as DashboardBottomBar and SideMenuComponent start it (no extras). It first
// asks the bank for the customer's data; past that data (two tokens and the chat SDK), the assistant's chat graph
// starts at StringLookup.lookup(18164) while it registers StringLookup.lookup(18135): a hidden-string route that
// stays as written. What the entry shows up to there: a refusal from the bank, in its error dialog.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class VirtualAssistantEntryTest {
    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    // Every window on screen, the activity's and its dialogs' (WindowManagerGlobal is hidden API, reached by name).
    private fun windows(): List<View> {
        val global = Class.forName("android.view.WindowManagerGlobal").getMethod("getInstance").invoke(null)
        val names = global.javaClass.getMethod("getViewRootNames").invoke(global) as Array<*>
        return names.map { global.javaClass.getMethod("getRootView", String::class.java).invoke(global, it) as View }
    }

    // The texts on screen once the given one shows (or after 5 s), the app's answers run on the main looper.
    private fun awaitShown(text: String): List<String> {
        var shown = emptyList<String>()
        for (i in 0 until 50) {
            shown = windows().flatMap { views(it) }.filterIsInstance<RootForTest>()
                .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
                .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }
            if (text in shown) break
            Thread.sleep(100); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(200))
        }
        return shown
    }

    @Test fun refusedCustomerDataShowsTheBanksMessage() {
        val bank = MockWebServer()
        bank.enqueue(MockResponse().setBody(JSONObject().put(StringLookup.lookup(69724), "error")
            .put(StringLookup.get(66051), "Customer data unavailable").toString()))
        bank.start()
        try {
            BankServer.pointAppAt(bank.url("/").toString())
            MyApplication.USER_AGENT = "test"
            val app = RuntimeEnvironment.getApplication()
            val activity = Robolectric.buildActivity(VirtualAssistantEntryActivity::class.java,
                Intent(app, VirtualAssistantEntryActivity::class.java)).setup().get()
            val shown = awaitShown("Customer data unavailable")
            assertTrue("$shown", "Customer data unavailable" in shown)
            assertFalse(activity.isFinishing)
        } finally {
            bank.shutdown()
        }
    }

    // Signed in, the entry gets the customer's Maia token from the bank after their data and chat token, and holds it
    // as sent, a JSON string (the text it replaces there is hidden). Without a session the bank refuses the entry's
    // first call and the entry opens its error dialog (with its own message: the refusal carries none).
    @Test fun entryGetsTheCustomersMaiaTokenAndNoneWithoutASession() {
        val server = BankServer()
        try {
            MyApplication.USER_AGENT = "test"
            val app = RuntimeEnvironment.getApplication()
            BankServer.pointAppAt(server.start(0))
            Robolectric.buildActivity(VirtualAssistantEntryActivity::class.java, Intent(app, VirtualAssistantEntryActivity::class.java)).setup()
            val shown = awaitShown(StringLookup.get(66052))
            assertTrue("$shown", StringLookup.get(66052) in shown)

            server.stop()
            ComponentHost.login(server)
            val entry = Robolectric.buildActivity(VirtualAssistantEntryActivity::class.java,
                Intent(app, VirtualAssistantEntryActivity::class.java)).setup().get()
            val held = VirtualAssistantEntryActivity::class.java.getDeclaredField("jwTokenMaia").apply { isAccessible = true }
            ComponentHost.await { held.get(entry) != null }
            assertEquals("\"${RetailCalls.of(server).maiaTokens["demo"]}\"", held.get(entry))
        } finally {
            server.stop()
        }
    }
}
