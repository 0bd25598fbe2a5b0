/*
 * Defines the left helper slot of a multiple input as a type whose content() returns a composable
 * taking a content description. Both variants delegate rendering to InputMessageCommon. InfoHelper
 * builds an info message from its message, optional icon, icon description and tint. ErrorHelper
 * builds an error message from its message and icon description.
 */
package com.garmeren.mobrix.design.input.multiple

import androidx.compose.runtime.Composable
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.input.textstylecommon.InputMessageCommon

interface MultipleInputHelperLeft {
    fun content(): @Composable (contentDescription: String) -> Unit

    data class InfoHelper(
        val message: String,
        val icon: Int? = null,
        val iconContentDescription: String? = null,
        val tint: Color? = null
    ) : MultipleInputHelperLeft {

        /**
         * Built once per instance from the constructor values, so every content() call reuses it.
         */
        private val infoCommon = InputMessageCommon.InfoMessage(
            message,
            icon,
            iconContentDescription,
            tint
        )

        override fun content(): @Composable (onClick: String) -> Unit = infoCommon.content()
    }

    data class ErrorHelper(
        val message: String,
        val iconContentDescription: String? = null
    ) : MultipleInputHelperLeft {

        private val errorCommon = InputMessageCommon.ErrorMessage(
            message,
            iconContentDescription
        )

        override fun content(): @Composable (contentDescription: String) -> Unit = errorCommon.content()
    }
}
