/*
 * Builds two composable digital-commerce widgets and the network client they use. Each widget
 * wires a network client into banner and campaign data sources, places those in a repository, and
 * places the repository and a formatter in a loader use case. DigitalCommerceMcp then receives
 * that use case, two DemoBannerActionsCallback instances and a content zone. The two widgets are
 * identical except for their callback place labels and the fallback content zone used when value
 * is null.
 */
package rs.seldedex.mBanking.components.Retail.Dashboard.DashboardDigitalCommerce

import android.app.Activity

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext

import com.google.gson.Gson
import com.garmeren.mobrix.digitalCommerceDataImplementation.repositories.DigitalCommerceRepository
import com.garmeren.mobrix.digitalCommerceDataImplementation.usecases.DigitalCommerceLoaderUseCase
import com.garmeren.mobrix.digitalcommercemcp.DigitalCommerceMcp
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig

import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor

import ypncmcas.t

/**
 * campaignId goes only to the campaign data source. When value is null, the content zone falls
 * back to a fixed string, so the widget always receives a non-null zone.
 */
@Composable
fun DigitalCommerceBannerWidget(
    activity: Activity,
    value: String?,
    campaignId: String?
) {
    // The composition's context is what the callbacks use to show toasts and start intents.
    val c = LocalContext.current
    // One client instance is shared by both data sources, so banner and campaign requests use the
    // same host, interceptor and error mapping.
    val client = createNetworkClient()
    DigitalCommerceMcp(
        dcuc = DigitalCommerceLoaderUseCase(
            digitalCommerceRepository = DigitalCommerceRepository(
                digitalCommerceBannerDataSource = DigitalCommerceAPIBannerDataSource(networkClient = client),
                digitalCommerceCampaignDataSource = DigitalCommerceAPICampaignsDataSource(networkClient = client,campaignId)
            ),
            formatUseCase = DigitalCommerceFormatUseCaseImpl()
        ),
        callback = DemoBannerActionsCallback(activity, c, t.a(41065)),
        secondaryCallback = DemoBannerActionsCallback(activity, c, t.a(41066)),
        contentZone = value ?: t.a(41064)
    )
}

/**
 * Uses the same wiring as DigitalCommerceBannerWidget. Only the callbacks' place labels and the
 * fallback content zone differ, which lets toasts tell the two widgets apart.
 */
@Composable
fun DigitalCommerceOffersListWidget(
    activity: Activity,
    value: String?,
    campaignId: String?
) {
    val c = LocalContext.current
    val client = createNetworkClient()
    DigitalCommerceMcp(
        dcuc = DigitalCommerceLoaderUseCase(
            digitalCommerceRepository = DigitalCommerceRepository(
                digitalCommerceBannerDataSource = DigitalCommerceAPIBannerDataSource(networkClient = client),
                digitalCommerceCampaignDataSource = DigitalCommerceAPICampaignsDataSource(networkClient = client,campaignId)
            ),
            formatUseCase = DigitalCommerceFormatUseCaseImpl()
        ),
        callback = DemoBannerActionsCallback(activity, c, t.a(41072)),
        secondaryCallback = DemoBannerActionsCallback(activity, c, t.a(41073)),
        contentZone = value ?: t.a(41071)
    )
}

/**
 * Logging is off and no certificate pins are set. Every request passes through HolosNetworkInterceptor.
 */
fun createNetworkClient(): NetworkClient {
    // The same config object is given to both OkHttpProvider and the executor, so the HTTP layer
    // and the executor agree on the host and log level.
    val networkConfig = NetworkConfig(logLevel = LogLevel.NONE,
        hostUrl = t.a(41074),
    )
    // The Gson instance is handed to the client together with the TypeToken that each data source
    // passes to executeRequest.
    return NetworkClientImpl(
        executor = MobrixRetrofitExecutor(
            okHttpProvider = OkHttpProvider(
                networkConfig = networkConfig,
                interceptors = listOf(HolosNetworkInterceptor())
            ),
            networkConfig = networkConfig
        ),
        networkErrorMapper = NetworkErrorMapperImpl(),
        gson = Gson()
    )
}
