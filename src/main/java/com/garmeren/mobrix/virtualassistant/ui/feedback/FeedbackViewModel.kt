/*
 * Submits visitor feedback for one conversation and exposes the submission's progress as a state
 * flow for the UI. sendFeedback serializes a FeedbackItem to JSON, embeds it in a VisitorMessage's
 * systemText and sends it through the use case within viewModelScope, moving the state from
 * Loading to Success or Error. sendCloseWidget builds the same kind of message from a close reason
 * and sends it without touching the state.
 */
package com.garmeren.mobrix.virtualassistant.ui.feedback

import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.garmeren.mobrix.network.error.NetworkException
import com.garmeren.mobrix.virtualassistant.remote.domain.ConversationCloseReason
import com.garmeren.mobrix.virtualassistant.remote.domain.FeedbackItem
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessage
import com.garmeren.mobrix.virtualassistant.remote.domain.VisitorMessageResponse
import com.garmeren.mobrix.virtualassistant.remote.useCases.SendVisitorMessageUseCase
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.launch
import kotlinx.serialization.json.Json
import ypncmcas.t

internal class FeedbackViewModel(
    private val conversationId: String,
    private val useCase: SendVisitorMessageUseCase,
) : ViewModel() {

    /**
     * Starts at Default. Only sendFeedback writes it and nothing resets it, so a later submission
     * goes straight back to Loading.
     */
    private val _screenState: MutableStateFlow<FeedbackViewState> = MutableStateFlow(FeedbackViewState.Default)
    val screenState: StateFlow<FeedbackViewState> = _screenState.asStateFlow()

    fun sendFeedback(feedback: FeedbackItem) {
        // Set before the coroutine starts so observers see Loading at once, before serialization
        // or the network call runs.
        _screenState.update { FeedbackViewState.Loading }
        viewModelScope.launch {
            val stringify = Json.encodeToString(FeedbackItem.serializer(), feedback)
            val stringifiedPayload = "${t.a(97169)}$stringify${t.a(97170)}"
            val visitorMessage = VisitorMessage(
                text = t.a(97171),
                inputType = t.a(97172),
                systemText = stringifiedPayload,
            )

            val response = useCase.sendVisitorMessage(
                url = conversationId,
                visitorMessage = visitorMessage
            )

            response.onSuccess { messageResponse: VisitorMessageResponse? ->
                _screenState.update { FeedbackViewState.Success }
            }

            val exception = response.exceptionOrNull()

            // exceptionOrNull is null after a success, so this block runs only on failure. Any
            // exception other than the two listed below ends in Error.
            exception?.let {
                // These two errors still count as a successful submission
                if (exception is NetworkException.NotFoundException || exception is NetworkException.UnprocessableEntityException) {
                    _screenState.update { FeedbackViewState.Success }
                } else {
                    _screenState.update { FeedbackViewState.Error }
                }
            }
        }
    }

    fun sendCloseWidget(reason: ConversationCloseReason) {
        viewModelScope.launch {

            val stringify = Json.encodeToString(
                FeedbackItem.serializer(),
                FeedbackItem(reason = reason)
            )
            val stringifiedPayload = "${t.a(103921)}$stringify${t.a(103922)}"
            val visitorMessage = VisitorMessage(
                text = t.a(103923),
                inputType = t.a(103924),
                systemText = stringifiedPayload,
            )
            // The result is discarded, so a failed close message is neither reported nor reflected
            // in screenState.
            useCase.sendVisitorMessage(url = conversationId, visitorMessage = visitorMessage)
        }
    }
}
