package rs.seldedex.mBanking.mobrix.products

import android.app.Application
import android.os.Looper
import androidx.activity.ComponentActivity
import androidx.compose.ui.semantics.SemanticsActions
import androidx.activity.compose.setContent
import androidx.compose.ui.test.assertIsDisplayed
import androidx.compose.ui.test.assertIsEnabled
import androidx.compose.ui.test.assertIsNotEnabled
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.createEmptyComposeRule
import androidx.compose.ui.test.onAllNodesWithContentDescription
import androidx.compose.ui.test.onAllNodesWithText
import androidx.compose.ui.test.onFirst
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performSemanticsAction
import androidx.compose.ui.test.performTextReplacement
import androidx.lifecycle.viewModelScope
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import androidx.test.core.app.ActivityScenario
import bankserver.BankServer
import bankserver.SavingsCalls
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
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.components.ComponentHost
import rs.seldedex.mBanking.controllers.PageController
import rs.seldedex.mBanking.events.ComplexPageInfo
import rs.seldedex.mBanking.models.MetaProperty
import rs.seldedex.mBanking.models.Page
import rs.seldedex.mBanking.util.Helper
import rs.seldedex.mBanking.util.Menu
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountFormScreen
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountFormState
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountType
import rs.seldedex.mBanking.mobrix.products.savingsAccount.savingsAccountForm.SavingsAccountFormViewModel
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm.CreateSubmitSavingGoalState
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm.GetSavingsAccountsState
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalForm.SavingsGoalFormViewModel
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing.SavingsGoalOverviewLandingEvent
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing.SavingsGoalOverviewLandingState
import rs.seldedex.mBanking.mobrix.products.savingsGoal.savingsGoalOverview.landing.SavingsGoalOverviewLandingViewModel
import StringLookup.StringLookup
import eu.newfrontier.iBanking.mobile.RZBKS.R

