/*
 * Compose helpers for keyboard focus. RequestFocus gives its content a remembered FocusRequester
 * and requests focus once, after an optional delay. FocusClearingEffect watches whether the
 * on-screen keyboard is visible, clears focus whenever it becomes hidden, and passes the keyboard
 * controller to its content.
 */
package com.garmeren.mobrix.design.util

import android.annotation.SuppressLint
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.isImeVisible
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberUpdatedState
import androidx.compose.runtime.snapshotFlow
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.drop
import kotlinx.coroutines.flow.filter

@Composable
fun RequestFocus(
    delayInMillis: Long = 0L,
    content: @Composable (focusRequester: FocusRequester) -> Unit,
) {
    val focusRequester = remember { FocusRequester() }
    // Keyed on Unit, so focus is requested only on first composition, not on recompositions;
    // content must attach the requester to a focusable element.
    LaunchedEffect(Unit) {
        delay(delayInMillis)
        focusRequester.requestFocus()
    }
    content(focusRequester)
}

@OptIn(ExperimentalLayoutApi::class)
@SuppressLint("FlowOperatorInvokedInComposition")
@Composable
fun FocusClearingEffect(
    content: @Composable (SoftwareKeyboardController?) -> Unit
) {
    // The state object stays the same while its value updates each recomposition, letting the
    // long-running effect below read current visibility without restarting.
    val keyboardVisibilityState = rememberUpdatedState(WindowInsets.isImeVisible)
    val softWareKeyboardController = LocalSoftwareKeyboardController.current
    val focusManager = LocalFocusManager.current
    // A visibility change from true to false triggers clearFocus, while false to true is filtered
    // out.
    LaunchedEffect(focusManager) {
        snapshotFlow { keyboardVisibilityState.value }
            .drop(1) // Skip the initial emission
            // Clear focus once the keyboard has been hidden
            .filter { isKeyboardOpen -> !isKeyboardOpen }
            .collect {
                focusManager.clearFocus(true)
            }
    }
    content(softWareKeyboardController)
}

@Preview
@Composable
fun BaseScaffoldWithRequestFocusPreview() {
    UnifiedDesignSystemTheme {
    }
}
