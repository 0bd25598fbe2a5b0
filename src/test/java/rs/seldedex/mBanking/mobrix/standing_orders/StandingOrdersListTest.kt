package rs.seldedex.mBanking.mobrix.standing_orders

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import androidx.compose.ui.node.RootForTest
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.lifecycle.viewModelScope
import bankserver.BankServer
import java.time.Duration
import java.util.concurrent.TimeUnit
import kotlinx.coroutines.launch
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.mobrix.standing_orders.domain.StandingOrderSortType
import rs.seldedex.mBanking.mobrix.standing_orders.list.StandingOrderListEvent
import rs.seldedex.mBanking.mobrix.standing_orders.list.StandingOrdersListScreenState
import rs.seldedex.mBanking.mobrix.standing_orders.list.StandingOrdersListScreenViewModel
import ypncmcas.t

// The standing orders list, the first screen of the feature, with the bank's answers from a mock server.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandingOrdersListTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()

    private fun orders(vararg names: String) =
        JSONArray(names.map { JSONObject().put("Name", it).put("Amount", "10.00").put("CurrencyCode", "EUR") }).toString()

    @Before fun setUp() {
        server.start()
        BankServer.pointAppAt(server.url("/").toString())
        MyApplication.USER_AGENT = "test"
    }

    @After fun tearDown() = server.shutdown()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    private fun views(v: View): List<View> =
        listOf(v) + ((v as? ViewGroup)?.let { g -> (0 until g.childCount).flatMap { views(g.getChildAt(it)) } } ?: emptyList())
    private fun nodes(n: SemanticsNode): List<SemanticsNode> = listOf(n) + n.children.flatMap { nodes(it) }
    private fun texts(a: Activity) = views(a.window.decorView).filterIsInstance<RootForTest>()
        .flatMap { nodes(it.semanticsOwner.rootSemanticsNode) }
        .flatMap { it.config.getOrNull(SemanticsProperties.Text).orEmpty().map { t -> t.text } }

    // Started as PageController and SideMenuComponent start it (no extras): once the bank has answered, the list
    // screen shows. (Its orders are then filtered by the initial search text, a hidden string (t.a(7603)) that
    // stays as written, so they appear when the customer searches: see the next test.)
    @Test fun entryShowsTheOrdersListOnceTheBankAnswers() {
        server.enqueue(MockResponse().setBody(orders("Rent", "Gym")))
        val activity = Robolectric.buildActivity(StandingOrdersEntryActivity::class.java,
            Intent(app, StandingOrdersEntryActivity::class.java)).setup().get()
        val title = StandingOrdersLocalizer().standingOrdersListScreen.topBarTitle.getString(app)
        idleUntil { title in texts(activity) }
        assertTrue(texts(activity).toString(), title in texts(activity))
        assertEquals(1, server.requestCount)
    }

    // Search keeps the orders whose name holds the text, a blank search all of them; a sort change asks the
    // bank again with the sort's name and shows its new answer.
    @Test fun searchFiltersByNameAndSortAsksTheBankAgain() {
        server.enqueue(MockResponse().setBody(orders("Rent", "Gym", "Car rental")))
        val model = StandingOrdersListScreenViewModel(app)
        model.viewModelScope.launch { model.standingOrders.collect {} }
        idleUntil { model.uiState().value is StandingOrdersListScreenState.Success }
        val first = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("ASC", first.getJSONObject(t.a(98073)).getString(t.a(98072)))

        model.onEvent(StandingOrderListEvent.OnSearchChanged("ent"))
        idleUntil { model.standingOrders.value.size != 3 }
        assertEquals(listOf("Rent", "Car rental"), model.standingOrders.value.map { it.standingOrderName })
        model.onEvent(StandingOrderListEvent.OnSearchChanged(" "))
        idleUntil { model.standingOrders.value.size == 3 }
        assertEquals(3, model.standingOrders.value.size)

        server.enqueue(MockResponse().setBody(orders("Gym", "Car rental", "Rent")))
        model.onEvent(StandingOrderListEvent.OnSortTypeChanged(StandingOrderSortType.DESC))
        val second = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8())
        assertEquals("DESC", second.getJSONObject(t.a(98073)).getString(t.a(98072)))
        idleUntil { model.standingOrders.value.firstOrNull()?.standingOrderName == "Gym" }
        assertEquals(listOf("Gym", "Car rental", "Rent"), model.standingOrders.value.map { it.standingOrderName })
        assertTrue(model.uiState().value is StandingOrdersListScreenState.Success)
    }
}
