package com.garmeren.mobrix.virtualassistant.ui

import android.Manifest
import android.content.Context
import android.content.ContextWrapper
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.provider.Settings
import android.widget.Toast
import androidx.activity.ComponentActivity
import androidx.activity.compose.BackHandler
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBarsPadding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.rememberLazyListState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.collectAsState
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.input.TextFieldValue
import androidx.core.content.ContextCompat
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.compose.LifecycleResumeEffect
import com.garmeren.mobrix.design.bars.BarAction
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.chat.subheader.ChatSubheaderUDS
import com.garmeren.mobrix.design.chat.toolbar.ChatToolBarLocalizer
import com.garmeren.mobrix.design.chat.toolbar.ChatToolBarUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.Localizer
import com.garmeren.mobrix.icons.base.UdsIcon
import com.garmeren.mobrix.virtualassistant.BrarotroDependencies
import com.garmeren.mobrix.virtualassistant.ConversationDependencies
import com.garmeren.mobrix.virtualassistant.ConversationOrchestratorDependencies
import com.garmeren.mobrix.virtualassistant.R
import com.garmeren.mobrix.virtualassistant.VirtualAssistantLocalizer
import com.garmeren.mobrix.virtualassistant.VoiceDependencies
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.remote.websocket.WebSocketRetryConfig
import com.garmeren.mobrix.virtualassistant.qr.QrActions
import com.garmeren.mobrix.virtualassistant.remote.VAUseCaseProvider
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationCloseReason
import com.garmeren.mobrix.virtualassistant.remote.domain.SenderType
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.remote.useCases.UpdateVoiceServiceUseCase
import com.garmeren.mobrix.virtualassistant.ui.components.ChatLoadingView
import com.garmeren.mobrix.virtualassistant.ui.components.FeedbackDialog
import com.garmeren.mobrix.virtualassistant.ui.components.NoInternetConnectionErrorDialog
import com.garmeren.mobrix.virtualassistant.ui.components.RecordAudioPermissionDialog
import com.garmeren.mobrix.virtualassistant.ui.components.SessionExpireDialog
import com.garmeren.mobrix.virtualassistant.ui.components.SystemErrorDialog
import com.garmeren.mobrix.virtualassistant.ui.model.ChatStatus
import com.garmeren.mobrix.virtualassistant.utils.voice.AudioHelper
import com.garmeren.mobrix.virtualassistant.viewModelCreator
import java.util.UUID
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import StringLookup.StringLookup

/**
 * The virtual assistant chat: the conversation's bubbles, a text toolbar with an optional voice session
 * (speech to text while the user speaks, the replies read out while text to speech is on), and the dialogs
 * the view model asks for. Back leaves the assistant; the top bar's close ends the conversation and asks for
 * feedback when the view model wants it, then hands the conversation over with [onConversationChanged]
 * (a null id leaves without feedback).
 */
