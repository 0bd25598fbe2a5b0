package com.garmeren.mobrix.network

import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.error.NetworkException
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.HttpMethod
import com.garmeren.mobrix.network.request.NetworkRequest
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import android.app.Application

// The REST client as the features build it (OkHttpProvider -> MobrixRetrofitExecutor -> NetworkClientImpl).
// Under Robolectric: on a failed lookup OkHttp reaches android.os.Build, which needs the Android runtime.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NetworkClientErrorMappingTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }
    private val tokens = mutableListOf<String>()

    @After fun stop() = server.shutdown()

    private fun client(host: String = server.url("/").toString(), withToken: Boolean = false): NetworkClientImpl {
        val config = NetworkConfig(LogLevel.NONE, host, isCleartextAllowed = true)
        val provider = if (withToken) object : AuthTokenProvider {
            override suspend fun getNewAuthToken(): String = "tok${tokens.size + 1}".also { tokens += it }
        } else null
        return NetworkClientImpl(MobrixRetrofitExecutor(OkHttpProvider(config, authTokenProvider = provider), config), gson = Gson())
    }

    private fun call(client: NetworkClientImpl) = runBlocking {
        runCatching { client.executeRequest(NetworkRequest("items", HttpMethod.GET), object : TypeToken<Map<String, Int>>() {}) }
    }

    @Test fun statusCodesMapToTheirExceptionsKeepingTheServerMessage() {
        server.enqueue(MockResponse().setResponseCode(422).setBody("""{"message":{"key":"k","text":"bad iban","locale":"en"}}"""))
        server.enqueue(MockResponse().setResponseCode(503)) // no body: no client message
        server.enqueue(MockResponse().setResponseCode(409).setBody("{}"))
        server.enqueue(MockResponse().setBody("""{"n":3}"""))

        val unprocessable = call(client()).exceptionOrNull()
        assertTrue(unprocessable is NetworkException.UnprocessableEntityException)
        assertEquals("bad iban", (unprocessable as NetworkException).clientErrorMessage)
        val unavailable = call(client()).exceptionOrNull()
        assertTrue(unavailable is NetworkException.UnavailableException)
        assertNull((unavailable as NetworkException).clientErrorMessage)
        assertTrue(call(client()).exceptionOrNull() is NetworkException.UnknownException)
        assertEquals(mapOf("n" to 3), call(client()).getOrThrow())
    }

    // An error page that is not JSON, as a proxy sends, still maps by its status code.
    @Test fun aNonJsonErrorPageStillMapsByItsStatus() {
        server.enqueue(MockResponse().setResponseCode(500).setBody("<html><body>Internal Server Error</body></html>"))
        assertTrue(call(client()).exceptionOrNull() is NetworkException.InternalErrorException)
    }

    @Test fun anUnknownHostIsNoInternetConnection() {
        assertTrue(call(client("http://no-such-host.invalid/")).exceptionOrNull() is NetworkException.NoInternetConnection)
    }

    // A 401 fetches a new token once and retries with it; a second 401 ends as UnauthorizedException.
    @Test fun aRejectedTokenIsRenewedOnceThenTheCallFails() {
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("""{"n":1}"""))
        assertEquals(mapOf("n" to 1), call(client(withToken = true)).getOrThrow())
        assertNull(server.takeRequest().headers.firstOrNull { it.second.endsWith("tok1") })
        assertTrue(server.takeRequest().headers.any { it.second.endsWith("tok1") })

        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setResponseCode(401))
        server.enqueue(MockResponse().setBody("""{"n":2}"""))
        assertTrue(call(client(withToken = true)).exceptionOrNull() is NetworkException.UnauthorizedException)
        assertEquals(listOf("tok1", "tok2"), tokens)
    }
}
