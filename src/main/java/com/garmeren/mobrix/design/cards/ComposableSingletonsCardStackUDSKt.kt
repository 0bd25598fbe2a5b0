/*
 * Composable lambdas chained together: cardStackSurface puts cardStackContent on the theme's
 * baseline color, and that content hands six cyan, full-size cards to CardStackUDS.
 */
package com.garmeren.mobrix.design.cards

import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.material3.Surface
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import com.garmeren.mobrix.design.theme.UnifiedDesignSystemTheme

public object ComposableSingletonsCardStackUDSKt {
    /**
     * Draws nothing, so each page shows only its cyan Surface fill.
     */
    internal val emptyCardContent: @Composable () -> Unit = {}

    internal val cardStackContent: @Composable () -> Unit = {
        val page = @Composable {
            // Each page fills all the space its Card gives it.
            Surface(
                color = Color.Cyan, modifier = Modifier.fillMaxSize(), content = emptyCardContent
            )
        }
        val cards = List(6) { Card(content = page) }
        CardStackUDS(cards)
    }


    internal val cardStackSurface: @Composable () -> Unit = {
        Surface(
            content = cardStackContent, color = UnifiedDesignSystemTheme.colors.surfaceBaseline
        )
    }
}
