package rs.seldedex.mBanking.mobrix.digital_commerce

import android.app.Activity
import android.app.Application
import androidx.compose.ui.test.junit4.createAndroidComposeRule
import androidx.activity.ComponentActivity
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import com.garmeren.mobrix.digitalCommerceData.domain.Action
import com.garmeren.mobrix.digitalCommerceData.domain.ActionType
import com.garmeren.mobrix.digitalCommerceData.domain.Banner
import com.garmeren.mobrix.digitalCommerceData.domain.BannerId
import com.garmeren.mobrix.digitalCommerceData.domain.BannerType
import com.garmeren.mobrix.digitalCommerceData.domain.OfferDetailContent
import com.garmeren.mobrix.digitalCommerceData.usecase.DigitalCommerceUseCase
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.DigitalCommerceAnalyticsEvents
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.BannerActionsCallback
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.BannersState
import com.garmeren.mobrix.digitalCommerceDataImplementation.repositories.DigitalCommerceRepository
import com.garmeren.mobrix.digitalCommerceDataImplementation.usecases.DigitalCommerceLoaderUseCase
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.DigitalCommerce
import com.garmeren.mobrix.digitalcommerce.digitalcommerce.DigitalCommerceEventsConfiguration
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.google.gson.Gson
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import org.json.JSONArray
import org.json.JSONObject
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import rs.seldedex.mBanking.MyApplication
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce.DemoBannerActionsCallback
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce.DigitalCommerceAPIBannerDataSource
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce.DigitalCommerceAPICampaignsDataSource
import rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce.DigitalCommerceFormatUseCaseImpl
import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import rs.seldedex.mBanking.util.Helper
import strings.StringLookup
import ypncmcas.t

