/*
 * Builds and hands out the objects the virtual assistant SDK needs: a REST network client,
 * WebSocket clients for the conversation and for speech, and a Conversation carrying a fixed set
 * of cards and accounts. The REST stack is built once, from URL, when the object is first touched.
 * provideCoDependencies builds a new socket stack through getSocketClient on every call, reading
 * WSS_URL and MAIA_API_KEYS as they stand at that moment. Every client built here shares the one
 * authTokenProvider. Voice settings sit in a replaceable var, so provideVoiceDependencies returns
 * whatever updateVoiceDependencies last stored.
 */
package rs.seldedex.mBanking.mobrix.virtual_assistant

import android.os.Build
import com.google.gson.Gson
import com.garmeren.mobrix.network.AuthTokenProvider
import com.garmeren.mobrix.network.MobrixRetrofitExecutor
import com.garmeren.mobrix.network.NetworkClientImpl
import com.garmeren.mobrix.network.client.OkHttpProvider
import com.garmeren.mobrix.network.client.WebSocketClient
import com.garmeren.mobrix.network.client.WebSocketClientImpl
import com.garmeren.mobrix.network.model.LogLevel
import com.garmeren.mobrix.network.model.NetworkConfig
import com.garmeren.mobrix.network.model.SocketConfig
import com.garmeren.mobrix.virtualassistant.ConversationOrchestratorDependencies
import com.garmeren.mobrix.virtualassistant.VoiceDependencies
import com.garmeren.mobrix.virtualassistant.remote.dataSources.VANetworkErrorMapper
import com.garmeren.mobrix.virtualassistant.remote.domain.Account
import com.garmeren.mobrix.virtualassistant.remote.domain.Balance
import com.garmeren.mobrix.virtualassistant.remote.domain.Card
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.MetaData
import com.garmeren.mobrix.virtualassistant.remote.domain.UserAgent
import StringLookup.StringLookup

/**
 * Kotlin initializes this object on first access and runs its property initializers top to bottom.
 * authTokenProvider must therefore stay above voiceDependencies, whose initializer calls
 * getSocketClient, and getSocketClient reads authTokenProvider. The card and account lists further
 * down are initialized last, but they are only read later, when provideConversation is called.
 */
object Provider {

    /**
     * URL is read only once, when Provider is first accessed. Changing URL afterwards does not
     * reach this config or the okHttpProvider, executor and client built from it. The suffix from
     * key 98409 is appended only when it is missing: with suffix S, a host h becomes hS, and hS
     * stays hS.
     */
    private val networkConfig = NetworkConfig(
        logLevel = LogLevel.NONE,
        hostUrl = URL.let { if (it.endsWith(StringLookup.lookup(98409))) it else it + StringLookup.lookup(98409) },
    )

    // Always hands out the same fixed token
    private val authTokenProvider = object : AuthTokenProvider {
        override suspend fun getNewAuthToken(): String? {
            return StringLookup.lookup(7027)
        }
    }
    private val okHttpProvider: OkHttpProvider = OkHttpProvider(networkConfig, authTokenProvider = authTokenProvider)
    private val mobrixRetrofitExecutor = MobrixRetrofitExecutor(okHttpProvider, networkConfig)
    /**
     * okHttpProvider feeds mobrixRetrofitExecutor, which feeds this client. provideCoDependencies
     * returns this same instance on every call, so all REST traffic shares one stack and one
     * networkConfig.
     */
    private val networkClientImpl = NetworkClientImpl(mobrixRetrofitExecutor, VANetworkErrorMapper(), Gson())
    /**
     * Both speech sockets are opened against the same URL and the same two headers. Only the wss
     * URLs passed alongside differ. These clients are built once, at object initialization, and
     * are kept until updateVoiceDependencies swaps in a new set.
     */
    private var voiceDependencies = VoiceDependencies(
        ttsSocketClient = getSocketClient(
            StringLookup.lookup(98414), mapOf(
                StringLookup.lookup(98410) to StringLookup.lookup(98411),
                StringLookup.lookup(98412) to StringLookup.lookup(98413)
            )
        ),
        sttSocketClient = getSocketClient(
            StringLookup.lookup(98414), mapOf(
                StringLookup.lookup(98410) to StringLookup.lookup(98411),
                StringLookup.lookup(98412) to StringLookup.lookup(98413)
            )
        ),
        sttWssUrl = StringLookup.lookup(98415),
        ttsWssUrl = StringLookup.lookup(98416),
        enabled = false
    )

