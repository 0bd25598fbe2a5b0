package rs.seldedex.mBanking.mobrix.foreign_payments

import com.google.gson.Gson
import com.google.gson.GsonBuilder
import com.garmeren.mobrix.foreignPaymentsData.domains.ApiErrorException
import com.garmeren.mobrix.foreignPaymentsData.domains.ErrorsResponse
import com.garmeren.mobrix.foreignPaymentsData.domains.HttpStatusCode
import com.garmeren.mobrix.foreignPaymentsData.domains.SelectableItem
import com.garmeren.mobrix.foreignPaymentsData.domains.ServiceError
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.client.NetworkClient
import com.garmeren.mobrix.network.client.NetworkErrorMapperImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.TimeoutCustomizationInterceptor
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import java.security.KeyStore
import java.security.SecureRandom
import java.security.cert.X509Certificate
import javax.net.ssl.SSLContext
import javax.net.ssl.SSLSocketFactory
import javax.net.ssl.TrustManager
import javax.net.ssl.TrustManagerFactory
import javax.net.ssl.X509TrustManager
import kotlinx.serialization.json.Json
import kotlinx.serialization.json.JsonElement
import rs.seldedex.mBanking.components.Retail.Offers.digital_commerce.HolosNetworkInterceptor
import StringLookup.StringLookup

/**
 * Process-wide mutable value shared by every caller in this package; it stays null until something
 * assigns it.
 */
var token : String?= null
/**
 * ignoreUnknownKeys lets extra server fields pass without failing decoding, isLenient accepts
 * loosely formatted JSON, and encodeDefaults also writes properties that still hold their default
 * values.
 */
private val json = Json {
    ignoreUnknownKeys = true
    isLenient = true
    encodeDefaults = true
}

/**
 * One shared instance with a single ServiceError carrying HTTP 500, used when no specific API
 * error can be produced.
 */
val unknownApiServiceErrorException = ApiErrorException(
    ErrorsResponse(
        listOf(
            ServiceError(
                StringLookup.lookup(62025),
                StringLookup.lookup(62026),
                HttpStatusCode.INTERNAL_SERVER_ERROR.code,
                title = StringLookup.lookup(62027),
                detail = StringLookup.lookup(62024),
                emptyList()
            )
        )
    )
)

fun createTrustAllTrustManager(): Array<TrustManager> {
    // Delegates to the platform trust store so certificates are still verified
    val trustManagerFactory = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm())
    // A null KeyStore makes the factory load the platform's default trust store.
    trustManagerFactory.init(null as KeyStore?)
    // first() throws NoSuchElementException if the factory yields no X509TrustManager.
    val defaultTrustManager = trustManagerFactory.trustManagers.filterIsInstance<X509TrustManager>().first()
    // Every check goes to the default manager, so a chain it rejects still fails the handshake
    // here.
    return arrayOf(object : X509TrustManager {
        override fun checkClientTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?,
        ) {
            defaultTrustManager.checkClientTrusted(chain, authType)
        }

        override fun checkServerTrusted(
            chain: Array<out X509Certificate>?,
            authType: String?,
        ) {
            defaultTrustManager.checkServerTrusted(chain, authType)
        }

        override fun getAcceptedIssuers(): Array<X509Certificate> {
            return defaultTrustManager.acceptedIssuers
        }
    })
}

fun createTrustAllSslSocketFactory(): SSLSocketFactory {
    val trustManagers = createTrustAllTrustManager()
    // The protocol name comes from the lookup; getInstance throws NoSuchAlgorithmException if the
    // platform does not support it.
    val sslContext = SSLContext.getInstance(StringLookup.lookup(62031))
    // A null key manager array means no client certificate is presented.
    sslContext.init(null, trustManagers, SecureRandom())
    return sslContext.socketFactory
}

/**
 * The three factories differ only in base URL and Gson setup; each call builds its own OkHttp
 * stack.
 */
fun createCustomNetworkClient(): NetworkClient {
    val networkConfig: NetworkConfig = NetworkConfig(
        logLevel = LogLevel.NONE,
        baseUrl = StringLookup.lookup(62028),
        enableSsl = true
    )
    val retrofitExecutor = MobrixRetrofitExecutor(
        okHttpProvider = OkHttpProvider(
            networkConfig = networkConfig,
            additionalInterceptors = listOf(
                HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor()
            )
        ),
        networkConfig = networkConfig
    )
    // Plain Gson with no type adapters, unlike the other two factories.
    val gson = Gson()
    return NetworkClientImpl(
        retrofitExecutor,
        NetworkErrorMapperImpl(), //if we want app specific custom error handling pass a custom impl of NetworkErrorMapperInterface
        gson = gson
    )
}

fun createCustomNetworkClientForInitialiseAPI(): NetworkClient {
    val networkConfig: NetworkConfig = NetworkConfig(
        logLevel = LogLevel.NONE,
        baseUrl = StringLookup.lookup(62030),
        enableSsl = true
    )
    val retrofitExecutor = MobrixRetrofitExecutor(
        okHttpProvider = OkHttpProvider(
            networkConfig = networkConfig,
            additionalInterceptors = listOf(
                HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor()
            )
        ),
        networkConfig = networkConfig
    )

    // The initialise responses contain SelectableItem values, and this client parses them through
    // SelectableItemDeserializer.
    val gson = GsonBuilder()
        .registerTypeAdapter(SelectableItem::class.java, SelectableItemDeserializer())
        .create()
    return NetworkClientImpl(
        retrofitExecutor,
        NetworkErrorMapperImpl(), //if we want app specific custom error handling pass a custom impl of NetworkErrorMapperInterface
        gson = gson
    )
}

fun createCustomNetworkClientForBeneficiaryEditAPI(): NetworkClient {
    val networkConfig: NetworkConfig = NetworkConfig(
        logLevel = LogLevel.NONE,
        baseUrl = StringLookup.lookup(62029),
        enableSsl = true
    )
    val retrofitExecutor = MobrixRetrofitExecutor(
        okHttpProvider = OkHttpProvider(
            networkConfig = networkConfig,
            additionalInterceptors = listOf(
                HolosNetworkInterceptor(),
                TimeoutCustomizationInterceptor()
            )
        ),
        networkConfig = networkConfig
    )

    // Fields typed as kotlinx JsonElement go through KotlinxJsonElementAdapter instead of Gson's
    // default handling.
    val gson = GsonBuilder()
        .registerTypeAdapter(JsonElement::class.java, KotlinxJsonElementAdapter())
        .create()
    return NetworkClientImpl(
        retrofitExecutor,
        NetworkErrorMapperImpl(), //if we want app specific custom error handling pass a custom impl of NetworkErrorMapperInterface
        gson = gson
    )
}
