/*
 * Supplies a system UI controller for the window that hosts the current composable. Inside a
 * dialog this is the dialog's own window. Otherwise it is the activity window, found by unwrapping
 * the context chain. The file also defines a 30% black scrim and a function that lays it over a
 * color.
 */
@file:JvmName("SystemUiControllerKt")

package com.garmeren.mobrix.design.util

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.view.Window
import com.google.accompanist.systemuicontroller.SystemUiController
import androidx.compose.runtime.Composable
import androidx.compose.runtime.ReadOnlyComposable
import androidx.compose.runtime.remember
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.compositeOver
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.window.DialogWindowProvider

@Composable
fun rememberSystemUiController(
	window: Window? = findWindow(),
): SystemUiController {
	// The served accompanist controller is built for this window; it is remembered per view and window.
	return com.google.accompanist.systemuicontroller.rememberSystemUiController(window)
}

/**
 * The dialog check comes first because a dialog's window is not the activity's window.
 */
@Composable
@ReadOnlyComposable
private fun findWindow(): Window? =
	(LocalView.current.parent as? DialogWindowProvider)?.window
		?: LocalView.current.context.findWindow()

/**
 * A context that is neither an Activity nor a wrapper ends the walk with null.
 */
private tailrec fun Context.findWindow(): Window? =
	when (this) {
		is Activity -> window
		is ContextWrapper -> baseContext.findWindow()
		else -> null
	}

internal val BlackScrim = Color(0f, 0f, 0f, 0.3f)

/**
 * Over opaque white, each channel becomes 0.7 and alpha stays 1.
 */
internal val BlackScrimmed: (Color) -> Color = { originalColor ->
	BlackScrim.compositeOver(originalColor)
}
