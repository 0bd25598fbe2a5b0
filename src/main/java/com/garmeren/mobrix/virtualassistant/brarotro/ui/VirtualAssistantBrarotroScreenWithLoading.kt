/*
 * Hosts a deprecated Virtual Assistant flow in a NavHost that starts on a loading destination,
 * moves to the assistant graph once a conversation is known, and can hand over to the Brarotro
 * chat screen. A LoadingScreenViewModel built on the BrarotroChatManager drives the loading
 * screen. Its openChatScreen callback writes the chosen Conversation into conversationById before
 * navigating. The assistant's conversation supplier, the Brarotro conversation id lookup and
 * message sending all read that state, so it should be set before they run. Both exit paths reset
 * the chat manager before calling chatClosed.
 */
package com.garmeren.mobrix.virtualassistant.brarotro.ui

import android.util.Log

import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.setValue
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.compose.LifecycleResumeEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import androidx.navigation.NavGraphBuilder
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

import com.garmeren.mobrix.chatinfobip.api.BrarotroChatManager
import com.garmeren.mobrix.chatinfobip.model.common.ChatViewErrorHandler
import com.garmeren.mobrix.chatinfobip.ui.ChatScreen
import com.garmeren.mobrix.design.layout.ScaffoldUDS
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.virtualassistant.BrarotroDependencies
import com.garmeren.mobrix.virtualassistant.VirtualAssistantDependencies
import com.garmeren.mobrix.virtualassistant.addVirtualAssistantGraph
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.brarotro.VirtualAssistantBrarotroLocalizer
import com.garmeren.mobrix.virtualassistant.brarotro.ui.loading.LoadingScreenViewModel
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation
import com.garmeren.mobrix.virtualassistant.virtualAssistantRoute

import ypncmcas.t

/**
 * A screen withe composable for Virtual Assistant. If user requests for chat with a human, this composable
 * renders a screen from Brarotro. It requires [chatClosed] function to close Brarotro Chat.
 * For customization, check the parameters:
 * [brarotroLocalizer] - to localize Brarotro
 *
 * @param chatClosed Unit to be executed when chat is closed.
 * To be used only in the case of Brarotro chat, pass a function that should be executed when brarotro chat is closed.
 * @param brarotroCarouselTemplateConfig Optional callback with three string arguments, passed on to the Brarotro chat screen.
 */

