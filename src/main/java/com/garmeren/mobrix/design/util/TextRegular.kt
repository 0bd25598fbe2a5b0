package com.garmeren.mobrix.design.util

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/** Body text in the regular weight; its colour comes from the surrounding content colour. */
@Composable
fun TextRegular(text: String, modifier: Modifier = Modifier) {
    Text(text = text, modifier = modifier, style = UnifiedDesignSystemTheme.typography.body1)
}
