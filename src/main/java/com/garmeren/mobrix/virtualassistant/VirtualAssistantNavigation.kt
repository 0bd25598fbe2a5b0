/*
 * Builds the assistant's nested navigation graph: a chat destination that starts it and a feedback
 * destination reached from it. When the chat screen reports a conversation change, a null id
 * closes the flow through onClose(false). Otherwise the chat history is popped and a feedback
 * route is built by filling placeholders in feedbackRoute() with that conversation's values. The
 * feedback destination reads those values back from its arguments, with its own defaults for
 * missing ones, and maps its back and close actions onto the caller's onClose flag.
 */
package com.garmeren.mobrix.virtualassistant

import android.net.Uri
import androidx.navigation.NavController
import androidx.navigation.NavGraphBuilder
import androidx.navigation.NavOptionsBuilder
import androidx.navigation.compose.composable
import androidx.navigation.compose.navigation
import com.garmeren.mobrix.virtualassistant.common.analytics.VambEventsConfiguration
import com.garmeren.mobrix.virtualassistant.common.logs.VambLogsEventsConfiguration
import com.garmeren.mobrix.virtualassistant.ui.VirtualAssistantScreen
import com.garmeren.mobrix.virtualassistant.ui.feedback.FeedbackScreen
import com.garmeren.mobrix.virtualassistant.ui.feedback.FeedbackScreenDependencies
import StringLookup.StringLookup

@JvmField
val FEATURE_ROUTE: String? = null
@JvmField
val RATING: String? = null
@JvmField
val NAME: String? = null
@JvmField
val CONVERSATION_ID: String? = null
@JvmField
val SHOW_FCR: String? = null
@JvmField
val REASON: String? = null

fun virtualAssistantRoute(): String = StringLookup.lookup(18164)
fun chatRoute(): String = StringLookup.lookup(18159)
fun feedbackRoute(): String = StringLookup.lookup(18160)

/**
 * Navigates straight to the chat destination rather than to the nested graph's own route, applying
 * the caller's options builder.
 */
fun NavController.navigateToVirtualAssistant(builder: NavOptionsBuilder.() -> Unit = {}) {
    navigate(chatRoute(), builder)
}

/**
 * The localizer defaults to a new instance per call, and both analytics configurations are
 * optional and passed through unchanged to the screens.
 */
fun NavGraphBuilder.addVirtualAssistantGraph(
    navController: NavController,
    dependencies: VirtualAssistantDependencies,
    onClose: (showFeedback: Boolean) -> Unit,
    localizer: VirtualAssistantLocalizer = VirtualAssistantLocalizer(),
    eventsConfiguration: VambEventsConfiguration? = null,
    logsEventsConfiguration: VambLogsEventsConfiguration? = null
) {
    navigation(
        startDestination = chatRoute(),
        route = StringLookup.lookup(18135)
    ) {
        composable(route = chatRoute()) {
            VirtualAssistantScreen(
                virtualAssistantLocalizer = localizer,
                coDependencies = dependencies.coDependencies(),
                voiceDependencies = dependencies.voiceDependencies(),
                conversationDependencies = dependencies.conversationDependencies,
                conversation = dependencies.conversation(),
                webSocketRetryConfig = dependencies.webSocketRetryConfig,
                updateVoiceUseCase = dependencies.updateVoiceUseCase,
                brarotroDependencies = dependencies.brarotroDependencies,
                eventsConfiguration = eventsConfiguration,
                logsEventsConfiguration = logsEventsConfiguration,
                onDeepLinkClicked = dependencies.onDeepLinkClicked,
                onLinkClicked = dependencies.onLinkClicked,
                onEmailClicked = dependencies.onEmailClicked,
                onPhoneClicked = dependencies.onPhoneClicked,
                onConversationInit = dependencies.onConversationInit,
                onLearnMore = dependencies.onLearnMore,
                qrActions = dependencies.qrActions,
                onConversationChanged = { conversationId: Int?, name: String?, reason: String?, showFcr: Boolean, rating: String? ->
                    when (conversationId) {
                        // A null conversation id ends the flow without showing feedback.
                        null -> onClose(false)
                        else -> {
                            // Pops up to and including virtualAssistantRoute() before the feedback
                            // destination is pushed; if that route is not on the back stack,
                            // nothing is popped.
                            navController.popBackStack(virtualAssistantRoute(), true)
                            // The placeholder replacements are plain text substitutions, so each
                            // placeholder must appear literally in feedbackRoute() for its value
                            // to be carried.
                            val route = feedbackRoute()
                                .replace(StringLookup.lookup(18142), conversationId.toString())
                            // Missing values are substituted with a fallback placeholder
                            val emptyValue = StringLookup.lookup(18143)
                            // Name and reason are URI-encoded because they are free text, while
                            // showFcr and rating are inserted as they are; for example, showFcr
                            // false puts the text "false" in its slot.
                            navController.navigate(
                                route
                                    .replace(StringLookup.lookup(18144), Uri.encode(name ?: emptyValue))
                                    .replace(StringLookup.lookup(18145), Uri.encode(reason ?: emptyValue))
                                    .replace(StringLookup.lookup(18146), showFcr.toString())
                                    .replace(StringLookup.lookup(18147), rating ?: emptyValue)
                            )
                        }
                    }
                },
            )
        }


        composable(route = feedbackRoute()) { entry ->
            val conversationId = entry.arguments?.getString(StringLookup.lookup(18152))?.toInt() ?: 0
            val emptyValue = StringLookup.lookup(18153)
            val customerName = entry.arguments?.getString(StringLookup.lookup(18154)) ?: emptyValue
            val reason = entry.arguments?.getString(StringLookup.lookup(18155)) ?: emptyValue
            // A missing flag means true, but any present value other than "true", ignoring case,
            // parses to false.
            val showFcr = entry.arguments?.getString(StringLookup.lookup(18156))?.toBoolean() ?: true
            // Rating stays nullable here; below, a null, blank or non-numeric value becomes 0.
            val rating = entry.arguments?.getString(StringLookup.lookup(18157))
            // Back reports onClose(false) and close reports onClose(true), so only the close
            // action asks the caller to show feedback.
            FeedbackScreen(
                localizer = localizer.feedbackScreenLocalizer,
                dependencies = FeedbackScreenDependencies(
                    conversationId = conversationId.toString(),
                    name = customerName,
                    maxFeedbackCharCount = dependencies.conversationDependencies.maxFeedbackCharCount,
                    reason = reason,
                    showFCR = showFcr,
                    rating = rating?.ifBlank { null }?.toIntOrNull() ?: 0,
                ),
                coDependencies = dependencies.coDependencies(),
                eventsConfiguration = eventsConfiguration,
                onBack = { onClose(false) },
                onClose = { onClose(true) },
            )
        }
    }
}