// The products feature's savings goals and savings account opening, logged in as demo at the bank server stand-in;
// the goal's creation, which follows the goal form's date stop and has no route, against a mock bank.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SavingsProductsTest {
    private val server = BankServer()
    private val app = RuntimeEnvironment.getApplication()
    @get:Rule val compose = createEmptyComposeRule()

    @Before fun setUp() { MyApplication.USER_AGENT = "test" }

    @After fun tearDown() = server.stop()

    private fun idleUntil(done: () -> Boolean) {
        for (i in 0 until 200) {
            if (done()) return
            Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle()
        }
    }

    /** Logs demo in and keeps the layout's pages, as the login component does. */
    private fun login() { Menu.pages = ArrayList(ComponentHost.login(server)) }

    /** The products entry as a page opens it for a products name (PageController.goToPage). */
    private fun openProducts(): ActivityScenario<ProductsEntryActivity> {
        val page = Robolectric.buildActivity(ComponentActivity::class.java).setup().get()
        PageController.getInstance().goToPage(page, StringLookup.get(47227))
        return ActivityScenario.launch(shadowOf(page).nextStartedActivityForResult.intent)
    }

    private fun shown(text: String) = compose.onAllNodesWithText(text).fetchSemanticsNodes().isNotEmpty()

    /** Moves the paused clock a frame at a time, letting the server's answers in between, until done holds. */
    private fun stepUntil(done: () -> Boolean) {
        for (i in 0 until 400) {
            if (done()) return
            compose.mainClock.advanceTimeByFrame(); Thread.sleep(25)
        }
        assertTrue(done())
    }

    /** The savings goal form's accounts, as the form asks for them when it opens. */
    private fun goalFormAccounts(): GetSavingsAccountsState {
        val model = SavingsGoalFormViewModel(app)
        model.getSavingsAccounts()
        idleUntil { model.savingsAccountsState.value.let { it != GetSavingsAccountsState.Nothing && it != GetSavingsAccountsState.Loading } }
        return model.savingsAccountsState.value
    }

    /** A mock bank with fixed answers, for the calls that follow the goal form's date stop. */
    private fun <T> mockBank(vararg answers: String, block: (MockWebServer) -> T): T = MockWebServer().use { bank ->
        answers.forEach { bank.enqueue(MockResponse().setBody(it)) }
        bank.start()
        BankServer.pointAppAt(bank.url("/").toString())
        block(bank)
    }

    // The landing's savings goal offer opens the goals overview with the user's goals: a search shows the goal it matches.
    @Test fun landingOpensTheUsersGoalsOverview() {
        login()
        openProducts().use {
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_goal_title)).performClick()
            val goalsTitle = app.getString(R.string.savings_goal_overview_sub_bar_title).uppercase()
            compose.waitUntil(5000) { compose.onAllNodesWithText(goalsTitle).fetchSemanticsNodes().isNotEmpty() }
            compose.onNode(hasSetTextAction()).performTextReplacement("Holi")
            compose.waitUntil(5000) { compose.onAllNodesWithText("Holiday").fetchSemanticsNodes().isNotEmpty() }
            compose.onNodeWithText("Holiday").assertIsDisplayed()
            compose.onNodeWithText("Car").assertDoesNotExist()
        }
    }

    // The overview's search keeps the goals whose name holds the text (case counts), a blank search all of them.
    @Test fun goalsOverviewSearchesByName() {
        login()
        SavingsCalls.of(server).addGoal("demo", "New car", "RS35105008123123123174", 100.0, 1000.0, "RSD")
        val model = SavingsGoalOverviewLandingViewModel(app)
        model.viewModelScope.launch { model.savingsGoals.collect {} }
        idleUntil { model.uiState().value is SavingsGoalOverviewLandingState.Success }
        val all = listOf("Car", "Holiday", "New car")
        assertEquals(all, (model.uiState().value as SavingsGoalOverviewLandingState.Success).savingsGoals.map { it.name })
        model.onEvent(SavingsGoalOverviewLandingEvent.OnSearchChanged("car"))
        idleUntil { model.savingsGoals.value.size == 1 }
        assertEquals(listOf("New car"), model.savingsGoals.value.map { it.name })
        model.onEvent(SavingsGoalOverviewLandingEvent.OnSearchChanged(" "))
        idleUntil { model.savingsGoals.value.size == 3 }
        assertEquals(all, model.savingsGoals.value.map { it.name })
    }

    // The savings goal form offers the user's savings accounts (not the current ones); with none it has no data.
    @Test fun goalFormOffersTheUsersSavingsAccounts() {
        login()
        val offered = (goalFormAccounts() as GetSavingsAccountsState.Success).getSavingsAccountsModel
        assertEquals(listOf(listOf("Savings", "RS35105008123123123174", "RSD")), offered.map { listOf(it.name, it.accountNumber, it.currency) })
        SavingsCalls.of(server).savingsAccounts.clear()
        assertEquals(GetSavingsAccountsState.NoData, goalFormAccounts())
    }

    // The savings account form, reached from the landing's offer and its promo: the terms PDF comes from the
    // address on the stand-in's products page, and once the terms are accepted the account is opened, so the
    // user's savings accounts hold it, once also after Back from the success screen; an opening without a name is refused.
    @Test fun accountFormOpensTheAccountOnceTheTermsAreAccepted() {
        login()
        openProducts().use {
            // the clock moves only as the test moves it: the promo's story runs 10 s, and the terms screen starts
            // another download of the PDF with each composition until one has finished
            compose.mainClock.autoAdvance = false
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_account_regular_title)).performClick()
            stepUntil { shown(app.getString(R.string.savings_account_promo_regular_title)) }
            compose.mainClock.advanceTimeBy(2000)
            compose.onNodeWithText(app.getString(R.string.savings_account_promo_regular_continue)).performClick()
            compose.mainClock.advanceTimeBy(1000)

            compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("Holiday")
            compose.onAllNodesWithText(app.getString(R.string.savings_account_form_currency)).onFirst().performClick()
            compose.mainClock.advanceTimeBy(1000)
            compose.onNodeWithText(StringLookup.lookup(963)).performClick()
            compose.mainClock.advanceTimeBy(1000)
            compose.onNodeWithText(app.getString(R.string.savings_account_form_continue)).performClick()

            val firstPage = app.getString(com.garmeren.mobrix.pdfviewer.R.string.mobrix_pdf_viewer_page_description, "0")
            stepUntil { compose.onAllNodesWithContentDescription(firstPage).fetchSemanticsNodes().isNotEmpty() }
            compose.mainClock.advanceTimeBy(1000) // the terms screen has come in and the form has left
            compose.onNode(hasText(app.getString(R.string.savings_account_accept_terms_button)) and hasClickAction())
                .performSemanticsAction(SemanticsActions.OnClick)
            val done = app.getString(R.string.savings_account_dialog_title)
            stepUntil { shown(done) }
            // the form navigates once: with the clock running on, Compose goes idle on the one success screen
            compose.mainClock.autoAdvance = true
            compose.waitForIdle()
            compose.onNodeWithText(done).assertIsDisplayed()
            // Back from the success screen shows the landing and sends no second opening
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
            stepUntil { shown(app.getString(R.string.products_landing_savings_account_regular_title)) }
        }
        val accounts = (goalFormAccounts() as GetSavingsAccountsState.Success).getSavingsAccountsModel
        assertEquals(listOf("Savings" to "RSD", "Holiday" to StringLookup.lookup(963)), accounts.map { it.name to it.currency })

        val unnamed = SavingsAccountFormViewModel(app)
        unnamed.createSavingsAccount("", StringLookup.lookup(963), StringLookup.lookup(63035))
        idleUntil { unnamed.uiState().value.let { it != SavingsAccountFormState.Nothing && it != SavingsAccountFormState.Loading } }
        assertEquals(SavingsAccountFormState.Success(false), unnamed.uiState().value)
        assertEquals(2, (goalFormAccounts() as GetSavingsAccountsState.Success).getSavingsAccountsModel.size)
    }

    // The account form's Continue waits for a currency picked in the sheet; a sheet closed with Back picks none.
    @Test fun accountFormContinuesOnlyWithAPickedCurrency() {
        ActivityScenario.launch(ComponentActivity::class.java).use {
            it.onActivity { a -> a.setContent { UnifiedDesignSystemTheme {
                SavingsAccountFormScreen(ProductsLocalization().savingsAccountFormScreenLocalization, rememberNavController(),
                    SavingsAccountType.Regular, "", "", { _, _ -> }, {}, {}, {})
            } } }
            val continueButton = compose.onNodeWithText(app.getString(R.string.savings_account_form_continue))
            compose.onAllNodes(hasSetTextAction()).onFirst().performTextReplacement("Holiday")
            val currency = compose.onAllNodesWithText(app.getString(R.string.savings_account_form_currency)).onFirst()
            currency.performClick()
            compose.waitForIdle() // the sheet is up
            it.onActivity { a -> a.onBackPressedDispatcher.onBackPressed() }
            continueButton.assertIsNotEnabled()
            currency.performClick()
            compose.onNodeWithText(StringLookup.lookup(963)).performClick()
            continueButton.assertIsEnabled()
        }
    }

    // A bank's refusal of an opening, with its message, is an error, which takes the form back to the landing.
    @Test fun refusedAccountOpeningIsAnError() {
        val state = mockBank(JSONObject().put(StringLookup.get(54248), "Limit reached").toString()) {
            val model = SavingsAccountFormViewModel(app)
            model.createSavingsAccount("Holiday", "EUR", StringLookup.lookup(63035))
            idleUntil { model.uiState().value is SavingsAccountFormState.Error }
            model.uiState().value
        }
        assertEquals("Limit reached", (state as SavingsAccountFormState.Error).exception.message)
    }

    // Creating a savings goal: the bank creates it for the chosen account, then the goal it names by id is
    // submitted; a refused submit is an error.
    @Test fun savingsGoalIsCreatedThenSubmittedByItsId() {
        fun create(submitAnswer: String, check: (MockWebServer) -> Unit = {}) =
            mockBank(JSONArray().put(JSONObject().put(StringLookup.lookup(34747), "G-7")).toString(), submitAnswer) { bank ->
                val model = SavingsGoalFormViewModel(app)
                model.createSavingGoal("160000000000000101", "Car", "1200", "2027-12-17", "100", "12")
                idleUntil { model.createSubmitSavingGoalState.value.let { it is CreateSubmitSavingGoalState.Success || it is CreateSubmitSavingGoalState.Error } }
                check(bank)
                model.createSubmitSavingGoalState.value
            }
        val created = create("[]") { bank ->
            val asked = JSONObject(bank.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONObject(StringLookup.lookup(34745))
            assertEquals(listOf("160000000000000101", "Car", "1200"), listOf(34737L, 34738L, 34739L).map { asked.getString(StringLookup.lookup(it)) })
            val submitted = JSONObject(bank.takeRequest(5, TimeUnit.SECONDS)!!.body.readUtf8()).getJSONObject(StringLookup.lookup(54074))
            assertEquals("G-7", submitted.getString(StringLookup.lookup(54073)))
        }
        assertEquals(CreateSubmitSavingGoalState.Success, created)
        val refused = create(JSONObject().put(StringLookup.get(54248), "Goal limit reached").toString())
        assertEquals("Goal limit reached", (refused as CreateSubmitSavingGoalState.Error).exception.message)
    }

    // The landing shows each offer's banner unless the products page switches it off.
    @Test fun landingBannersFollowTheProductsPage() {
        Menu.pages = arrayListOf(Page().apply {
            pageUrl = "products"; pageId = "products"; childPages = ArrayList()
            metaProperties = ArrayList(listOf(MetaProperty(JSONObject().put(StringLookup.lookup(84228), strings.StringLookup.get(65956))
                .put(StringLookup.lookup(84230), strings.StringLookup.get(65969)))))
        })
        Helper.complexPageInfo = ComplexPageInfo("products", "products")
        ActivityScenario.launch(ProductsEntryActivity::class.java).use {
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_account_regular_title)).assertIsDisplayed()
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_account_round_up_title)).assertDoesNotExist()
            compose.onNodeWithText(app.getString(R.string.products_landing_savings_goal_title)).assertIsDisplayed()
        }
    }

}
