package com.garmeren.mobrix.design.modals

import android.content.res.Configuration
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/** Previews the annotated composable in light and in dark mode. */
@Preview(name = "Light", showBackground = true)
@Preview(name = "Dark", showBackground = true, uiMode = Configuration.UI_MODE_NIGHT_YES)
annotation class PreviewUDS

/** Preview frame: the screen background of the current theme behind [content]. */
@Composable
fun PreviewBackgroundScaffold(content: @Composable () -> Unit) {
    Box(Modifier.fillMaxSize().background(UnifiedDesignSystemTheme.colors.surfaceBackground)) {
        content()
    }
}
