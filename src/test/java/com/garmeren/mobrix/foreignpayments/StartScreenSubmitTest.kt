package com.garmeren.mobrix.foreignpayments

import StringLookup.StringLookup
import android.app.Application
import android.os.Looper
import com.garmeren.mobrix.design.button.ButtonState
import com.garmeren.mobrix.foreignPaymentsData.domains.Account
import com.garmeren.mobrix.foreignPaymentsData.domains.ForeignPaymentDependencies
import com.garmeren.mobrix.foreignPaymentsData.domains.InitialiseResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.PaymentStatusResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.RecentSelectionsManager
import com.garmeren.mobrix.foreignPaymentsData.domains.RouteRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.domains.Source
import com.garmeren.mobrix.foreignPaymentsData.domains.StartWorkflowRequest
import com.garmeren.mobrix.foreignPaymentsData.domains.TransactionDetailResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.TransferStatusHistory
import com.garmeren.mobrix.foreignPaymentsData.domains.Workflow
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowFlowId
import com.garmeren.mobrix.foreignPaymentsData.domains.WorkflowLink
import com.garmeren.mobrix.foreignPaymentsData.useCases.ForeignPaymentWorkflowUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.GetPaymentStatusUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.InitialiseUseCase
import com.garmeren.mobrix.foreignPaymentsData.useCases.StartWorkflowUseCase
import com.garmeren.mobrix.foreignpayments.common.NavigationDataItem
import com.garmeren.mobrix.foreignpayments.route.RouteScreenViewModel
import com.garmeren.mobrix.foreignpayments.start.StartScreenViewModel
import com.garmeren.mobrix.foreignpayments.transferstatus.TransferStatusScreenViewModel
import com.garmeren.mobrix.foreignpayments.workflow.WorkflowManager
import java.io.File
import java.io.IOException
import java.math.BigDecimal
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.yield
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import ypncmcas.t

