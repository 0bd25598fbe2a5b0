/*
 * Scopes a content color, and optionally a text style, over a composable block, and provides a
 * modifier that fades a node out by animating its alpha.
 */
package com.garmeren.mobrix.design.util

import androidx.compose.material3.LocalContentColor
import androidx.compose.material3.ProvideTextStyle
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.alpha
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.tooling.preview.Preview
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun ContentDecoration(
    color: Color,
    style: TextStyle? = null,
    content: @Composable () -> Unit
) {
    // With a style, the text style wraps the color provider so the content sees both; with null,
    // only LocalContentColor changes and the inherited text style stays in effect.
    style?.let {
        ProvideTextStyle(it) {
            CompositionLocalProvider(LocalContentColor provides color, content = content)
        }
    } ?: run {
        CompositionLocalProvider(LocalContentColor provides color, content = content)
    }
}

@Preview
@Composable
fun ContentDecorationPreview() {
    UnifiedDesignSystemTheme {
        ContentDecoration(
            color = Color.Red,
            content = {
                TextRegular(text = "Red")
            })
    }
}

/**
 * Animates alpha toward 0 while predicate is true and back to 1 otherwise; the node keeps its
 * layout space because only its alpha changes.
 */
fun Modifier.invisibleIf(
    predicate: Boolean
): Modifier = composed {
    val animatePhase by animateFloatAsState(
        targetValue = if (predicate) {
            0f
        } else {
            1f
        }
    )

    Modifier.alpha(animatePhase)
}
