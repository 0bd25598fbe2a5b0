/*
 * Runs a virtual assistant chat screen and publishes its state as flows: the chat list, dialogs,
 * speech-to-text and text-to-speech states, sender info and the close reason. It holds one chat
 * socket manager, one STT socket manager and one TTS socket manager, and each gets this instance
 * as its listener. Socket callbacks (onMessageReceived, onSTTEvent, onTTSEvent, onClosed) update
 * the flows. Agent batches are merged into the chat list under a mutex, and the same mutex guards
 * the optimistic bubbles that sendMessage adds and updates. Synthesized audio goes through a
 * shared flow that plays only after playAudioData has started collecting it. Auto-open deep links
 * wait in pending sets until spoken replies end, then go to a scheduler that emits UI events.
 */
package com.garmeren.mobrix.virtualassistant.ui

import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.async
import android.content.Context
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.design.chat.toolbar.SpeakingState
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.network.error.NetworkException
import com.garmeren.mobrix.virtualassistant.ConversationDependencies
import com.garmeren.mobrix.virtualassistant.ConversationOrchestratorDependencies
import com.garmeren.mobrix.virtualassistant.BrarotroDependencies
import com.garmeren.mobrix.virtualassistant.SocketErrorMessageLocalizer
import com.garmeren.mobrix.virtualassistant.VirtualAssistantLocalizer
import com.garmeren.mobrix.virtualassistant.VoiceDependencies
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.logD
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.PingPongInterval
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import com.garmeren.mobrix.virtualassistant.remote.domain.AgentMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationCloseReason
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationResponse
import com.garmeren.mobrix.virtualassistant.remote.domain.SenderInfo
import com.garmeren.mobrix.virtualassistant.remote.domain.SenderType
import com.garmeren.mobrix.virtualassistant.remote.domain.VambMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.FeedbackItem
import com.garmeren.mobrix.design.chat.chatbubble.BubbleBadgeStatus
import com.garmeren.mobrix.design.chat.chatbubble.BubbleError
import kotlinx.serialization.json.Json
import com.garmeren.mobrix.virtualassistant.remote.domain.WidgetSelectionType
import com.garmeren.mobrix.virtualassistant.remote.useCases.GetConversationHistoryUseCase
import com.garmeren.mobrix.virtualassistant.remote.useCases.InitializationUseCase
import com.garmeren.mobrix.virtualassistant.remote.useCases.SendVisitorMessageUseCase
import com.garmeren.mobrix.virtualassistant.remote.useCases.UpdateVoiceServiceUseCase
import com.garmeren.mobrix.virtualassistant.ui.model.ChatStatus
import com.garmeren.mobrix.virtualassistant.ui.model.ChatViewItem
import com.garmeren.mobrix.virtualassistant.ui.model.orderMessagesAndCheckForSeparator
import com.garmeren.mobrix.virtualassistant.utils.ChatMessageListener
import com.garmeren.mobrix.virtualassistant.utils.ChatSocketManager
import com.garmeren.mobrix.virtualassistant.utils.toChatMessages
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.client.SynthesizedAudioEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioCancelledEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioConnectedEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioProcessedEvent
import com.garmeren.mobrix.virtualassistant.voice.remote.domain.voiceEvents.server.AudioProcessingEvent
import com.garmeren.mobrix.virtualassistant.voice.stt.STTError
import com.garmeren.mobrix.virtualassistant.voice.stt.STTEvent
import com.garmeren.mobrix.virtualassistant.voice.stt.STTEventListener
import com.garmeren.mobrix.virtualassistant.voice.stt.STTSocketManager
import com.garmeren.mobrix.virtualassistant.voice.tts.TTSEvent
import com.garmeren.mobrix.virtualassistant.voice.tts.TTSEventListener
import com.garmeren.mobrix.virtualassistant.voice.tts.TTSSocketManager
import java.util.concurrent.CopyOnWriteArrayList
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.serialization.SerializationException
import ypncmcas.t

/**
 * The listener interfaces are implemented here because every socket manager below is built with
 * this instance as its callback target. Properties initialize in declaration order, so the
 * managers exist before the init block runs.
 */
