package com.garmeren.mobrix.pin.ui

import androidx.compose.runtime.Composable

// Composable wrapper that simply renders the given content.
internal val scaffoldContentLambda: @Composable (@Composable () -> Unit) -> Unit = { content ->
    content()
}
