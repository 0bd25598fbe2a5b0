package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.input.TextFieldValue
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.bars.StickySurface
import com.garmeren.mobrix.design.button.SwiperContent
import com.garmeren.mobrix.design.chat.toolbar.ChatToolBarLeading
import com.garmeren.mobrix.design.chat.toolbar.ToolIcon
import com.garmeren.mobrix.design.chat.toolbar.ChatToolBarLocalizer
import com.garmeren.mobrix.design.chat.toolbar.ChatToolBarTestTags
import com.garmeren.mobrix.design.chat.toolbar.ChatToolBarUDS
import com.garmeren.mobrix.design.chat.toolbar.SpeakingState
import com.garmeren.mobrix.design.stickycontainer.StickyContainerUDS
import com.garmeren.mobrix.design.stickycontainer.StickyContainerUDSTestTag
import com.garmeren.mobrix.design.tabbar.TabBarItem
import com.garmeren.mobrix.design.tabbar.TabBarUDS
import com.garmeren.mobrix.design.tabbar.TabBarUDSTestTags
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.AllThemesColumnUDS
import com.garmeren.mobrix.design.util.ifNotNull
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding

/**
 * Represents the footer configuration for a scaffold.
 *
 * This sealed class allows for different types of footers to be defined,
 * each with its own content and styling.
 */
sealed class ScaffoldFooter {
    /** A composable slot for the footer's content. This defines the UI of the footer itself. */
    abstract fun content(): @Composable () -> Unit

    /** Provides styling and configuration details for the footer. */
    @Composable
    abstract fun footerConfig(): FooterConfig

    /** The background color of the footer. */
    @Composable
    abstract fun backgroundColor(): Color

    /**
     * Determines if icons drawn over the footer should be dark.
     * This is derived from the background color.
     */
    val isDarkIcons
    /**
     * Composable because it reads the composable backgroundColor(), so it can only be read during
     * composition. It updates whenever that colour changes.
     */
    @Composable
    get() = backgroundColor().isDarkIcons()

    /**
     * A configuration object for the footer's styling and behavior,
     * usually derived from the specific footer implementation.
     *
     * @property backgroundColor The background color of the footer.
     * @property hasPaddings Whether the footer has paddings. Defaults to `false`.
     * @property applyBottomPaddings A flag indicating whether bottom paddings are applied to the footer.
     * Defaults to `true`.
     * @property testTags Test tags of the sticky container.
     */
    data class FooterConfig
        (
        val backgroundColor: Color,
        val hasPaddings: Boolean = false,
        val applyBottomPaddings: Boolean = true,
        val testTags: StickyContainerUDSTestTag = StickyContainerUDSTestTag(),
    )

    /** A footer that displays nothing on a transparent background without bottom paddings. */
    data object None : ScaffoldFooter() {
        // Bottom paddings are off, so an empty footer reserves no space at the bottom of the
        // scaffold.
        @Composable
        override fun footerConfig(): FooterConfig =
            FooterConfig(
                backgroundColor = backgroundColor(),
                hasPaddings = false,
                applyBottomPaddings = false,
            )

        @Composable
        override fun backgroundColor(): Color = Color.Transparent

        // Intentionally emits nothing.
        override fun content(): @Composable () -> Unit = {

        }
    }

    /**
     * A data class for creating a footer with fully custom content and styling.
     *
     * @property backgroundColor A composable that provides the footer's background color.
     * @property applyBottomPaddings A flag indicating whether bottom paddings are applied to the footer.
     * @property content The composable content of the footer.
     */
    data class Custom
        (
        val backgroundColor: @Composable () -> Color = { Color.Transparent },
        val applyBottomPaddings: Boolean = true,
        val content: @Composable () -> Unit,
    ) : ScaffoldFooter() {
        // hasPaddings and testTags stay at their FooterConfig defaults. Only the colour and the
        // bottom-padding flag come from the caller.
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
            applyBottomPaddings = applyBottomPaddings,
        )

        // Calls the caller's lambda on every read, so the colour can depend on theme or state in
        // the current composition.
        @Composable
        override fun backgroundColor(): Color = backgroundColor.invoke()

