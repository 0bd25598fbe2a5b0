package com.garmeren.mobrix.virtualassistant.brarotro.ui

import android.util.Log
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import com.garmeren.mobrix.chatinfobip.api.DefaultBrarotroChatEventsListener
import com.garmeren.mobrix.chatinfobip.api.BrarotroChatManager
import com.garmeren.mobrix.chatinfobip.api.ThreadInfo
import com.garmeren.mobrix.chatinfobip.ui.ChatScreen
import com.garmeren.mobrix.chatinfobip.model.common.ChatViewErrorHandler
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.virtualassistant.BrarotroDependencies
import com.garmeren.mobrix.virtualassistant.VirtualAssistantDependencies
import com.garmeren.mobrix.virtualassistant.addVirtualAssistantGraph
import com.garmeren.mobrix.virtualassistant.virtualAssistantRoute
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.brarotro.VirtualAssistantBrarotroLocalizer
import kotlinx.coroutines.suspendCancellableCoroutine
import StringLookup.StringLookup

// Registers this file's string table
private val S_1955 = StringLookup.register(object {}.javaClass.enclosingClass, 1955)

/**
 * Main entry point for it. It blocks the initial automatic Virtual Assistant connection, and instead
 * tries to connect to Brarotro chat.
 * Once it is done, it loads-up the Brarotro chat, and the Virtual Assistant seamlessly continues with
 * the same conversationId.
 *
 * @param forceDarkTheme Implement if you want to force Brarotro to take light/dark theme.
 * @param localizer Provides with localization for Brarotro (you can customize it for each of your tenants).
 * @param onClose Used to signal a close action, with or without a transfer to agent (when true, the chat is transferred to the agent).
 */
@Composable
fun VirtualAssistantBrarotroScreen(
    dependencies: VirtualAssistantDependencies,
    localizer: VirtualAssistantBrarotroLocalizer = VirtualAssistantBrarotroLocalizer(),
    forceDarkTheme: Boolean = false,
    brarotroWidgetId: String? = null,
    eventsConfiguration: VambEventsConfiguration? = null,
    logsConfiguration: VambLogsEventsConfiguration? = null,
    onMessageAction: ((String, String, String) -> Unit)? = null,
    errorHandler: ChatViewErrorHandler? = null,
    onClose: (transferred: Boolean) -> Unit,
) {

    val context = LocalContext.current.applicationContext
    val manager = BrarotroChatManager.getInstance(context)
    val navController = rememberNavController()
    // The value starts from the conversation's thread id and survives configuration change and
    // state restoration. It is replaced once an Brarotro thread is created.
    var threadId by rememberSaveable { mutableStateOf(dependencies.conversation().threadId) }
    val isDarkTheme = UnifiedDesignSystemTheme.colors.isDark

    NavHost(navController, virtualAssistantRoute()) {
        // One value is used both to register the destination and, in onBrarotroModuleClick, to
        // navigate to it, so the two stay equal.
        val brarotroRoute = StringLookup.get(13502)
        composable(brarotroRoute) {
            ScaffoldUDS(false) { _ ->
                /*************************************************************
                 * Tracking start/resume Brarotro lifecycle events in Analytics
                 *************************************************************/
                var lastTrackedEventThreadId: String? by rememberSaveable { mutableStateOf<String?>(null) }
                // This is keyed on Unit, so it runs on every resume and its cleanup on every
                // pause, not on key changes. For example: resume on thread A records started,
                // pause records stopped, resume on A records resumed, and the first resume on
                // thread B records started.
                LifecycleResumeEffect(Unit) {
                    eventsConfiguration?.eventTracker?.recordEvent(
                        //If the thread ID is the same, skip the tracking of the started event
                        if (lastTrackedEventThreadId != null && lastTrackedEventThreadId == threadId)
                            eventsConfiguration.vambEvents.brarotroResumed
                        //When entering for the first time the thread, also update the check
                        // reference
                        else {
                            // The saved id is updated before started is returned, so later resumes
                            // of the same thread are recorded as resumed.
                            lastTrackedEventThreadId = threadId
                            eventsConfiguration.vambEvents.brarotroStarted
                        }
                    )
                    // Stopped is recorded both on pause and when the effect leaves composition.
                    onPauseOrDispose {
                        eventsConfiguration?.eventTracker?.recordEvent(eventsConfiguration.vambEvents.brarotroStopped)
                    }
                }

                ChatScreen(
                    localization = localizer.brarotroLocalization,
                    onEvent = onMessageAction,
                    errorHandler = errorHandler,
                    chatEventsListener = object : DefaultBrarotroChatEventsListener() {

                        /**
                         * Closes the chat as transferred when a raw message contains the marker
                         */
                        override fun onRawMessageReceived(message: String?) {
                            super.onRawMessageReceived(message)
                            // Every raw message is checked. A null message never closes the chat,
                            // and each matching message calls onClose(true) again.
                            if (message?.contains(StringLookup.get(87390)) == true) {
                                manager.pauseConnection()
                                manager.reset()
                                onClose(true)
                            }
                        }
                    },
                    onBack = remember(manager, onClose) {
                        {
                            // The connection is paused, the manager is reset, and only then is the
                            // caller notified. The same order is used by both onClose lambdas
                            // below.
                            manager.pauseConnection()
                            manager.reset()
                            onClose(false)
                        }
                    }
                )
            }
        }
        // Every field is passed through from the given dependencies. Only brarotroDependencies is
        // replaced, with the Brarotro thread creation and navigation hooks.
        addVirtualAssistantGraph(
            navController = navController,
            // Build the requested Virtual Assistant dependencies, also overriding the
            // conversation init method
            dependencies = VirtualAssistantDependencies(
                coDependencies = dependencies.coDependencies,
                voiceDependencies = dependencies.voiceDependencies,
                conversation = dependencies.conversation,
                webSocketRetryConfig = dependencies.webSocketRetryConfig,
                onDeepLinkClicked = dependencies.onDeepLinkClicked,
                onLinkClicked = dependencies.onLinkClicked,
                onEmailClicked = dependencies.onEmailClicked,
                onPhoneClicked = dependencies.onPhoneClicked,
                onLearnMore = dependencies.onLearnMore,
                qrActions = dependencies.qrActions,
                onConversationInit = dependencies.onConversationInit,
                conversationDependencies = dependencies.conversationDependencies,
                updateVoiceUseCase = dependencies.updateVoiceUseCase,
                brarotroDependencies = BrarotroDependencies(
                    getBrarotroConversationId = {
                        // Create Brarotro thread first and then
                        // return the conversation ID of the created thread
                        try {
                            // This suspends until the Brarotro thread exists. Its conversationId is
                            // returned to the Virtual Assistant, so both continue the same
                            // conversation.
                            val threadInfo = createThreadAndGetThreadInfo(
                                isDarkTheme = isDarkTheme,
                                manager = manager,
                                brarotroWidgetId = brarotroWidgetId,
                                onClose = { transferred ->
                                    manager.pauseConnection()
                                    manager.reset()
                                    onClose(transferred)
                                }
                            )
                            // The resume tracking above and onMessageSent below read this state,
                            // so both use the newly created thread from now on.
                            threadId = threadInfo.id
                            //If someone provided a function for handling the new thread init,
                            // call it, providing the thread ID
                            dependencies.onBrarotroThreadInit?.invoke(threadId ?: StringLookup.get(61007))
                            threadInfo.conversationId
                        } catch (e: Throwable) {
                            Log.e(StringLookup.get(61009), StringLookup.get(61010), e)
                            // On any failure the error is logged and a lookup string is returned
                            // instead of a conversationId, so conversation init does not throw.
                            StringLookup.get(61007)
                        }
                    },
                    onMessageSent = { action ->
                        // Send a specific action message
                        manager.sendMessage(action, threadId)
                    },
                    onHumanHandover = {
                        // Opening the Brarotro module
                        navController.navigate(brarotroRoute)
                    }
                )
            ),
            localizer = localizer.virtualAssistantLocalizer,
            onClose = { transferred ->
                manager.pauseConnection()
                manager.reset()
                onClose(transferred)
            },
            eventsConfiguration = eventsConfiguration,
            logsEventsConfiguration = logsConfiguration
        )
    }
}

