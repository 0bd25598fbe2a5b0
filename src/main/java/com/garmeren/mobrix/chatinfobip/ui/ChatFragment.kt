/*
 * Shows the in-app chat as a Compose screen inside a Fragment. newInstance stores the listeners
 * directly on the instance and puts the ChatScreenData into the arguments. onCreate reads the
 * config back and activates InAppChat. onCreateView then builds a themed ComposeView that tints
 * the window's system bars and renders ChatView with that config and the listeners.
 */
package com.garmeren.mobrix.chatinfobip.ui

import android.app.Activity
import android.os.Build
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.compose.runtime.DisposableEffect
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.ComposeView
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.colorResource
import androidx.core.view.WindowCompat
import androidx.fragment.app.Fragment
import com.garmeren.mobrix.chatinfobip.helpers.ChatScreenData
import com.garmeren.mobrix.chatinfobip.ui.component.ChatView
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import org.brarotro.mobile.messaging.chat.InAppChat
import StringLookup.StringTable

@Deprecated(
    message = "Use ChatScreen"
)
internal class ChatFragment : Fragment() {
    /**
     * Assigned only in newInstance, so a fragment built any other way leaves it uninitialized, and
     * the first back press then throws UninitializedPropertyAccessException.
     */
    private lateinit var backButtonClickListener: ChatFragmentBackButtonClickListener
    private lateinit var chatConfig: ChatScreenData
    /**
     * Optional; when null, ChatView receives no PDF-open callback.
     */
    private var pdfClickListener: ChatFragmentPDFClickListener? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing config stops creation with IllegalArgumentException instead of leaving
        // chatConfig uninitialized for onCreateView.
        chatConfig = (getChatConfigFromArguments(arguments)
            ?: throw IllegalArgumentException(StringTable.get(45337)))
        // Runs on every onCreate, before any view is built, so the chat is activated before
        // ChatView is composed.
        InAppChat.getInstance(requireContext()).activate()
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return ComposeView(
            context = requireContext()
        ).apply {
            setContent {
                // The theme's dark flag is read once here and used both for the theme wrapper and
                // as the effect key below.
                UnifiedDesignSystemTheme.colors.isDark.let { dark ->
                    UnifiedDesignSystemTheme(darkTheme = dark){
                        val view = LocalView.current
                        // A colour resource from the config wins; otherwise the theme's
                        // surfaceSticky colour is used. The navigation bar follows the same rule.
                        val statusBarColor =
                            chatConfig.statusBarColor?.let { colorResource(it) }
                                ?: UnifiedDesignSystemTheme.colors.surfaceSticky
                        val navigationBarColor =
                            chatConfig.navigationBarColor?.let { colorResource(it) }
                                ?: UnifiedDesignSystemTheme.colors.surfaceSticky
                        // Keyed on dark, so the bar colours and icon contrast are reapplied
                        // whenever the theme flips.
                        DisposableEffect(dark) {
                            // Requires the Compose view's context to be the Activity itself, or
                            // this cast throws ClassCastException.
                            val window = (view.context as Activity).window
                            window.statusBarColor = statusBarColor.toArgb()
                            window.navigationBarColor = navigationBarColor.toArgb()

                            val insetsController =
                                WindowCompat.getInsetsController(window, window.decorView)
                            // Light bar appearance means dark icons, so icons are dark on a light
                            // theme and light on a dark one.
                            insetsController.isAppearanceLightStatusBars = !dark
                            insetsController.isAppearanceLightNavigationBars = !dark

                            // Nothing is restored on dispose, so the bar colours stay on the
                            // window after this screen leaves.
                            onDispose {}
                        }

                        ChatView(
                            localization = chatConfig.localization,
                            documentTypes = chatConfig.documentTypes,
                            onPdfOpen = pdfClickListener?.let {
                                { url, type, caption ->
                                    pdfClickListener?.onPDFClicked(url, type, caption)
                                }
                            },
                            contextualMetaData = chatConfig.contextualMetaData,
                            onBack = { backButtonClickListener.onChatFragmentBackClicked() }
                        )

                    }
                }
            }
        }
    }

    companion object {
        fun newInstance(
            backButtonClickListener: ChatFragmentBackButtonClickListener,
            config: ChatScreenData,
            pdfClickListener: ChatFragmentPDFClickListener? = null
        ): ChatFragment {
            val chatFragment = ChatFragment()
            chatFragment.backButtonClickListener = backButtonClickListener
            chatFragment.pdfClickListener = pdfClickListener
            val args = Bundle()
            args.putParcelable(StringTable.get(71181), config)
            chatFragment.setArguments(args)
            return chatFragment
        }
    }

    private fun getChatConfigFromArguments(arguments: Bundle?): ChatScreenData? {
        // Above API 33 the type-checked getParcelable overload is used; on API 33 and below, the
        // deprecated untyped one is used.
        return if (Build.VERSION.SDK_INT > Build.VERSION_CODES.TIRAMISU) {
            arguments?.getParcelable(StringTable.get(45321), ChatScreenData::class.java)
        } else {
            @Suppress("DEPRECATION")
            return arguments?.getParcelable(StringTable.get(45321))
        }

    }

}
