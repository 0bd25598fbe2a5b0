/*
 * Initializes the chat manager with a widget id and a dark or light theme, then decides the
 * screen's outcome from the manager's callbacks. If loading succeeds and chat is available, it
 * emits the existing conversation, or it asks the manager to create a thread and emits the
 * conversation with that thread's ids. A failure in either callback, or an unavailable chat, sets
 * uiState to Error. Navigation goes through a SharedFlow without replay, so only a collector that
 * is active when the value is emitted receives it.
 */
package com.garmeren.mobrix.virtualassistant.brarotro.ui.loading

import android.util.Log

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope

import com.garmeren.mobrix.chatinfobip.api.DefaultBrarotroChatEventsListener
import com.garmeren.mobrix.chatinfobip.api.BrarotroChatManager
import com.garmeren.mobrix.chatinfobip.api.ThreadInfo
import com.garmeren.mobrix.virtualassistant.VirtualAssistantDependencies
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation

import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.SharedFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asSharedFlow
import kotlinx.coroutines.launch

import ypncmcas.t

private val TAG = t.a(41075)

internal class LoadingScreenViewModel(private val manager: BrarotroChatManager, private val isDarkTheme: Boolean) : ViewModel() {

    private val _uiState = MutableStateFlow<LoadingScreenState>(LoadingScreenState.Loading)
    val uiState: StateFlow<LoadingScreenState> = _uiState

    // One extra buffer slot lets a single emission wait for a slow collector without suspending;
    // with no subscribers, emit drops the value.
    private val _navigateToVamp = MutableSharedFlow<Conversation>(extraBufferCapacity = 1)
    val navigateToVamp: SharedFlow<Conversation> = _navigateToVamp.asSharedFlow()

    fun initializeChat(dependencies: VirtualAssistantDependencies, brarotroWidgetId: String) {
        // Read once; both callbacks below build their emitted value from this conversation.
        val conversation = dependencies.conversation()
        manager.initialize(
            widgetId = brarotroWidgetId,
            theme = if (isDarkTheme) t.a(42245) else t.a(42246),
            eventsListener = object : DefaultBrarotroChatEventsListener() {

                override fun onLoadingFinished(result: Result<Boolean>) {
                    super.onLoadingFinished(result)
                    result.onSuccess { chatAvailable ->
                        if (chatAvailable) {
                            Log.d(TAG, t.a(41076))
                            // Without an existing conversation a new thread is created first
                            if (conversation.conversationId == null) {
                                manager.createThread()
                            } else {
                                // emit suspends, so it runs in viewModelScope; copy() with no
                                // arguments keeps every field as it is.
                                viewModelScope.launch {
                                    _navigateToVamp.emit(conversation.copy())
                                }
                            }
                        } else {
                            Log.d(TAG, t.a(41077))
                            // An unavailable chat is handled the same as a loading failure.
                            _uiState.value = LoadingScreenState.Error
                        }   
                    }
                    result.onFailure { error ->
                        Log.d(TAG, t.a(41078), error)
                        _uiState.value = LoadingScreenState.Error
                    }
                }

                // On success, the conversation is emitted with conversationId and threadId taken
                // from the new thread; on failure the screen moves to Error.
                override fun onThreadCreated(result: Result<ThreadInfo>) {
                    super.onThreadCreated(result)
                    result.onSuccess { threadInfo ->
                        viewModelScope.launch {
                            _navigateToVamp.emit(
                                conversation.copy(
                                    conversationId = threadInfo.conversationId,
                                    threadId = threadInfo.id
                                )
                            )
                        }
                    }
                    result.onFailure { error ->
                        Log.d(t.a(41079), t.a(41080), error)
                        _uiState.value = LoadingScreenState.Error
                    }
                }
            }
        )
    }
}
