/*
 * Models what can sit at the leading edge of a select input, a flag or an icon. Each one hands its
 * rendering to the matching common leading type.
 */
package com.garmeren.mobrix.design.input.select

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.painter.Painter
import com.garmeren.mobrix.design.input.textstylecommon.InputLeadingCommon
import com.garmeren.mobrix.design.util.FlagEmojiAssets

public sealed interface SelectInputLeading {

    /**
     * Returns a composable that takes the error flag, so error styling is chosen when it is
     * rendered.
     */
    public fun content(): @Composable (isError: Boolean) -> Unit

    public data class Flag(public val flag: FlagEmojiAssets.Flag) : SelectInputLeading {

        /**
         * Created once when the instance is built, so every content() call reuses the same
         * delegate.
         */
        private val flagLeading: InputLeadingCommon.Flag = InputLeadingCommon.Flag(flag = flag)

        override fun content(): @Composable (isError: Boolean) -> Unit {
            return flagLeading.content()
        }

    }

    public data class Icon(
        public val painter: Painter, public val contentDescription: String?,
    ) : SelectInputLeading {

        private val iconLeading: InputLeadingCommon.Icon =
            InputLeadingCommon.Icon(painter = painter, contentDescription = contentDescription)

        override fun content(): @Composable (isError: Boolean) -> Unit {
            return iconLeading.content()
        }

    }

}
