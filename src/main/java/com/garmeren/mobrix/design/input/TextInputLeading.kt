/*
 * Supplies the content a text input shows before its text: an icon, a flag, or a phone dial
 * prefix. Each variant returns a composable lambda that takes the enabled state. Icon and Flag
 * hand drawing to InputLeadingCommon. Phone draws its own row: an optional flag, the "+prefix"
 * text, an optional dropdown arrow, and a thin vertical separator.
 */
package com.garmeren.mobrix.design.input

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.input.text.TextInputContainedUDSDefaults
import com.garmeren.mobrix.design.input.textstylecommon.InputLeadingCommon
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.util.FlagEmojiAssets
import com.garmeren.mobrix.icons.base.R

sealed interface TextInputLeading {

    /**
     * Defaults to false; in this file only Phone overrides it, returning true.
     */
    fun isForceUnderlineLabelExpandedWhenEmpty(): Boolean = false

    /**
     * The Boolean passed to the returned lambda is the enabled state. Phone uses it to turn off
     * prefix clicks and to dim the prefix colour.
     */
    fun content(): @Composable (Boolean) -> Unit

    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
        val tint: Color? = null,
    ) : TextInputLeading {
        /**
         * Built once when the instance is constructed, so every content() call returns content
         * from the same delegate.
         */
        private val iconLeading = InputLeadingCommon.Icon(painter, contentDescription, tint = tint)

        override fun content() = iconLeading.content()
    }

    data class Flag(
        val flag: FlagEmojiAssets.Flag,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
    ) : TextInputLeading {
        /**
         * Unlike Icon, this variant forwards testTags to the shared flag view.
         */
        private val flagLeading: InputLeadingCommon.Flag = InputLeadingCommon.Flag(flag, testTags)

        override fun content() = flagLeading.content()
    }

    data class Phone(
        val phonePrefix: String,
        val flag: FlagEmojiAssets.Flag? = FlagEmojiAssets.flagByDialCode(phonePrefix),
        val onPhonePrefixClick: (() -> Unit)? = null,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
    ) : TextInputLeading {

        /**
         * Because this is lateinit, reading it before it has been assigned throws
         * UninitializedPropertyAccessException.
         */
        internal lateinit var onNextButtonClickListener: () -> Unit

        internal lateinit var interactionSource: MutableInteractionSource

        override fun content(): @Composable (Boolean) -> Unit = { enabled ->
            Row(
                modifier = Modifier.then(
                    if (onPhonePrefixClick != null && enabled) Modifier.clickable(onClick = onPhonePrefixClick) else Modifier
                ),
                horizontalArrangement = Arrangement.Start,
                verticalAlignment = Alignment.CenterVertically,
            ) {

                flag?.let { flag ->
                    Box(contentAlignment = Alignment.Center) {
                        flag.EmojiView(Modifier.testTag(testTags.leftFlag), TextInputContainedUDSDefaults.flagFontSize)
                    }
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_0))
                }

                Text(
                    modifier = Modifier.testTag(testTags.leftPhoneCode),
                    text = "+$phonePrefix",
                    color = (if (flag != null) {
                        UnifiedDesignSystemTheme.colors.tintPrimary
                    } else {
                        UnifiedDesignSystemTheme.colors.tintSecondary
                    }).applyEnabled(enabled),
                    style = UnifiedDesignSystemTheme.typography.body2,
                    maxLines = 1,
                )

                // This checks only that a handler exists, not enabled, so the dropdown arrow still
                // shows on a disabled input even though clicks are off.
                if (onPhonePrefixClick != null) {
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                    androidx.compose.material3.Icon(
                        modifier = Modifier
                            .size(UnifiedDesignSystemTheme.spaces.padding_3)
                            .testTag(testTags.leftDropDownIcon),
                        painter = painterResource(R.drawable.ui_ic_menu_down),
                        contentDescription = null,
                        tint = UnifiedDesignSystemTheme.colors.tintAction
                    )
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_0_5))
                } else {
                    // With no arrow, one wider gap keeps the prefix text apart from the separator.
                    Spacer(modifier = Modifier.width(UnifiedDesignSystemTheme.spaces.padding_1_25))
                }

                // A 1dp-wide bar as tall as the arrow icon separates the prefix from the typed
                // number.
                Box(
                    modifier = Modifier
                        .testTag(testTags.leftSeparator)
                        .width(1.dp)
                        .height(UnifiedDesignSystemTheme.spaces.padding_3)
                        .background(UnifiedDesignSystemTheme.colors.borderEmphasisPrimary)
                )
            }
        }

        /**
         * The phone variant always reports true here, so a caller that checks this flag treats the
         * label as expanded even when the field is empty.
         */
        override fun isForceUnderlineLabelExpandedWhenEmpty(): Boolean = true
    }
}