@Composable
fun VirtualAssistantScreen(
    virtualAssistantLocalizer: VirtualAssistantLocalizer,
    coDependencies: ConversationOrchestratorDependencies,
    voiceDependencies: VoiceDependencies,
    conversationDependencies: ConversationDependencies,
    conversation: Conversation,
    webSocketRetryConfig: WebSocketRetryConfig,
    updateVoiceUseCase: UpdateVoiceServiceUseCase?,
    brarotroDependencies: BrarotroDependencies?,
    eventsConfiguration: VambEventsConfiguration?,
    logsEventsConfiguration: VambLogsEventsConfiguration?,
    onDeepLinkClicked: (String) -> Unit,
    onLinkClicked: (String) -> Unit,
    onEmailClicked: (String) -> Unit,
    onPhoneClicked: (String) -> Unit,
    onConversationInit: (String) -> Unit,
    onLearnMore: (() -> Unit)?,
    qrActions: QrActions,
    onConversationChanged: (conversationId: Int?, name: String?, reason: String?, showFcr: Boolean, rating: String?) -> Unit,
) {
    val localizer = virtualAssistantLocalizer
    val context = LocalContext.current
    val viewModel = viewModelCreator {
        VirtualAssistantViewModel(
            coDependencies = coDependencies,
            voiceDependencies = voiceDependencies,
            conversationDependencies = conversationDependencies,
            initializationUseCase = VAUseCaseProvider.provideInitializationUseCase(coDependencies),
            sendVisitorMessageUseCase = VAUseCaseProvider.provideSendVisitorMessageUseCase(coDependencies),
            getConversationHistoryUseCase = VAUseCaseProvider.provideGetConversationHistoryUseCase(coDependencies),
            voiceServiceUseCase = updateVoiceUseCase,
            webSocketRetryConfig = webSocketRetryConfig,
            socketErrorMessageLocalizer = localizer.socketErrorMessageLocalizer,
            eventsConfiguration = eventsConfiguration,
            vambLogsEventsConfiguration = logsEventsConfiguration,
            onConversationInit = onConversationInit,
            brarotroDependencies = brarotroDependencies,
        )
    }
    val chatViewItems by viewModel.chatViewItems.collectAsState()
    val conversationResponse by viewModel.conversionResponse.collectAsState()
    val dialog by viewModel.showDialog.collectAsState()
    val sttState by viewModel.sttState.collectAsState()
    val usingTTS by viewModel.usingTTS.collectAsState()
    val isSpeakButtonEnabled by viewModel.isSpeakButtonEnabled.collectAsState()
    val senderInfo by viewModel.senderInfo.collectAsState()
    val conversationClose by viewModel.conversationClose.collectAsState()
    val alreadySelected by viewModel.alreadySelected.collectAsState()
    val coroutineScope = rememberCoroutineScope()
    val listState = rememberLazyListState()
    var text by remember { mutableStateOf(TextFieldValue()) }
    // Speaking while a reply is played, Active once it ended; the rest follows the speech-to-text state.
    var playbackStatus by remember { mutableStateOf(ChatStatus.Active) }
    val audioData = remember { mutableStateOf<List<Float>>(emptyList()) }
    val chatStatus = when {
        playbackStatus == ChatStatus.Speaking -> ChatStatus.Speaking
        sttState == STTState.Connecting -> ChatStatus.Connecting
        sttState == STTState.AudioConnected -> ChatStatus.Listening
        sttState is STTState.STTProcessingResult -> ChatStatus.Processing
        else -> ChatStatus.Active
    }
    // A QR copy reports from a background thread, so the alert is shown from the screen's (main) scope.
    val showAlert: (Localizer) -> Unit = { message ->
        coroutineScope.launch { Toast.makeText(context, message.getString(context), Toast.LENGTH_SHORT).show() }
    }

    // Leaving: a null id closes the assistant without feedback.
    val leave = { onConversationChanged(null, null, null, false, null) }
    // Ending the conversation: the server is told, then feedback is asked for when the view model wants it.
    val endConversation = {
        if (conversationResponse != null) viewModel.sendCloseWidget(null)
        if (!viewModel.showFeedbackDialogIfNeeded()) leave()
    }
    val sendText: (String) -> Unit = { message ->
        val conversationId = conversationResponse?.conversationId
        if (message.isNotBlank() && conversationId != null) {
            // The text goes with the input type the chat's replies by button use.
            viewModel.sendMessage(
                VisitorMessage(message.trim(), StringLookup.lookup(59496)),
                conversationId,
                localizer.chatScreen.chatBubbleRetry,
            ) {
                eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.vambEvents.messageSent)
                brarotroDependencies?.onMessageSent?.invoke(message.trim())
            }
        }
    }

    // The conversation starts once per view model; replies read out by text to speech play while collected.
    LaunchedEffect(viewModel) {
        eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.vambEvents.widgetStarted)
        if (viewModel.conversionResponse.value == null) viewModel.initializeChat(conversation)
        viewModel.playAudioData(context) { status ->
            playbackStatus = status
            viewModel.onChatStatusChanged(status)
        }
    }
    val autoOpenDeepLinkHandler = remember(eventsConfiguration, onDeepLinkClicked) {
        AutoOpenDeepLinkHandler(eventsConfiguration, onDeepLinkClicked)
    }
    LaunchedEffect(viewModel) {
        viewModel.uiEvents.collect { autoOpenDeepLinkHandler(it) }
    }
    LaunchedEffect(chatViewItems.size) {
        if (chatViewItems.isNotEmpty()) listState.animateScrollToItem(chatViewItems.lastIndex)
    }
    DisposableEffect(viewModel) {
        ScreenExitDisposable(logsEventsConfiguration, viewModel)
    }
    // The screen turning off ends the voice session and the playback.
    DisposableEffect(context, viewModel) {
        val receiver = OnScreenOffReceiver {
            if (viewModel.sttState.value != STTState.None) viewModel.disconnectSTTSocket(STTState.None)
            viewModel.onScreenPause()
        }
        ContextCompat.registerReceiver(
            context, receiver, IntentFilter(Intent.ACTION_SCREEN_OFF), ContextCompat.RECEIVER_NOT_EXPORTED,
        )
        ReceiverDisposable(context, receiver)
    }
    // In the background the playback stops; back in front the chat socket reconnects.
    val activity = context.findComponentActivity()
    DisposableEffect(activity, viewModel) {
        if (activity == null) {
            NoOpDisposable()
        } else {
            val observer = LifecycleEventObserver { _, event ->
                when (event) {
                    Lifecycle.Event.ON_PAUSE -> viewModel.onScreenPause()
                    Lifecycle.Event.ON_RESUME -> viewModel.reconnectChatSocket()
                    else -> Unit
                }
            }
            activity.lifecycle.addObserver(observer)
            ObserverDisposable(activity, observer)
        }
    }
    LifecycleResumeEffect(eventsConfiguration) {
        eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.vambEvents.conversationResumed)
        WidgetLostFocusEffect(this, eventsConfiguration)
    }

    // Voice: the microphone records while the speech-to-text socket listens; the final text is sent as a
    // message and the session waits for the reply, listening again after it when the reply expects an answer.
    val listening = sttState == STTState.AudioConnected || sttState is STTState.STTProcessingResult
    LaunchedEffect(listening) {
        if (listening) {
            if (logsEventsConfiguration != null) {
                recordAudio(context, logsEventsConfiguration, audioData, viewModel)
            } else {
                AudioHelper.recordAudioWithChunkingBySize(
                    context = context,
                    sessionId = UUID.randomUUID().toString(),
                    chunkSize = 100000,
                    vambLogsEventsConfiguration = null,
                    liveAudio = { audioData.value = it },
                    onChunkReady = ChunkedAudioSender(viewModel)::invoke,
                )
            }
        } else {
            audioData.value = emptyList()
        }
    }
    LaunchedEffect(sttState) {
        (sttState as? STTState.STTProcessedResult)?.let { result ->
            sendText(result.sttText)
            viewModel.disconnectSTTSocket(STTState.WaitingChatResponse)
        }
    }
    LaunchedEffect(sttState, chatStatus) {
        if (sttState == STTState.StartListeningAgain && chatStatus == ChatStatus.Active) {
            delay(voiceDependencies.delayAfterEnd)
            viewModel.connectSTTSocket()
        }
    }
    val permissionLauncher = rememberLauncherForActivityResult(ActivityResultContracts.RequestPermission()) { granted ->
        if (granted) viewModel.connectSTTSocket() else viewModel.showRecordAudioPermissionDialog()
    }
    val startSpeaking = {
        eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.vambEvents.voiceSttUserStarted)
        viewModel.enableTTS()
        if (ContextCompat.checkSelfPermission(context, Manifest.permission.RECORD_AUDIO) ==
            PackageManager.PERMISSION_GRANTED
        ) {
            viewModel.connectSTTSocket()
        } else {
            permissionLauncher.launch(Manifest.permission.RECORD_AUDIO)
        }
    }
    val cancelSpeaking = {
        eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.vambEvents.voiceSttUserStopped)
        viewModel.disconnectSTTSocket(STTState.None)
    }

    BackHandler(onBack = leave)

    Column(
        modifier = Modifier
            .fillMaxSize()
            .background(UnifiedDesignSystemTheme.colors.surfaceBackground)
            .navigationBarsPadding()
            .imePadding(),
    ) {
        NavigationBarUDS(
            title = BarTitle.TextBarTitle(localizer.chatScreen.topBarTitle.getString()),
            leftAction = BarAction.IconBarAction(
                image = UdsIcon.Back.asset,
                contentDescription = localizer.chatScreen.topBarLeftActionLabel.getString(),
                onClick = leave,
            ),
            rightAction = BarAction.TextBarAction(
                text = localizer.chatScreen.topBarRightActionLabel.getString(),
                onClick = endConversation,
            ),
            subHeader = {
                val sender = senderInfo
                ChatSubheaderUDS(
                    painter = painterResource(
                        if (sender?.senderType == SenderType.AGENT) R.drawable.agent else R.drawable.raia
                    ),
                    title = sender?.name ?: localizer.chatScreen.chatBotName.getString(),
                    subtitle = localizer.chatScreen.statusLabel.getString(),
                    showBadge = true,
                    // With voice the trailing icon turns the read-out replies on and off, else it opens more.
                    iconRes = when {
                        voiceDependencies.enabled -> if (usingTTS) UdsIcon.Sound.asset else UdsIcon.SoundMute.asset
                        onLearnMore != null -> UdsIcon.MoreVert.asset
                        else -> null
                    },
                    onMoreClick = {
                        if (voiceDependencies.enabled) viewModel.toggleTTS() else onLearnMore?.invoke()
                    },
                )
            },
        ).content()()

        val response = conversationResponse
        if (response == null) {
            ChatLoadingView()
        } else {
            val items = chatViewItems
            val itemContent = IndexedItemContent(
                items = items,
                messages = items,
                lastIndex = items.lastIndex,
                localizer = localizer,
                alreadySelected = alreadySelected,
                viewModel = viewModel,
                eventsConfiguration = eventsConfiguration,
                onDeepLinkClicked = onDeepLinkClicked,
                onLinkClicked = onLinkClicked,
                onPhoneClicked = onPhoneClicked,
                onEmailClicked = onEmailClicked,
                conversationResponse = response,
                coroutineScope = coroutineScope,
                qrActions = qrActions,
                onQrCopied = { showAlert(localizer.alertMessagesLocalizer.qrCodeCopiedMessage) },
            )
            LazyColumn(
                state = listState,
                modifier = Modifier
                    .weight(1f)
                    .fillMaxWidth(),
            ) {
                items(
                    count = items.size,
                    key = IndexedItemKey({ index, _ -> index }, items),
                    contentType = IndexedItemType(items),
                ) { index ->
                    with(itemContent) { invoke(index) }
                }
            }
        }

        ChatToolBarUDS(
            value = text,
            onValueChange = { text = it },
            placeholder = localizer.chatScreen.chatToolbarHint?.getString(),
            onClick = {
                sendText(text.text)
                text = TextFieldValue()
            },
            showMicrophone = voiceDependencies.enabled && isSpeakButtonEnabled,
            startSpeaking = startSpeaking,
            cancelSpeaking = cancelSpeaking,
            amplitudeProgressList = audioData.value,
            speakingState = viewModel.getSpeakerState(chatStatus, localizer, context),
            speakingMaxLength = conversationDependencies.maxCharCount,
            enabled = conversationClose == ConversationCloseReason.FALSE,
            localizer = ChatToolBarLocalizer(
                showToolBarIconContentDescription = localizer.chatScreen.showToolBarIconContentDescription,
                sendTextIconContentDescription = localizer.chatScreen.sendTextIconContentDescription,
            ),
            maxCharacterLimitForText = conversationDependencies.maxCharCount,
            characterDisplayThreshold = conversationDependencies.displayCharThreshold,
            onCharacterLimitExceeded = {
                eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.vambEvents.messageLimitExceeded)
                showAlert(localizer.alertMessagesLocalizer.charLimitExceededMessage)
            },
        )
    }

    when (val shown = dialog) {
        DialogType.None -> Unit
        DialogType.Feedback -> FeedbackDialog(
            localizer = localizer.feedbackDialogLocalizer,
            conversationId = conversationResponse?.conversationId.orEmpty(),
            onSubmit = { rating ->
                viewModel.onDialogDismissed()
                onConversationChanged(
                    conversationResponse?.conversationId?.toIntOrNull(),
                    senderInfo?.name,
                    conversationClose.name,
                    coDependencies.npsEnabled,
                    rating.toString(),
                )
            },
            onClose = {
                viewModel.onDialogDismissed()
                leave()
            },
        )
        DialogType.SessionExpired -> SessionExpireDialog(
            localization = localizer.sessionExpireDialog,
            onCloseDialog = {
                viewModel.onDialogDismissed()
                leave()
            },
        )
        DialogType.NoInternetConnection -> NoInternetConnectionErrorDialog(
            localization = localizer.noInternetConnectionErrorDialogLocalization,
            onTryAgain = {
                viewModel.onDialogDismissed()
                viewModel.reconnectChatSocket()
            },
            onClose = viewModel::onDialogDismissed,
        )
        DialogType.RecordAudioPermission -> RecordAudioPermissionDialog(
            localization = localizer.recordAudioPermissionDialogLocalization,
            onCloseClick = viewModel::onDialogDismissed,
            onGoToSettingsClick = {
                viewModel.onDialogDismissed()
                context.startActivity(
                    Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.fromParts("package", context.packageName, null))
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                )
            },
        )
        DialogType.SystemError -> SystemErrorDialog(
            localization = localizer.systemErrorDialogLocalization,
            onCloseDialog = viewModel::onDialogDismissed,
        )
        is DialogType.VoiceSocketError -> SystemErrorDialog(
            localization = localizer.systemErrorDialogLocalization,
            localizer = shown.message,
            onCloseDialog = viewModel::onDialogDismissed,
        )
    }
}

/** The activity this context belongs to, through any wrappers; null when there is none. */
private tailrec fun Context.findComponentActivity(): ComponentActivity? = when (this) {
    is ComponentActivity -> this
    is ContextWrapper -> baseContext.findComponentActivity()
    else -> null
}
