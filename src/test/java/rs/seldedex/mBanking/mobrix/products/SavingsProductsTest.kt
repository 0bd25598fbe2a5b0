package rs.seldedex.mBanking.mobrix.products

import android.app.Application
import android.os.Looper
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewModelScope
import androidx.test.core.app.ActivityScenario
import bankserver.BankServer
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
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.events.ComplexPageInfo
import rs.seldedex.mBanking.models.MetaProperty
import rs.seldedex.mBanking.models.Page
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Menu
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountFormState
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountFormViewModel
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm.CreateSubmitSavingGoalState
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm.SavingsGoalFormViewModel
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing.SavingsGoalOverviewLandingEvent
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing.SavingsGoalOverviewLandingState
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing.SavingsGoalOverviewLandingViewModel
import StringLookup.StringLookup
import eu.newfrontier.iBanking.mobile.RZBKS.R

// The products feature's savings account opening and savings goals overview, against a mock bank.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavingsProductsTest {
    private val server = MockWebServer()
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() {
        server.start()
        BankServer.pointAppAt(server.url("/").toString())
        MyApplication.USER_AGENT = "test"
    }

    @After fun tearDown() = server.shutdown()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
        }
    }

    // Opening a regular savings account, as the form does once the terms are accepted: the name, currency and
    // type go to the bank; its flag decides success, a refusal is an error.
    @Test fun savingsAccountOpeningFollowsTheBanksFlag() {
        fun open(answer: JSONObject): SavingsAccountFormState {
            server.enqueue(MockResponse().setBody(answer.toString()))
            val model = SavingsAccountFormViewModel(app)
            model.createSavingsAccount("Holiday", "EUR", StringLookup.lookup(63035))
            idleUntil { model.uiState().value !is SavingsAccountFormState.Loading }
            return model.uiState().value
        }
        assertEquals(SavingsAccountFormState.Success(true), open(JSONObject().put(StringLookup.lookup(71566), true)))
        val asked = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONObject(StringLookup.lookup(71564))
        assertEquals(listOf("EUR", "Holiday", StringLookup.lookup(63035)),
            listOf(71558L, 71561L, 71562L).map { asked.getString(StringLookup.lookup(it)) })
        assertEquals(SavingsAccountFormState.Success(false), open(JSONObject().put(StringLookup.lookup(71566), false)))
        val refused = open(JSONObject().put(StringLookup.get(54248), "Limit reached"))
        assertEquals("Limit reached", (refused as SavingsAccountFormState.Error).exception.message)
    }

    // The goals overview lists the goals of the bank's first page; a search keeps the goals whose name holds the
    // text (case counts), a blank search all of them.
    @Test fun goalsOverviewListsTheFirstPageAndSearchesByName() {
        val goals = JSONArray(listOf("Car", "New car", "Holiday").map { JSONObject().put("name", it).put("totalAmount", 1000.0) })
        server.enqueue(MockResponse().setBody(JSONArray().put(goals).toString()))
        val model = SavingsGoalOverviewLandingViewModel(app)
        model.viewModelScope.launch { model.savingsGoals.collect {} }
        idleUntil { model.uiState().value is SavingsGoalOverviewLandingState.Success }
        assertEquals(3, (model.uiState().value as SavingsGoalOverviewLandingState.Success).savingsGoals.size)
        model.onEvent(SavingsGoalOverviewLandingEvent.OnSearchChanged("car"))
        idleUntil { model.savingsGoals.value.size != 3 }
        assertEquals(listOf("New car"), model.savingsGoals.value.map { it.name })
        model.onEvent(SavingsGoalOverviewLandingEvent.OnSearchChanged(" "))
        idleUntil { model.savingsGoals.value.size == 3 }
        assertEquals(listOf("Car", "New car", "Holiday"), model.savingsGoals.value.map { it.name })
    }

    // Creating a savings goal: the bank creates it for the chosen account, then the goal it names by id is
    // submitted; a refused submit is an error.
    @Test fun savingsGoalIsCreatedThenSubmittedByItsId() {
        fun create(submitAnswer: String): CreateSubmitSavingGoalState {
            server.enqueue(MockResponse().setBody(JSONArray().put(JSONObject().put(StringLookup.lookup(34747), "G-7")).toString()))
            server.enqueue(MockResponse().setBody(submitAnswer))
            val model = SavingsGoalFormViewModel(app)
            model.createSavingGoal("160000000000000101", "Car", "1200", "2027-12-17", "100", "12")
            idleUntil { model.createSubmitSavingGoalState.value.let { it is CreateSubmitSavingGoalState.Success || it is CreateSubmitSavingGoalState.Error } }
            return model.createSubmitSavingGoalState.value
        }
        assertEquals(CreateSubmitSavingGoalState.Success, create("[]"))
        val created = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONObject(StringLookup.lookup(34745))
        assertEquals(listOf("160000000000000101", "Car", "1200"), listOf(34737L, 34738L, 34739L).map { created.getString(StringLookup.lookup(it)) })
        val submitted = JSONObject(server.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONObject(StringLookup.lookup(54074))
        assertEquals("G-7", submitted.getString(StringLookup.lookup(54073)))

        val refused = create(JSONObject().put(StringLookup.get(54248), "Goal limit reached").toString())
        assertEquals("Goal limit reached", (refused as CreateSubmitSavingGoalState.Error).exception.message)
    }

    // The products entry as the page controller opens it: the products page (with these meta properties) hosts the request.
    private fun openProducts(vararg switches: Pair<String, String>): ActivityScenario<ProductsEntryActivity> {
        Menu.pages = arrayListOf(Page().apply {
            pageUrl = "products"; pageId = "products"; childPages = ArrayList()
            metaProperties = ArrayList(switches.map { (name, value) ->
                MetaProperty(JSONObject().put(StringLookup.lookup(84228), name).put(StringLookup.lookup(84230), value)) })
        })
        Helper.complexPageInfo = ComplexPageInfo("products", "products")
        return ActivityScenario.launch(ProductsEntryActivity::class.java)
    }

    // The landing shows each offer's banner unless the products page switches it off.
    @Test fun landingBannersFollowTheProductsPage() {
        openProducts(strings.StringLookup.get(65956) to strings.StringLookup.get(65969)).use {
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_account_regular_title)).assertIsDisplayed()
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_account_round_up_title)).assertDoesNotExist()
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_goal_title)).assertIsDisplayed()
        }
    }

    // From the landing, the savings goal offer opens the goals overview (a search there shows the goal it matches) and
    // a savings account offer its promo, which stays until Continue opens the account form.
    @Test fun landingOpensTheGoalsOverviewAndTheAccountPromo() {
        val goals = JSONArray(listOf("Car", "Holiday").map { JSONObject().put("name", it).put("totalAmount", 1000.0) })
        server.enqueue(MockResponse().setBody(JSONArray().put(goals).toString()))
        openProducts().use {
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_goal_title)).performClick()
            val goalsTitle = app.getString(R.string.savings_goal_overview_sub_bar_title).uppercase()
            compose.waitUntil(5000) { compose.onAllNodesWithText(goalsTitle).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextReplacement("Holi")
            compose.onNodeWithText("Holiday").assertIsDisplayed()
            compose.onNodeWithText("Car").assertDoesNotExist()
        }
        openProducts().use {
            compose.mainClock.autoAdvance = false // the promo's story runs 10 s: its time moves only as the test moves it
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_account_round_up_title)).performClick()
            val promo = app.getString(R.string.savings_account_promo_round_up_title)
            assertTrue((0 until 5).any { compose.mainClock.advanceTimeByFrame(); compose.onAllNodesWithText(promo).fetchSemanticsNodes().isNotEmpty() })
            compose.mainClock.advanceTimeBy(2000)
            compose.onNodeWithText(app.getString(R.string.savings_account_promo_round_up_continue)).performClick()
            compose.mainClock.advanceTimeBy(1000)
            compose.onNodeWithText(app.getString(R.string.savings_account_form_title)).assertIsDisplayed()
        }
    }
}
