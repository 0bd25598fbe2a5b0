package com.garmeren.mobrix.chatinfobip

import android.app.Application
import androidx.compose.runtime.mutableStateOf
import com.garmeren.mobrix.chatinfobip.api.BrarotroLivechatWidgetThread
import com.garmeren.mobrix.chatinfobip.api.DefaultBrarotroChatEventsListener
import com.garmeren.mobrix.chatinfobip.api.LivechatEventsAdapter
import com.garmeren.mobrix.chatinfobip.ui.component.ChatEventsListener
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetException
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetResult
import org.brarotro.mobile.messaging.chat.core.widget.LivechatWidgetView
import org.brarotro.mobile.messaging.chat.view.InAppChatView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

// The chat view's widget events as the app's listener receives them through the chat screen's events listener.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ChatWidgetEventsTest {
    private val app: Application = RuntimeEnvironment.getApplication()
    private val loads = mutableListOf<Result<Boolean>>()
    private val shown = mutableListOf<Result<BrarotroLivechatWidgetThread>>()
    private val adapter = LivechatEventsAdapter(object : DefaultBrarotroChatEventsListener() {
        override fun onLoadingFinished(result: Result<Boolean>) { loads += result }
        override fun onThreadShown(result: Result<BrarotroLivechatWidgetThread>) { shown += result }
    })
    private val events = ChatEventsListener(adapter, mutableStateOf(LivechatWidgetView.LOADING), null, InAppChatView(app),
        null, null, app, null, mutableStateOf(false))

    // A widget that fails to load reports its error to the listener, not a successful load.
    @Test fun aFailedLoadReachesTheListenerAsItsError() {
        events.onChatLoadingFinished(LivechatWidgetResult.Error(LivechatWidgetException("no connection")))
        assertEquals("no connection", loads.single().exceptionOrNull()?.message)
    }

    // A thread shown without its thread reaches the listener as a failure instead of throwing.
    @Test fun aShownThreadWithoutItsThreadReachesTheListenerAsAFailure() {
        events.onChatThreadShown(LivechatWidgetResult.Success(null))
        assertTrue(shown.single().isFailure)
    }
}
