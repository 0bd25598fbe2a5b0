/*
 * Runs a chat screen in a deprecated Activity. onCreate must read ChatScreenData from the intent
 * before setContent, because the bar colours, the ChatView arguments and the localisation all come
 * from the lateinit chatConfig. If the extra is missing, onCreate throws, so the activity cannot
 * start without it. After InAppChat is activated, the Compose tree applies the theme, colours the
 * system bars and renders ChatView, whose back action finishes the activity.
 */
package com.garmeren.mobrix.chatinfobip.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import androidx.activity.compose.setContent
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.core.view.WindowCompat
import androidx.fragment.app.FragmentActivity
import com.garmeren.mobrix.chatinfobip.helpers.ChatScreenData
import com.garmeren.mobrix.chatinfobip.helpers.pdf.PDFEventHelper
import com.garmeren.mobrix.chatinfobip.ui.component.ChatView
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.brarotro.mobile.messaging.chat.InAppChat
import ypncmcas.t

/**
 * Chat UI Activity.
 *
 * This Activity hosts the [ChatView] Composable. It handles the retrieval of
 * [ChatScreenData] from the intent and activates the chat via the Brarotro SDK.
 */
@Deprecated(message = "Use ChatScreen")
class ChatActivity : FragmentActivity() {

    /**
     * Set once in onCreate; reading it before then throws UninitializedPropertyAccessException.
     */
    private lateinit var chatConfig: ChatScreenData

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        chatConfig = getChatConfigFromIntent()
            ?: throw IllegalArgumentException(
                t.a(97640)
            )
        InAppChat.getInstance(this@ChatActivity).activate()

        setContent {
            val isDarkTheme = isSystemInDarkTheme()
            UnifiedDesignSystemTheme(darkTheme = isDarkTheme) {
                val view = LocalView.current

                // A configured colour resource overrides the theme's surfaceSticky colour; a null
                // resource falls back to it.
                val statusBarColor = chatConfig.statusBarColor?.let { colorResource(it) } ?:
                UnifiedDesignSystemTheme.colors.surfaceSticky

                val navigationBarColor = chatConfig.navigationBarColor?.let { colorResource(it) } ?:
                UnifiedDesignSystemTheme.colors.surfaceSticky

                // Keyed on isDarkTheme, so the bar colours and icon contrast are applied again
                // when the system theme changes; onDispose has nothing to undo.
                DisposableEffect(isDarkTheme) {
                    val window = (view.context as Activity).window
                    window.statusBarColor = statusBarColor.toArgb()
                    window.navigationBarColor = navigationBarColor.toArgb()

                    WindowCompat.getInsetsController(
                        window,
                        window.decorView
                    ).apply {
                        // Light-appearance bars draw dark icons, so they are turned on only in
                        // light theme to keep the icons readable.
                        isAppearanceLightStatusBars = !isDarkTheme
                        isAppearanceLightNavigationBars = !isDarkTheme
                    }

                    onDispose {}
                }

                // ChatView gets the PDF callback only when PDFEventHelper reports observers;
                // otherwise it gets null.
                ChatView(
                    localization = chatConfig.localization,
                    documentTypes = chatConfig.documentTypes,
                    onPdfOpen = if (PDFEventHelper.isObservesExist()) PDFEventHelper::notifyObservers else null,
                    contextualMetaData = chatConfig.contextualMetaData,
                    onBack = ::finish
                )
            }
        }
    }

    @Suppress("DEPRECATION")
    private fun getChatConfigFromIntent(): ChatScreenData? {
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            intent.getParcelableExtra(
                t.a(97625),
                ChatScreenData::class.java
            )
        } else {
            intent.getParcelableExtra(t.a(97625))
        }
    }

    companion object {
        init {
            // Registers this class with the string table used by t.a
            t.a(ChatActivity::class.java, 1912)
        }
    }

}