public class VirtualAssistantViewModel @Suppress("CyclomaticComplexMethod", "LongMethod", "LongParameterList") public constructor(
    private val coDependencies: ConversationOrchestratorDependencies,
    private val voiceDependencies: VoiceDependencies,
    private val conversationDependencies: ConversationDependencies,
    internal val initializationUseCase: InitializationUseCase,
    internal val sendVisitorMessageUseCase: SendVisitorMessageUseCase,
    internal val getConversationHistoryUseCase: GetConversationHistoryUseCase,
    private val voiceServiceUseCase: UpdateVoiceServiceUseCase?,
    private val webSocketRetryConfig: WebSocketRetryConfig,
    private val socketErrorMessageLocalizer: SocketErrorMessageLocalizer,
    private val eventsConfiguration: VambEventsConfiguration?,
    internal val vambLogsEventsConfiguration: VambLogsEventsConfiguration?,
    internal val onConversationInit: (String) -> Unit,
    internal val brarotroDependencies: BrarotroDependencies? = null
) : ViewModel(), ChatMessageListener, STTEventListener, TTSEventListener {
    /**
     * Starts as a single Loading placeholder. onMessageReceived clears it when it is still the
     * only item, and an outgoing bubble filters it out.
     */
    internal val _chatViewItems = MutableStateFlow<List<ChatViewItem>>(listOf(ChatViewItem.Loading))
    public val chatViewItems: StateFlow<List<ChatViewItem>> =
        _chatViewItems.asStateFlow()

    /**
     * Its conversationId is the key for reconnecting, sending widget selections and closing. While
     * it is null, reconnectChatSocket and the private sendCloseWidget return early, and
     * sendSelectedItem falls back to a fixed value.
     */
    internal val _conversionResponse = MutableStateFlow<ConversationResponse?>(null)
    public val conversionResponse: StateFlow<ConversationResponse?> =
        _conversionResponse.asStateFlow()

    /**
     * Holds at most one dialog at a time; any new dialog replaces the current one, and
     * onDialogDismissed resets it to None.
     */
    internal val _showDialog = MutableStateFlow<DialogType>(DialogType.None)
    public val showDialog: StateFlow<DialogType> =
        _showDialog.asStateFlow()

    /**
     * None means voice input is inactive. onMessageReceived only reconnects or disconnects STT
     * after a reply when this is not None, and getSpeakerState returns SpeakingState.None whenever
     * it is None.
     */
    private val _sttState = MutableStateFlow<STTState>(STTState.None)
    public val sttState: StateFlow<STTState> =
        _sttState.asStateFlow()

    /**
     * Follows the TTS socket: Connecting, then FetchingAudio once connected, AudioReceiving while
     * data arrives, AudioReceived per chunk, and None on disconnect. getSpeakerState reads
     * FetchingAudio to choose the footer text.
     */
    private val _ttsState = MutableStateFlow<TTSState>(TTSState.None)
    public val ttsState: StateFlow<TTSState> =
        _ttsState.asStateFlow()

    /**
     * No replay and no buffer. Audio emitted while nobody collects is dropped, and with a
     * collector each emit waits until the chunk is taken, so chunks reach playAudioData's
     * collector one at a time.
     */
    private val _ttsAudioData = MutableSharedFlow<ByteArray>()
    private val ttsAudioData =
        _ttsAudioData.asSharedFlow()

    /**
     * Off by default. While it is false, agent replies are not synthesized and deep links open
     * without waiting for speech.
     */
    private val _usingTTS = MutableStateFlow(false)
    public val usingTTS: StateFlow<Boolean> =
        _usingTTS.asStateFlow()

    /**
     * Set false on STT socket errors (connection errors only past the threshold) and when a batch
     * closes the conversation; set true again by any non-user batch that keeps it open.
     */
    private val _isSpeakButtonEnabled = MutableStateFlow(true)
    public val isSpeakButtonEnabled: StateFlow<Boolean> =
        _isSpeakButtonEnabled.asStateFlow()

    /**
     * Filled only by sendSenderInfo with the bot's or the agent's stored name and avatar.
     */
    private val _senderInfo = MutableStateFlow<Sender?>(null)
    public val senderInfo: StateFlow<Sender?> =
        _senderInfo.asStateFlow()

    /**
     * FALSE means the conversation is still open. Any other value also triggers teardown in
     * onMessageReceived.
     */
    private val _conversationClose = MutableStateFlow(ConversationCloseReason.FALSE)
    public val conversationClose: StateFlow<ConversationCloseReason> =
        _conversationClose.asStateFlow()

    /**
     * Message ids whose widget the user has already picked; adding an id that is already present
     * leaves the set unchanged.
     */
    private val _alreadySelected = MutableStateFlow<Set<String>>(emptySet())
    public val alreadySelected: StateFlow<Set<String>> =
        _alreadySelected

    public fun addAlreadySelected(messageId: String) {
        _alreadySelected.update { it + messageId }
    }

    /**
     * reconnectChatSocket does nothing while this is false.
     */
    internal var chatSocketInitConnect: Boolean = false

    /**
     * Last known bot name and avatar. updateSendersInfo merges new data into it, and
     * sendSenderInfo and the separator ordering read it.
     */
    internal var botInfo = SenderInfo()

    /**
     * Same as botInfo but for the human agent.
     */
    internal var agentInfo = SenderInfo()

    /**
     * Id of the message awaiting a reply, paired with its send time in ms. onMessageReceived uses
     * it to time the reply; a match or a failed send clears it, and a newer send overwrites it.
     */
    private var sentMessageTimestamp: Pair<String, Long>? = null

    /**
     * Counts STT connection and disconnection errors against
     * voiceDependencies.eventErrorThreshold; see handleErrorEvent for when the speak button turns
     * off.
     */
    private var _eventErrorCount: Int = 0

    /**
     * Widget picks made through sendSelectedItem. updateChatWithSelectedWidgets uses them to
     * reapply the selection to bubbles whose widget lists were rebuilt. A copy-on-write list lets
     * it be iterated while new picks are added.
     */
    private val selectedWidgets = CopyOnWriteArrayList<WidgetItem>()

    internal var initRetryCount = 0

    // STT
    internal val sttSocketManager =
        STTSocketManager(
            voiceDependencies.sttSocketClient,
            this,
            webSocketRetryConfig,
            voiceDependencies.sttWssUrl,
            voiceDependencies.sttSocketClient.headers,
            eventsConfiguration,
            vambLogsEventsConfiguration
        )

    /**
     * Set when the STT audio connection opens. Partial and final transcripts report the ms elapsed
     * since then, and no timing is recorded while it is null.
     */
    private var sttStartTimestamp: Long? = null

    /**
     * The chat socket is kept alive with the configured ping period and pong timeout.
     */
    private val chatSocketManager: ChatSocketManager =
        ChatSocketManager(
            coDependencies.socketClient,
            this,
            webSocketRetryConfig,
            PingPongInterval(coDependencies.wssPingPeriod, coDependencies.wssPongTimeout),
            vambLogsEventsConfiguration = vambLogsEventsConfiguration
        )

    /**
     * Set right after text is sent for synthesis; every synthesized chunk reports the ms elapsed
     * since then.
     */
    private var ttsStartTimestamp: Long? = null
    /**
     * The collector launched by playAudioData; only onScreenExit cancels it.
     */
    private var playAudioJob: Job? = null

    internal val ttsSocketManager: TTSSocketManager =
        TTSSocketManager(
            voiceDependencies.ttsSocketClient,
            this,
            webSocketRetryConfig,
            voiceDependencies.ttsWssUrl,
            voiceDependencies.ttsSocketClient.headers,
            eventsConfiguration,
            vambLogsEventsConfiguration
        )

    /**
     * Serializes every read, filter and merge of _chatViewItems done by onMessageReceived,
     * sendMessage and sendSelectedItem, so a reply batch and an optimistic bubble cannot overwrite
     * each other's update.
     */
    internal val mutex = Mutex()

    /**
     * Written only in the synchronized onChatStatusChanged. It is volatile so any thread reading
     * it sees the latest status.
     */
    @Volatile
    private var isSpeaking: Boolean = false

    /**
     * Only the newest playback is kept here. Each audio chunk overwrites it, so cancelling it
     * stops the current playback, not earlier ones still running.
     */
    internal var ongoingPlayTtsJob: Deferred<Unit>? = null

    /**
     * When an UpdateVoiceServiceUseCase is given, every non-null value of its voiceDependencies
     * flow goes to SocketUpdateCollector for as long as viewModelScope lives. Without one, nothing
     * is collected.
     */
    init {
        viewModelScope.launch {
            voiceServiceUseCase?.voiceDependencies?.filterNotNull()?.collect(SocketUpdateCollector(this@VirtualAssistantViewModel))
        }
    }

    /**
     * extraBufferCapacity 1 lets one event be emitted without waiting for a slow collector. With
     * no collector and no replay, the event is lost.
     */
    private val _uiEvents = MutableSharedFlow<VirtualAssistantUiEvent>(extraBufferCapacity = 1)
    public val uiEvents: SharedFlow<VirtualAssistantUiEvent> = _uiEvents.asSharedFlow()

    /**
     * When the scheduler fires for a URL, the callback emits it as an AutoOpenDeepLink UI event.
     */
    private val autoOpenDeepLinkScheduler =
        AutoOpenDeepLinkScheduler(scope = viewModelScope) { url ->
            _uiEvents.emit(VirtualAssistantUiEvent.AutoOpenDeepLink(url))
        }

    /**
     * URLs whose automatic opening waits for the current speech to end. A LinkedHashSet keeps
     * arrival order and ignores repeats of the same URL.
     */
    private val pendingAutoOpenAfterSpeech = LinkedHashSet<String>()
    /**
     * Open delay per URL, recorded for every auto-open link. Entries leave only when speech ends,
     * when the link is opened or cancelled by hand, or in onCleared.
     */
    private val pendingAutoOpenDelayByUrl = mutableMapOf<String, Int?>()

    /**
     * One-shot events for the screen, as opposed to the state flows above.
     */
    public sealed interface VirtualAssistantUiEvent {
        public data class AutoOpenDeepLink(
            val url: String,
        ) : VirtualAssistantUiEvent
    }

    /**
     * Each call launches a separate ChatInitializer run for the given conversation.
     */
    public fun initializeChat(conversation: Conversation) {
        viewModelScope.launch {
            ChatInitializer(conversation, this@VirtualAssistantViewModel).invoke()
        }
    }

    /**
     * Builds the socket URL from the configured one. If it holds the header marker, the id is sent
     * in an extra header. If it holds the placeholder, that token is replaced by the id. Otherwise
     * the id is wrapped between two fixed fragments and appended, unless alreadyFormated says the
     * URL already carries it. The placeholder and header cases can both apply.
     */
    internal fun connectChatSocket(conversationId: String) {
        var url = coDependencies.socketClient.url
        val sendIdInHeader = url.contains(t.a(45255))
        val hasPlaceholder = url.contains(t.a(45256))
        url = when {
            hasPlaceholder -> url.replace(t.a(45257), conversationId)
            !sendIdInHeader && !alreadyFormated(url, conversationId) -> "${url}${t.a(45258)}${conversationId}${t.a(45259)}"
            else -> url
        }
        val extraHeaders =
            if (sendIdInHeader) {
                mapOf(t.a(45260) to conversationId)
            } else {
                emptyMap()
            }
        chatSocketManager.connect(url, coDependencies.socketClient.headers + extraHeaders, conversationId)
    }

    /**
     * True only when the URL lacks a given fragment and either already contains the id or matches
     * the pattern as a whole; Regex.matches needs the entire string to match.
     */
    private fun alreadyFormated(input: String, conversationId: String): Boolean {
        val regex = Regex(t.a(45253))
        val matches = regex.matches(input)
        return !input.contains(t.a(45254)) && (input.contains(conversationId) || matches)
    }

    /**
     * Reuses the id from the last conversation response. Without a response, or before the initial
     * connect flag is set, nothing happens.
     */
    public fun reconnectChatSocket() {
        if (chatSocketInitConnect) {
            val conversationId = conversionResponse.value?.conversationId ?: return
            if (vambLogsEventsConfiguration != null) {
                vambLogsEventsConfiguration.logD(t.a(45307), t.a(45306) + conversationId)
            }
            connectChatSocket(conversationId)
        }
    }

    /**
     * Each STT event type maps to exactly one handler.
     */
    override fun onSTTEvent(event: STTEvent) {
        when (event) {
            is STTEvent.AudioConnected -> handleAudioConnectedEvent(event.event)
            is STTEvent.AudioProcessing -> handleAudioProcessingEvent(event.event)
            is STTEvent.AudioProcessed -> handleAudioProcessedEvent(event.event)
            is STTEvent.AudioCancelled -> handleAudioCancelledEvent(event.event)
            is STTEvent.Error -> handleErrorEvent(event)
        }
    }

    /**
     * KeepAlive events change no state.
     */
    override fun onTTSEvent(event: TTSEvent) {
        when (event) {
            is TTSEvent.Connecting -> handleTTSConnecting()
            is TTSEvent.Connected -> handleTTSConnected()
            is TTSEvent.Disconnected -> handleTTSDisconnected()
            is TTSEvent.Error -> handleTTSError(event)
            is TTSEvent.SynthesizeAudioReceived -> handleSynthesizedAudioEvent(event.event)
            is TTSEvent.AudioReceiving -> handleTTSProcessing()
            is TTSEvent.KeepAlive -> Unit
        }
    }

    /**
     * Keeps WaitingChatResponse and StartListeningAgain in place so the footer does not flash
     * Connecting between turns; the socket connect is requested in every case.
     */
    public fun connectSTTSocket() {
        if (sttState.value != STTState.WaitingChatResponse && sttState.value != STTState.StartListeningAgain) {
            _sttState.value = STTState.Connecting
        }
        sttSocketManager.connect()
    }

    /**
     * Stores the caller's state first, then closes STT and also TTS, so no speech plays once voice
     * input is stopped.
     */
    public fun disconnectSTTSocket(sttState: STTState) {
        _sttState.value = sttState
        sttSocketManager.disconnect()
        ttsSocketManager.disconnect()
    }

    /**
     * Promotes a partial transcript to the final result, which ends the utterance at the character
     * limit.
     */
    private fun sttTextReachToLimit(sttText: String) {
        _sttState.value = STTState.STTProcessedResult(sttText)
    }

    /**
     * Starts the clock that the STT timing events measure against.
     */
    private fun handleAudioConnectedEvent(event: AudioConnectedEvent) {
        sttStartTimestamp = System.currentTimeMillis()
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45264), t.a(45263) + event)
        }
        _sttState.value = STTState.AudioConnected
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleAudioProcessingEvent(event: AudioProcessingEvent) {
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45269), t.a(45268) + event.partialText)
        }
        // For example, a connection at 10 000 ms and a partial result at 10 450 ms record 450 ms.
        sttStartTimestamp?.let { startTimestamp ->
            eventsConfiguration?.eventTracker?.recordEvent(
                eventsConfiguration.vambEvents.voiceSttIntermediateResponse.plusParam(t.a(45270) to (System.currentTimeMillis() - startTimestamp))
            )
        }
        // The partial text drives the live footer in getSpeakerState.
        _sttState.value = STTState.STTProcessingResult(event.partialText)
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleAudioProcessedEvent(event: AudioProcessedEvent) {
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45266), t.a(45265) + event.fullText)
        }
        sttStartTimestamp?.let { startTimestamp ->
            eventsConfiguration?.eventTracker?.recordEvent(
                eventsConfiguration.vambEvents.voiceSttUserEnded.plusParam(t.a(45267) to (System.currentTimeMillis() - startTimestamp))
            )
        }

        // A blank final transcript resets to None instead of producing an empty result.
        val processedText = event.fullText
        if (processedText.isNotBlank()) {
            _sttState.value = STTState.STTProcessedResult(processedText)
        } else {
            _sttState.value = STTState.None
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleAudioCancelledEvent(event: AudioCancelledEvent) {
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45262), t.a(45261) + event.message)
        }
    }

    @Suppress("TooGenericExceptionCaught")
    private fun handleErrorEvent(error: STTEvent.Error) {
        // Picks the dialog text from the error type and may disable the speak button on the way.
        val errorDialogMessage =
            when (error.type) {
                is STTError.ConnectionError, STTError.DisconnectionError -> {
                    // The check runs before the increment, so the button turns off on the error
                    // after the threshold is reached. With a threshold of 2, errors one and two
                    // see counts 0 and 1, and the third sees 2.
                    if (_eventErrorCount >= voiceDependencies.eventErrorThreshold) {
                        _isSpeakButtonEnabled.value = false
                    }
                    // The inner when below includes SocketError only to stay exhaustive; this
                    // branch never receives it.
                    _eventErrorCount++

                    when (error.type) {
                        is STTError.ConnectionError -> socketErrorMessageLocalizer.socketConnectionErrorMessage
                        STTError.DisconnectionError -> socketErrorMessageLocalizer.socketDisconnectionErrorMessage
                        is STTError.SocketError -> socketErrorMessageLocalizer.socketErrorMessage
                    }
                }
                is STTError.SocketError -> {
                    // A socket error disables the speak button at once, whatever the count.
                    _isSpeakButtonEnabled.value = false
                    socketErrorMessageLocalizer.socketErrorMessage
                }
            }

        // The analytics event carries both the error type and the text shown to the user.
        eventsConfiguration?.eventTracker?.recordEvent(
            eventsConfiguration.vambEvents.errorVoiceStt.plusParams(mapOf(t.a(45271) to error.type, t.a(45272) to errorDialogMessage))
        )

        // Every STT error ends in the voice socket error dialog, which carries the error type.
        _showDialog.value =
            DialogType.VoiceSocketError(
                message = errorDialogMessage,
                type = error.type
            )
    }

    /**
     * Marks audio as received, passes the bytes on to playback and records synthesis timing for
     * each chunk.
     */
    private fun handleSynthesizedAudioEvent(event: SynthesizedAudioEvent) {
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45274), t.a(45273) + event.data)
        }
        _ttsState.value = TTSState.AudioReceived

        // Emitting in a new coroutine keeps this socket callback from suspending while the
        // previous chunk is still being taken.
        viewModelScope.launch {
            _ttsAudioData.emit(event.data.toByteArray())
        }
        // ttsStartTimestamp is not reset here, so with several chunks each one reports the time
        // since the text was sent.
        ttsStartTimestamp?.let { startTimestamp ->
            eventsConfiguration?.eventTracker?.recordEvent(
                eventsConfiguration.vambEvents.voiceTtsEnded.plusParam(t.a(45275) to (System.currentTimeMillis() - startTimestamp))
            )
        }
    }

    /**
     * Data has started arriving but is not complete yet.
     */
    private fun handleTTSProcessing() {
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45287), t.a(45288))
        }
        _ttsState.value = TTSState.AudioReceiving
    }

    private fun handleTTSConnecting() {
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45278), t.a(45279))
        }
        _ttsState.value = TTSState.Connecting
    }

    /**
     * A connected socket means audio is being requested, which the Active footer shows as
     * fetching.
     */
    private fun handleTTSConnected() {
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45276), t.a(45277))
        }
        _ttsState.value = TTSState.FetchingAudio
    }

    /**
     * Resets TTS to idle.
     */
    private fun handleTTSDisconnected() {
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45280), t.a(45281))
        }
        _ttsState.value = TTSState.None
    }

    /**
     * TTS errors are only logged and tracked; neither the TTS state nor the dialog changes.
     */
    private fun handleTTSError(event: TTSEvent.Error) {
        if (vambLogsEventsConfiguration != null) {
            vambLogsEventsConfiguration.logD(t.a(45283), t.a(45282) + event.event.errorCode)
        }
        // A null event source is replaced by a fixed fallback value.
        eventsConfiguration?.eventTracker?.recordEvent(
            eventsConfiguration.vambEvents.errorVoiceTts.plusParams(
                mapOf(
                    t.a(45284) to event.event.errorCode,
                    t.a(45286) to (event.event.eventSource ?: t.a(45285))
                )
            )
        )
    }

    /**
     * Passes a base64 audio chunk from the recorder straight to the STT socket.
     */
    public fun sendChunkedBase64AudioMessage(chunkBase64: String) {
        sttSocketManager.sendAudioDataEvent(chunkBase64)
    }

    /**
     * Asks the STT socket to send its disconnect event; the local state is left unchanged.
     */
    public fun sendDisconnectEvent() {
        sttSocketManager.sendDisconnectEvent()
    }

    /**
     * The timer starts after the send call, so time spent inside it is not counted.
     */
    private fun textToSpeech(ssml: List<String>) {
        ttsSocketManager.sendTextSynthesizeEvent(ssml)
        ttsStartTimestamp = System.currentTimeMillis()
    }

    /**
     * Each collected chunk starts its own async playback as a child of playAudioJob. Cancelling
     * playAudioJob stops all of them, while ongoingPlayTtsJob only refers to the latest. Calling
     * this again replaces the playAudioJob reference.
     */
    public fun playAudioData(
        context: Context,
        onStatus: (ChatStatus) -> Unit
    ) {
        playAudioJob =
            viewModelScope.launch {
                ttsAudioData.collect { audio ->
                    ongoingPlayTtsJob = async {
                        AudioPlaybackAction(null, context, audio, onStatus, this@VirtualAssistantViewModel).invoke()
                    }
                }
            }
    }

    /**
     * Synchronized so the read and write of isSpeaking cannot interleave between callers.
     */
    @Synchronized
    public fun onChatStatusChanged(status: ChatStatus) {
        val wasSpeaking = isSpeaking
        isSpeaking = (status == ChatStatus.Speaking)

        // Only a change from Speaking to Active counts as speech ending. Speaking then Listening
        // does not release pending links, and Listening then Active does not either.
        if (wasSpeaking && status == ChatStatus.Active) {
            onVoiceFinishedSpeaking()
        }
    }

    /**
     * Flushes the links that waited for speech to end.
     */
    private fun onVoiceFinishedSpeaking() {
        if (pendingAutoOpenAfterSpeech.isEmpty()) return

        // Takes a snapshot and empties both collections before scheduling, so links arriving while
        // these are scheduled are queued for the next speech.
        val pendingSnapshot = pendingAutoOpenAfterSpeech.map { url -> url to pendingAutoOpenDelayByUrl[url] }
        pendingAutoOpenAfterSpeech.clear()
        pendingSnapshot.forEach { (url, _) -> pendingAutoOpenDelayByUrl.remove(url) }

        pendingSnapshot.forEach { (url, delayMs) ->
            autoOpenDeepLinkScheduler.schedule(url = url, openDelayMs = delayMs)
        }
    }

    private fun handleIncomingAutoOpenDeepLink(
        pendingSpeech: Boolean,
        url: String,
        openDelayMs: Int?,
    ) {
        // The delay is stored even when the link is scheduled at once, so a later manual open can
        // still clear it.
        pendingAutoOpenDelayByUrl[url] = openDelayMs
        // When this batch is being spoken, the link waits until onChatStatusChanged sees the
        // speech end.
        if (pendingSpeech) {
            pendingAutoOpenAfterSpeech.add(url)
        } else {
            autoOpenDeepLinkScheduler.schedule(url = url, openDelayMs = openDelayMs)
        }
    }

    public fun onDeepLinkOpenedManually(url: String) {
        // Drop pending auto-open actions for this URL to avoid double-opening.
        pendingAutoOpenAfterSpeech.remove(url)
        pendingAutoOpenDelayByUrl.remove(url)
        // Also stops a link that was already handed to the scheduler.
        autoOpenDeepLinkScheduler.cancel(url)
    }

    /**
     * Cancelling uses the same cleanup as a manual open.
     */
    public fun cancelAutoOpenDeepLink(url: String) {
        onDeepLinkOpenedManually(url = url)
    }

    /**
     * Merges an agent batch into the chat while holding the mutex, and along the way handles reply
     * timing, STT follow-up, TTS, deep links, sender info and closing.
     */
    override fun onMessageReceived(message: AgentMessage) {
        viewModelScope.launch {
            mutex.withLock {
                val endTime = System.currentTimeMillis()
                // With nothing tracked, start and end both take the current time, so later
                // durations in this batch come out near zero.
                val (trackerMessageId, startTime) =
                    sentMessageTimestamp ?: (null to System.currentTimeMillis())
                if (sentMessageTimestamp != null) {
                    val id = checkNotNull(trackerMessageId)
                    // A reply matches if one of its message ids, or its event id, equals the
                    // tracked id. That id is either the local message id or the server event id
                    // stored after the send succeeded.
                    if (id in message.messages.map { it.id } || message.eventId == id) {
                        eventsConfiguration?.eventTracker?.recordEvent(
                            eventsConfiguration.vambEvents.messageReceived.plusParams(
                                mapOf(
                                    t.a(36790) to (endTime - startTime),
                                    t.a(36789) to true
                                )
                            )
                        )
                        sentMessageTimestamp = null
                    }
                } else {
                    // A batch with no send being tracked is recorded as not being a reply to a
                    // message.
                    eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.vambEvents.messageReceived.plusParam(t.a(36789) to false))
                }

                // The first batch replaces the initial Loading placeholder.
                if (_chatViewItems.value.size == 1 && _chatViewItems.value.first() is ChatViewItem.Loading) {
                    _chatViewItems.value = emptyList()
                }
                val newMessages = message.messages.toChatMessages()
                val agentMessagesId = message.messages.map { it.id }

                val currentBubbles = _chatViewItems.value.filterIsInstance<ChatViewItem.ChatBubble>()
                // Keeps the current bubbles except those this batch resends, the user's delivered
                // bubble whose id is the batch's event id, and bubbles whose id starts with a
                // fixed prefix. The batch's own copies take their place.
                val filteredAgentMessages = currentBubbles.filter { bubble ->
                    !agentMessagesId.contains(bubble.message.messageId) && bubble.message.messageId != message.eventId && !bubble.message.messageId.startsWith(t.a(36791))
                }

                // User messages echoed back in the batch are skipped. If nothing else is left, the
                // list is not merged, and only the Loading removal above applies.
                val messages = message.messages.filter { it.sender != SenderType.USER }

                if (messages.isNotEmpty()) {
                    // True when the first non-user message comes from the bot.
                    val isHandoverHappened =
                        (messages.first().sender == SenderType.BOT)
                    // Tells the host app that a human took over, but only when the batch says so
                    // and the dependency exists.
                    if (brarotroDependencies != null && message.handedToAgent == true) brarotroDependencies.onHumanHandover.invoke()
                    // STT is only steered while voice input is in use.
                    if (sttState.value != STTState.None) {
                        val expectsAnswer = messages.any { it.expectsAnswer == true }

                        if (vambLogsEventsConfiguration != null) {
                            vambLogsEventsConfiguration.logD(t.a(36792), t.a(36793) + expectsAnswer)
                        }

                        // When a message expects an answer, STT reconnects if the first sender is
                        // not the bot; otherwise the state becomes StartListeningAgain. When no
                        // answer is expected, STT and TTS are closed.
                        if (expectsAnswer) {
                            if (!isHandoverHappened) {
                                connectSTTSocket()
                            } else {
                                _sttState.value = STTState.StartListeningAgain
                            }
                        } else {
                            disconnectSTTSocket(STTState.None)
                        }
                    }
                    val cleanedHydratedMessages = messages
                    val isFirstAgentMessage = isHandoverHappened

                    // The batch is spoken only when TTS is on and the bot sent first; messages
                    // without SSML are left out.
                    val shouldPlayTtsAudio = usingTTS.value && isFirstAgentMessage
                    if (shouldPlayTtsAudio) {
                        textToSpeech(messages.mapNotNull { it.ssmlText })
                    }
                    // An auto-open link waits for speech only when this batch is being spoken;
                    // otherwise it is scheduled right away.
                    messages.forEach { updatedMessage ->
                        updatedMessage.deeplink?.let { deeplink ->
                            if (deeplink.automaticOpen == true) {
                                handleIncomingAutoOpenDeepLink(
                                    pendingSpeech = shouldPlayTtsAudio,
                                    url = deeplink.path,
                                    openDelayMs = deeplink.openDelayMs,
                                )
                            }
                        }
                    }

                    val newMessageBubbleValues = newMessages.filterIsInstance<ChatViewItem.ChatBubble>()
                    // The last non-user bubble decides whose name and avatar the toolbar shows.
                    val lstMessage = newMessageBubbleValues.lastOrNull {it.message.sender.senderType != SenderType.USER}
                    val lastMessageSender = lstMessage?.message?.sender
                    // The stored sender info must be merged before sendSenderInfo reads it.
                    updateSendersInfo(cleanedHydratedMessages)
                    sendSenderInfo(lastMessageSender)
                    // The first message with a real close reason sets it. A batch without one
                    // resets the value to FALSE.
                    val conversationCloseReason =
                        messages
                            .firstOrNull { it.conversationClosed != null && it.conversationClosed != ConversationCloseReason.FALSE }
                            ?.conversationClosed ?: ConversationCloseReason.FALSE
                    // Any value other than FALSE also makes showFeedbackDialogIfNeeded show the
                    // feedback dialog, unless it is OTHER.
                    _conversationClose.value = conversationCloseReason
                    if (conversationCloseReason == ConversationCloseReason.TRUE) {
                        eventsConfiguration?.eventTracker?.recordEvent(
                            eventsConfiguration.vambEvents.errorSessionExpired.plusParam(t.a(36794) to (endTime - startTime))
                        )
                    }
                    if (conversationCloseReason != ConversationCloseReason.FALSE) {
                        // Reuses the teardown directly. It does not cancel viewModelScope, so the
                        // list update below still runs.
                        onCleared()
                    }
                    if (conversationCloseReason != ConversationCloseReason.FALSE) {
                        _isSpeakButtonEnabled.value = false
                    } else {
                        _isSpeakButtonEnabled.value = true
                    }

                    // The kept bubbles and the new items are reordered together; the separator
                    // check uses the bot and agent info merged above.
                    _chatViewItems.update {
                        orderMessagesAndCheckForSeparator(filteredAgentMessages + newMessages, botInfo, agentInfo)
                    }
                }
            }
        }
    }

    /**
     * Sends the chosen widget payload and then marks that choice inside the bubble. The send
     * result is not checked, so the choice is shown either way.
     */
    public suspend fun sendSelectedItem(
        chatViewItem: ChatViewItem.ChatBubble,
        id: String,
        payload: String,
        widgetSelectionType: WidgetSelectionType
    ) {
        val conversationId = conversionResponse.value?.conversationId ?: t.a(45314)
        val visitorMessage = VisitorMessage(t.a(45315), t.a(45316), payload)
        sendVisitorMessageUseCase.sendVisitorMessage(
            url = conversationId,
            visitorMessage = visitorMessage
        )
        // Recorded so updateChatWithSelectedWidgets can apply the choice again later.
        selectedWidgets.add(WidgetItem(messageId = chatViewItem.message.messageId, widgetKey = id))
        mutex.withLock {
            _chatViewItems.update { chatViewItems ->
                chatViewItems.map {
                    // Only the bubble whose widget was used changes.
                    if (it is ChatViewItem.ChatBubble && it.message.messageId == chatViewItem.message.messageId) {
                        when (widgetSelectionType) {
                            // Exactly the card whose number equals the id becomes selected and all
                            // others are cleared; a missing card list becomes empty.
                            WidgetSelectionType.CARD_SELECTION ->
                                it.copy(
                                    message =
                                        it.message.copy(
                                            creditCards =
                                            it.message.creditCards
                                                ?.map { creditCard ->
                                                creditCard.copy(selected = creditCard.creditCardNumber == id)
                                                }.orEmpty()
                                        )
                                )

                            // Same rule for accounts, matched by account number.
                            WidgetSelectionType.ACCOUNT_SELECTION ->
                                it.copy(
                                    message =
                                        it.message.copy(
                                            accounts =
                                            it.message.accounts
                                                ?.map { account ->
                                                    account.copy(selected = account.accountNumber == id)
                                                }.orEmpty()
                                        )
                                )
                        }
                    } else {
                        it
                    }
                }
            }
        }
    }

    /**
     * Lets the UI send without suspending; the private overload below does the work.
     */
    public fun sendMessage(
        message: VisitorMessage,
        conversationId: String,
        retryBubble: Localizer,
        addToChatHistory: Boolean = true,
        onSent: () -> Unit = {}
    ) {
        viewModelScope.launch {
            sendMessage(
                message = message,
                addToChatHistory = addToChatHistory,
                viewModel = this@VirtualAssistantViewModel,
                conversationId = conversationId,
                onSent = onSent,
                retryBubble = retryBubble
            )
        }
    }

    /**
     * Sends a visitor message. With [addToChatHistory] the user's bubble shows at once, marked Sending. Once the
     * server took it, the bubble is marked Delivered under the server's event id (so the answer batch replaces it)
     * and [onSent] runs; the send is tracked until that answer arrives. A server or connection failure leaves a
     * retry on the bubble, a conversation error shows the session-expired dialog, any other the system error.
     * [viewModel] is the one whose chat shows the message (the launching one).
     */
    private suspend fun sendMessage(
        message: VisitorMessage,
        addToChatHistory: Boolean,
        viewModel: VirtualAssistantViewModel,
        conversationId: String,
        onSent: () -> Unit,
        retryBubble: Localizer,
    ): Unit = with(viewModel) {
        // The optimistic bubble is added under the mutex so an incoming batch cannot merge over
        // it.
        if (addToChatHistory) {
            mutex.withLock {
                _chatViewItems.update { items ->
                    items.filterNot { it is ChatViewItem.Loading } + ChatViewItem.ChatBubble(
                        ChatMessage(
                            messageId = message.id,
                            type = ChatMessageType.OutgoingMessage,
                            plainText = message.text,
                            sender = Sender(senderType = SenderType.USER),
                            timestamp = System.currentTimeMillis(),
                            bubbleBadgeStatus = BubbleBadgeStatus.Sending,
                        )
                    )
                }
            }
        }
        // Tracking starts under the local id. On success the server event id replaces it, because
        // a reply batch names that id and not the local one.
        val startTime = System.currentTimeMillis()
        sentMessageTimestamp = message.id to startTime
        sendVisitorMessageUseCase.sendVisitorMessage(url = conversationId, visitorMessage = message)
            .onSuccess { response ->
                response.eventId?.let { sentMessageTimestamp = it to startTime }
                // Renaming the bubble to the event id lets the next batch drop it in favour of the
                // server's copy.
                mutex.withLock {
                    _chatViewItems.update { items ->
                        items.updateChatBubble(message.id, missingMessageId = {}) {
                            it.copy(
                                messageId = response.eventId ?: it.messageId,
                                bubbleBadgeStatus = BubbleBadgeStatus.Delivered,
                                bubbleError = null,
                            )
                        }
                    }
                }
                // onSent runs only after the bubble shows Delivered.
                onSent()
            }
            .onFailure { throwable ->
                sentMessageTimestamp = null
                // Request rejections are checked first and end the session; transport and parse
                // failures offer a retry; anything else shows the system error.
                when {
                    isConversationError(throwable) -> _showDialog.value = DialogType.SessionExpired
                    isServerError(throwable) -> {
                        // A missing connection also opens the connectivity dialog, in addition to
                        // the retry on the bubble.
                        if (throwable is NetworkException.NoInternetConnection) showInternetConnectionErrorDialog()
                        // Retry puts the bubble back to Sending and sends again without adding a
                        // second bubble; a new failure attaches a fresh retry.
                        val retry = BubbleError(retryButtonLabel = retryBubble) {
                            viewModelScope.launch {
                                mutex.withLock {
                                    _chatViewItems.update { items ->
                                        items.updateChatBubble(message.id, missingMessageId = {}) {
                                            it.copy(bubbleBadgeStatus = BubbleBadgeStatus.Sending, bubbleError = null)
                                        }
                                    }
                                }
                                sendMessage(
                                    message = message, addToChatHistory = false, viewModel = viewModel,
                                    conversationId = conversationId, onSent = onSent, retryBubble = retryBubble,
                                )
                            }
                        }
                        // The badge is cleared so the bubble shows only the retry button. If the
                        // bubble is gone, the list stays as it is.
                        mutex.withLock {
                            _chatViewItems.update { items ->
                                items.updateChatBubble(message.id, missingMessageId = {}) {
                                    it.copy(bubbleBadgeStatus = null, bubbleError = retry)
                                }
                            }
                        }
                    }
                    else -> _showDialog.value = DialogType.SystemError
                }
            }
    }

    /**
     * Tells the server that the conversation is closed for [reason], in the same system message the feedback
     * screen sends; without a conversation there is nothing to close.
     */
    private suspend fun sendCloseWidget(reason: ConversationCloseReason, viewModel: VirtualAssistantViewModel) {
        val conversationId = viewModel.conversionResponse.value?.conversationId ?: return
        // The close reason is serialized as FeedbackItem JSON and wrapped between fixed fragments
        // in the system text.
        val stringify = Json.encodeToString(FeedbackItem.serializer(), FeedbackItem(reason = reason))
        val visitorMessage = VisitorMessage(
            text = t.a(103923),
            inputType = t.a(103924),
            systemText = "${t.a(103921)}$stringify${t.a(103922)}",
        )
        viewModel.sendVisitorMessageUseCase.sendVisitorMessage(url = conversationId, visitorMessage = visitorMessage)
    }

    /**
     * Failures in transport or response parsing, for which a retry of the same message makes
     * sense.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun isServerError(throwable: Throwable): Boolean =
        when (throwable) {
            is NetworkException.TimeOutException,
            is NetworkException.SSLHandkshakeException,
            is NetworkException.NoInternetConnection,
            is SerializationException,
            is NetworkException.InternalErrorException,
            is NetworkException.UnavailableException,
            is NetworkException.UnknownException -> true

            else -> false
        }

    /**
     * Request rejections, which are treated as a conversation that can no longer be used.
     */
    @Suppress("CyclomaticComplexMethod")
    private fun isConversationError(throwable: Throwable) =
        when (throwable) {
            is NetworkException.BadRequestException,
            is NetworkException.UnauthorizedException,
            is NetworkException.ForbiddenException,
            is NetworkException.NotFoundException,
            is NetworkException.UnprocessableEntityException -> true

            else -> false
        }

    /**
     * Returns a copy in which only the first bubble with the given id passes through
     * updateMessage. When no bubble matches, missingMessageId gets the id and the copy is returned
     * unchanged.
     */
    private fun List<ChatViewItem>.updateChatBubble(
        chatMessageId: String,
        missingMessageId: (String) -> Unit,
        updateMessage: (message: ChatMessage) -> ChatMessage
    ): List<ChatViewItem> {
        val index = indexOfFirst { it is ChatViewItem.ChatBubble && it.message.messageId == chatMessageId }
        return toMutableList().apply {
            if (index == -1) {
                missingMessageId(chatMessageId)
            } else {
                val old = this[index] as ChatViewItem.ChatBubble
                this[index] = old.copy(message = updateMessage(old.message))
            }
        }
    }

    /**
     * Shown for sends that fail for lack of a connection and available to the screen as well.
     */
    public fun showInternetConnectionErrorDialog() {
        _showDialog.value = DialogType.NoInternetConnection
    }

    public fun showRecordAudioPermissionDialog() {
        _showDialog.value = DialogType.RecordAudioPermission
    }

    /**
     * Only OTHER suppresses the feedback dialog; an open conversation (FALSE) still shows it.
     * Returns whether the dialog was requested.
     */
    public fun showFeedbackDialogIfNeeded(): Boolean {
        val shouldShowDialog =
            when (_conversationClose.value) {
                ConversationCloseReason.FALSE,
                ConversationCloseReason.USER_EXITED,
                ConversationCloseReason.TRUE,
                ConversationCloseReason.AGENT_EXITED,
                ConversationCloseReason.USER_NOT_REACHABLE,
                ConversationCloseReason.AGENT_NOT_REACHABLE,
                ConversationCloseReason.BOT_NOT_REACHABLE -> true

                ConversationCloseReason.OTHER -> false
            }

        if (shouldShowDialog) {
            _showDialog.value = DialogType.Feedback
        }

        return shouldShowDialog
    }

    public fun onDialogDismissed() {
        _showDialog.value = DialogType.None
    }

    /**
     * Accepts the enum constant name; a null value means the user left. A name with no matching
     * constant makes valueOf throw IllegalArgumentException.
     */
    public fun sendCloseWidget(reasonString: String?) {
        val reason =
            reasonString?.let {
                ConversationCloseReason.valueOf(it)
            } ?: ConversationCloseReason.USER_EXITED // handle null reason
        viewModelScope.launch {
            sendCloseWidget(
                reason = reason,
                viewModel = this@VirtualAssistantViewModel
            )
        }
    }

    /**
     * The close code goes to ClosedDialogUpdate, which runs in viewModelScope.
     */
    override fun onClosed(code: Int) {
        viewModelScope.launch {
            ClosedDialogUpdate(
                code = code,
                viewModel = this@VirtualAssistantViewModel
            ).invoke()
        }
    }

    /**
     * Closes all three sockets, stops current playback and drops every pending or scheduled
     * auto-open. onMessageReceived also calls it when a conversation closes.
     */
    override fun onCleared() {
        super.onCleared()
        chatSocketManager.disconnect()
        sttSocketManager.disconnect()
        ttsSocketManager.disconnect()
        ongoingPlayTtsJob?.cancel()
        ongoingPlayTtsJob = null
        pendingAutoOpenAfterSpeech.clear()
        pendingAutoOpenDelayByUrl.clear()
        autoOpenDeepLinkScheduler.cancelAll()
    }

    /**
     * Stops the audio collector and current playback but leaves the sockets open; playAudioData
     * has to run again before later audio can play.
     */
    public fun onScreenExit() {
        playAudioJob?.cancel()
        playAudioJob = null
        ongoingPlayTtsJob?.cancel()
        ongoingPlayTtsJob = null
    }

    /**
     * Stops only the current playback; the collector stays, so later chunks still play.
     */
    public fun onScreenPause() {
        ongoingPlayTtsJob?.cancel()
        ongoingPlayTtsJob = null
    }

    public fun toggleTTS() {
        // Flips the flag first; the cleanup below runs only when this turned TTS off.
        _usingTTS.update { !it }
        if (!usingTTS.value) {
            // Cancel ongoing TTS processing job if any
            if (ongoingPlayTtsJob != null) {
                // The cancel event is recorded whenever a playback reference exists, even if that
                // playback had already finished.
                eventsConfiguration?.eventTracker?.recordEvent(
                    eventsConfiguration.vambEvents.voiceTtsCancelled
                )
            }
            ongoingPlayTtsJob?.cancel()
            ongoingPlayTtsJob = null
            ttsSocketManager.disconnect()
        }
    }

    /**
     * Switches TTS on and stops whatever is playing, closing the TTS socket as well.
     */
    public fun enableTTS() {
        _usingTTS.value = true

        // Cancel ongoing TTS processing job if any
        ongoingPlayTtsJob?.cancel()
        ongoingPlayTtsJob = null
        ttsSocketManager.disconnect()
    }

    /**
     * Maps chat status and STT state to the footer. Most branches return localized text, and
     * Processing shows the live transcript.
     */
    @Suppress("CyclomaticComplexMethod", "LongMethod")
    public fun getSpeakerState(
        chatStatus: ChatStatus,
        localizer: VirtualAssistantLocalizer,
        context: Context
    ): SpeakingState {
        // Without voice input the footer is empty, whatever the chat status is.
        if (sttState.value == STTState.None) {
            return SpeakingState.None
        }
        return when (chatStatus) {
            ChatStatus.Active ->
                SpeakingState.Inactive(
                    if (ttsState.value is TTSState.FetchingAudio) {
                        localizer.chatScreen.chatFooterFetchingAudio.getString(context)
                    } else {
                        localizer.chatScreen.chatFooterActive.getString(context)
                    }
                )

            ChatStatus.Connecting -> SpeakingState.Inactive(localizer.chatScreen.chatFooterConnecting.getString(context))
            ChatStatus.Listening ->
                SpeakingState.Inactive(
                    localizer.chatScreen.chatFooterListening.getString(context)
                )

            // Only a partial transcript gives live text; any other STT state shows a fixed
            // fallback text.
            ChatStatus.Processing ->
                sttState
                    .value
                    .takeIf {
                        it is STTState.STTProcessingResult
                    }?.let { sttState ->
                        val sttText = (sttState as STTState.STTProcessingResult).sttText
                        // Reading the state can end the utterance. With maxCharCount 200, a
                        // 200-character partial text records the limit event and becomes the final
                        // result, so later calls get the fallback.
                        if (sttText.length >= conversationDependencies.maxCharCount) {
                            eventsConfiguration?.eventTracker?.recordEvent(
                                eventsConfiguration.vambEvents.messageLimitExceeded
                            )
                            sttTextReachToLimit(sttText)
                        }
                        SpeakingState.Active(
                            message = sttText
                        )
                    } ?: SpeakingState.Inactive(t.a(45297))

            ChatStatus.Speaking ->
                SpeakingState.Inactive(
                    localizer.chatScreen.chatFooterSpeaking.getString(context)
                )

            else -> SpeakingState.None
        }
    }

    /**
     * Only an AGENT sender shows the agent; any other type, and null, shows the bot.
     */
    internal fun sendSenderInfo(senderInfo: Sender?) {
        val currentSender =
            if (senderInfo?.senderType == SenderType.AGENT) {
                Sender(agentInfo.name, agentInfo.avatarUrl, SenderType.AGENT)
            } else {
                Sender(botInfo.name, botInfo.avatarUrl, SenderType.BOT)
            }
        _senderInfo.value = currentSender
    }

    /**
     * Merges per field. Calculated nulls keep the old value, so a batch with only a new bot name
     * keeps the bot's old avatar.
     */
    internal fun updateSendersInfo(messages: List<VambMessage>) {
        val botInfoCalculated = getFullSenderInfo(SenderType.BOT, messages)
        val agentInfoCalculated = getFullSenderInfo(SenderType.AGENT, messages)

        if (botInfoCalculated != botInfo) {
            botInfo = botInfo.copy(botInfoCalculated.name ?: botInfo.name, botInfoCalculated.avatarUrl ?: botInfo.avatarUrl)
        }
        if (agentInfoCalculated != agentInfo) {
            agentInfo = agentInfo.copy(agentInfoCalculated.name ?: agentInfo.name, agentInfoCalculated.avatarUrl ?: agentInfo.avatarUrl)
        }
    }

    /**
     * The name comes from the last message of this type that has one. The avatar comes from the
     * last message with that same name that has one. For messages named A with avatar x, then B
     * with none, then B with y, the result is B with y; without the last message it would be B
     * with a null avatar.
     */
    private fun getFullSenderInfo(
        senderType: SenderType,
        messages: List<VambMessage>
    ): SenderInfo {
        val messageSenderInfos = messages.filter { it.sender == senderType }.mapNotNull { it.senderInfo }
        val namedSenderInfos = messageSenderInfos.filter { it.name != null }
        val name = namedSenderInfos.lastOrNull()?.name
        val nameSpecificSenderInfos = namedSenderInfos.filter { it.name == name }
        val avatar = nameSpecificSenderInfos.lastOrNull { it.avatarUrl != null }?.avatarUrl

        return SenderInfo(name, avatar)
    }

    /**
     * The chat counts as handed over once the list holds a separator.
     */
    public fun isHandover(): Boolean = chatViewItems.value.any { it is ChatViewItem.Separator }

    /**
     * Applies stored widget choices again to matching bubbles. When one message was picked twice,
     * associateBy keeps the later choice.
     */
    internal fun updateChatWithSelectedWidgets() {
        if (selectedWidgets.isNotEmpty()) {
            val widgetMap = selectedWidgets.associateBy { it.messageId }
            _chatViewItems.update { chatItems ->
                chatItems.map { item ->
                    if (item is ChatViewItem.ChatBubble) {
                        val widget = widgetMap[item.message.messageId]
                        if (widget != null) {
                            updateChatBubbleWithWidget(item, widget.widgetKey)
                        } else {
                            item
                        }
                    } else {
                        item
                    }
                }
            }
        }
    }

    /**
     * Cards take precedence over accounts. A bubble whose lists are both empty or null is returned
     * unchanged.
     */
    private fun updateChatBubbleWithWidget(
        chatBubble: ChatViewItem.ChatBubble,
        widgetKey: String
    ): ChatViewItem.ChatBubble {
        val message = chatBubble.message

        message.creditCards?.let { creditCards ->
            if (creditCards.isNotEmpty()) {
                val updatedCards = creditCards.map { it.copy(selected = it.creditCardNumber == widgetKey) }
                return chatBubble.copy(message = message.copy(creditCards = updatedCards))
            }
        }

        message.accounts?.let { accounts ->
            if (accounts.isNotEmpty()) {
                val updatedAccounts = accounts.map { it.copy(selected = it.accountNumber == widgetKey) }
                return chatBubble.copy(message = message.copy(accounts = updatedAccounts))
            }
        }

        return chatBubble
    }

    private companion object {
        /**
         * Runs once when the class loads, before any instance exists.
         */
        init {
            t.a(VirtualAssistantViewModel::class.java, 1761)
        }
    }
}
