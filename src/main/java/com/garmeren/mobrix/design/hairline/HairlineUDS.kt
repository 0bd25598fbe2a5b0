package com.garmeren.mobrix.design.hairline

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringTable

/**
 * A composable that adds a hairline (1dp) along its top or bottom edge.
 *
 * This component wraps its [content] composable and draws a 1dp separator line
 * at the specified [position] on top of it.
 *
 * Example usage:
 *
 * ```kotlin
 * HairlineUDS(position = HairlinePosition.Bottom) {
 *     // Your content here, for example, a Text composable
 *     Text(text = "Section Title", modifier = Modifier.padding(vertical = 8.dp))
 * }
 * ```
 *
 * @param position The position of the hairline, either [HairlinePosition.Top] or [HairlinePosition.Bottom].
 * @param modifier The [Modifier] to be applied to the hairline container `Box`.
 * @param content The composable content to be displayed alongside the hairline.
 */
@Composable
public fun HairlineUDS(
    position: HairlinePosition,
    modifier: Modifier = Modifier,
    content: @Composable BoxScope.() -> Unit
) {
    // Only the line is aligned by position. The content keeps TopStart, so the Box height comes
    // from the content and the line lands on its top or bottom edge.
    val alignment = when (position) {
        HairlinePosition.Top -> Alignment.TopCenter
        HairlinePosition.Bottom -> Alignment.BottomCenter
    }

    // wrapContentWidth lets children measure narrower than the filled width. Line still fills the
    // maximum width, so the Box ends up full width.
    Box(
        modifier = modifier
            .fillMaxWidth()
            .wrapContentWidth(),
        contentAlignment = Alignment.TopStart
    ) {
        // Order matters: Box stacks children in call order, so the line is drawn over the
        // content's first or last 1dp row. Swapping these would hide it under opaque content.
        content()
        Line(Modifier.align(alignment))
    }
}

/**
 * One-dp full-width bar whose colour comes from the active theme.
 */
@Composable
private fun Line(
    modifier: Modifier
) {
    Box(
        modifier = modifier
            .fillMaxWidth()
            .height(1.dp)
            .background(UnifiedDesignSystemTheme.colors.borderRegularPrimary)
    )
}

@Composable
public fun HairlineContentPreview() {
    Column(
        modifier = Modifier.fillMaxWidth(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        // The spacers keep the two samples apart so each hairline is visible on its own.
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
        HairlineUDS(HairlinePosition.Top) {
            Text(
                text = StringTable.get(59310),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(UnifiedDesignSystemTheme.spaces.padding_7_5),
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                textAlign = TextAlign.Center,
                style = UnifiedDesignSystemTheme.typography.caption2
            )
        }
        Spacer(modifier = Modifier.height(UnifiedDesignSystemTheme.spaces.padding_2_0))
        HairlineUDS(HairlinePosition.Bottom) {
            Text(
                text = StringTable.get(59316),
                modifier = Modifier
                    .fillMaxWidth()
                    .height(UnifiedDesignSystemTheme.spaces.padding_7_5),
                color = UnifiedDesignSystemTheme.colors.tintSecondary,
                textAlign = TextAlign.Center,
                style = UnifiedDesignSystemTheme.typography.caption2
            )
        }

    }
}

/**
 * Supplies the theme and a baseline surface so the preview matches in-app colours.
 */
@Composable
public fun HairlineThemePreview() {
    UnifiedDesignSystemTheme {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline
        ) {
            HairlineContentPreview()
        }
    }
}