    /**
     * Each call creates a new socket client, and with it a new OkHttpProvider, while the REST
     * client stays shared. The same three headers go both to the REST calls and to the socket. The
     * third header takes MAIA_API_KEYS as it is at call time, so that value must be assigned
     * before this runs; the activity assigns it at the top of MainContent.
     */
    fun provideCoDependencies() = ConversationOrchestratorDependencies(
        networkClientImpl, headers = mapOf(
            StringLookup.lookup(98522) to StringLookup.lookup(98523),
            StringLookup.lookup(98524) to StringLookup.lookup(98525),
            StringLookup.lookup(98526) to MAIA_API_KEYS,
        ),
        socketClient = getSocketClient(
            WSS_URL, mapOf(
                StringLookup.lookup(98522) to StringLookup.lookup(98523),
                StringLookup.lookup(98524) to StringLookup.lookup(98525),
                StringLookup.lookup(98526) to MAIA_API_KEYS,
            )
        ),
    )

    /**
     * Replaces the whole voice configuration. From then on provideVoiceDependencies returns the
     * new instance, and the previously built socket clients are no longer handed out.
     */
    fun updateVoiceDependencies(newVoiceDependencies: VoiceDependencies) {
        voiceDependencies = newVoiceDependencies
    }

    fun provideVoiceDependencies() = voiceDependencies

    /**
     * Each field falls back when the platform value is null or blank. For example, if
     * Build.VERSION.RELEASE is an empty string and SDK_INT is 34, the null check keeps the empty
     * string, the blank check then rejects it, and osVersion becomes "34".
     */
    private fun createVersions(): UserAgent {
        val model = Build.MODEL?.takeIf { it.isNotBlank() } ?: StringLookup.lookup(98518)
        val release = Build.VERSION.RELEASE ?: Build.VERSION.SDK_INT.toString()
        val osVersion = release.takeIf { it.isNotBlank() } ?: Build.VERSION.SDK_INT.toString()

        return UserAgent(
            deviceModel = model,
            devicePlatform = StringLookup.lookup(98519),
            deviceSoftwareVersion = osVersion,
            applicationVersion = StringLookup.lookup(98520)
        )
    }

    /**
     * mirrorToBrarotro comes first and has a default, so callers must name the later arguments to
     * skip it. The metadata segment is fixed and does not follow languageCode.
     * limitManagementAvailable is always true.
     */
    fun provideConversation(
        mirrorToBrarotro: Boolean = false,
        firstName: String,
        languageCode: String
    ): Conversation {
        // A fresh UserAgent is built on every call, so device values are read anew each time
        // rather than cached.
        val agent = createVersions()

        // conversationId and threadId are read at call time. conversationId is written by the
        // activity's onConversationInit callback and reset to null when the screen closes, so a
        // conversation built in between carries the earlier id.
        return Conversation(
            metadata = MetaData(
                channel = StringLookup.lookup(98529),
                area = StringLookup.lookup(98530),
                segment = StringLookup.lookup(98531),
                loginName = firstName,
                limitManagementAvailable = true,
                userAgent = agent,
                creditCards = creditCards,
                debitCards = debitCards,
                currentAccounts = accountData
            ),
            conversationId = conversationId,
            threadId = threadId,
            initialLanguage = languageCode,
            mirrorToBrarotro = mirrorToBrarotro
        )
    }


    /**
     * The suffix from key 98521 is appended only when missing, just as for the REST host. Each
     * socket gets its own NetworkConfig and OkHttpProvider, and shares nothing with the REST stack
     * except authTokenProvider.
     */
    private fun getSocketClient(url: String, headers: Map<String, String>): WebSocketClient {
        val finalUrl = if (url.endsWith(StringLookup.lookup(98521))) url else url + StringLookup.lookup(98521)
        val webSocketConfig = NetworkConfig(
            logLevel = LogLevel.NONE,
            hostUrl = finalUrl,
        )


        // A separate provider is needed here because its config carries the socket URL, not the
        // REST host.
        val tempOkHttpProvider = OkHttpProvider(webSocketConfig, authTokenProvider = authTokenProvider)

        return WebSocketClientImpl(
            okHttpProvider = tempOkHttpProvider,      // 1st param
            networkConfig = webSocketConfig,          // 2nd param
            socketConfig = SocketConfig(headers = headers)
        )
    }

