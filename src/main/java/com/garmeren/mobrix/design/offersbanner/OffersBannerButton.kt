/*
 * Draws a clickable caption button for the offers banner: a Box takes its shape, spacing and text
 * style from UnifiedDesignSystemTheme and its colors, text and click handler from the caller, then
 * centers a single Text inside it.
 */
package com.garmeren.mobrix.design.offersbanner

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.defaultMinSize
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.semantics.Role
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

@Composable
fun OffersBannerButton(
    modifier: Modifier = Modifier,
    text: String,
    backgroundColor: Color,
    textColor: Color,
    onClick: () -> Unit
) {
    // Modifier order matters here: clip comes before clickable and background so the click ripple
    // and the fill both follow the rounded shape, and padding comes last so the fill also covers
    // the horizontal inset.
    Box(
        modifier = modifier
            .defaultMinSize(minHeight = 30.dp)
            .clip(shape = UnifiedDesignSystemTheme.shapes.radius6)
            .clickable(
                enabled = true,
                role = Role.Button,
                onClick = onClick
            )
            .background(color = backgroundColor)
            .padding(
                horizontal = UnifiedDesignSystemTheme.spaces.padding_2_0,
                vertical = 0.dp
            ),
        contentAlignment = Alignment.Center
    ) {
        // Vertical padding is zero, so the 30dp minimum sets the height unless the caption needs
        // more.
        Text(
            text = text,
            color = textColor,
            textAlign = TextAlign.Center,
            style = UnifiedDesignSystemTheme.typography.caption2
        )
    }
}