        // Returns the stored lambda itself, so every call yields the same instance.
        override fun content(): @Composable () -> Unit = content
    }

    /** A footer that wraps a standard [SwiperContent] composable. */
    data class SwiperFooterUDS(
        val swiper: SwiperContent,
        val applySticky: Boolean = true,
        val surface: StickySurface = StickySurface.default(),
        val stickyContainerTestTags: StickyContainerUDSTestTag = StickyContainerUDSTestTag(),
    ) : ScaffoldFooter() {
        /**
         * Keeps the default applyBottomPaddings = true, unlike the tab bar footer.
         */
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
            testTags = stickyContainerTestTags,
        )

        /**
         * Depends on applySticky, so toggling it changes both the colour and isDarkIcons.
         */
        @Composable
        override fun backgroundColor(): Color = surface.color(applySticky)

        override fun content(): @Composable () -> Unit = {
            Column(
                Modifier.fillMaxWidth(),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Adds to the swiper's own vertical padding, so the top gap is larger than the
                // bottom gap.
                Spacer(Modifier.height(UnifiedDesignSystemTheme.spaces.padding_1_0))
                // The footer's padding is placed before the caller's swiper.modifier, so it sits
                // outside whatever the caller set. Together with the spacer above, the gap above
                // the swiper is two padding_1_0 steps and the gap below is one.
                swiper.copy(
                    modifier = Modifier
                        .padding(
                            horizontal = UnifiedDesignSystemTheme.spaces.padding_5,
                            vertical = UnifiedDesignSystemTheme.spaces.padding_1_0
                        )
                        .then(swiper.modifier)
                ).Composable()
            }

        }
    }

    /** A footer that wraps a standard [TabBarUDS] composable. */
    data class TabBarFooterUDS(
        val items: List<TabBarItem>,
        val applySticky: Boolean = true,
        val surface: StickySurface = StickySurface.default(),
        val testTags: TabBarUDSTestTags = TabBarUDSTestTags(),
        val action: Boolean = false,

        ) : ScaffoldFooter() {
        /**
         * Bottom paddings are switched off in the config. Only here is the content wrapped in its
         * own StickyContainerUDS.
         */
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
            applyBottomPaddings = false,
        )

        /**
         * Same surface and flag as passed to StickyContainerUDS and TabBarUDS below.
         */
        @Composable
        override fun backgroundColor(): Color = surface.color(applySticky)

        /**
         * The container and the tab bar get the same surface and applySticky as backgroundColor(),
         * so the drawn colour and the reported colour stay in step.
         */
        override fun content(): @Composable () -> Unit = {
            StickyContainerUDS(
                withPadding = false,
                surface = surface,
                selected = applySticky,
            ) {
                TabBarUDS(
                    list = items,
                    isAction = action,
                    surface = surface,
                    isHighlighted = applySticky,
                    tags = testTags,
                )
            }
        }
    }

    /** A base footer implementation that takes a direct [Composable] content lambda. */
    data class BaseFooterUDS(
        val content: @Composable () -> Unit
    ) : ScaffoldFooter() {
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
        )

        /**
         * Always the default surface with sticky styling off. No constructor value changes it.
         */
        @Composable
        override fun backgroundColor(): Color = StickySurface.default().color(false)

        /**
         * Returned unchanged, so the caller owns all layout and padding of the content.
         */
        override fun content(): @Composable () -> Unit = content
    }

    data class StickyFooterUDS(
        val applySticky: Boolean = true,
        val surface: StickySurface = StickySurface.default(),
        val stickyContainerTestTags: StickyContainerUDSTestTag = StickyContainerUDSTestTag(),
        val content: @Composable () -> Unit,
    ) : ScaffoldFooter() {
        /**
         * Computes the colour directly instead of calling backgroundColor(). Both give
         * surface.color(applySticky), so change them together.
         */
        @Composable
        override fun footerConfig(): FooterConfig =
            FooterConfig(backgroundColor = surface.color(applySticky), testTags = stickyContainerTestTags)

        @Composable
        override fun backgroundColor(): Color = surface.color(applySticky)

        /**
         * The caller's content is returned unwrapped. Sticky styling only reaches it through the
         * config colour.
         */
        override fun content(): @Composable () -> Unit = content
    }

    /**
     * The colour is fixed when the footer is built, so it never follows theme changes by itself.
     */
    data class DefaultScaffoldFooterUDS(val backgroundColor: Color) : ScaffoldFooter() {
        @Composable
        override fun footerConfig(): FooterConfig =
            FooterConfig(backgroundColor = backgroundColor)

        /**
         * Draws nothing and only reserves width and inset space. backgroundColor() is composable,
         * so it is read here inside the returned composable lambda.
         */
        override fun content(): @Composable () -> Unit = {
            Spacer(Modifier.fillMaxWidth().ifNotNull(backgroundColor()) { Modifier.padding(bottom = 8.dp) }.navigationBarsAndImePadding())
        }

        @Composable
        override fun backgroundColor(): Color = backgroundColor
    }

    /**
     * Renders only the chat toolbar footer, once per theme.
     */
    @Preview
    @Composable
    internal fun FooterPreview() {
        // Shows the same footer under every theme so colour differences can be compared side by
        // side.
        AllThemesColumnUDS {
            // The state value is read once and onTextChanged ignores input, so the preview field
            // always stays empty.
            ScaffoldFooter.ChatToolBarFooter(
                toolBarFieldValue = remember { mutableStateOf(TextFieldValue("")) }.value,
                onTextChanged = {},
                chatToolBarLeading = ChatToolBarLeading(ToolIcon(com.garmeren.mobrix.icons.base.UdsIcon.Location.asset, {}, "")),
            ).content().invoke()
        }
    }

    /**
     * A specialized footer that displays a chat input toolbar.
     *
     * @property toolBarFieldValue The current value of the text field in the toolbar.
     * @property onTextChanged A callback invoked when the text changes.
     * @property applySticky Whether the sticky surface styling is applied.
     * @property hint An optional hint to display in the text field.
     * @property surface The background surface for the toolbar.
     * @property onChatToolBarButtonClick An optional callback for a specific button click.
     * @property chatToolBarLeading Specifies the leading icon or action in the toolbar.
     * @property showSpeaking If `true`, the speaking button is shown.
     * @property onSpeakingClick Callback for the speaking button action.
     * @property onStopSpeakingClick Callback for stopping speech.
     * @property audioData A list of float values representing audio waveform data.
     * @property speakingState The current state of the speech recognition.
     * @property maxChars The maximum character limit for the text field.
     * @property enabled Whether the toolbar's text field is enabled.
     * @property localization Strings for accessibility labels and hints.
     * @property toolBarTestTags Test tags for component testing.
     * @property stickyContainerTestTags Test tags of the sticky container.
     * @property maxCharacterLimitForText The total maximum character limit allowed for the text input.
     * @property characterDisplayThreshold The threshold at which to display the character counter.
     * @property onCharacterLimitExceeded Callback invoked when the total character limit is exceeded.
     * Defaults to an empty lambda.
     */
    data class ChatToolBarFooter(
        val toolBarFieldValue: TextFieldValue,
        val onTextChanged: (TextFieldValue) -> Unit,
        val applySticky: Boolean = true,
        val hint: String? = null,
        val surface: StickySurface = StickySurface.default(),
        val onChatToolBarButtonClick: (() -> Unit)? = null,
        val chatToolBarLeading: ChatToolBarLeading? = null,
        val showSpeaking: Boolean = false,
        val onSpeakingClick: () -> Unit = {},
        val onStopSpeakingClick: () -> Unit = {},
        val audioData: List<Float> = listOf(),
        val speakingState: SpeakingState = SpeakingState.None,
        val maxChars: Int = 250,
        val enabled: Boolean = true,
        val localization: ChatToolBarLocalizer = ChatToolBarLocalizer(),
        val toolBarTestTags: ChatToolBarTestTags = ChatToolBarTestTags(),
        val stickyContainerTestTags: StickyContainerUDSTestTag = StickyContainerUDSTestTag(),
        val maxCharacterLimitForText: Int = Int.MAX_VALUE,
        val characterDisplayThreshold: Int = Int.MAX_VALUE,
        val onCharacterLimitExceeded: () -> Unit = {},
    ) : ScaffoldFooter() {

        // Hidden from source but still compiled, so callers built against the older
        // seventeen-parameter signature keep linking. New code always resolves to the primary
        // constructor.
        @Deprecated(
            message = "This constructor is deprecated. Use the primary constructor with the new parameters.",
            level = DeprecationLevel.HIDDEN,
        )
        // The three newer parameters get Int.MAX_VALUE, Int.MAX_VALUE and an empty lambda, which
        // match the primary defaults. Old callers therefore see no character limit and no counter.
        constructor(
            toolBarFieldValue: TextFieldValue,
            onTextChanged: (TextFieldValue) -> Unit,
            applySticky: Boolean = true,
            hint: String? = null,
            surface: StickySurface = StickySurface.default(),
            onChatToolBarButtonClick: (() -> Unit)? = null,
            chatToolBarLeading: ChatToolBarLeading? = null,
            showSpeaking: Boolean = false,
            onSpeakingClick: () -> Unit = {},
            onStopSpeakingClick: () -> Unit = {},
            audioData: List<Float> = listOf(),
            speakingState: SpeakingState = SpeakingState.None,
            maxChars: Int = 250,
            enabled: Boolean = true,
            localization: ChatToolBarLocalizer = ChatToolBarLocalizer(),
            toolBarTestTags: ChatToolBarTestTags = ChatToolBarTestTags(),
            stickyContainerTestTags: StickyContainerUDSTestTag = StickyContainerUDSTestTag(),
        ) : this(
            toolBarFieldValue,
            onTextChanged,
            applySticky,
            hint,
            surface,
            onChatToolBarButtonClick,
            chatToolBarLeading,
            showSpeaking,
            onSpeakingClick,
            onStopSpeakingClick,
            audioData,
            speakingState,
            maxChars,
            enabled,
            localization,
            toolBarTestTags,
            stickyContainerTestTags,
            Int.MAX_VALUE,
            Int.MAX_VALUE,
            {},
        )

        // Hides the generated-style copy overload from source while keeping it for already
        // compiled callers. It must keep the same seventeen parameters in the same order to stay
        // link-compatible.
        @Deprecated(
            message = "New parameters (maxCharacterLimitForText, characterDisplayThreshold, onCharacterLimitExceeded) were added; use the primary copy instead.",
            level = DeprecationLevel.HIDDEN,
        )
        // Unlike the old constructor, this carries over the receiver's maxCharacterLimitForText,
        // characterDisplayThreshold and onCharacterLimitExceeded rather than resetting them. An
        // old caller's copy keeps limits set by newer code.
        fun copy(
            toolBarFieldValue: TextFieldValue = this.toolBarFieldValue,
            onTextChanged: (TextFieldValue) -> Unit = this.onTextChanged,
            applySticky: Boolean = this.applySticky,
            hint: String? = this.hint,
            surface: StickySurface = this.surface,
            onChatToolBarButtonClick: (() -> Unit)? = this.onChatToolBarButtonClick,
            chatToolBarLeading: ChatToolBarLeading? = this.chatToolBarLeading,
            showSpeaking: Boolean = this.showSpeaking,
            onSpeakingClick: () -> Unit = this.onSpeakingClick,
            onStopSpeakingClick: () -> Unit = this.onStopSpeakingClick,
            audioData: List<Float> = this.audioData,
            speakingState: SpeakingState = this.speakingState,
            maxChars: Int = this.maxChars,
            enabled: Boolean = this.enabled,
            localization: ChatToolBarLocalizer = this.localization,
            toolBarTestTags: ChatToolBarTestTags = this.toolBarTestTags,
            stickyContainerTestTags: StickyContainerUDSTestTag = this.stickyContainerTestTags,
        ): ChatToolBarFooter = ChatToolBarFooter(
            toolBarFieldValue,
            onTextChanged,
            applySticky,
            hint,
            surface,
            onChatToolBarButtonClick,
            chatToolBarLeading,
            showSpeaking,
            onSpeakingClick,
            onStopSpeakingClick,
            audioData,
            speakingState,
            maxChars,
            enabled,
            localization,
            toolBarTestTags,
            stickyContainerTestTags,
            maxCharacterLimitForText,
            characterDisplayThreshold,
            onCharacterLimitExceeded,
        )

        // Uses the FooterConfig defaults for paddings and test tags. Only the colour follows the
        // surface.
        @Composable
        override fun footerConfig(): FooterConfig = FooterConfig(
            backgroundColor = backgroundColor(),
        )

        // Must match the surface and applySticky passed to ChatToolBarUDS so the scaffold colour
        // and the toolbar colour agree.
        @Composable
        override fun backgroundColor(): Color = surface.color(applySticky)

        // An empty Modifier is passed, so the toolbar's size and padding come only from
        // ChatToolBarUDS.
        override fun content(): @Composable () -> Unit = {
            ChatToolBarUDS(
                value = toolBarFieldValue,
                onValueChange = onTextChanged,
                modifier = Modifier,
                placeholder = hint,
                backGroundColor = surface,
                hasShadow = applySticky,
                leading = chatToolBarLeading,
                onClick = onChatToolBarButtonClick,
                showMicrophone = showSpeaking,
                startSpeaking = onSpeakingClick,
                cancelSpeaking = onStopSpeakingClick,
                amplitudeProgressList = audioData,
                speakingState = speakingState,
                speakingMaxLength = maxChars,
                maxCharacterLimitForText = maxCharacterLimitForText,
                characterDisplayThreshold = characterDisplayThreshold,
                onCharacterLimitExceeded = onCharacterLimitExceeded,
                enabled = enabled,
                localizer = localization,
                testTags = toolBarTestTags,
            )
        }
    }
}