/**
 * The foreign payment's first screen (StartScreen) rests on StartScreenViewModel and the WorkflowManager the flow
 * hands it. The screen itself cannot be drawn with hidden-string tokens (its empty-selection flag is looked up by a
 * hidden country code and asserted non-null), so its view model is driven as the screen drives it. The server's
 * workflow ids and link relations are named with the app's own hidden-string calls, as the client reads them.
 * The route and transfer status screens' view models, which the flow opens later, are driven the same way.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class StartScreenSubmitTest {
    private val usa = SelectableItem("US", "United States")
    private val dollar = SelectableItem("USD", "US Dollar")
    private val sent = mutableListOf<Any?>()
    private val routed = mutableListOf<Triple<Double, String, String>>()
    private val loaded = mutableListOf<Pair<List<SelectableItem>, List<SelectableItem>>>()
    private val events = mutableListOf<NavigationDataItem>()
    private var initFails = false
    private var startFails = false
    private var nextRoute = "SWIFT"

    private fun link(id: Long, rel: Long) = WorkflowLink(t.a(id), StringLookup.lookup(rel), "/workflows", "POST")

    private val useCases = object : InitialiseUseCase, StartWorkflowUseCase, ForeignPaymentWorkflowUseCase {
        override suspend fun initialise(nwu: String): Result<Workflow<InitialiseResponse>> {
            yield()
            return if (initFails) Result.failure(IOException("offline"))
            else Result.success(Workflow(data = InitialiseResponse(listOf(usa), listOf(dollar), Source(listOf("EUR")))))
        }
        override suspend fun startWorkflow(request: StartWorkflowRequest): Result<Workflow<Unit>> {
            yield()
            // the start answers with its id and a "next" link to the route step
            return if (startFails) Result.failure(IOException("refused"))
            else Result.success(Workflow(workflowId = "WF-1", links = listOf(link(69572, 97312))))
        }
        override suspend fun execute(workflowLink: WorkflowLink, request: Any?): Result<Workflow<*>> {
            yield()
            sent += request
            // the route step names where the payment goes on, and links itself as transaction requirements
            return Result.success(Workflow<Unit>(route = nextRoute, links = listOf(link(69576, 97314))))
        }
    }

    private val dependencies = ForeignPaymentDependencies(
        networkUnit = "NU", initialiseUseCase = useCases, startWorkflowUseCase = useCases,
        foreignPaymentWorkflowUseCase = useCases,
        getPaymentStatusUseCase = object : GetPaymentStatusUseCase { override suspend fun getPaymentStatus(id: String): Nothing = error("unused") },
        accounts = emptyList(), customerId = "C-7", callAuthorization = { _, _, _ -> },
        recentSelectionsManager = RecentSelectionsManager({ emptyList() }, { emptyList() }, {}, {}),
        frequentCount = 3, routingCallback = { _, _, _ -> }, pdfDownloader = { File("x.pdf") }, onPdfDownloadClick = {}, onFlowClose = {},
    )

    private fun model(): StartScreenViewModel {
        val model = StartScreenViewModel(useCases, "NU", "EUR", "C-7", Account("Main", "ACC-1", 900.0, "EUR"),
            WorkflowManager(dependencies), { amount, currency, country -> routed += Triple(amount, currency, country) },
            { countries, currencies -> loaded += countries to currencies })
        CoroutineScope(Dispatchers.Main.immediate).launch { model.navigateToSecondScreen.collect { events += it } }
        idle()
        return model
    }

    private fun idle() = shadowOf(Looper.getMainLooper()).idle()
    private fun StartScreenViewModel.fill() { setCurrency(dollar); setCountry(usa); setAmount(BigDecimal("150")) }

    // Loaded lists reach the selections; Continue starts the workflow, sends the route step what the screen holds,
    // and a route other than the flow's own hands the payment over to the app's routing.
    @Test fun continueSendsTheRouteAndHandsTheRoutingOver() {
        val model = model()
        assertEquals(listOf(listOf(usa) to listOf(dollar)), loaded)
        assertFalse(model.screenState.value.isLoading)
        model.fill()
        model.onContinueClick()
        idle()
        assertEquals(listOf(RouteRequest("EUR", "USD", "US", null, 150.0, "C-7", "NU", "ACC-1", true)), sent)
        assertEquals(listOf(Triple(150.0, "USD", "US")), routed)
        assertEquals(ButtonState.Loading, model.screenState.value.buttonState)
    }

    // A route of the flow itself stays in it: the next screen is the one the answer links as itself.
    @Test fun theFlowsOwnRouteOpensTheLinkedStep() {
        nextRoute = t.a(99281).uppercase()
        val model = model()
        model.fill()
        model.onContinueClick()
        idle()
        assertEquals(listOf(WorkflowFlowId.TRANSACTION_REQUIREMENTS to "WF-1"), events.map { it.id to it.workflowId })
        assertEquals(emptyList<Any>(), routed)
        assertEquals(ButtonState.Default, model.screenState.value.buttonState)
    }

    // Continue needs a country, a currency and an amount other than zero.
    @Test fun continueNeedsCountryCurrencyAndAnAmount() {
        val model = model()
        model.setCurrency(dollar); model.setAmount(BigDecimal("20"))
        assertEquals(ButtonState.Disabled, model.screenState.value.buttonState)
        model.setCountry(usa)
        assertEquals(ButtonState.Default, model.screenState.value.buttonState)
        model.setAmount(BigDecimal.ZERO)
        assertEquals(ButtonState.Disabled, model.screenState.value.buttonState)
        model.setAmount(null)
        assertEquals(ButtonState.Disabled, model.screenState.value.buttonState)
    }

    // A zero written with decimals is still zero.
    @Test fun aZeroAmountWithDecimalsKeepsContinueDisabled() {
        val model = model()
        model.fill()
        model.setAmount(BigDecimal("0.00"))
        assertEquals(ButtonState.Disabled, model.screenState.value.buttonState)
    }

    // A failed load and a refused start both lead to the error screen; after the refusal Continue can be pressed again.
    @Test fun failuresOpenTheErrorScreen() {
        initFails = true; startFails = true
        val model = model()
        assertEquals(listOf(WorkflowFlowId.MOBRIX_ERROR), events.map { it.id })
        assertFalse(model.screenState.value.isLoading)
        model.fill()
        model.onContinueClick()
        idle()
        assertEquals(listOf(WorkflowFlowId.MOBRIX_ERROR, WorkflowFlowId.MOBRIX_ERROR), events.map { it.id })
        assertEquals(ButtonState.Default, model.screenState.value.buttonState)
        assertEquals(emptyList<Any>(), sent)
    }

    private fun routeModel(vararg accounts: Account) = RouteScreenViewModel(dollar, usa, WorkflowManager(dependencies), { false },
        "C-7", "NU", accounts.toList(), onSelectedAccountChange = {}, response = null)

    // The route screen's first quote is asked for the account the user picked, and an answer without a quote ends
    // the loading.
    @Test fun theRouteIsQuotedForThePickedAccount() {
        val dollars = Account("Dollars", "ACC-2", 500.0, "USD")
        val route = routeModel(Account("Main", "ACC-1", 900.0, "EUR"), dollars)
        route.updateSelectedAccount(dollars)
        idle()
        assertEquals(listOf(RouteRequest("USD", "USD", "US", 0.0, null, "C-7", "NU", "ACC-2", false)), sent)
        assertEquals(ButtonState.Disabled, route.screenState.value.buttonState)
    }

    // A refused start ends the route screen's loading.
    @Test fun aRefusedRouteStartEndsTheLoading() {
        startFails = true
        val route = routeModel(Account("Main", "ACC-1", 900.0, "EUR"))
        route.getRouteData(true)
        idle()
        assertEquals(ButtonState.Disabled, route.screenState.value.buttonState)
    }

    // A status whose beneficiary has no name is still shown.
    @Test fun aTransferStatusWithoutABeneficiaryNameShows() {
        val payment = TransactionDetailResponse("T-1", status = "done", sourceAmount = 100.0, targetAmount = 90.0, sourceCurrency = "EUR",
            targetCurrency = "USD", feeAmount = 2.0, feeCurrency = "EUR", fromAccount = "ACC-1", toAccount = "US-9", beneficiaryName = "")
        val status = object : GetPaymentStatusUseCase {
            override suspend fun getPaymentStatus(id: String) = Result.success(Workflow(data = PaymentStatusResponse(payment, TransferStatusHistory(emptyList()))))
        }
        val model = TransferStatusScreenViewModel(status, "T-1", TransferStatusScreenLocalizer(), Locale.US, WorkflowManager(dependencies), emptyList())
        idle()
        assertFalse(model.transferStatusScreenData.value.showLoading)
        assertEquals("", model.transferStatusScreenData.value.data?.avatarPlaceholderText)
    }
}
