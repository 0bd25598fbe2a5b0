/*
 * Wraps onboarding content in the shared design-system theme, picking dark mode from the explicit
 * flag or the system, and after each composition clears the status bar color and matches its icon
 * contrast to that mode.
 */
package com.garmeren.mobrix.onboarding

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
fun OnBoardingTheme(
    darkTheme: Boolean? = null,
    dynamicColor: Boolean? = false,
    content: @Composable () -> Unit,
) {
    val view = LocalView.current
    // Only a null flag falls back to the system setting.
    val isDarkTheme = darkTheme ?: isSystemInDarkTheme()
    SideEffect {
        // The view's context must be an Activity, or this cast throws.
        val window = (view.context as Activity).window
        window.statusBarColor = Color.Transparent.toArgb()
        // Light theme gives dark icons, dark theme gives light icons.
        WindowCompat.getInsetsController(window, view).isAppearanceLightStatusBars = !isDarkTheme
    }

    UnifiedDesignSystemTheme(darkTheme = isDarkTheme, content = content)
}