    /**
     * Ten credit cards, each built from five positional strings, so the order of arguments has to
     * match the Card constructor. These are sent as metadata in every Conversation that
     * provideConversation builds.
     */
    val creditCards: List<Card> = listOf(
        Card(
            StringLookup.lookup(98419),
            StringLookup.lookup(98420),
            StringLookup.lookup(98421),
            StringLookup.lookup(98417),
            StringLookup.lookup(98418)
        ),
        Card(
            StringLookup.lookup(98424),
            StringLookup.lookup(98425),
            StringLookup.lookup(98426),
            StringLookup.lookup(98422),
            StringLookup.lookup(98423)
        ),
        Card(
            StringLookup.lookup(98429),
            StringLookup.lookup(98430),
            StringLookup.lookup(98431),
            StringLookup.lookup(98427),
            StringLookup.lookup(98428)
        ),
        Card(
            StringLookup.lookup(98434),
            StringLookup.lookup(98435),
            StringLookup.lookup(98436),
            StringLookup.lookup(98432),
            StringLookup.lookup(98433)
        ),
        Card(
            StringLookup.lookup(98439),
            StringLookup.lookup(98440),
            StringLookup.lookup(98441),
            StringLookup.lookup(98437),
            StringLookup.lookup(98438)
        ),
        Card(
            StringLookup.lookup(98444),
            StringLookup.lookup(98445),
            StringLookup.lookup(98446),
            StringLookup.lookup(98442),
            StringLookup.lookup(98443)
        ),
        Card(
            StringLookup.lookup(98449),
            StringLookup.lookup(98450),
            StringLookup.lookup(98451),
            StringLookup.lookup(98447),
            StringLookup.lookup(98448)
        ),
        Card(
            StringLookup.lookup(98454),
            StringLookup.lookup(98455),
            StringLookup.lookup(98456),
            StringLookup.lookup(98452),
            StringLookup.lookup(98453)
        ),
        Card(
            StringLookup.lookup(98459),
            StringLookup.lookup(98460),
            StringLookup.lookup(98461),
            StringLookup.lookup(98457),
            StringLookup.lookup(98458)
        ),
        Card(
            StringLookup.lookup(98464),
            StringLookup.lookup(98465),
            StringLookup.lookup(98466),
            StringLookup.lookup(98462),
            StringLookup.lookup(98463)
        )
    )

    /**
     * Two debit cards, with the same positional layout as creditCards.
     */
    val debitCards: List<Card> = listOf(
        Card(
            StringLookup.lookup(98469),
            StringLookup.lookup(98470),
            StringLookup.lookup(98471),
            StringLookup.lookup(98467),
            StringLookup.lookup(98468)
        ),
        Card(
            StringLookup.lookup(98474),
            StringLookup.lookup(98475),
            StringLookup.lookup(98476),
            StringLookup.lookup(98472),
            StringLookup.lookup(98473)
        )
    )

    /**
     * Eight current accounts. Each holds exactly one Balance, whose first argument comes from the
     * same key, 98477, and whose amounts are 10, 10, 10, 120, 13, 12, 1010 and 1000000 in list
     * order.
     */
    val accountData: List<Account> = listOf(
        Account(
            StringLookup.lookup(98478),
            StringLookup.lookup(98479),
            StringLookup.lookup(98480),
            StringLookup.lookup(98481),
            StringLookup.lookup(98482),
            listOf(Balance(StringLookup.lookup(98477), 10.0))
        ),
        Account(
            StringLookup.lookup(98483),
            StringLookup.lookup(98484),
            StringLookup.lookup(98485),
            StringLookup.lookup(98486),
            StringLookup.lookup(98487),
            listOf(Balance(StringLookup.lookup(98477), 10.0))
        ),
        Account(
            StringLookup.lookup(98488),
            StringLookup.lookup(98489),
            StringLookup.lookup(98490),
            StringLookup.lookup(98491),
            StringLookup.lookup(98492),
            listOf(Balance(StringLookup.lookup(98477), 10.0))
        ),
        Account(
            StringLookup.lookup(98493),
            StringLookup.lookup(98494),
            StringLookup.lookup(98495),
            StringLookup.lookup(98496),
            StringLookup.lookup(98497),
            listOf(Balance(StringLookup.lookup(98477), 120.0))
        ),
        Account(
            StringLookup.lookup(98498),
            StringLookup.lookup(98499),
            StringLookup.lookup(98500),
            StringLookup.lookup(98501),
            StringLookup.lookup(98502),
            listOf(Balance(StringLookup.lookup(98477), 13.0))
        ),
        Account(
            StringLookup.lookup(98503),
            StringLookup.lookup(98504),
            StringLookup.lookup(98505),
            StringLookup.lookup(98506),
            StringLookup.lookup(98507),
            listOf(Balance(StringLookup.lookup(98477), 12.0))
        ),
        Account(
            StringLookup.lookup(98508),
            StringLookup.lookup(98509),
            StringLookup.lookup(98510),
            StringLookup.lookup(98511),
            StringLookup.lookup(98512),
            listOf(Balance(StringLookup.lookup(98477), 1010.0))
        ),
        Account(
            StringLookup.lookup(98513),
            StringLookup.lookup(98514),
            StringLookup.lookup(98515),
            StringLookup.lookup(98516),
            StringLookup.lookup(98517),
            listOf(Balance(StringLookup.lookup(98477), 1000000.0))
        )

    )
}
