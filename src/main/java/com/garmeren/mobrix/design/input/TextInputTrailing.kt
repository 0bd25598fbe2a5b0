/*
 * Supplies the trailing slot of a text input as a composable that takes the disabled flag. Each
 * variant forwards to its InputTrailingCommon counterpart: Action and Icon build that delegate
 * once per instance from their properties, while Spinner, having no state, creates one inside the
 * returned lambda.
 */
package com.garmeren.mobrix.design.input

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.input.textstylecommon.ICON_HORIZONTAL
import com.garmeren.mobrix.design.input.textstylecommon.InputTrailingCommon

/**
 * Trailing content of a text input, provided as a composable that receives the disabled state.
 */
public sealed interface TextInputTrailing {
    /**
     * Callers invoke the returned lambda with the current disabled state; no variant here reads
     * that flag itself, they only pass it through.
     */
    public fun content(): @Composable ((disabled: Boolean) -> Unit)

    public data class Action public constructor(
        val painter: Painter,
        val contentDescription: String?,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
        val iconPaddings: PaddingValues = PaddingValues(horizontal = ICON_HORIZONTAL, vertical = 0.dp),
        val tint: Color? = null,
        val onClick: () -> Unit
    ) : TextInputTrailing {

        // Arguments are positional, so their order must follow InputTrailingCommon.Action's
        // parameters; copy() builds a fresh delegate through the constructor.
        private val actionCommon = InputTrailingCommon.Action(
            painter,
            contentDescription,
            testTags,
            tint,
            iconPaddings,
            onClick,
        )

        override fun content(): @Composable ((disabled: Boolean) -> Unit) {
            return actionCommon.content()
        }
    }

    public data class Icon public constructor(
        val painter: Painter,
        val contentDescription: String?,
        val tint: Color? = null
    ) : TextInputTrailing {

        private val iconCommon = InputTrailingCommon.Icon(
            painter = painter,
            contentDescription = contentDescription,
            tint = tint,
        )

        override fun content(): @Composable ((disabled: Boolean) -> Unit) {
            return iconCommon.content()
        }
    }

    public object Spinner : TextInputTrailing {
        override fun content(): @Composable ((disabled: Boolean) -> Unit) {

            return (@Composable {
                // A new common spinner is created on every invocation and receives the disabled
                // flag as it.
                InputTrailingCommon.Spinner().content().invoke(it)
            })
        }
    }
}
