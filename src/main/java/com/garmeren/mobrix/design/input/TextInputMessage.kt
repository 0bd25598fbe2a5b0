/*
 * Describes messages shown under a text input: error and info variants each build a matching
 * InputMessageCommon object at construction and return its composable content, which takes a
 * String.
 */
package com.garmeren.mobrix.design.input

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color

import com.garmeren.mobrix.design.input.textstylecommon.InputMessageCommon
import com.garmeren.mobrix.design.util.Localizer

interface TextInputMessage {
    fun content(): @Composable (String) -> Unit

    companion object {
        @Composable
        fun errorMessageOrNull(
            localizer: Localizer?,
            iconContentDescription: String? = null,
        ): TextInputMessage? {
            // Returns null when no localizer is given; otherwise the error text comes from
            // localizer.getString() called with no arguments.
            return localizer?.let { ErrorMessage(localizer.getString(), iconContentDescription) }
        }
    }

    data class ErrorMessage(
        val message: String,
        val iconContentDescription: String?,
    ) : TextInputMessage {
        /**
         * Built once per instance from the constructor values, so each content() call returns this
         * delegate's content.
         */
        private val errorCommon = InputMessageCommon.ErrorMessage(message, iconContentDescription)

        override fun content(): @Composable (String) -> Unit = errorCommon.content()
    }

    data class InfoMessage(
        val message: String,
        val icon: Int? = null,
        val contentDescription: String? = null,
        val tint: Color? = null,
    ) : TextInputMessage {
        private val infoCommon = InputMessageCommon.InfoMessage(message, icon, contentDescription, tint)

        override fun content(): @Composable (String) -> Unit = infoCommon.content()
    }
}
