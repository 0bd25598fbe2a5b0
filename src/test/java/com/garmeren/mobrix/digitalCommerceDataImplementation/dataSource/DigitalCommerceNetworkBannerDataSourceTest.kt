package com.garmeren.mobrix.digitalCommerceDataImplementation.dataSource

import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.error.NetworkException
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.request.NetworkTimeout
import com.google.gson.Gson
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.SocketPolicy
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import ypncmcas.t

// A banner template call that gets no reply in time ends as the network module's TimeOutException.
class DigitalCommerceNetworkBannerDataSourceTest {
    private val server = MockWebServer().apply { start(InetAddress.getByName("127.0.0.1"), 0) }

    @After fun stop() = server.shutdown()

    @Test fun aReplyThatNeverComesBecomesTimeOutException() = runBlocking {
        server.enqueue(MockResponse().setSocketPolicy(SocketPolicy.NO_RESPONSE))
        val config = NetworkConfig(
            LogLevel.NONE, server.url("/").toString(), isCleartextAllowed = true,
            timeout = NetworkTimeout(readTimeoutInMs = 300),
        )
        val client = NetworkClientImpl(MobrixRetrofitExecutor(OkHttpProvider(config), config), gson = Gson())
        val source = DigitalCommerceNetworkBannerDataSource(client, endpoint = "banners/${t.a(17866)}")

        val error = runCatching { source.getBannerTemplate("B-1") }.exceptionOrNull()

        assertTrue(error is NetworkException.TimeOutException)
        assertEquals("GET", server.takeRequest().method)
    }
}
