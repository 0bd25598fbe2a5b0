package com.garmeren.mobrix.design.text

import androidx.compose.foundation.layout.BoxWithConstraints
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity
import androidx.compose.ui.text.style.TextAlign
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

/**
 * Text whose font size follows the space it is given: [textSizeRatio] times the smaller side of its box.
 */
@Composable
fun AutoSizeText(
    text: String,
    modifier: Modifier = Modifier,
    textSizeRatio: Float = 0.5f,
) {
    BoxWithConstraints(modifier = modifier.fillMaxSize(), contentAlignment = Alignment.Center) {
        val side = if (maxWidth < maxHeight) maxWidth else maxHeight
        val fontSize = with(LocalDensity.current) { (side * textSizeRatio).toSp() }
        Text(
            text = text,
            style = UnifiedDesignSystemTheme.typography.headline3.copy(fontSize = fontSize, lineHeight = fontSize),
            color = UnifiedDesignSystemTheme.colors.tintPrimary,
            textAlign = TextAlign.Center,
            maxLines = 1,
        )
    }
}
