package com.garmeren.mobrix.chatinfobip.ui.component

import androidx.activity.compose.BackHandler
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.viewinterop.AndroidView
import com.garmeren.mobrix.chatinfobip.api.BrarotroChatEventsListener
import com.garmeren.mobrix.chatinfobip.api.LivechatEventsAdapter
import com.garmeren.mobrix.chatinfobip.helpers.ChatLocalization
import com.garmeren.mobrix.chatinfobip.model.common.ChatViewErrorHandler
import com.garmeren.mobrix.chatinfobip.model.common.ContextualMetaData
import com.garmeren.mobrix.chatinfobip.utils.InAppChatLifecycleRegistryImpl
import com.garmeren.mobrix.design.bars.BarTitle
import com.garmeren.mobrix.design.bars.NavigationBarUDS
import com.garmeren.mobrix.design.bars.backArrowAppBarAction
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetView
import org.brarotro.mobile.messaging.chat.view.InAppChatView

/**
 * The in-app chat: the SDK's chat view under a top bar with the chat title and a back action
 * (none in full screen), fed with this module's events and error handling.
 *
 * PDF attachments go to [onPdfOpen] when given (url, type, caption), otherwise to the SDK preview;
 * [contextualMetaData] is sent each time a thread is entered; [extraContent] is drawn above the
 * chat and gets [onBack]. The chat keeps its own lifecycle, so it is not destroyed while it is only
 * off screen.
 */
@Composable
fun ChatView(
    localization: ChatLocalization = ChatLocalization(),
    documentTypes: List<String> = emptyList(),
    isFullScreen: Boolean = false,
    isDarkBars: Boolean = true,
    onPdfOpen: ((String, String, String) -> Unit)? = null,
    contextualMetaData: ContextualMetaData? = null,
    extraContent: (@Composable (() -> Unit) -> Unit)? = null,
    errorHandler: ChatViewErrorHandler? = null,
    followUpAgentName: String? = null,
    chatEventsListener: BrarotroChatEventsListener? = null,
    onBack: () -> Unit,
) {
    val context = LocalContext.current
    val lifecycleOwner = LocalLifecycleOwner.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val widgetView = remember { mutableStateOf(LivechatWidgetView.LOADING) }
    val loadedWithError = remember { mutableStateOf(false) }
    val initialThreadShown = rememberSaveable { mutableStateOf(false) }
    val preventDestroy = remember { mutableStateOf(false) }
    val chatView = remember(context) { InAppChatView(context) }

    DisposableEffect(chatView, lifecycleOwner) {
        preventDestroy.value = false
        val registry = InAppChatLifecycleRegistryImpl(lifecycleOwner) { preventDestroy.value }
        chatView.eventsListener = ChatEventsListener(
            livechatEventsAdapter = chatEventsListener?.let { LivechatEventsAdapter(it) },
            inAppChatWidgetViewRemember = widgetView,
            contextualMetaData = contextualMetaData,
            inAppChatView = chatView,
            onPDFClicked = onPdfOpen?.let { open ->
                { url: String?, type: String?, caption: String? -> open(url.orEmpty(), type.orEmpty(), caption.orEmpty()) }
            },
            keyboardController = keyboardController,
            context = context,
            initialThreadId = null,
            isInitialThreadAlreadyShown = initialThreadShown,
        )
        chatView.errorsHandler = ChatLoadErrorHandler(errorHandler, context, localization, loadedWithError)
        chatView.load()
        ChatLifecycleDisposable(registry, preventDestroy)
    }

    BackHandler(onBack = onBack)

    Column(modifier = Modifier.fillMaxSize()) {
        if (!isFullScreen) {
            NavigationBarUDS(
                title = BarTitle.TextBarTitle(text = localization.topBarTitle.getString()),
                leftAction = backArrowAppBarAction(onClick = onBack),
            ).content()()
        }
        extraContent?.invoke(onBack)
        AndroidView(
            factory = { chatView },
            modifier = Modifier
                .fillMaxWidth()
                .weight(1f),
        )
    }
}
