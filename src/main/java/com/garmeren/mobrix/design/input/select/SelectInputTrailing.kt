/*
 * Describes what can sit at the trailing end of a select input. Each case returns a composable
 * that takes one Boolean, which is passed on as enabled. Icon and Action delegate to
 * InputTrailingCommon, while Picker draws LittleArrowIcon.
 */
package com.garmeren.mobrix.design.input.select

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.input.TextInputUDSTestTag
import com.garmeren.mobrix.design.input.textstylecommon.InputTrailingCommon
import com.garmeren.mobrix.design.input.textstylecommon.ICON_HORIZONTAL

sealed interface SelectInputTrailing {

    fun content(): @Composable (Boolean) -> Unit

    data class Icon(
        val painter: Painter,
        val contentDescription: String?,
    ) : SelectInputTrailing {

        override fun content(): @Composable (Boolean) -> Unit {
            // The delegate is created inside the lambda, so each invocation builds a fresh
            // InputTrailingCommon.Icon from the current painter and description.
            return { enabled ->
                InputTrailingCommon.Icon(painter, contentDescription).content()(enabled)
            }
        }
    }

    data class Action(
        val painter: Painter,
        val contentDescription: String?,
        val testTags: TextInputUDSTestTag = TextInputUDSTestTag(),
        val iconPaddings: PaddingValues = PaddingValues(horizontal = ICON_HORIZONTAL, vertical = 0.dp),
        val tint: Color? = null,
        val onClick: () -> Unit,
    ) : SelectInputTrailing {

        /**
         * This is built once per instance, and its argument order differs from this constructor:
         * tint comes before iconPaddings here.
         */
        private val actionCommon = InputTrailingCommon.Action(painter, contentDescription, testTags, tint, iconPaddings, onClick)

        override fun content(): @Composable (Boolean) -> Unit {
            return actionCommon.content()
        }
    }

    /**
     * This is a single instance with no fields, so every select input using Picker shares it.
     */
    object Picker : SelectInputTrailing {

        override fun content(): @Composable (Boolean) -> Unit {
            return { enabled ->
                LittleArrowIcon(enabled)
            }
        }
    }
}