/**
 * Creates an Brarotro thread and suspends until its info is available
 */
suspend fun createThreadAndGetThreadInfo(
    isDarkTheme: Boolean = false,
    manager: BrarotroChatManager,
    brarotroWidgetId: String?,
    onClose: (Boolean) -> Unit
): ThreadInfo {
    // The coroutine stays suspended until one of the listener callbacks below calls resumeWith. No
    // value is produced by this block itself.
    return suspendCancellableCoroutine { continuation ->
        val lightTheme = StringLookup.get(13515)
        val darkTheme = StringLookup.get(13514)
        // Without a widget id, only the theme and listener are set before createThread. With an
        // id, initialize comes first, and createThread waits for onLoadingFinished.
        if (brarotroWidgetId == null) {
            if (isDarkTheme) {
                manager.setTheme(darkTheme)
            } else {
                manager.setTheme(lightTheme)
            }
            // The listener is registered before createThread is called, so the thread-created
            // result reaches this continuation.
            manager.setEventsListener(object : DefaultBrarotroChatEventsListener() {

                // A successful Result resumes with the ThreadInfo. A failed one has isSuccess
                // false and a non-null exceptionOrNull, so each Result reaches exactly one
                // resumeWith.
                override fun onThreadCreated(result: Result<ThreadInfo>) {
                    super.onThreadCreated(result)
                    result.apply {
                        if (isSuccess) {
                            continuation.resumeWith(this)
                        }
                        val error = exceptionOrNull()
                        error?.let { exception ->
                            continuation.resumeWith(Result.failure(exception))
                        }
                    }
                }
            })
            manager.createThread()
        } else {
            manager.initialize(
                widgetId = brarotroWidgetId,
                theme = if (isDarkTheme) darkTheme else lightTheme,
                eventsListener = object : DefaultBrarotroChatEventsListener() {
                    override fun onLoadingFinished(result: Result<Boolean>) {
                        super.onLoadingFinished(result)
                        result.apply {
                            // getOrThrow is evaluated only after isSuccess, so it cannot throw
                            // here. A successful load reporting false creates no thread.
                            if (isSuccess && getOrThrow()) {
                                manager.createThread()
                            } else if (isSuccess) {
                                continuation.resumeWith(Result.failure(IllegalStateException()))
                            }
                            val error = exceptionOrNull()
                            error?.let { exception ->
                                continuation.resumeWith(Result.failure(exception))
                            }
                        }
                    }

                    // This follows the same rule as the listener-only path: success resumes with
                    // the ThreadInfo, and failure resumes with its exception. Only one branch
                    // fires per Result.
                    override fun onThreadCreated(result: Result<ThreadInfo>) {
                        super.onThreadCreated(result)
                        result.apply {
                            if (isSuccess) {
                                continuation.resumeWith(this)
                            }
                            val error = exceptionOrNull()
                            error?.let { exception ->
                                continuation.resumeWith(Result.failure(exception))
                            }
                        }
                    }
                }
            )
        }

    }
}
