/*
 * Keeps the code input example screen as a composable lambda value that can be invoked or passed
 * wherever composable content is expected.
 */
package com.garmeren.mobrix.design.input.code

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment

// Shows the group example above the single field example.
internal val codeInputExamplesContent: @Composable () -> Unit = {
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // Column places children in call order, so swapping these two calls swaps their vertical
        // order.
        CodeInputGroupExample()
        CodeInputFieldExample()
    }
}
