/*
 * Select-input message variants that reuse the shared input message types. Each case wraps an
 * InputMessageCommon counterpart built from its own fields and returns that counterpart's
 * composable, which takes one String.
 */
package com.garmeren.mobrix.design.input.select

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.input.textstylecommon.InputMessageCommon

sealed interface SelectInputMessage {

    fun content(): @Composable (String) -> Unit

    data class InfoMessage(
        val message: String,
        val icon: Int? = null,
        val contentDescription: String? = null,
        val tint: Color? = null,
    ) : SelectInputMessage {
        /**
         * This runs in the initializer, so every construction, copy() included, builds a new
         * delegate from the current fields.
         */
        private val infoCommon = InputMessageCommon.InfoMessage(message, icon, contentDescription, tint)

        override fun content(): @Composable (String) -> Unit = infoCommon.content()
    }

    data class ErrorMessage(
        val message: String,
        val iconContentDescription: String?,
    ) : SelectInputMessage {
        private val errorCommon = InputMessageCommon.ErrorMessage(message, iconContentDescription)

        override fun content(): @Composable (String) -> Unit = errorCommon.content()
    }
}
