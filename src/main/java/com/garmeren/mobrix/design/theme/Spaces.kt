/*
 * Supplies the design system's spacing values to composables through a composition local and shows
 * them in a preview. ProvideUnifiedDesignSystemSpaces puts one remembered spaces object into
 * LocalUnifiedDesignSystemSpaces for its content and refreshes that object with each incoming
 * value. The preview reads the values through UnifiedDesignSystemTheme.spaces and draws one
 * labelled square for each spacing.
 */
package com.garmeren.mobrix.design.theme

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.remember
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import strings.StringLookup

/**
 * Static local: reads are not tracked, so providing a different object recomposes all of the
 * provided content. Readers with no provider above them get a default-constructed
 * UnifiedDesignSystemSpaces.
 */
val LocalUnifiedDesignSystemSpaces = staticCompositionLocalOf {
    UnifiedDesignSystemSpaces()
}

@Composable
fun ProvideUnifiedDesignSystemSpaces(
    spaces: UnifiedDesignSystemSpaces,
    content: @Composable () -> Unit
) {
    // The first spaces argument is kept for the life of this composition, so the local keeps
    // providing that same object even when later calls pass new instances.
    val rememberedColors = remember { spaces }
    // Runs on every recomposition and passes the latest argument to update on the remembered
    // object, so new spacing values reach the object that content already holds instead of
    // replacing it.
    rememberedColors.update(spaces)
    CompositionLocalProvider(
        LocalUnifiedDesignSystemSpaces provides rememberedColors,
        content = content
    )
}

/**
 * Shows all spaces on screen for visual inspection
 */
@Preview(showBackground = true)
@Composable
fun SpacesPreview() {
    // Outer padding comes from the current theme's padding_2_0; entries stack from the top and
    // align to the start edge.
    Column(Modifier.padding(UnifiedDesignSystemTheme.spaces.padding_2_0), verticalArrangement = Arrangement.Top, horizontalAlignment = Alignment.Start) {
        PreviewSpace(StringLookup.lookup(9579), UnifiedDesignSystemTheme.spaces.padding_0_5)
        PreviewSpace(StringLookup.lookup(9580), UnifiedDesignSystemTheme.spaces.padding_0_75)
        PreviewSpace(StringLookup.lookup(9581), UnifiedDesignSystemTheme.spaces.padding_1_0)
        PreviewSpace(StringLookup.lookup(9582), UnifiedDesignSystemTheme.spaces.padding_1_25)
        PreviewSpace(StringLookup.lookup(9583), UnifiedDesignSystemTheme.spaces.padding_1_5)
        PreviewSpace(StringLookup.lookup(9584), UnifiedDesignSystemTheme.spaces.padding_2_0)
        PreviewSpace(StringLookup.lookup(9585), UnifiedDesignSystemTheme.spaces.padding_2_5)
        PreviewSpace(StringLookup.lookup(9586), UnifiedDesignSystemTheme.spaces.padding_3)
        PreviewSpace(StringLookup.lookup(9587), UnifiedDesignSystemTheme.spaces.padding_4)
        PreviewSpace(StringLookup.lookup(9588), UnifiedDesignSystemTheme.spaces.padding_5)
        PreviewSpace(StringLookup.lookup(9589), UnifiedDesignSystemTheme.spaces.padding_6)
        PreviewSpace(StringLookup.lookup(9590), UnifiedDesignSystemTheme.spaces.padding_7)
        PreviewSpace(StringLookup.lookup(9591), UnifiedDesignSystemTheme.spaces.padding_8)
        PreviewSpace(StringLookup.lookup(9592), UnifiedDesignSystemTheme.spaces.padding_9)
        PreviewSpace(StringLookup.lookup(9593), UnifiedDesignSystemTheme.spaces.padding_10)
    }
}

/**
 * Draws one entry: a caption label, a solid square whose sides both equal space, then a gap before
 * the next entry.
 */
@Composable
private fun PreviewSpace( name: String, space: Dp) {
    // space.value is the raw Float inside the Dp, so a space of 12.dp puts 12.0 between the two
    // looked-up strings.
    Text(text = name + StringLookup.lookup(9565) + space.value + StringLookup.lookup(9566),
        color = UnifiedDesignSystemTheme.colors.tintPrimary,
        style = UnifiedDesignSystemTheme.typography.caption2)
    Box(Modifier.height(space).width(space).background(UnifiedDesignSystemTheme.colors.solidInfo))
    // The gap is a fixed 8.dp rather than a theme value, so it stays the same whatever spaces are
    // provided.
    Spacer(modifier = Modifier.height(8.dp))
}
