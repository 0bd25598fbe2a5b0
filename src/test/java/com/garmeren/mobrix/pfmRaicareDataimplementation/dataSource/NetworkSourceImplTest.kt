package com.garmeren.mobrix.pfmRaicareDataimplementation.dataSource

import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.error.NetworkException
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.pfmRaicareData.domain.DateRangeScope
import com.garmeren.mobrix.pfmRaicareData.domain.GetScopesRequest
import com.garmeren.mobrix.pfmRaicareData.domain.Info
import com.garmeren.mobrix.pfmRaicareData.domain.ScopeType
import com.garmeren.mobrix.pfmRaicareData.domain.Warning
import com.google.gson.Gson
import java.net.InetAddress
import kotlinx.coroutines.runBlocking
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import ypncmcas.t

// The financial-health call through the network module, against a local server.
class NetworkSourceImplTest {
    private val server = MockWebServer()
    private val request = GetScopesRequest(listOf(DateRangeScope(ScopeType.FH_INDICATORS, "2024-01-01")))

    @Before fun start() = server.start(InetAddress.getByName("127.0.0.1"), 0)

    @After fun stop() = server.shutdown()

    private fun source(): NetworkSourceImpl {
        val config = NetworkConfig(LogLevel.NONE, server.url("/").toString(), isCleartextAllowed = true)
        val client = NetworkClientImpl(MobrixRetrofitExecutor(OkHttpProvider(config), config), gson = Gson())
        return NetworkSourceImpl(client, endpoint = "customers/${t.a(101085)}/health")
    }

    @Test fun postsTheScopesForTheCustomerAndMapsTheReply() = runBlocking {
        server.enqueue(MockResponse().setBody("""{"warnings":[{"key":"W1","message":"m"}],"infos":[]}"""))

        val reply = source().getFinancialHealth("T1", "C-7", request)

        val sent = server.takeRequest()
        assertEquals("POST", sent.method)
        assertEquals("/customers/C-7/health" + t.a(34043), sent.path)
        assertEquals("T1", sent.getHeader(t.a(101083)))
        assertEquals("C-7", sent.getHeader(t.a(101084)))
        assertEquals(
            """{"requestItems":[{"scopeType":"FH_INDICATORS","startDate":"2024-01-01","endDate":null}]}""",
            sent.body.readUtf8(),
        )
        assertEquals(listOf(Warning(key = "W1", message = "m")), reply.warnings)
        assertEquals(emptyList<Info>(), reply.infos)
        assertNull(reply.healthIndicators)
    }

    @Test fun anUnauthorizedReplyBecomesUnauthorizedExceptionWithTheServerText() = runBlocking {
        server.enqueue(MockResponse().setResponseCode(401).setBody(
            """{"internalErrorCode":7,"traceId":"x","message":{"key":"k","text":"expired","locale":"en"},"allowRetry":false,"timestamp":1}"""
        ))

        val error = runCatching { source().getFinancialHealth(null, "C-7", request) }.exceptionOrNull()

        assertTrue(error is NetworkException.UnauthorizedException)
        assertEquals("expired", (error as NetworkException).clientErrorMessage)
        assertNull(server.takeRequest().getHeader(t.a(101083))) // no tenant, no tenant header
    }
}
