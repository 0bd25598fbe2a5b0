/*
 * Models what can sit at the start of a text input, either an icon or a flag emoji, as a sealed
 * set so callers can match on every case. Each case turns its data into a composable lambda
 * through content(), and the caller invokes that lambda with the field's enabled flag. Icon sizes
 * its painter, tags it for tests and dims its tint through applyEnabled.
 */
package com.garmeren.mobrix.design.input.textstylecommon

import androidx.compose.foundation.layout.size
import androidx.compose.material3.Icon as MaterialIcon
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.platform.testTag

import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.text.TextInputContainedUDSDefaults
import com.garmeren.mobrix.design.theme.applyEnabled
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.FlagEmojiAssets

import StringLookup.StringTable

internal sealed interface InputLeadingCommon {
    fun content(): @Composable (enabled: Boolean) -> Unit

    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
        val tint: Color? = null,
    ) : InputLeadingCommon {
        /**
         * Returns a new lambda that captures this instance's fields. The theme values are read
         * inside the lambda, so they come from the composition where it runs.
         */
        override fun content(): @Composable (enabled: Boolean) -> Unit {
            return { enabled: Boolean ->
                val modifier = Modifier
                    .size(UnifiedDesignSystemTheme.spaces.padding_2_5)
                    .testTag(testTags.leftIcon)
                // A null tint falls back to the theme's tintTertiary, so callers pass tint only to
                // override that color.
                val tintApplied = tint
                    ?: UnifiedDesignSystemTheme.colors.tintTertiary
                MaterialIcon(
                    painter = painter,
                    contentDescription = contentDescription,
                    modifier = modifier,
                    tint = tintApplied.applyEnabled(enabled),
                )
            }
        }

        companion object {
            init {
                // Registers this class with the string table on class load.
                StringTable.registerClass(Icon::class.java, 1337)
            }
        }
    }

    data class Flag(
        val flag: FlagEmojiAssets.Flag,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
    ) : InputLeadingCommon {
        override fun content(): @Composable (enabled: Boolean) -> Unit {
            // The enabled argument is not read here, so a flag looks the same whether the field is
            // enabled or not.
            return {
                val fontSize = TextInputContainedUDSDefaults.flagFontSize

                flag.EmojiView(
                    modifier = Modifier.testTag(testTags.leftFlag),
                    fontSize = fontSize,
                )
            }
        }
    }
}
