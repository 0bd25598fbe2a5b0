/*
 * Two composable layouts stack a content area above a footer in a Column. The content box gets a
 * weight, so it takes the space the footer leaves free. BaseContentLayout takes the footer as an
 * optional lambda and can add a spacer sized to the IME inset. BaseContentLayoutNew reads its
 * background colour, bottom padding choice and content from a ScaffoldFooter. The previews render
 * the first layout in filled, wrapped and custom-aligned variants.
 */
package com.garmeren.mobrix.design.layout

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.consumeWindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.ime
import androidx.compose.foundation.layout.imePadding
import androidx.compose.foundation.layout.navigationBars
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.text.BasicText
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme
import com.garmeren.mobrix.design.util.ifThen
import com.garmeren.mobrix.design.util.navigationBarsAndImePadding

/**
 * Column with a weighted content box, a footer box below it and an optional
 * spacer that follows the IME insets.
 */
@Composable
fun BaseContentLayout(
    modifier: Modifier = Modifier,
    footer: @Composable (BoxScope.() -> Unit)? = null,
    contentAlignment: Alignment = Alignment.Center,
    footerAlignment: Alignment = Alignment.Center,
    fill: Boolean = true,
    imePadding: Boolean,
    content: @Composable BoxScope.() -> Unit,
) {
    Column(modifier = modifier) {
        // With fill true the box takes all height left after the footer; with fill false,
        // weight(1f, false) only caps its height at that space, so short content stays compact and
        // the footer sits directly under it.
        Box(
            modifier = Modifier
                .run { if (fill) fillMaxSize()
                else wrapContentHeight()
                }
                .weight(1f, fill)
                .fillMaxWidth(),
            contentAlignment = contentAlignment
        ) {
            content()
        }

        // Footer should be the last element in the column
        Box(modifier = Modifier.fillMaxWidth(), contentAlignment = footerAlignment) {
            // When footer is null the box is still placed, but it has no child to draw.
            footer?.invoke(this)
        }
        if (imePadding) {
            // The spacer's height follows the IME inset, so the footer above it is pushed up while
            // the keyboard is shown.
            Spacer(Modifier.imePadding())
        }
    }
}

/**
 * Column with a weighted content box that consumes the navigation bar and IME insets,
 * followed by the footer configured by [ScaffoldFooter].
 */
@Composable
fun BaseContentLayoutNew(
    modifier: Modifier = Modifier,
    footer: ScaffoldFooter,
    alignment: Alignment = Alignment.Center,
    fill: Boolean = true,
    content: @Composable BoxScope.() -> Unit,
) {
    Column(modifier = modifier) {
        // Consuming the navigation bar and IME insets here means inset-aware padding inside
        // content does not add those insets again; the footer below may apply them instead.
        Box(
            modifier = Modifier
                .run { if (fill) fillMaxSize()
                else wrapContentHeight()
                }
                .weight(1f, fill)
                .consumeWindowInsets(WindowInsets.navigationBars)
                .consumeWindowInsets(WindowInsets.ime)
                .fillMaxWidth(),
            contentAlignment = alignment
        ) {
            content()
        }

        // The config is read on each recomposition and supplies both the footer background colour
        // and whether bottom padding is applied.
        val footerConfig = footer.footerConfig()

        // The background comes before the padding in the modifier chain, so the colour also fills
        // the area covered by the navigation bar and keyboard padding.
        Column(
            modifier = Modifier
                .background(footerConfig.backgroundColor)
                .fillMaxWidth()
                .ifThen(footerConfig.applyBottomPaddings) {
                    Modifier.navigationBarsAndImePadding()
                },
            verticalArrangement = Arrangement.Top,
            horizontalAlignment = Alignment.Start,
            content = { footer.content()() }
        )
    }
}

@Preview
@Composable
fun ContentScrollLayoutBigPreview() {
    UnifiedDesignSystemTheme {
        BaseContentLayout(
            footer = { BasicText("Footer") },
            imePadding = false,
        ) {
            BasicText("Content")
        }
    }
}

@Preview
@Composable
fun ButtonContentScrollLayoutSmallPreview() {
    UnifiedDesignSystemTheme {
        // With fill = false the content box wraps its text, and the footer sits directly below it
        // instead of at the bottom.
        BaseContentLayout(
            footer = { BasicText("Footer") },
            fill = false,
            imePadding = false,
        ) {
            BasicText("Content")
        }
    }
}

@Preview
@Composable
fun ContentScrollLayoutCustomPreview() {
    UnifiedDesignSystemTheme {
        BaseContentLayout(
            footer = { BasicText("Custom footer") },
            contentAlignment = Alignment.TopStart,
            footerAlignment = Alignment.CenterEnd,
            imePadding = false,
        ) {
            BasicText("Content")
        }
    }
}
