/*
 * Provides a top bar whose whole content is an empty spacer the height of the status bar inset.
 */
package com.garmeren.mobrix.design.bars

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.statusBarsPadding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color

object StatusBarPaddingTopBar : TopAppbar {
    @Composable
    override fun backgroundColor(): Color? = null

    override fun content(): @Composable () -> Unit = {
        Spacer(Modifier.statusBarsPadding())
    }
}
