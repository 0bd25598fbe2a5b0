/*
 * Shows the chat in the design-system theme while pinning the host activity to portrait, and
 * restores the earlier orientation before calling onBack. Both the system back gesture and
 * ChatView's own back callback take this path. The orientation is kept in saveable state, so it
 * survives activity recreation. Bar colors and icon appearance are set on the activity window, and
 * every chat option passes straight to ChatView.
 */
package com.garmeren.mobrix.chatinfobip.ui

import android.app.Activity
import android.content.pm.ActivityInfo
import androidx.activity.compose.BackHandler
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalContext
import androidx.core.view.WindowCompat
import com.garmeren.mobrix.chatinfobip.api.BrarotroChatEventsListener
import com.garmeren.mobrix.chatinfobip.helpers.ChatLocalization
import com.garmeren.mobrix.chatinfobip.model.common.ChatViewErrorHandler
import com.garmeren.mobrix.chatinfobip.model.common.ContextualMetaData
import com.garmeren.mobrix.chatinfobip.ui.component.ChatView
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import ypncmcas.t

@Composable
fun ChatScreen(
    localization: ChatLocalization = ChatLocalization(),
    excludedContent: List<String> = listOf(t.a(93087)),
    statusBarColor: Color = UnifiedDesignSystemTheme.colors.surfaceSticky,
    navigationBarColor: Color = UnifiedDesignSystemTheme.colors.surfaceSticky,
    isDarkBars: Boolean = true,
    isFullScreen: Boolean = false,
    onEvent: ((String, String, String) -> Unit)? = null,
    data: ContextualMetaData? = null,
    extraContent: (@Composable (() -> Unit) -> Unit)? = null,
    errorHandler: ChatViewErrorHandler? = null,
    followUpAgentName: String? = null,
    chatEventsListener: BrarotroChatEventsListener? = null,
    onBack: () -> Unit
) {
    val context = LocalContext.current
    // If the context is not an Activity, the orientation, bar and restore steps are all skipped by
    // the safe calls.
    val activity = context as? Activity
    // Remember the orientation the host had, so it can be restored when the chat is left
    val orientation = rememberSaveable { mutableStateOf(activity?.requestedOrientation) }

    BackHandler {
        orientation.value?.let {
            activity?.requestedOrientation = it
        }
        onBack()
    }
    // This runs on every recomposition. rememberSaveable has already captured the earlier value,
    // so the saved orientation stays the pre-chat one rather than portrait.
    activity?.requestedOrientation = ActivityInfo.SCREEN_ORIENTATION_PORTRAIT

    val isDark = UnifiedDesignSystemTheme.colors.isDark
    UnifiedDesignSystemTheme(darkTheme = isDark) {
        // Keyed on isDark, so the window is restyled only when the theme's darkness changes, not
        // when the color parameters alone change. Nothing is undone on dispose.
        DisposableEffect(isDark) {
            activity?.let { act ->
                act.window.statusBarColor = statusBarColor.toArgb()
                act.window.navigationBarColor = navigationBarColor.toArgb()
                WindowCompat.getInsetsController(act.window, act.window.decorView).apply {
                    // A light theme asks for light-appearance bars with dark icons, and a dark
                    // theme asks for the reverse.
                    isAppearanceLightStatusBars = !isDark
                    isAppearanceLightNavigationBars = !isDark
                }
            }
            onDispose { }
        }

        ChatView(
            localization,
            excludedContent,
            isFullScreen,
            isDarkBars,
            onEvent,
            data,
            extraContent,
            errorHandler,
            followUpAgentName,
            chatEventsListener
        ) {
            // ChatView's back action does the same restore-then-onBack as the BackHandler.
            orientation.value?.let {
                activity?.requestedOrientation = it
            }
            onBack()
        }
    }
}
