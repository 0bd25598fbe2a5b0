/*
 * Shows a spinner while the view model initializes the chat, passes each conversation the view
 * model emits to navigateToVamp, and reports failure through onResult once the state becomes
 * Error.
 */
package com.garmeren.mobrix.virtualassistant.brarotro.ui.loading

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.lifecycle.compose.collectAsStateWithLifecycle

import com.garmeren.mobrix.design.loader.SpinnerUDS
import com.garmeren.mobrix.virtualassistant.VirtualAssistantDependencies
import com.garmeren.mobrix.virtualassistant.remote.domain.Conversation

@Composable
internal fun LoadingScreen(
    model: LoadingScreenViewModel,
    dependencies: VirtualAssistantDependencies,
    brarotroWidgetId: String,
    onResult: (hasConversation: Boolean) -> Unit,
    navigateToVamp: (Conversation) -> Unit
) {
    // The state starts as Loading and is only collected while the lifecycle is at least STARTED.
    val state by model.uiState.collectAsStateWithLifecycle()

    // Keyed on Unit, so this runs once while the screen stays in composition; collect never
    // returns, so initializeChat has to be called before it.
    LaunchedEffect(Unit) {
        model.initializeChat(dependencies, brarotroWidgetId)
        model.navigateToVamp.collect{ conversation -> navigateToVamp(conversation) }
    }

    // Error calls onResult(false) once each time the state becomes Error.
    when (state) {
        is LoadingScreenState.Loading -> SpinnerUDS()
        is LoadingScreenState.Error -> LaunchedEffect(Unit) { onResult(false) }
    }
}
