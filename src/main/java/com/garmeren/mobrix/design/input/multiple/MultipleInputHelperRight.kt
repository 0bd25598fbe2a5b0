/*
 * Defines the right helper slot of a multiple input, whose content() returns a composable taking a
 * content description.
 */
package com.garmeren.mobrix.design.input.multiple

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.input.textstylecommon.InputMessageCommon

interface MultipleInputHelperRight {
    fun content(): @Composable (contentDescription: String) -> Unit

    data class InfoHelper(
        val message: String,
        val tint: Color? = null
    ) : MultipleInputHelperRight {

        /**
         * Only the message and tint are passed, with tint named, so the remaining parameters take
         * their defaults.
         */
        private val infoCommon = InputMessageCommon.InfoMessage(
            message,
            tint = tint
        )

        override fun content(): @Composable (onClick: String) -> Unit = infoCommon.content()
    }
}