@Composable
@Deprecated("Use VirtualAssistantBrarotroScreen instead")
public fun VirtualAssistantBrarotroScreenWithLoading(
    dependencies: VirtualAssistantDependencies,
    englishLocaleForBrarotro: String,
    useLargeImages: Boolean = false,
    vambEventsConfiguration: VambEventsConfiguration? = null,
    logEventsConfiguration: VambLogsEventsConfiguration? = null,
    brarotroLocalizer: VirtualAssistantBrarotroLocalizer =
        VirtualAssistantBrarotroLocalizer(),
    brarotroCarouselTemplateConfig: ((String, String, String) -> Unit)? = null,
    chatViewErrorHandler: ChatViewErrorHandler? = null,

    chatClosed: (navigateToRecommendedTopics: Boolean) -> Unit
) {
    val context = LocalContext.current
    // Passed into the view model factory, used as a graph key, and used by message sending and by
    // both close paths.
    val brarotroChatManager: BrarotroChatManager = BrarotroChatManager.getInstance(context.applicationContext)

    val navController = rememberNavController()
    // Holds the conversation picked on the loading screen and stays null until openChatScreen
    // runs. It is plain remember, so it does not survive activity recreation. It is not a graph
    // key, because the lambdas read .value only when invoked, so updates reach them without
    // rebuilding the graph.
    val conversationById = remember { mutableStateOf<Conversation?>(null) }

    val isDarkMode = UnifiedDesignSystemTheme.colors.isDark
    // viewModel returns the instance already held in the current ViewModelStore when there is one,
    // so the factory runs only the first time. Later changes to isDarkMode do not reach an
    // existing view model.
    val loadingScreenViewModel = viewModel<LoadingScreenViewModel>(
        factory = object : ViewModelProvider.Factory {
            // Ignores modelClass and builds a LoadingScreenViewModel, which matches the type that
            // viewModel requests here.
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                return LoadingScreenViewModel(
                    brarotroChatManager, isDarkMode
                ) as T
            }
        },
    )
    // The same route is the first composable destination, the NavHost start destination and the
    // popUpTo target, so all three must stay equal.
    val loadingRoute = t.a(92591)
    // The builder is rebuilt only when a listed key changes. Each parameter and object it captures
    // is listed, so its callbacks are not left stale. conversationById is left out because it is
    // read lazily.
    val graph: NavGraphBuilder.() -> Unit = remember(
        loadingScreenViewModel,
        dependencies,
        navController,
        vambEventsConfiguration,
        logEventsConfiguration,
        brarotroLocalizer,
        brarotroCarouselTemplateConfig,
        chatClosed,
        chatViewErrorHandler,
        brarotroChatManager,
        useLargeImages,
        englishLocaleForBrarotro
    ) {
        // This destination is reached only through onBrarotroClicked from the assistant graph.
        val brarotroRoute = t.a(92592)
        val graphBuilder: NavGraphBuilder.() -> Unit = {
            composable(loadingRoute) {
                ScaffoldUDS(false) {
                    com.garmeren.mobrix.virtualassistant.brarotro.ui.loading.LoadingScreen(
                        viewModel = loadingScreenViewModel,
                        dependencies = dependencies,
                        englishLocaleForBrarotro = englishLocaleForBrarotro,
                        onVirtualAssistantClosed = chatClosed,
                        openChatScreen = { threadId ->
                            conversationById.value = threadId
                            navController.navigate(virtualAssistantRoute()) {
                                // Removes the loading destination from the back stack, itself
                                // included, so Back from the assistant does not return to the
                                // loading screen.
                                popUpTo(loadingRoute) {
                                    inclusive = true
                                }
                            }
                        }
                    )
                }
            }
            composable(brarotroRoute) {
                ScaffoldUDS(false) {
                    // Saved across recreation so that a returning screen can tell a resume of the
                    // same Brarotro thread apart from a new one.
                    var previousConversationId: String? by rememberSaveable { mutableStateOf(null) }
                    // Runs on each resume. Trace: the first resume with thread A sees null, stores
                    // A and records brarotroStarted. A later resume still on A records
                    // brarotroResumed. If conversationById now holds thread B, it stores B and
                    // records brarotroStarted. A conversation without a threadId keeps the stored
                    // value null, so each of its resumes counts as started.
                    LifecycleResumeEffect(Unit) {
                        vambEventsConfiguration?.eventTracker?.recordEvent(
                            if (previousConversationId == null) {
                                previousConversationId = conversationById.value?.threadId
                                vambEventsConfiguration.vambEvents.brarotroStarted
                            } else {
                                if (previousConversationId == conversationById.value?.threadId) {
                                    vambEventsConfiguration.vambEvents.brarotroResumed
                                } else {
                                    previousConversationId = conversationById.value?.threadId
                                    vambEventsConfiguration.vambEvents.brarotroStarted
                                }
                            }
                        )
                        // Pairs every started or resumed event with brarotroStopped when the
                        // screen pauses or leaves composition.
                        onPauseOrDispose {
                            vambEventsConfiguration?.eventTracker?.recordEvent(vambEventsConfiguration.vambEvents.brarotroStopped)
                        }
                    }
                    // Closing this chat resets the manager and then reports
                    // navigateToRecommendedTopics as false. The assistant's onClose below instead
                    // forwards its own flag.
                    ChatScreen(
                        localization = brarotroLocalizer.brarotroLocalization,
                        errorHandler = chatViewErrorHandler,
                    ) {
                        brarotroChatManager.reset()
                        chatClosed(false)
                    }
                }
            }
            addVirtualAssistantGraph(
                navController,
                dependencies = VirtualAssistantDependencies(
                    coDependencies = dependencies.coDependencies,
                    voiceDependencies = dependencies.voiceDependencies,
                    conversation = {
                        if (conversationById.value == null) {
                            // Logged when the assistant asks for its conversation before the
                            // loading screen has supplied one, in which case
                            // dependencies.conversation() is used instead.
                            Log.d(t.a(92616), t.a(92617))
                        }
                        conversationById.value ?: dependencies.conversation()
                    },
                    webSocketRetryConfig = dependencies.webSocketRetryConfig,
                    onDeepLinkClicked = dependencies.onDeepLinkClicked,
                    onLinkClicked = dependencies.onLinkClicked,
                    onEmailClicked = dependencies.onEmailClicked,
                    onPhoneClicked = dependencies.onPhoneClicked,
                    onConversationInit = dependencies.onConversationInit,
                    onLearnMore = dependencies.onLearnMore,
                    qrActions = dependencies.qrActions,
                    conversationDependencies = dependencies.conversationDependencies,
                    updateVoiceUseCase = dependencies.updateVoiceUseCase,
                    brarotroDependencies = BrarotroDependencies(
                        getBrarotroConversationId = {
                            conversationById.value?.let { conversation ->
                                dependencies.onBrarotroThreadInit?.invoke(
                                    conversation.threadId ?: t.a(24142)
                                )
                                // onBrarotroThreadInit receives the thread id, but the conversation
                                // id is what gets returned. Without a conversation, the callback
                                // is skipped and t.a(24142) is returned.
                                conversation.conversationId
                            } ?: t.a(24142)
                        },
                        onMessageSent = {
                            brarotroChatManager.sendMessage(it, conversationById.value?.threadId)
                        },
                        onHumanHandover = {
                            navController.navigate(brarotroRoute)
                        }
                    ),
                ),
                onClose = {
                    brarotroChatManager.reset()
                    chatClosed(it)
                },
                localizer = brarotroLocalizer.virtualAssistantLocalizer,
                eventsConfiguration = vambEventsConfiguration,
                logsEventsConfiguration = logEventsConfiguration
            )
        }
        // The remembered value is the builder itself, which NavHost applies to create the
        // destinations.
        graphBuilder
    }

    // Starts on the loading destination. The assistant graph is reached from there through
    // openChatScreen, and the Brarotro route through onHumanHandover.
    NavHost(
        navController = navController,
        startDestination = loadingRoute,
        builder = graph
    )
}
