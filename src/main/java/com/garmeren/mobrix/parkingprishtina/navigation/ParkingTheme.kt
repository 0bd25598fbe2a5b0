/*
 * Wraps content in the shared design-system theme after choosing light or dark. It also makes the
 * status bar transparent and sets icon contrast to match that choice.
 */
package com.garmeren.mobrix.parkingPrishtina.navigation

import android.app.Activity
import androidx.compose.foundation.isSystemInDarkTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.SideEffect
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.toArgb
import androidx.compose.ui.platform.LocalView
import androidx.core.view.WindowCompat
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun ParkingTheme(
    darkTheme: Boolean? = true,
    darkOverride: Boolean? = false,
    content: @Composable () -> Unit
) {
    val view = LocalView.current
    // true or null follows the system setting; otherwise darkOverride decides
    val actualDarkTheme = if (darkTheme == true || darkTheme == null) isSystemInDarkTheme() else (darkOverride == true)

    // Runs after every successful composition, and the view's context must be an Activity or the
    // cast throws. For example, darkTheme=false with darkOverride=null gives a light theme, so
    // light-status-bar appearance is set to true and the icons turn dark.
    SideEffect {
        val window = (view.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !actualDarkTheme
    }

    UnifiedDesignSystemTheme(darkTheme = actualDarkTheme, content = content)
}