/**
 * The offers list as DigitalCommerceOffersListWidget wires it, through the DigitalCommerce view that its
 * DigitalCommerceMcp wrapper hands it to. Hidden strings stop the rest with tokens: the widget's client takes its
 * host from one; the MCP wrapper reads the experience id under another key than the one the events are filled
 * under (a cast of null); MyApplication's initDcMcp hands the MCP SDK's Constants a hidden charset name.
 * So the same client is built here pointed at a local server that answers with the app's own (token) keys.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DigitalCommerceOffersTest {
    @get:Rule val compose = createAndroidComposeRule<ComponentActivity>()
    private val bodies = mutableListOf<JSONObject>()
    private val states = mutableListOf<BannersState>()
    private var campaignsStatus = 200
    private var template = TEMPLATE
    private val server = MockWebServer().apply {
        dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest): MockResponse {
                val body = JSONObject(request.body.readUtf8()).also { synchronized(bodies) { bodies += it } }
                val path = request.path.orEmpty()
                return when {
                    path.contains(t.a(4476)) -> MockResponse().setResponseCode(campaignsStatus).setBody(CAMPAIGNS)
                    path.contains(t.a(21689)) && body.optString(t.a(21687)) == "T-1" -> MockResponse().setBody(template)
                    else -> MockResponse().setResponseCode(404)
                }
            }
        }
        start()
    }

    @After fun stop() = server.shutdown()

    private fun open(): Activity {
        val activity: Activity = compose.activity
        DemoEventTracker.reset()
        MyApplication.USER_AGENT = "test-agent"
        Helper.digitalCommerceContext = activity
        val config = NetworkConfig(LogLevel.NONE, server.url("/").toString(), isCleartextAllowed = true)
        val client = NetworkClientImpl(
            MobrixRetrofitExecutor(OkHttpProvider(config, listOf(HolosNetworkInterceptor())), config), NetworkErrorMapperImpl(), Gson())
        compose.setContent {
            UnifiedDesignSystemTheme {
                DigitalCommerce(
                    digitalCommerceUseCase = DigitalCommerceLoaderUseCase(
                        DigitalCommerceRepository(DigitalCommerceAPIBannerDataSource(client), DigitalCommerceAPICampaignsDataSource(client, "C-1")),
                        DigitalCommerceFormatUseCaseImpl()),
                    contentZone = "offers",
                    onUrlAction = DemoBannerActionsCallback(activity, activity, "list"),
                    onTapAction = DemoBannerActionsCallback(activity, activity, "list"),
                    events = DigitalCommerceEventsConfiguration(eventTracker = DemoEventTracker),
                    onBannersStateChange = { states += it },
                )
            }
        }
        return activity
    }

    // The campaign asked for is sent with the language; its offer for this zone (not the other zone's) shows its
    // title and is recorded in the app's tracker with its code.
    @Test fun theZonesOfferIsListedAndTracked() {
        open()
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Cash loan")).fetchSemanticsNodes().isNotEmpty() }
        assertEquals("C-1", bodies.first().getString(t.a(4474)))
        assertTrue(bodies.first().has(t.a(4475)))
        assertTrue(bodies.none { it.optString(t.a(21687)) == "T-2" })
        assertTrue(DemoEventTracker.events.value.any { it.customParams[StringLookup.get(21897)] == "LOAN-7" })
    }

    // A server error on the campaigns is the widget's error state, not a crash of the dashboard.
    @Test fun aFailedCampaignsCallIsAnErrorState() {
        campaignsStatus = 500
        open()
        compose.waitUntil(10_000) { compose.waitForIdle(); states.any { it is BannersState.Error } }
    }

    // A template whose image-with-overlay layout holds an image but no title text is not an overlay banner: the
    // offer is still listed, from the template's own title.
    @Test fun anOverlayLayoutWithoutItsTitleStillListsTheOffer() {
        template = JSONObject(TEMPLATE).apply {
            getJSONArray("elements").put(JSONObject().put("elementType", StringLookup.get(66384))
                .put("styles", JSONArray().put(StringLookup.get(66385)))
                .put("elements", JSONArray().put(JSONObject().put("elementType", StringLookup.get(66387)).put("source", "https://img.test/loan.png"))))
        }.toString()
        open()
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Cash loan")).fetchSemanticsNodes().isNotEmpty() }
    }

    // A reload that brings another offer shows it in place of the old one, and the old one, no longer in the list,
    // is recorded as gone.
    @Test fun aReloadShowsTheNewOfferAndRecordsTheOldOneGone() {
        DemoEventTracker.reset()
        var answer = listOf(listBanner("LOAN-7", "Cash loan"))
        val useCase = object : DigitalCommerceUseCase {
            override suspend fun getBanners(contentZone: String) = answer
            override suspend fun getOfferDetails(contentZone: String, offerId: String): OfferDetailContent = error("unused")
        }
        var reload by mutableStateOf(false)
        compose.setContent {
            UnifiedDesignSystemTheme {
                DigitalCommerce(useCase, "offers", events = DigitalCommerceEventsConfiguration(eventTracker = DemoEventTracker), reload = reload)
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Cash loan")).fetchSemanticsNodes().isNotEmpty() }
        answer = listOf(listBanner("CARD-2", "Credit card"))
        reload = true
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Credit card")).fetchSemanticsNodes().isNotEmpty() }
        compose.waitForIdle()
        assertTrue(compose.onAllNodes(androidx.compose.ui.test.hasText("Cash loan")).fetchSemanticsNodes().isEmpty())
        val gone = DigitalCommerceAnalyticsEvents().bannerDisappeared.name
        assertTrue(DemoEventTracker.events.value.any { it.name == gone && it.customParams[StringLookup.get(21897)] == "LOAN-7" })
    }

    // A tap on a listed offer goes to the URL-action callback, the one for banner taps; the tap-action callback
    // is for the banner's button.
    @Test fun aTapOnAListedOfferGoesToTheUrlActionCallback() {
        val taps = mutableListOf<String>()
        fun callback(name: String) = object : BannerActionsCallback {
            override fun onDismiss(id: BannerId) { taps += "$name dismiss" }
            override fun onTap(id: BannerId) { taps += "$name tap ${id.code}" }
            override fun onUrl(id: BannerId, url: String) { taps += "$name url" }
        }
        val useCase = object : DigitalCommerceUseCase {
            override suspend fun getBanners(contentZone: String) =
                listOf(listBanner("LOAN-7", "Cash loan").copy(action = Action(ActionType.None, null, null, null)))
            override suspend fun getOfferDetails(contentZone: String, offerId: String): OfferDetailContent = error("unused")
        }
        compose.setContent {
            UnifiedDesignSystemTheme {
                DigitalCommerce(useCase, "offers", onUrlAction = callback("url"), onTapAction = callback("button"))
            }
        }
        compose.waitUntil(10_000) { compose.onAllNodes(androidx.compose.ui.test.hasText("Cash loan")).fetchSemanticsNodes().isNotEmpty() }
        compose.onNodeWithText("Cash loan").performClick()
        assertEquals(listOf("url tap LOAN-7"), taps)
    }

    private fun listBanner(code: String, title: String) = Banner(BannerId("C-1", code, "T-1", "offers", "X-$code"),
        dismissible = false, title = title, caption = "", image = null, type = BannerType.List, action = null, buttonAction = null)

    private companion object {
        val CAMPAIGNS = JSONObject().put("campaigns", JSONArray().put(JSONObject()
            .put("campaignId", "C-1").put("customerId", "42")
            .put("offerings", JSONArray()
                .put(offering("LOAN-7", "offers", "T-1"))
                .put(offering("CARD-2", "dashboard", "T-2"))))).toString()
        val TEMPLATE = JSONObject().put("templateId", "T-1").put("elements", JSONArray().put(JSONObject()
            .put("elementType", StringLookup.get(93114)).put("textContent", "Cash loan")
            .put("styles", JSONArray().put(StringLookup.get(93115))))).toString()

        fun offering(code: String, zone: String, template: String) = JSONObject().put("code", code).put("features", JSONArray()
            .put(JSONObject().put("key", "contentZone").put("value", zone))
            .put(JSONObject().put("key", "templateID").put("value", template)))
    }
}
