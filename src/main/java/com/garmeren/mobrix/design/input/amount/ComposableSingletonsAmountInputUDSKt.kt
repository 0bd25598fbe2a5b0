/*
 * Holds composable lambdas kept as values: an empty one, a preview column and a surface that draws
 * that preview. The preview shows the current font scale and looked-up caption and headline texts
 * in a top-aligned row above AmountInputUDSExample.
 */
package com.garmeren.mobrix.design.input.amount

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.material3.Surface
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalDensity

import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

import StringLookup.StringLookup

object ComposableSingletonsAmountInputUDSKt {

    internal val emptyContent: @Composable () -> Unit = {
    }

    internal val previewContent: @Composable () -> Unit = {
        Column(
            modifier = Modifier
        ) {
            Row(
                verticalAlignment = Alignment.Top
            ) {
                // The font scale from LocalDensity is turned into text and joined with a looked-up
                // string, so the preview shows the scale it is drawn at.
                Text(
                    LocalDensity.current.fontScale.toString() + StringLookup.get(80337),
                    style = UnifiedDesignSystemTheme.typography.caption1
                )
                Text(
                    StringLookup.get(80338),
                    style = UnifiedDesignSystemTheme.typography.headline1,
                )
            }
            AmountInputUDSExample()
        }
    }

    /**
     * previewContent is handed to Surface as its content, so the same column is drawn on the
     * theme's baseline surface colour.
     */
    internal val previewSurface: @Composable () -> Unit = {
        Surface(
            color = UnifiedDesignSystemTheme.colors.surfaceBaseline,
            content = previewContent,
        )
    }
}
