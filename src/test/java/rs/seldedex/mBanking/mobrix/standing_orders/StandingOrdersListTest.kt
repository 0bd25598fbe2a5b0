package rs.seldedex.mBanking.mobrix.standing_orders

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.click
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import bankserver.BankServer
import java.time.Duration
import kotlinx.coroutines.launch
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
import rs.seldedex.mBanking.components.ComponentHost
import rs.seldedex.mBanking.mobrix.standing_orders.list.StandingOrderListEvent
import rs.seldedex.mBanking.mobrix.standing_orders.list.StandingOrdersListScreenState
import rs.seldedex.mBanking.mobrix.standing_orders.list.StandingOrdersListScreenViewModel

// The standing orders list, the first screen of the feature, logged in as demo at the bank server stand-in
// (demo's orders: "Savings top-up" between its own accounts, "Rent" and "Insurance" to other banks' accounts).
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StandingOrdersListTest {
    private val server = BankServer()
    private val app = RuntimeEnvironment.getApplication()
    private val byName = listOf("Insurance", "Rent", "Savings top-up")
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() {
        MyApplication.USER_AGENT = "test"
        ComponentHost.login(server)
    }

    @After fun tearDown() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 100) {
            if (done()) return
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100))
        }
    }

    // Started as PageController and SideMenuComponent start it (no extras): the list screen shows once the server has
    // answered. Its orders are first filtered by the search box's initial text, a hidden string (t.a(7603)) that
    // stays as written; once the customer clears the box, the user's orders show, by name (on a phone-sized screen:
    // Robolectric's default one leaves the list room for its sub-header only). The Name chip opens the sort sheet;
    // the other direction asks the server again, and the orders show the other way round.
    @Config(qualifiers = "w411dp-h891dp")
    @Test fun entryShowsTheUsersOrdersAndTheNameChipSortsThemTheOtherWay() {
        ActivityScenario.launch(StandingOrdersEntryActivity::class.java).use {
            val list = StandingOrdersLocalizer().standingOrdersListScreen
            compose.waitUntil(10000) { compose.onAllNodesWithText(list.topBarTitle.getString(app)).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextReplacement("")
            fun listed(names: List<String>) {
                compose.waitUntil(10000) { compose.onAllNodesWithText("Rent").fetchSemanticsNodes().isNotEmpty() }
                val tops = names.map { compose.onNodeWithText(it).fetchSemanticsNode().boundsInRoot.top }
                assertEquals(tops.toString(), tops.sorted(), tops)
            }
            listed(byName)
            // Tapped at its start: a tap at its centre lands in the touch target of the chip's delete icon.
            compose.onNodeWithText(list.name.getString(app)).performTouchInput { click(percentOffset(0.25f, 0.5f)) }
            compose.onNodeWithText(list.standingOrderSortDescLabel.getString(app)).assertIsDisplayed().performClick()
            listed(byName.reversed())
        }
    }

    // The list's model, as the screen creates it: the server sorts by name. Search runs on the device: it keeps the
    // orders whose name holds the text (case counts), a blank search all of them.
    @Test fun searchFiltersByName() {
        val model = StandingOrdersListScreenViewModel(app)
        model.viewModelScope.launch { model.standingOrders.collect {} }
        idleUntil { model.uiState().value is StandingOrdersListScreenState.Success }
        assertEquals(byName, (model.uiState().value as StandingOrdersListScreenState.Success).standingOrders.map { it.standingOrderName })

        model.onEvent(StandingOrderListEvent.OnSearchChanged("in"))
        idleUntil { model.standingOrders.value.size == 1 }
        assertEquals(listOf("Savings top-up"), model.standingOrders.value.map { it.standingOrderName })
        model.onEvent(StandingOrderListEvent.OnSearchChanged(" "))
        idleUntil { model.standingOrders.value.size == 3 }
        assertEquals(byName, model.standingOrders.value.map { it.standingOrderName })
    }
}
