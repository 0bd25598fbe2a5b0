/*
 * Holds whether to show a custom running caption and its composable content.
 */
package com.garmeren.mobrix.otp.useCases

import androidx.compose.runtime.Composable

data class CustomRunningCaption(
    val showCustom: Boolean = false,
    val content: (@Composable () -> Unit)? = null,
)
